/*
 * Shows the point-of-sale home dashboard as a swipeable set of tabs built on PosHomeTabsView. It
 * fixes the indicator bar's size, drawable and color and sets the pager to 210dp tall. Two flags
 * decide whether each tab's bottom action is visible. Selecting a page sends an analytics event.
 * Assigning tabs recounts the tabs and refreshes the pager; changing the flags alone refreshes
 * nothing, so they only take effect the next time tabs are decorated.
 */
package com.elrafen.sestudio.dashboard.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.views.invisible
import com.elrafen.core.views.show
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.view.PosHomeTabsView

class KPOSTabsView : PosHomeTabsView {
    var tabs:Array<PosHomeTabsView.DASHBOARD>? = null
        set(value) {
            field = value
            // Recount before notifying, so the refresh sees the new number of tabs.
            setCountTabs(numberTab)
            notifyDataChanged()
        }

    var canGrossSaleViewDetail: Boolean = false
    var canRecentSaleViewMore: Boolean = false

    constructor(context: Context):super(context){
        // Both constructors run the same count-and-refresh step, so the view starts out consistent
        // even before tabs is assigned.
        setCountTabs(numberTab)
        notifyDataChanged()
    }

    constructor(context: Context, attributeSet: AttributeSet):super(context, attributeSet){
        setCountTabs(numberTab)
        notifyDataChanged()
    }

    override fun getSupportTabs(): Array<PosHomeTabsView.DASHBOARD> {
        // Null and empty both give a new empty array; otherwise the assigned array itself is
        // returned.
        return if (tabs.isNullOrEmpty()) arrayOf() else tabs!!
    }

    override fun getViewContainer(container: ViewGroup?): View {
        return LayoutInflater.from(context).inflate(R.layout.home_dashboard_pos_container_tab, container, false)
    }

    override fun initContentUI() {
        super.initContentUI()

        indicatorParent?.setBackgroundColor(UIHelper.getResourceColor(R.color.secondary_disabled))
        // Only applies if the pager already has layout params; otherwise the height is left
        // unchanged.
        pager?.layoutParams?.height=UIHelper.dpToPixel(210).toInt()
    }

    override val indicatorBarHeight: Int get() {
        return UIHelper.dpToPixel(40).toInt()
    }

    override val selectedIndicatorSize: Int get() {
        return UIHelper.dpToPixel(10).toInt()
    }

    override fun getSelectedIndicatorBackgroundColor(): Int {
        return R.drawable.blue_paging_selector;
    }

    override val indicatorSize: Int get() {
        return UIHelper.dpToPixel(10).toInt()
    }

    override val normalStateBackgroundId: Int get() {
        return R.drawable.blue_paging_selector;
    }

    public  fun getBottomInvisibility():Int {
        // When there is no indicator parent, this reports INVISIBLE rather than null.
        return indicatorParent?.visibility ?: View.INVISIBLE
    }
    public  fun setBottomInvisibility(value:Int) {
        indicatorParent?.visibility = value
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // The event depends on position alone, not on which tab is there: 0 gives
        // "toggle_gross_sales" and 1, 2 and so on give "toggle_recent_sales".
        val action = if (position == 0) "toggle_gross_sales" else "toggle_recent_sales"
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("home_screen_POS", "POS_toggles", action)
    }

    override fun decorateTabView(tabHolder: PosHomeTabsView.PosHomeTabHolder, tab: PosHomeTabsView.DASHBOARD) {
        if(tab == PosHomeTabsView.DASHBOARD.RECENT_ITEMS){
            // The bottom layout's visibility follows canRecentSaleViewMore; tabs other than these
            // two get only the base decoration.
            tabHolder.ltBottom?.invisible(!canRecentSaleViewMore)
        }else if(tab == PosHomeTabsView.DASHBOARD.GROSS_SALES){
            tabHolder.view?.findViewById<View>(R.id.vBottomDetailDivider)?.show(canGrossSaleViewDetail)
            tabHolder.ltBottom?.invisible(!canGrossSaleViewDetail)
        }
        // The base decoration runs after these visibility changes.
        super.decorateTabView(tabHolder, tab)
    }

    override fun isBottomTabActionVisible(position: Int): Boolean {
        // The position must index into getSupportTabs(); an out-of-range position throws.
        val tab = getSupportTabs()[position]
        return when(tab){
            PosHomeTabsView.DASHBOARD.RECENT_ITEMS -> canRecentSaleViewMore
            PosHomeTabsView.DASHBOARD.GROSS_SALES -> canGrossSaleViewDetail
            else -> {
                super.isBottomTabActionVisible(position)
            }
        }
    }

}
