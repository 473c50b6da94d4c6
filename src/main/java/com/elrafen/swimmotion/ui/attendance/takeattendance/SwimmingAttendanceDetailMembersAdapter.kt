/*
 * Adapter for the members list on a swimming attendance detail screen. It inflates a row layout
 * with lane views and extends the common member binding with a lane label and a workout label.
 * Each label's click first checks whether attendance may be taken for that member. Locked members
 * get a warning dialog; otherwise the click is forwarded to the listener when it implements
 * PracticeSwimmerAdapterListener.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimmotion.R

open class SwimmingAttendanceDetailMembersAdapter(context: Context)
    : CommonAttendanceDetailMembersAdapter(context) {

    /**
     * Every row uses the swimming layout, so displayMemberDetailInfo can cast each holder to
     * SwimmingAttendanceMemberViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.sw_attendance_detail_member_item, parent, false)
        return SwimmingAttendanceMemberViewHolder(view!!)
    }

    class SwimmingAttendanceMemberViewHolder(v: View) : ViewHolder(v) {
        var laneTextView: TextView = v.findViewById(R.id.laneTextView)
        var laneInfoContainer: View = v.findViewById(R.id.lane_info_container)
    }

    interface PracticeSwimmerAdapterListener : BaseAthleteAdapterListener {
        fun onAthleteAttendanceLaneClicked(attendee: IAttendeeUIViewModel?)
        fun onAthleteAttendanceWorkoutClicked(attendee: IAttendeeUIViewModel?)
    }

    /**
     * This is null when the adapter's listener does not implement the swimming interface, and lane
     * and workout clicks are then dropped.
     */
    internal val adapterListener: PracticeSwimmerAdapterListener?
        get() {
            return listener as? PracticeSwimmerAdapterListener
        }

    override fun displayMemberDetailInfo(holder: ViewHolder, attendee: IAttendeeUIViewModel) {
        // The attendee must be a PracticeAttendee; any other type makes this cast throw.
        val attendee = attendee as PracticeAttendee
        super.displayMemberDetailInfo(holder, attendee)

        val swHolder = holder as SwimmingAttendanceMemberViewHolder
        // The lane area shows only for main-set practices that are not on-demand.
        swHolder.laneInfoContainer.setVisibility(
            if (isMainSetPractice && !isOnDemandPractice) View.VISIBLE else View.GONE)
        val attendanceType = getAttendanceType(attendee.state)
        // The lane number is shown only if it is above 0 and the state's attendance type counts;
        // for example, lane 4 with attCount 1 shows "4", and lane 0 shows "-".
        swHolder.laneTextView.text = if (attendee.lane != null && attendee.lane!! > 0 && attendanceType!!.attCount > 0) attendee.lane.toString() else "-"

        // The listener is replaced on each bind, so it always refers to the attendee currently
        // bound.
        swHolder.laneInfoContainer.setOnClickListener { v ->
            if (AttendanceUtils.canTakeAttendanceForMember(attendee)) {
                if (!attendee.isWorkoutChangeable) {
                    DialogHelper.displayWarningDialog(
                        holder.itemView.context,
                        UIHelper.getResourceString(R.string.message_cannot_change_lane_for_attendee)
                    )
                    return@setOnClickListener
                }
                if (adapterListener != null) adapterListener!!.onAthleteAttendanceLaneClicked(attendee)
            }
        }
        val workoutCnt = holder.workoutInfoContainer
        // The workout area shows only for main-set practices that have workouts.
        if (workoutCnt != null) workoutCnt!!.visibility = if (!isMainSetPractice || !practiceHasWorkouts) View.GONE else View.VISIBLE
        if (isMainSetPractice) {
            val workoutText = holder.workoutTextView
            // A workoutId of 0 or a missing workout object gives an empty label; otherwise the
            // workout's name is shown.
            if (workoutText != null) workoutText!!.text = if (attendee.workoutId == 0) "" else if (attendee.workout != null) attendee.workout.name else ""
            // This mirrors the lane click rules, using the cannot-change-workout warning and the
            // workout callback.
            if (holder.workoutTextView != null) holder.workoutTextView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (AttendanceUtils.canTakeAttendanceForMember(attendee)) {
                        if (!attendee.isWorkoutChangeable) {
                            DialogHelper.displayWarningDialog(
                                holder.itemView.context,
                                UIHelper.getResourceString(
                                    currentContext,
                                    R.string.message_cannot_change_workout_for_attendee
                                )
                            )
                            return
                        }
                        if (adapterListener != null) adapterListener!!.onAthleteAttendanceWorkoutClicked(attendee)
                    }
                }
            })
        }
    }
}
