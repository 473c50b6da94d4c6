/*
 * Shows a member's attendance history as one list of class and practice tallies, with a summary
 * header and two toggle buttons that narrow the list to classes or to practices. Data is fetched
 * by loadMemberAttendancesData into swimmerPractice, and showPracticeList then filters
 * displayedList into the adapter and refreshes the header counts. The shared
 * attendanceViewFilter.viewBy value drives the list filter, the button states and the header mode,
 * so every change to it goes through onViewFilterChanged. Taps in the list either open an
 * attendance detail view, a practice detail activity or a read-only skills dialog.
 */
package com.elrafen.gomotion.ama.memberdetail

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.elrafen.ama.member.MemberAttendanceView
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.entities.AttendanceTally
import com.elrafen.core.entities.MemberAttendance
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.takeattendance.classes.ClassAttendanceSkillsFragment
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterTextIconButton
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity
import com.elrafen.sestudio.ui.adapters.GomoMemberDetailAttendancesAdapter
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter
import com.elrafen.sestudio.ui.views.StudentAttendanceInfoHeaderViewV2

import java.io.Serializable
import java.util.ArrayList
import java.util.Date

import org.greenrobot.eventbus.EventBus

/**
 * Member attendance screen variant that adds class/practice view toggles, a no-data label and
 * feature-flag checks on top of MemberAttendanceView.
 */
class GmMemberAttendanceView : MemberAttendanceView
{
    private var attendanceInfoHeaderView: StudentAttendanceInfoHeaderViewV2? = null
    private var btnViewPractices: ODCompoundCenterTextIconButton? = null
    private var btnViewClasses: ODCompoundCenterTextIconButton? = null
    private var noData: TextView? = null
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun initParticularUI(rootView: View) {

    }

    // The base setup runs before this layout's own controls are looked up, and the header view is
    // bound last.
    override fun initUIControls(rootView: View) {
        super.initUIControls(rootView)
        noData = rootView.findViewById<TextView>(R.id.noData)
        noData?.let {
            it.text = UIHelper.getResourceString(R.string.empty_data_message)
        }
        btnViewPractices = rootView.findViewById(R.id.btnViewPractices)
        btnViewPractices?.let {
            // Tapping toggles between PRACTICE and ALL: from CLASS or ALL it goes to PRACTICE, and
            // a second tap returns to ALL. Without a filter nothing changes, but the list is still
            // redrawn.
            it.setListener  {

                attendanceViewFilter?.let { viewFilter ->
                    viewFilter.viewBy = if (viewFilter.viewBy == SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE) SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL else SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
                }

                onViewFilterChanged()

            }
        }

        // One drawable is loaded here and handed to both toggle buttons as their background.
        val drawableBg: Drawable? = ContextCompat.getDrawable(context, R.drawable.rectangle_light_gray_border_gray_bg)

        btnViewPractices?.let {
            it.setBgDrawable(drawableBg)
        }

        btnViewClasses = rootView.findViewById(R.id.btnViewClasses)
        btnViewClasses?.let {
            // Mirror of the practices toggle: CLASS and ALL alternate, and any other state
            // switches to CLASS.
            it.setListener  {

                attendanceViewFilter?.let { viewFilter ->
                    viewFilter.viewBy = if (viewFilter.viewBy == SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS) SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL else SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
                }

                onViewFilterChanged()

            }
        }

        btnViewClasses?.let {
            it.setBgDrawable(drawableBg)
        }

        attendanceInfoHeaderView = rootView.findViewById(R.id.attendance_header_info)
    }

