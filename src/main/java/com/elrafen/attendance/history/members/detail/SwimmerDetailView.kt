/*
 * Shows one swimmer's details and practice attendance history, filtered by a selected date range
 * and ordered by a sort choice that persists between sessions. Construction inflates the layout,
 * wires the buttons and the sort popup, then restores the sort settings saved under viewName.
 * Callers supply the member through setMember or displayMemberDetailInfo and the practice data
 * through showAttendanceList. showPracticeList then filters the tallies by date range, computes
 * header totals and passes the rows to an adapter created on first use. Date-range and sort
 * changes are stored through AttendanceDataManager and SortSettingsHelper, and member navigation
 * and date-range changes are reported to listener.
 */
package com.elrafen.attendance.history.members.detail

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.views.MemberDetailInfoView
import com.elrafen.core.views.USASStatusView
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.SwimmerPractice
import com.elrafen.ondeck.entities.USASRegStatus
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.Utils

import java.util.ArrayList

open class SwimmerDetailView : RelativeLayout {
    private var memberDetailInfoView: MemberDetailInfoView? = null
    private var txtNoAttendance: TextView? = null
    private var llUSASGroup: ViewGroup? = null
    private var usasStatusView: USASStatusView? = null
    private var btnPreviousMember: View? = null
    private var btnNextMember: View? = null
    /**
     * Sort popup laid out inside this view; it is opened and closed only by toggling visibility,
     * and GONE means closed.
     */
    private var ltSortAction: SwimmerAttendancesSortPopupView? = null
    private var member: Member? = null
    /**
     * Cached range used for filtering; getSelectedDateRange fills it from AttendanceDataManager on
     * first use when still null.
     */
    private var selectedDateRange: DateRange? = null
    /**
     * Key under which sort settings are saved and loaded, so every instance of this class shares
     * one stored sort.
     */
    private val viewName: String = "SwimmerDetailView"

    protected var swimmerPractice: SwimmerPractice? = null
    protected var btnDateRange: ODCompoundButton? = null
    protected var btnSort: ODSortButton? = null

    protected var adapter: SwimmerPracticesAdapter? = null
    protected var lstPractices: ListView? = null

    /**
     * sortBy holds an enum constant, so writing its isDescendingOrder changes that constant for
     * every other holder of it too.
     */
    protected var sortBy: Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.ALPHABETICALLY
    protected var attendanceInfoHeaderView: AttendanceInfoHeaderView? = null

