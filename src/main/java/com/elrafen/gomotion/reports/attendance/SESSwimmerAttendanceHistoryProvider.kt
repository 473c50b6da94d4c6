/*
 * Loads a member's attendance history and converts it to a swimmer practice, and lets the user
 * narrow the listed tallies to all, class-only or practice-only entries. initUIControls has to run
 * first to bind the toolbar container and the three filter buttons. Each button click stores its
 * choice in viewBy, updates which button shows as selected and posts a filter-changed message on
 * the default EventBus. filterAttendanceHistory then reads the same viewBy to decide which tallies
 * to keep.
 */
package com.elrafen.gomotion.reports.attendance

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.entities.MemberAttendance
import com.elrafen.gomotion.R
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.ui.helpers.EBMessage
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.reports.attendance.AttendanceHistoryViewPager
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryProvider
import com.elrafen.sestudio.managers.ClassDataManager
import com.vn.daltenor.iinterface.IProgressWatcher
import org.greenrobot.eventbus.EventBus

class SESSwimmerAttendanceHistoryProvider : SwimmerAttendanceHistoryProvider() {
    /**
     * Starts at ALL, which matches the All button being marked selected in initUIControls.
     */
    private var viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
    private var toolbarContainer: ViewGroup? = null
    private var btnViewAll: ODCompoundButton? = null
    private var btnViewClasses: ODCompoundButton? = null
    private var btnViewPractices: ODCompoundButton? = null
    override fun loadSwimmerPractice(
        member: Member,
        dateRange: DateRange?,
        successRunnable: Runnable,
        errorRunnable: Runnable,
        progressWatcher: IProgressWatcher?
    ) {
        // The listener stores the converted result in swimmerPractice before running
        // successRunnable, so the success callback sees the new data.
        ClassDataManager.loadMemberAttendances(
            member.id,
            dateRange,
            object : BaseDataManager.DataManagerListener<MemberAttendance> {
                override fun onResponse(item: MemberAttendance?) {
                    // A null item leaves swimmerPractice null, the two safe-call assignments below
                    // are skipped, and successRunnable still runs.
                    swimmerPractice = item?.toSwimmerPractice(false)
                    swimmerPractice?.memberId = member.id
                    swimmerPractice?.practiceDateRange = dateRange
                    successRunnable.run()
                }

                // The error text is dropped, and swimmerPractice keeps whatever value it held
                // before.
                override fun onError(error: String) {
                    errorRunnable.run()
                }

                override fun onPrepare() {}
            },
            progressWatcher
        )
    }

    override fun getAttendanceHistoryPager(context: Context): AttendanceHistoryViewPager {
        return SESAttendanceHistoryViewPager(context)
    }

    override fun initUIControls(vg: View) {
        toolbarContainer = vg?.findViewById(R.id.toolbarContainer)
        btnViewAll = vg?.findViewById(R.id.btnViewAll)
        btnViewAll?.setListener {
            viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
            onViewFilterChanged()
        }

        btnViewPractices = vg?.findViewById(R.id.btnViewPractices)
        btnViewPractices?.setListener {
            viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
            onViewFilterChanged()
        }

        btnViewClasses = vg?.findViewById(R.id.btnViewClasses)
        btnViewClasses?.setListener {
            viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
            onViewFilterChanged()
        }

        // Only syncs the initial selected state; no filter-changed message is posted here.
        btnViewAll?.setStatus(true)

    }

    /**
     * viewBy is only ever set to ALL, CLASS or PRACTICE, so exactly one button ends up selected.
     * The message carries only its text, and its subscribers decide how to react.
     */
    private fun onViewFilterChanged() {
        btnViewAll?.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL)
        btnViewClasses?.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS)
        btnViewPractices?.setStatus(viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE)

        EventBus.getDefault().post(EBMessage().apply {
            message = "MESSAGE_DATA_FILTER_CHANGED"
        })
    }

    override fun hideToolBar(hidden: Boolean) {
        // Does nothing until initUIControls has bound the container.
        toolbarContainer?.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Example: for tallies [practice, class, practice], PRACTICE keeps the two practice tallies,
     * CLASS keeps the single class tally, and ALL returns all three unchanged.
     */
    override fun filterAttendanceHistory(practiceTallies: List<PracticeTally>): List<PracticeTally> {
        // CLASS keeps non-practice tallies, PRACTICE keeps practice tallies
        return practiceTallies.filterIndexed { _, practiceTally ->
            viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL ||
            (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !practiceTally.isPracticeAttendance()) ||
            (viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && practiceTally.isPracticeAttendance())
        }
    }
}