    // The adapter and its listener are created only once; later calls just keep the existing
    // adapter.
    override fun initAdapter() {
        if (adapter == null)
        {
            adapter = GomoMemberDetailAttendancesAdapter(context)
            adapter?.let {
                it.setListener(object : MemberAttendancesAdapter.MemberAttendancesAdapterListener {
                    override fun onMemberSkillClicked(classId: Int, slot: Int, weekday: Int, instanceDate: Date) {
                        this@GmMemberAttendanceView.onMemberSkillClicked(classId, slot, weekday, instanceDate)
                    }

                    override fun onListFinishRendering() {
                        // The waiting message shown during loading is dismissed only when the
                        // adapter reports that rendering finished.
                        listener.dismissWaitingMessage()
                    }

                    override fun onPracticeClicked(
                        currentPractice: PracticeTally,
                        practices: List<PracticeTally>
                    ) {
                        // Class tallies are handled here and always end at the return below,
                        // whether or not the permission is granted.
                        if (!currentPractice.isPracticeAttendance) {
                            if (PermissionHelper.isAllow("attendance_View_All_Attendance")) {
                                // Only an AttendanceTally can become the current class model; any
                                // other tally leaves it null so the first entry is used instead.
                                var currentModel = if (currentPractice is AttendanceTally) currentPractice.toClassAttendance() as IAttendanceUIViewModel? else null
                                val attendances: MutableList<IAttendanceUIViewModel?> = ArrayList()
                                // Builds one view model per tally in the same order as practices,
                                // so positions match the adapter list; a non-AttendanceTally class
                                // entry adds null.
                                practices.forEach {
                                    val attendance: IAttendanceUIViewModel? = if (it.isPracticeAttendance) {
                                        //create new practice
                                        it.createPractice() as IAttendanceUIViewModel
                                    }else {
                                        //create class attendance
                                        (it as? AttendanceTally)?.toClassAttendance() as IAttendanceUIViewModel?
                                    }

                                    attendances.add(attendance)
                                }

                                if (currentModel == null) {//check class attendance object
                                    //set it be current tally
                                    currentModel = attendances[0]
                                }

                                val extraData = Bundle()
                                // Inside MainActivity the full list with the current item is
                                // opened directly; elsewhere only the current model and the member
                                // id are sent as an EventBus message for another screen to act on.
                                if (activity is MainActivity) {
                                    extraData.putSerializable("Attendances", UIObjectList(currentModel, attendances) as Serializable)
                                    CoreAppService.getInstance().tuViewHelper.viewNavigation.showAttendanceDetailView(context, extraData)

                                } else {
                                    val stickyEvent = MessageEvent("VIEW_ATTENDANCE_FROM_MEMBER")
                                    extraData.putSerializable("Attendances", currentModel as Serializable?)
                                    extraData.putInt("Member", member.id)
                                    stickyEvent.extraData = extraData
                                    EventBus.getDefault().post(stickyEvent)
                                }
                            }

                            return
                        }

                        // Practice tallies that are not main-set practices have no detail screen,
                        // so the tap is ignored.
                        if (!currentPractice.isMainSetPractice) {
                            return
                        }

                        // The practice detail pager gets only main-set practice attendances, each
                        // as a bare Practice whose id and scheduleId are both the tally's
                        // practiceId.
                        val viewFilterPractices: MutableList<Practice> = mutableListOf()
                        practices.forEach { practiceTally ->
                            if (!practiceTally.isPracticeAttendance || !practiceTally.isMainSetPractice) {
                                return@forEach
                            }

                            val practice = Practice()
                            practice.scheduleId = practiceTally.practiceId
                            practice.id = practiceTally.practiceId
                            practice.setMainset(true)
                            viewFilterPractices.add(practice)
                        }

                        val practiceSelected = Practice()
                        practiceSelected.scheduleId = currentPractice.practiceId
                        practiceSelected.id = currentPractice.practiceId

                        val extraData = Bundle()
                        // The start position comes from indexOf on a freshly built Practice, so it
                        // depends on how Practice compares objects; List.indexOf gives -1 when
                        // nothing matches.
                        extraData.putInt("position", viewFilterPractices.indexOf(practiceSelected))
                        extraData.putSerializable("Practices", UIObjectList<Practice>(null, viewFilterPractices) as Serializable)

                        val intent = Intent(CoreAppService.getInstance().currentActivity, PracticeDetailActivity::class.java)
                        // The extras go through CoreAppService under the "PracticeDetailActivity"
                        // key rather than on the intent itself.
                        CoreAppService.getInstance().putBundle("PracticeDetailActivity", extraData)
                        val mainActivity = CoreAppService.getInstance().currentActivity

                         mainActivity?.startActivity(intent)
                    }

                } as SwimmerPracticesAdapter.SwimmerPracticesAdapterListener)
            }

            lstPractices?.let {
                it.adapter = adapter
            }
        }
    }

    override fun loadMemberAttendances() {
        // With attendance turned off, the empty state is shown and no request is made.
        if (!isAttendanceEnable()) {
            setEmptyDataView(true)
            return
        }

        loadMemberAttendancesData()
    }