    /**
     * Each constructor inflates and wires the content, so the view works the same whether built in
     * code or from XML.
     */
    constructor(context: Context) : super(context, null) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateContentView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        inflateContentView(context)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
    }

    /**
     * The layout is attached to this view itself. initUIControls must run before loadSortSettings,
     * because loading pushes the saved direction into btnSort, which is null until it is looked
     * up.
     */
    protected fun inflateContentView(context: Context) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = li.inflate(CoreAppService.getMergedResourceId(R.layout.swimmer_detail_view), this, true)
        initUIControls(view)
        loadSortSettings(viewName)
    }

    protected open fun initUIControls(view: View) {
        memberDetailInfoView = view.findViewById(R.id.memberDetailInfoView)
        txtNoAttendance = view.findViewById(R.id.txtNoAttendance)
        llUSASGroup = view.findViewById(R.id.llUSASGroup)
        usasStatusView = view.findViewById(R.id.usasStatusView)
        attendanceInfoHeaderView = view.findViewById(R.id.attendance_header_info)
        btnPreviousMember = view.findViewById(R.id.btnPreviousMember)
        // The previous and next buttons pass the currently shown member to the listener; a click
        // does nothing while no listener is set.
        btnPreviousMember?.setOnClickListener {
            if (listener != null) {
                listener!!.navigateToPreviousMember(member)
            }
        }
        btnNextMember = view.findViewById(R.id.btnNextMember)
        btnNextMember?.setOnClickListener {
            if (listener != null) {
                listener!!.navigateToNextMember(member)
            }
        }
        lstPractices = view.findViewById(R.id.lstPractices)
        btnSort = view.findViewById(R.id.btnSort)
        btnSort?.setListener(object : ODSortButton.SortButtonListener {
            // A direction toggle writes the new direction onto the current sort constant, persists
            // it and redraws the list with it.
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                sortBy.isDescendingOrder = isDescendingOrder
                saveSortSettings(viewName)
                showPracticeList()
            }

            // Opens the popup only when it exists and is hidden; in every other case, including a
            // missing popup, it runs the close path.
            override fun onButtonClicked() {
                if (ltSortAction != null && ltSortAction?.visibility == GONE) {
                    displaySortPopup()
                    btnSort?.setStatus(true)
                } else {
                    dismissSortView()
                }
            }
        })

        ltSortAction = view.findViewById(R.id.ltSortAction)
        ltSortAction?.setSortListener(object : SwimmerAttendancesSortPopupView.SwimmerAttendancesSortPopupViewListener {
            // The chosen constant carries its own direction, so the sort button is synced to it
            // before the settings are saved and the list is redrawn.
            override fun onSortSelected(sortBy: Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY) {
                this@SwimmerDetailView.sortBy = sortBy
                btnSort?.setDescendingOrder(sortBy.isDescendingOrder)
                btnSort?.setStatus(false)
                saveSortSettings(viewName)
                showPracticeList()
                dismissSortView()
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })

        // Runs last, after the shared controls are wired, as the hook subclasses override for
        // their own controls.
        initParticularUI(view)
    }

    protected open fun initParticularUI(parentView: View) {
        // The layout must contain btnDateRange as an ODCompoundButton, because this non-null cast
        // fails otherwise.
        btnDateRange = parentView.findViewById<View>(R.id.btnDateRange) as ODCompoundButton
        btnDateRange?.setListener(ODCompoundCenterButton.CompoundCenterButtonListener {
            displayDateRangeDialog()
        })
    }

    /**
     * Creates and attaches the adapter only once; later calls from showPracticeList leave the
     * existing adapter in place.
     */
    protected open fun initAdapter() {
        if (adapter == null) {
            adapter = SwimmerPracticesAdapter(context)
            adapter?.setListener(object : SwimmerPracticesAdapter.SwimmerPracticesAdapterListener {
                override fun onListFinishRendering() {}
                // A click on a main-set tally opens the practice detail over all main-set tallies.
                // Any other click opens the attendance view over all tallies that are not
                // main-set.
                override fun onPracticeClicked(practiceTally: PracticeTally, tallies: MutableList<out PracticeTally>) {
                    if (practiceTally.isMainSetPractice()) {
                        // Only main-set tallies are collected, and focusedIndex is the clicked
                        // one's position in that reduced list. For example, tallies [A main, B
                        // other, C main] with C clicked give practices [A, C] and focusedIndex 1.
                        val practices = ArrayList<Practice>()
                        var focusedIndex = 0
                        for (index in tallies.indices) {
                            if (tallies[index].isMainSetPractice()) {
                                val p = Practice()
                                p.id = tallies[index].practiceId
                                p.scheduleId = tallies[index].practiceId
                                p.isMainset = true
                                practices.add(p)

                                if (tallies[index].practiceId == practiceTally.practiceId) {
                                    focusedIndex = practices.size - 1
                                }
                            }
                        }
                        openPracticeDetailDialog(focusedIndex, practices)
                    } else {
                        // Each non-null tally that is not main-set becomes a refreshed
                        // PracticeAttendance. The focused one is matched by tally id, not by
                        // practiceId, so it stays null when no id matches.
                        var focusingAttendance: PracticeAttendance? = null
                        val attendances = ArrayList<PracticeAttendance>()

                        for (tmpTally in tallies) {
                            if (tmpTally != null && !tmpTally.isMainSetPractice) {
                                val tmpAttendance = PracticeAttendance(tmpTally)
                                tmpAttendance.refresh()
                                tmpAttendance.setId(tmpTally.workoutId)
                                tmpAttendance.date = tmpTally.dateValue
                                tmpAttendance.groupId = tmpTally.groupId
                                tmpAttendance.locationId = tmpTally.locationId
                                attendances.add(tmpAttendance)

                                if (tmpTally.id == practiceTally.id) {
                                    focusingAttendance = tmpAttendance
                                }
                            }
                        }

                        CoreAppService.getInstance().tuViewHelper.viewNavigation.showMainSetPracticeAttendanceView(context, focusingAttendance, attendances, true)
                    }
                }
            })

            lstPractices?.adapter = adapter
        }
    }

    /**
     * Returns without navigating when there are no practices. The focus index travels in the
     * Bundle under "position", and the menu item is attached only when the hosting activity
     * implements IMainActivity; otherwise it stays null.
     */
    protected open fun openPracticeDetailDialog(focusedIndex: Int, scheduledPractices: MutableList<out Practice>?) {
        if (scheduledPractices == null || scheduledPractices.isEmpty()) {
            return
        }

        val extra = Bundle()
        extra.putInt("position", focusedIndex)
        var menuItem: ActionMenuItem? = null
        val mainActivity = UIHelper.scanForActivity(context) as BaseActivity?
        if (mainActivity is IMainActivity) {
            menuItem = mainActivity.createMenuItem(UIHelper.getResourceString(context, R.string.practice_detail), Constants.MENU_ITEMS.PRACTICE_MANAGEMENT)
        }
        CoreAppService.getInstance().tuViewHelper.viewNavigation.showPracticeDetailFragment(context, scheduledPractices, extra, menuItem)
    }

    /**
     * The USAS group's visibility follows the cache setting, and the status falls back to
     * NotRegistered when there is no member or no status.
     */
    private fun displayUSASLogoAndJoinedDate() {
        val visible = CacheDataManager.allowDisplayingUSASMemberInfo()
        UIHelper.setVisible(llUSASGroup, visible)
        usasStatusView?.setUSASStatus(member?.getUSASRegStatus() ?: USASRegStatus.NotRegistered)
    }

    /**
     * Stores the member for the navigation buttons and shows each button only when a neighbour
     * exists. It does not reload swimmerPractice, unlike setMember.
     */
    fun displayMemberDetailInfo(member: Member?, hasNext: Boolean, hasPrev: Boolean) {
        this.member = member
        memberDetailInfoView?.displayMember(member)
        btnNextMember?.visibility = if (hasNext) VISIBLE else GONE
        btnPreviousMember?.visibility = if (hasPrev) VISIBLE else GONE
    }

    fun showAttendanceList(practice: SwimmerPractice?) {
        this.swimmerPractice = practice
        showPracticeList()
    }

    /**
     * Stores the range only when the date button exists. The caption comes from
     * getSelectedDateRange, so a null argument falls back to the range held by
     * AttendanceDataManager. The list is not redrawn here.
     */
    fun updateUI(selectedDateRange: DateRange?) {
        if (btnDateRange != null) {
            this.selectedDateRange = selectedDateRange
            btnDateRange?.setButtonCaption(UIHelper.getPracticeDateRangeString(context, getSelectedDateRange()?.dateRange))
        }
    }

    protected open fun showPracticeList() {
        initAdapter()

        var displayUnit: Constants.DISTANCE_DISPLAY_UNIT = Constants.DISTANCE_DISPLAY_UNIT.METERS
        val filteredPractices = ArrayList<PracticeTally>()
        // With no selected range, no tally passes the filter, so the list is empty and the header
        // shows zero totals.
        swimmerPractice?.practiceTallyList?.forEach {
            val selectedDateRange = getSelectedDateRange()
            if (selectedDateRange != null && selectedDateRange.isMatched(it?.dateValue)) {
                filteredPractices.add(it!!)
                // A single yard-based tally in the range switches the whole header to yards. For
                // example, tallies in meters and yards give YARDS and skip the conversion below.
                if (it.distanceType.equals("y", ignoreCase = true)) {
                    displayUnit = Constants.DISTANCE_DISPLAY_UNIT.YARDS
                }
            }
        }

        // The total is passed through convertYardToMeter only when every tally in the range kept
        // the unit at METERS.
        var distance = AttendanceDataManager.calculateAttendanceDistance(filteredPractices)
        if (displayUnit == Constants.DISTANCE_DISPLAY_UNIT.METERS) {
            distance = Utils.convertYardToMeter(distance)
        }

        // The percentage is computed from both the full swimmerPractice and the filtered tallies,
        // while the header's total count is the number of filtered tallies.
        val percentage = AttendanceUtils.getPracticeAttendancePercentage(swimmerPractice, filteredPractices)
        val attendedCount = AttendanceDataManager.calculateAttendanceDisplayCount(filteredPractices, true)
        val headerData = AttendanceInfoHeaderView.AttendanceHeaderData(distance, displayUnit, percentage.toFloat(), attendedCount, filteredPractices.size)

        attendanceInfoHeaderView?.showData(headerData)
        adapter?.setPractices(filteredPractices, sortBy)

        // Must follow setPractices, because visibility is decided from the adapter's updated
        // count.
        showOrHideTxtNoAttendance()
    }

    interface SwimmerDetailViewListener {
        fun onDateRangeChanged(dateRange: DateRange?)
        fun navigateToPreviousMember(member: Member?)
        fun navigateToNextMember(member: Member?)
    }

    /**
     * Receives member navigation and date-range changes; every call site checks it for null first.
     */
    var listener: SwimmerDetailViewListener? = null

    /**
     * Reloads swimmerPractice for the new member from AttendanceDataManager, using id 0 when the
     * member is null. It does not redraw; showPracticeList or showAttendanceList does that.
     */
    fun setMember(m: Member?) {
        member = m
        setAttendanceModel()
    }

    protected fun setAttendanceModel() {
        this.swimmerPractice = AttendanceDataManager.getSwimmerPracticesBySwimmerId(member?.id ?: 0)
    }

    /**
     * Done updates the caption and stores the range in AttendanceDataManager, then
     * onDateRangeChanged caches it and notifies the listener. Cancel leaves everything unchanged.
     * The list is not redrawn here.
     */
    private fun displayDateRangeDialog() {
        DialogHelper.displayCustomDateRangeDialog(BaseActivity.getInstance() as FragmentActivity?,
            getSelectedDateRange(),
            object : CustomDateRangeDialog.CustomDateRangeDialogListener {
                override fun onDoneButtonClicked(dateRange: DateRange) {
                    btnDateRange?.setButtonCaption(UIHelper.getPracticeDateRangeString(BaseActivity.getInstance(), dateRange.dateRange))
                    AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange)
                    this@SwimmerDetailView.onDateRangeChanged(dateRange)
                }

                override fun onCancelButtonClicked() {}
            }, null)
    }

    /**
     * Replaces the cached range so that later filtering uses it, stores it in
     * AttendanceDataManager and passes it to the listener when one is set.
     */
    private fun onDateRangeChanged(dateRange: DateRange?) {
        selectedDateRange = dateRange
        AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange)
        if (listener != null) {
            listener!!.onDateRangeChanged(dateRange)
        }
    }

    /**
     * Returns the cached range when present. Otherwise it loads the range from
     * AttendanceDataManager and caches it, so later changes in the manager are not seen until
     * onDateRangeChanged or updateUI replaces it.
     */
    fun getSelectedDateRange(): DateRange? {
        if (selectedDateRange != null) {
            return selectedDateRange
        }

        if (selectedDateRange == null) {
            selectedDateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange()
        } else {
            AttendanceDataManager.setMemberSelectedAttendanceDateRange(selectedDateRange)
        }
        return selectedDateRange
    }

    private fun dismissSortView() {
        ltSortAction?.visibility = GONE
        btnSort?.setStatus(false)
    }

    private fun displaySortPopup() {
        ltSortAction?.setCurrentSortByValue(sortBy)
        ltSortAction?.visibility = VISIBLE
    }

    /**
     * The sort kind comes from the enum's value and the direction from the button, which counts as
     * ascending when the button is absent.
     */
    protected fun saveSortSettings(screenName: String?) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = sortBy.value
        sortSettings.isDescending = btnSort?.isDescendingOrder ?: false
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    /**
     * The stored sortValue is used as an index into values(), so it must equal the constant's
     * position in the enum. The saved direction is applied to both the constant and the button.
     */
    protected open fun loadSortSettings(screenName: String) {
        val lastSort = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[lastSort!!.sortValue]
        sortBy.isDescendingOrder = lastSort.isDescending()
        btnSort?.setDescendingOrder(lastSort.isDescending)
    }

    /**
     * Only forwards the request; the result goes to the given listener and is not shown by this
     * view unless the caller passes it to showAttendanceList.
     */
    fun loadSwimmerPractice(memberId: Int, dateRange: DateRange?, listener: BaseDataManager.DataManagerListener<SwimmerPractice?>?) {
        AttendanceDataManager.getSwimmerPracticesImmediately(memberId, dateRange, listener)
    }

    /**
     * The list and the empty-state text are mutually exclusive. Before any adapter exists, the
     * list is shown and the text is hidden.
     */
    protected fun showOrHideTxtNoAttendance() {
        lstPractices?.visibility = if (adapter != null && adapter!!.count == 0) GONE else VISIBLE
        txtNoAttendance?.visibility = if (adapter != null && adapter!!.count == 0) VISIBLE else GONE
    }
}
