/*
 * Shows practice attendance history in a pager: a list page and a chart page when there are
 * tallies, or a single message page when there are none. setData sorts both tally lists newest
 * first and rebuilds the pages. setItems flags every page as needing data, and updateUI fills only
 * the page being shown, then clears that page's flag so it is filled once per rebuild.
 * onFinishUpdate runs updateUI after each pager update and then reports the selected mode to
 * pageListener. Tapping a list row opens either a practice detail screen or an attendance view,
 * depending on whether the row is a main-set practice.
 */
package com.elrafen.reports.attendance

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.utilities.AttendancePagerChartMode
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.fragments.BasePagerFragment
import com.elrafen.mainset.ui.views.AttendanceDetailViewHolder
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.managers.OnDeckFactory
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import com.vn.daltenor.widget.ViewPager

import java.util.Arrays

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang.ArrayUtils

open class AttendanceHistoryViewPager : ViewPager<AttendancePagerChartMode> {
    private var practiceListView: PracticeAttendanceHistoryListView? = null
    private var practiceChartView: SwimmerAttendanceHistoryChartView? = null
    /**
     * Rows for the list page and the source for click navigation.
     */
    protected var practiceTallyDataList: List<PracticeTally>? = null
    /**
     * Data for the chart page; whether this is empty alone decides if the message page is shown.
     */
    protected var allPracticeTallies: List<PracticeTally>? = null
    var pageListener: IPageUpdateListener? = null
    /**
     * One flag per page, indexed like items. It is set true for every page in setItems and set
     * false by updateUI once that page has been filled.
     */
    private var pageRequestUpdate: BooleanArray? = null
    private var dateRage: DateRange? = null
    /**
     * Get the list [RecyclerView]'s [LayoutManager]
     * it will be null if it isn't initialized
     */
    val layoutManager: RecyclerView.LayoutManager?
        get() = practiceListView?.layoutManager

    /**
     * When true, tapping a row that is not a main-set practice does nothing.
     */
    var avoidViewingOnDeckPractice: Boolean = false
    /**
     * Saved list state that is applied to the list's layout manager on the first list fill and
     * then dropped, so later fills keep the current scroll.
     */
    private var stateInfo: BasePagerFragment.PagerStateInfo? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    fun setStateInfo(stateInfo: BasePagerFragment.PagerStateInfo?) {
        this.stateInfo = stateInfo
    }

    fun setData(allPracticeTallies: List<PracticeTally>?, practiceTallyDataList: List<PracticeTally>?,
                dateRage: DateRange?) {
        // Comparing c2 to c1 sorts descending, so dateValue 3, 1, 2 becomes 3, 2, 1.
        this.allPracticeTallies = allPracticeTallies?.sortedWith { c1, c2 -> c2.dateValue.compareTo(c1.dateValue) }
        this.practiceTallyDataList = practiceTallyDataList?.sortedWith { c1, c2 -> c2.dateValue.compareTo(c1.dateValue) }
        this.dateRage = dateRage
        notifyDataHasChange()
    }

    private fun notifyDataHasChange() {
        // Read before reset so the same page can be reselected after the items are replaced.
        val selectedIdx = currentItemIndex
        reset()
        if (CollectionUtils.isEmpty(allPracticeTallies)) {
            // A single EMPTY page with swiping locked, even if practiceTallyDataList has entries.
            items = Arrays.asList(AttendancePagerChartMode.EMPTY)
            swipeLock(true)
        } else {
            items = Arrays.asList(AttendancePagerChartMode.LIST, AttendancePagerChartMode.CHART)
            // Swiping to the chart page is locked unless the swimmer chart is enabled.
            swipeLock(Constants.isSwimmerChartEnabled().not())
        }
        setSelection(selectedIdx, false)
        updateUI()
        refreshView()
    }