    private fun loadMemberAttendancesData()
    {
        val memberId = this.member?.id.safe()
        // A member id of 0 clears the stored data and redraws instead of requesting attendances.
        if (memberId == 0)
        {
            this.swimmerPractice = null
            displayPracticeInfo()
            return
        }

        // The range is read once so that the same range is sent with the request and stored on the
        // result.
        val dateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange()

        val listener: BaseDataManager.DataManagerListener<MemberAttendance> = object :
            BaseDataManager.DataManagerListener<MemberAttendance> {
            override fun onPrepare() {}
            override fun onResponse(memberAttendance: MemberAttendance) {
                // The response replaces swimmerPractice entirely, and the member id and date range
                // are attached before redrawing.
                swimmerPractice = memberAttendance.toSwimmerPractice(false)
                swimmerPractice?.memberId =  memberId
                swimmerPractice?.practiceDateRange =  dateRange
                displayPracticeInfo()
            }

            // On error the previously shown attendances stay as they are, and the message is shown.
            override fun onError(message: String) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }

        // The progress watcher is null when no BaseActivity instance is available.
        ClassDataManager.loadMemberAttendances(memberId, dateRange, listener,BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
    }

    // Reading sortBy always yields DATE_TIME, whatever the base class tried to assign.
    override var sortBy: Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY?
        get() = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME
        // This is a no-op on purpose, so the base class cannot change the order; sorting stays
        // DATE_TIME, descending, as loadSortSettings and the getter fix it.
        set(swimmerAttendanceHistorySortBy) {
        }
    override val viewLayoutId: Int get() = R.layout.gm_member_attendance_view
    // The assignment goes through the no-op setter; the descending flag is set on the DATE_TIME
    // constant itself and mirrored on the sort button, which falls back to false if sortBy were
    // null.
    override fun loadSortSettings(screenName: String?) {
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME
        sortBy?.setDescendingOrder(true)
        btnSort?.setDescendingOrder(sortBy?.isDescendingOrder.safe(false))
    }

    // Tallies for disabled features are dropped first, then counted by type, then narrowed by the
    // view filter. For example, with both features on, 3 practices, 2 classes and viewBy CLASS,
    // the list shows 2 rows while the header gets clubClassCount 3 and classCounts 2, since
    // counting happens before narrowing.
    override fun showPracticeList() {
        val filteredClientSideList: MutableList<PracticeTally> = ArrayList()
        var regularClassCount = 0
        var clubClassCount = 0
        this.displayedList.orEmpty().forEach{

            if (acceptPracticeTally(it)) {

                if(it.isPracticeAttendance) {
                    clubClassCount++
                } else {
                    regularClassCount++
                }

                // keep only the tallies matching the selected view (all, classes or practices)
                if (attendanceViewFilter?.viewBy != SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
                    && !((attendanceViewFilter?.viewBy == SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !it.isPracticeAttendance) ||
                            (attendanceViewFilter?.viewBy == SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && it.isPracticeAttendance))) {
                    return@forEach
                }

                filteredClientSideList.add(it)
            }
        }

        adapter?.setPractices(filteredClientSideList, sortBy)

        // Percentage, deck time and distance are computed from the whole displayedList, not the
        // filtered list, so they do not change with the view filter or the feature flags.
        val practicePercentage = AttendanceUtils.getPracticeAttendancePercentage(swimmerPractice, this.displayedList.orEmpty())
        val deckTime = AttendanceDataManager.calculateAttendanceDisplayCount(this.displayedList, true)
        // Distance is always reported in yards, and deck time is cut to a whole number by toInt
        // before being passed as a float.
        var headerData = AttendanceInfoHeaderView.AttendanceHeaderData(AttendanceDataManager.calculateAttendanceDistanceWithoutOut(this.displayedList), Constants.DISTANCE_DISPLAY_UNIT.YARDS, practicePercentage.toFloat(), deckTime.toInt().toFloat(), clubClassCount)
        headerData.classCounts = regularClassCount
        attendanceInfoHeaderView?.let {
            it.showData(headerData)
        }


        // Must run after setPractices, because the empty state is judged from the adapter's item
        // count.
        setLayoutForNoAttendanceFound()
    }

    // Practice attendances pass only when practices are enabled and class attendances only when
    // classes are enabled.
    private fun acceptPracticeTally(practiceTally:PracticeTally): Boolean {
        return  if (practiceTally.isPracticeAttendance && isPracticeEnable) true
        else if (!practiceTally.isPracticeAttendance && isClassEnable) true
        else false
    }

    // Both flags are read from TeamFeaturesManager on every access, so a change takes effect on
    // the next call.
    private val isPracticeEnable: Boolean get() = TeamFeaturesManager.isPracticeEnabled()
    private val isClassEnable: Boolean get() = TeamFeaturesManager.isClassEnabled()

    override fun setLayoutForNoAttendanceFound() {
        setEmptyDataView(adapter?.count == 0)
    }

    // Button and header states are updated before the list is rebuilt from the current viewBy.
    private fun onViewFilterChanged() {
        setBtnStatus()
        showPracticeList()
    }

    private fun setBtnStatus() {
        attendanceInfoHeaderView?.let {
            it.setViewBy(attendanceViewFilter?.viewBy)
        }
        // Each toggle is shown as active only when viewBy is exactly its own value; ALL leaves
        // both inactive.
        btnViewClasses?.setStatus(attendanceViewFilter?.viewBy == SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS)
        btnViewPractices?.setStatus(attendanceViewFilter?.viewBy == SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE)
    }

    // Loads the attendance of one class occurrence and opens the skills dialog on success; errors
    // are ignored without any message.
    private fun onMemberSkillClicked(classId: Int, slot: Int, weekDay: Int, instanceDate: Date) {
        val listener: BaseDataManager.DataManagerListener<SlotInstanceAttendance> = object : BaseDataManager.DataManagerListener<SlotInstanceAttendance> {
            override fun onPrepare() {}
            override fun onResponse(slotInstanceAttendance: SlotInstanceAttendance) {
                openSkillList(slotInstanceAttendance)
            }

            override fun onError(message: String) {}
        }
        ClassDataManager.getSlotInstanceAttendances(classId, slot, weekDay, instanceDate, listener,BaseActivity.getInstance()?.getDefaultProgressWatcher(
                UIHelper.getResourceString(R.string.message_loading_data)))
    }

    // Opens a read-only skills dialog for the class occurrence, with the current member
    // preselected.
    private fun openSkillList(slotInstanceAttendance: SlotInstanceAttendance) {
        val extraData = Bundle()
        extraData.putBoolean("ViewOnly", true)
        extraData.putSerializable("ClassInfo", slotInstanceAttendance as Serializable)
        extraData.putBoolean("AttendanceHistoryView", true)
        val allAttendees: MutableList<IAttendeeUIViewModel> = mutableListOf()
        var selectedAttendee: IAttendeeUIViewModel? = null
        // Every entry is cast to Attendee, and those that cannot get skills for this class are
        // skipped, so they are neither listed nor selectable.
        for (i in 0 until slotInstanceAttendance.allAttendees.size) {
            val attendee = slotInstanceAttendance.allAttendees[i] as Attendee
            if (attendee.isAssigningSkillDisabled(slotInstanceAttendance.classId)) {//attendees that can't be assigned skills are left out
                continue
            }
            if (attendee.memberId == member.id) {
                selectedAttendee = attendee
            }
            allAttendees.add(attendee)
        }

        // If no attendee can be assigned skills, no dialog is opened.
        if (allAttendees.size == 0) return

        // When the member is not among the listed attendees, the first one is selected instead.
        if (selectedAttendee == null) {
            selectedAttendee = allAttendees.get(0)
        }

        extraData.putSerializable("SelectedStudents", UIObjectList(selectedAttendee, allAttendees) as Serializable)
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context, extraData, "Select Skills", ClassAttendanceSkillsFragment::class.java)

    }

