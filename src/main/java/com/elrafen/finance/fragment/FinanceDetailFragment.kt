/*
 * Shows the detail screen for one financial item, which arrives in the fragment arguments under
 * KEY. Subclasses supply the header, info and extension views, the related-item list and the
 * analytics names. onCreate reads the item, sends analytics, sets the title and registers on
 * EventBus. onViewCreated then builds each section once, caches its view and runs the matching
 * setData hook. onDestroyView drops the binding and the cached views so a recreated view builds
 * them again, and a PAYMENT_FINISHED event closes the screen.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.FinanceDetailFmBinding
import com.elrafen.core.views.show
import com.elrafen.finance.model.FinancialItem
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.model.IFinancialItem
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.FinancialItemListView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class FinanceDetailFragment<T> : FinanceBaseDialogFragment() where T : FinancialItem {
    companion object {
        const val KEY = "DATA"
        /**
         * Counts the items whose type is CHARGE, and a null list counts as 0; for example, two
         * CHARGE items and one item of another type give 2.
         */
        fun countChargesApplied(list: MutableList<out FinancialItem>?): Int {
            return list?.count {
                it.type == FinancialItemType.CHARGE
            } ?: 0
        }
    }

    private val layoutHeaderFinance: View? = null
    private val layoutExtendFinance: View? = null

    private var _binding: FinanceDetailFmBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val viewBinding get() = _binding!!

    private var headerFinanceView: View? = null
    private var infoFinanceView: View? = null
    private var extendFinanceView: View? = null

    private var dataFinance: T? = null
    private var listView: FinancialItemListView<T>? = null

    var financeData: T?
        get() {
            // The setter only stores the item and redraws nothing, so callers must run the refresh
            // methods themselves to update the screen.
            return dataFinance
        }
        set(value) {
            dataFinance = value
        }

    override fun showAsActivity(): Boolean = true

    override fun hasUpNav(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            analyticsCategory,
            analyticsAction,
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
        AnalyticsService.trackScreenView(analyticsName)
        // The cast to T? is unchecked because T is erased, so an argument of the wrong subclass
        // fails only later, where T-specific members are used; with no arguments the item stays
        // null.
        val item = arguments?.getSerializable(KEY) as FinancialItem?
        @Suppress("UNCHECKED_CAST")
        dataFinance = item as T?
        // Only the suffix is upper-cased; the type name is shown as provided
        title = "${item?.getTransactionTypeDisplayName()}" + " Details".uppercase()
        // Registration here is paired with unregister in onDestroy, so events arrive for the whole
        // fragment lifetime, not only while the view exists.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        // A finished payment closes this screen and is not passed on to the base handler; every
        // other event goes to super.
        if (event.isMe("PAYMENT_FINISHED")) {
            dismissSelf()
            return
        }

        super.onEvent(event)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        _binding = FinanceDetailFmBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.showFinanceData()
    }

    /**
     * Runs once per created view: the created-at row is added on every call, while the header,
     * info, extension and list sections reuse their cached views within the same view lifetime.
     */
    private fun showFinanceData() {
        refreshViewHeaderFinance()
        FinanceUIUtils.setType(viewBinding.txtTypeFinance, this.dataFinance?.type, true)
        viewBinding.txtTitleFinance.text = this.dataFinance?.title
        viewBinding.llCreateFinance.addView(
            this.getLayoutCreateFinance(),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Besides filling the info section, this call also decides whether the delete button is
        // visible.
        this.refreshViewInfoFinance()

        viewBinding.btnDelete.setOnClickListener { showDialogConfirmDelete() }
        viewBinding.titleListItem.text = getTitleListItem()

        this.refreshViewExtendFinance()
        refreshFinancialItemListView()
    }

    /**
     * The list view is created and attached once per view and kept in listView; later calls only
     * reset it and load a fresh copy of listItem. The title row and top line show only when there
     * are items, and the bottom line shows only when there are none.
     */
    protected fun refreshFinancialItemListView() {
        if (listView == null) {
            listView = initListView()
            viewBinding.llListView.removeAllViews()
            viewBinding.llListView.addView(this.listView)
        }
        listView?.reset()
        listView?.setItems(listItem.toMutableList())
        viewBinding.llTitle.show(listItem.isNotEmpty())

        viewBinding.lineTop.show(listItem.isNotEmpty())
        viewBinding.lineBottom.show(listItem.isEmpty())
    }

    private fun initListView(): FinancialItemListView<T> {
        // The anonymous subclass forwards each display hook to the fragment's open methods, so
        // subclasses customize the list by overriding the fragment rather than the list view.
        val listView = object : FinancialItemListView<T>(context) {
            override val titleListItem: String
                protected get() = getTitleListItem()

            override fun visibilityDescription() = visibilityDescriptionItem()

            override fun visibilityDateItem() = this@FinanceDetailFragment.visibilityDateItem()

            override val colorTitleItem: Int
                get() = getColorTitleItem()

            override fun getRefundedTotalByChargeIdMap(): Map<Long, Double> {
                return this@FinanceDetailFragment.getRefundedTotalByChargeIdMap() ?: emptyMap()
            }

            override fun visibilityFinancialType() = this@FinanceDetailFragment.visibilityFinancialTypeItem()
        }

        listView.setOnItemClicked(ListView.OnItemClicked<IFinancialItem> { _, item ->
            val accountId = financeData?.accountId.safe()
            // A clicked item opens its own detail only when it has a financeType, subclasses allow
            // clicks and the screen's account id is positive; toInt narrows the Long id to an Int.
            if (item.financeType != null && isEnabledItemClick() && accountId > 0L) {
                item.financeType?.showFinanceDetail(
                    accountId.toInt(),
                    item.financeId
                )
            }
            false
        })
        return listView
    }

    protected abstract val listItem: List<T>
    protected open fun getLayoutHeaderFinance(): View? = layoutHeaderFinance

    protected open fun getLayoutExtendFinance(): View? = layoutExtendFinance

    protected open fun getLayoutCreateFinance(): View? {
        // Text size is applied in raw pixels from the dimension resource; the text is limited to
        // two centered lines and ends in an ellipsis.
        val createView = TextView(context)
        createView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            UIHelper.getDimensionPixelSize(R.dimen.mediumFontSize).toFloat()
        )
        createView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
        createView.gravity = Gravity.CENTER
        createView.maxLines = 2
        createView.ellipsize = TextUtils.TruncateAt.END
        createView.text = getStringCreatedAtWithTZ()
        return createView
    }

    protected open fun refreshViewHeaderFinance() {
        // The header is requested once; later refreshes reuse the cached view and rerun
        // setDataToLayoutHeader on it. When the hook returns null, the container is hidden, the
        // hook is asked again next time, and setDataToLayoutHeader still runs with null.
        var header = headerFinanceView
        if (header == null) {
            header = getLayoutHeaderFinance()
            if (header != null) {
                viewBinding.llHeader.removeAllViews()
                viewBinding.llHeader.addView(
                    header,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            } else {
                header = null
            }
        }
        headerFinanceView = header

        viewBinding.llHeader.show(headerFinanceView != null)
        setDataToLayoutHeader(headerFinanceView)
    }


    protected open fun isEnabledItemClick(): Boolean {
        return true
    }

    protected fun refreshViewInfoFinance() {
        var infoLayout = infoFinanceView
        if (infoLayout == null) {
            // Same caching as the header, but the view comes from the abstract viewInfoFinance and
            // is added with the container's default layout params.
            infoLayout = viewInfoFinance
            if (infoLayout != null) {
                viewBinding.llInfoFinance.removeAllViews()
                viewBinding.llInfoFinance.addView(infoLayout)
            } else {
                infoLayout = null
            }
        }

        infoFinanceView = infoLayout
        viewBinding.llInfoFinance.show(infoFinanceView != null)
        setFinanceInformation(infoFinanceView)

        viewBinding.btnDelete.show(isVisibleBtnDelete())
    }

    protected abstract val viewInfoFinance: View?
    protected fun refreshViewExtendFinance() {
        // Same caching as the header: built once from getLayoutExtendFinance, hidden while null,
        // and handed to setDataToLayoutExtend on every refresh.
        var extendLayout = extendFinanceView
        if (extendLayout == null) {
            extendLayout = getLayoutExtendFinance()
            if (extendLayout != null) {
                viewBinding.llExtendFinance.removeAllViews()
                viewBinding.llExtendFinance.addView(
                    extendLayout,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
            } else {
                extendLayout = null
            }
        }

        extendFinanceView = extendLayout
        viewBinding.llExtendFinance.show(extendFinanceView != null)
        setDataToLayoutExtend(extendFinanceView)
    }

    protected open fun setDataToLayoutExtend(layout: View?) {
    }

    protected open fun setFinanceInformation(layout: View?) {
    }

    protected open fun setDataToLayoutHeader(layout: View?) {
    }

    protected fun getStringCreatedAtWithTZ(): String {
        // The pattern gives month/day/year, a 12-hour clock with an AM/PM marker, then the zone
        // name, using the team time zone.
        val dateFormatDetails = "MM/dd/yyyy hh:mm a zzz"
        return DateTimeUtil.getDisplayedTeamTimeZoneTime(financeData?.createdAt, dateFormatDetails)
    }

    /**
     * Uses the given item's creation time; a null item falls back to this screen's own item. The
     * inner return exits the whole function.
     */
    protected fun getStringCreatedAtWithTZ(item: FinancialItem?): String {
        return item?.let {
            val dateFormatDetails = "MM/dd/yyyy hh:mm a zzz"
            return DateTimeUtil.getDisplayedTeamTimeZoneTime(it.createdAt, dateFormatDetails)
        } ?: getStringCreatedAtWithTZ()
    }

    fun getStringCreatedAtTZ(): String {
        val dateFormatDetails = "MM/dd/yyyy hh:mm a zzz"
        return DateTimeUtil.getDisplayedTeamTimeZoneTime(financeData?.createdAt, dateFormatDetails)
    }

    protected open fun getTitleListItem(): String {
        return "RELATED ITEMS"
    }

    protected open fun getColorTitleItem(): Int {
        return R.color.primary_text_color
    }

    private fun showDialogConfirmDelete() {
        // Only OK triggers deleteFinance; cancel does nothing, and subclasses supply the dialog
        // text and the deletion.
        DialogHelper.displayConfirmDialog(activity, this.contentDialogConfirm, object : ConfirmDialog.ConfirmDialogListener {
            override fun onOKButtonClicked() {
                deleteFinance()
            }

            override fun onCancelButtonClicked() {}
        })
    }

    protected open fun deleteFinance() {
    }

    protected open val contentDialogConfirm: String?
        get() {
            return ""
        }

    override fun onDestroyView() {
        // Clearing the cached views makes the next onCreateView rebuild every section against the
        // new binding instead of reusing views that belong to the destroyed layout.
        _binding = null
        listView = null
        headerFinanceView = null
        infoFinanceView = null
        extendFinanceView = null
        super.onDestroyView()
    }

    /**
     * By default the list hides item descriptions and financial types and shows dates.
     */
    protected open fun visibilityDescriptionItem(): Int {
        return View.GONE
    }
    protected open fun visibilityDateItem(): Int {
        return View.VISIBLE
    }

    protected open fun visibilityFinancialTypeItem(): Int {
        return View.GONE
    }

    /**
     * Hidden by default; subclasses that support deletion enable it, and it is rechecked on each
     * refreshViewInfoFinance.
     */
    protected open fun isVisibleBtnDelete(): Boolean {
        return false
    }

    protected abstract val analyticsCategory: String

    protected abstract val analyticsAction: String

    protected abstract val analyticsName: String

    /**
     * A null result reaches the list view as an empty map.
     */
    protected open fun getRefundedTotalByChargeIdMap(): Map<Long, Double>? {
        return null
    }
}