    private fun updateUI() {
        val index = currentItemIndex
        // Skips the fill when there are no flags or the current page's flag is already false, so
        // repeated pager updates do not push the same data again.
        if(ArrayUtils.isEmpty(pageRequestUpdate) || pageRequestUpdate != null && !pageRequestUpdate!![index])
        {
            return
        }
        val currentView = currentView
        if (currentView is SwimmerAttendanceHistoryChartView) {
            practiceChartView?.setData(allPracticeTallies ?: emptyList(), dateRage)
            practiceChartView?.showData()
        } else if (currentView is PracticeAttendanceHistoryListView) {
            practiceListView?.setItems(practiceTallyDataList)
            // The saved state is restored only after the list has its items, then cleared.
            stateInfo?.let { pagerStateInfo ->
                practiceListView?.layoutManager?.onRestoreInstanceState(pagerStateInfo.listState)
                stateInfo = null
            }

        }
        if(pageRequestUpdate != null)
        {
            pageRequestUpdate!![index] = false
        }

    }

    override fun setItems(items: List<AttendancePagerChartMode>?) {
        super.setItems(items)
        // Keeps every page other than the current one alive offscreen, e.g. 2 pages give a limit
        // of 1 and the single EMPTY page gives 0.
        pager.offscreenPageLimit = (items?.size ?: 0) - 1
        // A fresh array, so each page is refilled on its next update after every items change.
        pageRequestUpdate = BooleanArray(items?.size ?:0)
        val range: Iterable<Int> = items?.indices ?: emptyList()
        for(index in range)
        {
            pageRequestUpdate?.apply {
                this[index] = true
            }
        }

    }

    private fun getSelectedItem(): AttendancePagerChartMode? = getItemAt(currentItemIndex)

    private val onPracticeClickListener = object : ListView.OnItemClicked<PracticeTally?> {
        override fun clicked(index: Int, data: PracticeTally?): Boolean {
            data?.let {
                onAttendanceHistoryClicked(index, data)
            }
            return false
        }
    }

    override fun onFinishUpdate(container: ViewGroup) {
        // The page is filled before the listener hears about it.
        updateUI()
        val selectedItem = getSelectedItem()
        selectedItem?.let {
            pageListener?.onPageUpdate(selectedItem)
        }
    }

    protected open fun onAttendanceHistoryClicked(index: Int, practiceTally: PracticeTally) {
        // Works on a copy, so the stored list is not changed while building the navigation lists.
        val practices = ArrayList(this.practiceTallyDataList ?: emptyList())
        val isMainSetPractice = practiceTally.isMainSetPractice
        if (isMainSetPractice) {
            val items = java.util.ArrayList<Practice?>()
            // Stays 0 when the tapped tally is not among the collected practices, for example when
            // its practiceId is not positive.
            var pos = 0
            for (tmpPracticeAttendance in practices) {
                // Only main-set rows with a positive practiceId become navigable Practice entries.
                if (tmpPracticeAttendance.isMainSetPractice && tmpPracticeAttendance.practiceId > 0) {
                    val practice = Practice()
                    practice.scheduleId = tmpPracticeAttendance.practiceId
                    practice.isMainset = true
                    items.add(practice)
                    if (tmpPracticeAttendance.practiceId == practiceTally.practiceId) {
                        // Index within the filtered list, not the full list. If the match is the
                        // second kept row, pos is 1, even if non-main-set rows come before it.
                        pos = items.size - 1
                    }
                }
            }
            val args = Bundle()
            args.putInt("position", pos)
            args.putBoolean("forceAssigned", true)
            val activity = CoreAppService.getInstance().mainActivity
            val menuItem = activity?.createMenuItem(UIHelper.getResourceString(R.string.title_menu_reports),
                    Constants.MENU_ITEMS.REPORTS)
            CoreAppService.getInstance().tuViewHelper.getViewNavigation()
                    .showPracticeDetailFragment(context, items, args, menuItem)
        } else {
            // Non-main-set rows open the attendance view only with this permission and when
            // avoidViewingOnDeckPractice is false.
            if (!avoidViewingOnDeckPractice && PermissionHelper.isAllow("practice_Edit_My_Attendance_And_All_Attendance")) {
                var selectedPractice: PracticeAttendance? = null
                val tmpList= ArrayList<PracticeAttendance>()
                for(item in practices)
                {
                    if(!item.isMainSetPractice)
                    {
                        val tmpPracticeAttendance = PracticeAttendance(item)
                        // The entry's id is taken from workoutId, while the tapped row is matched
                        // below by the tally's own id.
                        tmpPracticeAttendance.setId(item.workoutId)
                        tmpList.add(tmpPracticeAttendance)
                        if (item.id == practiceTally.id)
                        {
                            // Left null when no non-main-set row matches; it is passed on as null.
                            selectedPractice = tmpPracticeAttendance
                        }
                    }
                }
                CoreAppService.getInstance().tuViewHelper.getViewNavigation().showMainSetPracticeAttendanceView(context, selectedPractice, tmpList, true)
            }
        }
    }