    override fun show() {
        super.show()
        // The toggles only make sense when both features are on; otherwise they are set INVISIBLE,
        // which keeps their space in the layout.
        val isPracticeClassControlDisable = !isPracticeEnable || !isClassEnable
        UIHelper.setHiddenView(btnViewClasses, isPracticeClassControlDisable, View.INVISIBLE)
        UIHelper.setHiddenView(btnViewPractices, isPracticeClassControlDisable, View.INVISIBLE)
        if (attendanceViewFilter != null)
        {
            setBtnStatus()
            attendanceInfoHeaderView?.let {
                it.setViewBy(attendanceViewFilter?.viewBy)
            }

            // With both features enabled the current viewBy is kept as is.
            if (!isPracticeClassControlDisable) {
                return
            }
            // With only one feature enabled the view is forced to it, for example PRACTICE when
            // classes are off; with both off it falls to CLASS.
            attendanceViewFilter?.viewBy = if (isPracticeEnable) SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE else SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
            onViewFilterChanged()
        }
    }

    // The no-data label is removed from the layout whenever there are rows and shown otherwise.
    override fun setEmptyDataView(isEmpty: Boolean) {
        super.setEmptyDataView(isEmpty)
        UIHelper.setGoneView(noData, !isEmpty)
    }
}
