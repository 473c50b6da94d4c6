/*
 * Shows member attendance history as sections inside the shared attendance history list. It uses a
 * SwimmerAttendanceHistoryListViewModel taken from the view tree's ViewModelStoreOwner. Loads go
 * through the view model's loadMemberAttendanceHistory, and each emission of its onSectionsLoaded
 * LiveData reaches setSections, which fills sectionListView and restores the collapse and scroll
 * state from savedView. Headers show a section title and its member count, and rows show one
 * member's attendance percent and profile details. Both view-tree lookups use !!, so
 * initializeViewModel, observeViewModel and onRemoveViewModelObservers must only run while the
 * view is attached to a tree that supplies those owners.
 */
package com.elrafen.attendance.history.members

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import com.elrafen.attendance.history.AttendanceHistoryListView
import com.elrafen.core.R
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.ATTENDANCE_HISTORY_SORT_BY
import com.elrafen.ondeck.entities.FilterOption
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberStatus
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.SectionListView

import java.util.ArrayList

open class SwimmersAttendanceHistoryListView :
    AttendanceHistoryListView<Member> {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * With members already loaded, sorting by attendances rebuilds the sections through
     * prepareSections, while every other sort only redraws the existing rows. With no members yet,
     * it starts a forced reload instead.
     */
    override fun notifyAttendanceSettingsChanged() {
        if (historyViewModel().members.isNotEmpty()) {
            if (historyListViewModel.sortBy == ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES) {
                historyViewModel().prepareSections()
            } else
                sectionListView.notifyChanged()

        } else {
            historyViewModel().loadMemberAttendanceHistory(true)
        }
    }

    /**
     * Returns the sort options this list hides. Subclasses can override it to hide a different
     * set.
     */
    open fun getHiddenSortOptions(): Array<ATTENDANCE_HISTORY_SORT_BY> {
        return arrayOf(
            ATTENDANCE_HISTORY_SORT_BY.LOCATION_ROSTER,
            ATTENDANCE_HISTORY_SORT_BY.ROSTER_LOCATION,
            ATTENDANCE_HISTORY_SORT_BY.MOST_RECENT,
            ATTENDANCE_HISTORY_SORT_BY.CLASS,
            ATTENDANCE_HISTORY_SORT_BY.CLASS_LOCATION,
            ATTENDANCE_HISTORY_SORT_BY.COMP_STUDENTS,
            ATTENDANCE_HISTORY_SORT_BY.PROGRAM,
        )
    }

    override fun initializeViewModel() {
        // Asking the view-tree owner's ViewModelProvider returns the same instance for every
        // lookup made against that owner. historyViewModel() later casts to this exact class.
        historyListViewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(
            SwimmerAttendanceHistoryListViewModel::class.java
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The observer is tied to the view-tree lifecycle owner and is removed again in
        // onRemoveViewModelObservers.
        historyViewModel().onSectionsLoaded.observe(
            findViewTreeLifecycleOwner()!!,
            Observer {
                setSections(it)
            }
        )
    }

    override fun onRemoveViewModelObservers() {
        super.onRemoveViewModelObservers()
        historyViewModel().onSectionsLoaded.removeObservers(findViewTreeLifecycleOwner()!!)
    }

    override fun refreshListView() {
        historyViewModel().prepareSections()
    }

    /**
     * Applies the collapse flag held by the view model: true collapses every section, false
     * expands them all.
     */
    override fun toggleListView() {
        if (historyListViewModel.isAllSectionsCollapsed) {
            sectionListView.collapseAll()
        } else sectionListView.expandAll()
    }

    /**
     * Only records the requested state; the sections change on the next call to the no-argument
     * toggleListView.
     */
    override fun toggleListView(isCollapseAll: Boolean, collapseItems: MutableList<String>?) {
        historyListViewModel.isAllSectionsCollapsed = isCollapseAll
    }

    override fun persistSavedView() {

    }

    override fun resetData() {

    }

    override fun loadData(forceReload: Boolean) {
        historyViewModel().loadMemberAttendanceHistory(forceReload)
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.attendance_history_swimmer_group_item, null, false)
    }

    override fun initHeaderView(
        view: View,
        group: SectionListView.Section<Member>,
        groupPosition: Int
    ) {
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        val txtCount = view.findViewById<TextView>(R.id.txtCount)
        view.findViewById<View>(R.id.icnArrow).visibility = View.GONE
        view.findViewById<View>(R.id.bottomLine).visibility = View.GONE

        txtTitle.text = group.title
        txtCount.text = "${group.items.size}"

        val ltTitle = view.findViewById<View>(R.id.ltTitle)
        val menuItemArrow = view.findViewById<ImageView>(R.id.menu_item_header_arrow)

        // Header colour depends on the title only when sorting by attendances, and the match
        // ignores case. For example, "HIGH" gives green, "low" gives red, and any other title such
        // as "Medium" gives yellow. Every other sort uses blue for both the background and the
        // arrow tint.
        if (historyListViewModel.sortBy == ATTENDANCE_HISTORY_SORT_BY.ATTENDANCES) {
            val colorResId =
                if (group.title.equals("high", true)) R.color.primary_green_background
                else if (group.title.equals("low", true)) R.color.primary_red_background
                else R.color.primary_yellow
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(colorResId))
            UIHelper.setImageTintList(
                menuItemArrow,
                UIHelper.getResourceColorStateList(colorResId)
            )
        } else {
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue_background))
            UIHelper.setImageTintList(
                menuItemArrow,
                UIHelper.getResourceColorStateList(R.color.primary_blue_background)
            )
        }
    }


    override fun inflateItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.attendance_history_swimmer_item, null, false)
    }

    protected open fun getLocationById(id: Int): FilterOption? {
        return CacheDataManager.getSelectOptions().getLocationById(id, true) as FilterOption?
    }

    override fun initItemView(
        view: View,
        group: SectionListView.Section<Member>,
        groupPosition: Int,
        item: Member,
        itemPosition: Int
    ) {
        val txtName = view.findViewById<TextView>(R.id.txtName)
        val txtYrs = view.findViewById<TextView>(R.id.txtYrs)
        val txtDOB = view.findViewById<TextView>(R.id.txtDOB)
        val txtGroup = view.findViewById<TextView>(R.id.txtGroup)
        val txtStatus = view.findViewById<TextView>(R.id.txtStatus)
        val txtGender = view.findViewById<TextView>(R.id.txtGender)
        val swimmerAvatar = view.findViewById<AvatarIndicatorImageGroupView>(R.id.swimmerAvatar)

        val txtCount = view.findViewById<TextView>(R.id.txtCount)
        val txtLocation = view.findViewById<TextView>(R.id.txtLocation)

        // Percentages are keyed by the member id as a string. A missing map or a missing id shows
        // "0%"; an entry of 87 for id 42 shows "87%".
        val percent = historyViewModel().memberHistoryAttendancePercents?.get(item.id.toString())
            ?: 0
        txtCount.text = "$percent%"
        // The legend comes from the member's roster group, so the same percent can be coloured
        // differently for members of different rosters.
        val hnr = AttendanceDataManager.getHistoryPercentLegendByRosterId(item.rosterGroupID)
        txtCount.setTextColor(UIHelper.getResourceColor(context, hnr.getResourceColor(percent)))

        txtName.text = item.getFullNameInList()


        // Age and DOB are set only when the dob string is non-empty; otherwise these views are
        // cleared.
        if (!TextUtils.isEmpty(item.dob)) {
            txtYrs.text = Utils.getYearsOldCountToDay(item.dateOfBirth).toString()
            txtDOB.text = "DOB: ${Utils.dateToShortDateSlashString(item.dateOfBirth)}"
        } else {
            txtYrs.text = ""
            txtDOB.text = ""
        }

        txtGroup.text = CacheDataManager.getRosterName(item.rosterGroupID)
        txtLocation.text = CacheDataManager.getLocationName(item.locationID)

        // txtStatus is set only when the status id resolves to an option; otherwise its text is
        // left unchanged.
        val status =
            CacheDataManager.getSelectOptions().getMemberStatusById(item.getStatus()) as FilterOption?
        status?.let { txtStatus.text = (it as MemberStatus).name }

        txtGender.text = PersonDisplayUtils.getGenderName(item, true)

        swimmerAvatar.setData(
            item.imageUrl,
            R.color.gray,
            item.getDateOfBirth(true)
        )
    }

    override fun getChildItemId(item: Member): Int {
        return item.id
    }

    override fun onItemClicked(position: Int, item: Member) {
        // Gathers the members of every section in display order, so the listener gets the whole
        // visible list and not just the clicked section. The list is declared as List but built as
        // an ArrayList and cast in order to append.
        val currentDisplaySwimmers: List<Member> = ArrayList()
        sectionListView.sections?.forEach { section ->
            (currentDisplaySwimmers as ArrayList).addAll(section.items)
        }

        listener?.onSwimmerSelected(
            item,
            currentDisplaySwimmers,
            historyListViewModel.getSelectedDateRange()
        )
    }

    /**
     * A null section, a null item list and an empty item list all count as empty.
     */
    override fun isEmptyGroup(group: SectionListView.Section<Member>?): Boolean =
        group == null || group.items == null || group.items?.size == 0

    override fun showEmptyGroup(section: SectionListView.Section<Member>, reusedView: View?): View {
        // Reuses the given view only when it is already a TextView. Otherwise it inflates
        // text_view and casts the result, which requires that layout's root to be a TextView.
        return if (reusedView is TextView) reusedView
        else LayoutInflater.from(context).inflate(R.layout.text_view, null) as TextView
    }

    override fun dataEquals(data: Member?, other: Member?): Boolean {
        // Rows match by member id only. Two null members also compare equal, because null == null.
        return data?.id == other?.id
    }

    override fun onSetSections(sections: List<SectionListView.Section<Member>>) {}


    /**
     * Tells the listener that loading has begun before forcing a fresh history load.
     */
    override fun onRefresh() {
        listener?.onLoadingHistory()
        historyViewModel().loadMemberAttendanceHistory(true)
    }

    override fun showNoResultView() = true

    override fun initEmptyView(view: View, section: SectionListView.Section<*>?) {
        super.initEmptyView(view, section)
        if (view !is TextView) return
        // The message depends on the module: one fixed student text, or the label_no_swimmer
        // resource.
        val msg = if (Constants.isSeStudioModule()) "No students match your search."
        else UIHelper.getResourceString(R.string.label_no_swimmer)
        view.text = msg
        val padding = UIHelper.dpToPixel(5).toInt()
        view.setPadding(padding, padding, padding, padding)
    }

    override fun showListDivider() = false

    override fun hasDataLoaded(): Boolean {
        // Data counts as loaded only when the percent map is non-null and has at least one entry;
        // loaded members alone are not enough.
        return !historyViewModel().memberHistoryAttendancePercents.isNullOrEmpty()
    }

    /**
     * The cast holds only while initializeViewModel assigns SwimmerAttendanceHistoryListViewModel.
     * If a subclass assigns another type, every call here throws ClassCastException.
     */
    protected fun historyViewModel() = historyListViewModel as SwimmerAttendanceHistoryListViewModel

    fun setSections(data: List<SectionListView.Section<Member>>?) {
        // A null result becomes an empty list, so sectionListView always receives a list, even
        // when there are no sections.
        val sections = data ?: ArrayList(0)
        sectionListView.setSections(sections.toMutableList())

        // Restore the collapse and scroll state from the saved view, if there is one
        val stateInfo = savedView.stateInfo
        if (stateInfo != null) {
            LogUtil.d("Scroll to first visible : ${stateInfo.firstVisibleItemPosition}")
            historyListViewModel.isAllSectionsCollapsed = stateInfo.isAllBucketCollapsed
            // A missing position or offset falls back to 0, the top of the list. The saved list
            // state, when present, is restored afterwards, so it is applied last.
            sectionListView.listView.setSelectionFromTop(
                stateInfo.firstVisibleItemPosition ?: 0,
                stateInfo.topY ?: 0
            )
            stateInfo.listState?.let { state ->
                sectionListView.listView.onRestoreInstanceState(state)
            }
        } else {
            // Without saved state the sections start expanded and the list scrolls to its first
            // item.
            historyListViewModel.isAllSectionsCollapsed = false
            sectionListView.scrollToItemPosition(0)
        }
        LogUtil.d("sections.size() = ${sections.size}")
        // Runs after isAllSectionsCollapsed has been set in either branch, so the collapse button
        // matches the restored state. onSetSections, empty here, is the last hook for subclasses.
        setButtonCollapsedStatus()
        onSetSections(sections)
    }

}