    private fun init() {
        avoidViewingOnDeckPractice = false
        practiceListView = PracticeAttendanceHistoryListView(context)
        practiceListView!!.addItemDecoration(SimpleDividerItemDecoration(context))
        practiceListView!!.setOnItemClicked(onPracticeClickListener)
        // An overridable factory called during construction, so an override runs before any
        // subclass property initializers.
        practiceChartView = getChartView()
        practiceChartView?.let { ViewCompat.setNestedScrollingEnabled(it, true) }
    }

    protected open fun getChartView() : SwimmerAttendanceHistoryChartView = SwimmerAttendanceHistoryChartView(context)


    override fun getItemLayoutId(): Int {
        return 0
    }

    /**
     * EMPTY builds a new message view on each call. LIST and CHART always return the single list
     * and chart instances created in init.
     */
    override fun getItemView(index: Int, data: AttendancePagerChartMode): View? {
        if (data == AttendancePagerChartMode.EMPTY) {
            val noResultTxt = TextView(context)
            noResultTxt.text = UIHelper.getResourceString(R.string.message_there_is_nothing_here)
            noResultTxt.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray))
            noResultTxt.gravity = Gravity.CENTER_HORIZONTAL
            noResultTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
            OnDeckFactory.changeTypeFaceView(noResultTxt)
            noResultTxt.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            // The top gap is twice the mediumGap dimension.
            noResultTxt.setPadding(0, resources.getDimensionPixelSize(R.dimen.mediumGap)*2, 0, 0)
            return noResultTxt
        }
        // Any mode other than EMPTY and LIST gets the chart view.
        return if (data === AttendancePagerChartMode.LIST) practiceListView else practiceChartView
    }

    /**
     * Inner class, so its row creation and binding go through the outer class's open hooks, which
     * subclasses override to change rows.
     */
    private inner class PracticeAttendanceHistoryListView : ModernListView<PracticeTally?> {
        constructor(context: Context?) : super(context) {}
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}
        constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

        /**
         * Every view type uses the same holder.
         */
        override fun getListItemHolder(type: Int) : RecyclerView.ViewHolder = getAttendanceDetailViewHolder()

        override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: PracticeTally?) {
            initAttendanceDetailViewHolder(viewHolder, index, data)
        }
    }

    protected open fun getAttendanceDetailViewHolder() : AttendanceDetailViewHolder {
        // Inflated without a parent, so the parent's layout params are not applied at inflate
        // time.
        return AttendanceDetailViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.swimmer_attendance_history_detail_item, null, false))
    }

    protected open fun initAttendanceDetailViewHolder(viewHolder: RecyclerView.ViewHolder, index: Int, data: PracticeTally?) {
        // Holders of any other type are left unbound.
        if(viewHolder is AttendanceDetailViewHolder)
        {
            viewHolder.init(data)
        }
    }


    /**
     * Notified from onFinishUpdate with the mode of the current page, but only when a page is
     * selected.
     */
    interface IPageUpdateListener {
        fun onPageUpdate(page: AttendancePagerChartMode)
    }

}
