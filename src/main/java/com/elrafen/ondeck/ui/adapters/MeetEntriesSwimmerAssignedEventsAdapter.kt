/*
 * Shows a swimmer's meet entries as RecyclerView rows. Tapping an entry's icon cycles its approval
 * status, and tapping its entry time is passed to a listener for time adjustment.
 * groupSwimmerEvents loads and sorts the list and records each entry's approval status at that
 * moment; status taps then change the SwimmerEvent objects in place. getStatusChangedSwimmerEvents
 * compares current statuses with that record by index, so it relies on groupSwimmerEvents having
 * loaded the current list. applyTimeAdjustChanges writes an adjusted time and course into the
 * matching entry and redraws.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntriesSwimmerAssignedEventItemBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.views.show
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import kotlin.comparisons.compareBy
import kotlin.comparisons.thenBy

class MeetEntriesSwimmerAssignedEventsAdapter(val context: Context) : RecyclerView.Adapter<MeetEntriesSwimmerAssignedEventsAdapter.ViewHolder>() {
    var listener: MeetEntriesSwimmerAssignedEventsAdapterListener? = null
    var swimmerEvents: List<SwimmerEvent> = emptyList()
        protected set
    /**
     * Approval status of each entry as it was when groupSwimmerEvents loaded the list, kept in the
     * same order as swimmerEvents; it is the baseline for spotting changes.
     */
    protected var swimmerEventStatusList: MutableList<String> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MeetEntriesSwimmerAssignedEventItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val swimmerEvent = swimmerEvents[position]
        // A status tap cycles the entry: one that is approved gets "rejected", one that is
        // unapproved gets "commited", and any other gets "approved". The whole list is then
        // rebound, so the icon and colours reflect the new status.
        holder.bind(swimmerEvent, {
            if (swimmerEvent.isApproved) {
                swimmerEvents[position].approvalStatus = "rejected"
            } else if (swimmerEvent.isUnApproved) {
                swimmerEvents[position].approvalStatus = "commited"
            } else {
                swimmerEvents[position].approvalStatus = "approved"
            }
            notifyDataSetChanged()
        },
         {
             listener?.onTimeAdjustClicked(swimmerEvent, swimmerEvent.entryTimeValue)
        })
    }

    override fun getItemCount(): Int {
        return swimmerEvents.size
    }

    class ViewHolder(val binding: MeetEntriesSwimmerAssignedEventItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(swimmerEvent: SwimmerEvent?, onStatusChanged: () -> Unit,
                 onEntryTimeClicked: () -> Unit) {
            if (swimmerEvent == null) return
            binding.run {
                txtCourse.text = String.format("%d %s", swimmerEvent.distance, swimmerEvent.stroke)
                txtAgeGroup.text = swimmerEvent.ageGroup
                txtNumber.text = "#${swimmerEvent.eventNumber}"
                // An entry with no positive entry time shows NT. Otherwise it shows the formatted
                // time with its first zero removed, followed by the course's short name.
                txtEntryTime.text = if (swimmerEvent.entryTimeValue  > 0) UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(swimmerEvent.entryTimeValue )) + MeetUtils.courseShortNameById(swimmerEvent.entryTimeCourseId) else "NT"

                icnSwimup.show(swimmerEvent.isSwimUp)
                // One colour is picked from the approval, relay and requested flags and applied to
                // all four text fields; the matching status icon is set in the same branch.
                val color = if (swimmerEvent.isApproved) {
                    UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(R.drawable.icon_status_approved))
                    if (swimmerEvent.isRelay) R.color.primary_blue_text else R.color.primary_green_text
                } else if (swimmerEvent.isUnApproved) {
                    UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(R.drawable.icon_status_unapproved))
                    R.color.primary_text_color
                } else {
                    UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(R.drawable.icon_status_none))
                    if (swimmerEvent.isRelay) R.color.run_meet_relay_pending_status else if (swimmerEvent.isRequested) R.color.requested_event_color else R.color.second_text_color
                }.colorResource()

                txtHanded.show(swimmerEvent.isHandEntered)
                txtCourse.setTextColor(color)
                txtAgeGroup.setTextColor(color)
                txtNumber.setTextColor(color)
                txtEntryTime.setTextColor(color)
                // This runs after the shared colour so it wins. When qualification times exist and
                // there is no entry time or the standard is not met, the entry time turns red.
                if (swimmerEvent.hasQualificationTimes() && (swimmerEvent.entryTimeValue  == 0 || !swimmerEvent.isEntryTimeQualificationMet))
                    txtEntryTime.setTextColor(R.color.primary_red_text.colorResource())

                icnStatus.setOnClickListener { onStatusChanged() }
                txtEntryTime.setOnClickListener { onEntryTimeClicked() }
            }
        }
    }

    fun groupSwimmerEvents(swimmerEvents: List<SwimmerEvent>?) {
        // Null or empty input is ignored, which leaves the previous list and status snapshot in
        // place.
        if (swimmerEvents != null && swimmerEvents.isNotEmpty()) {
            this.swimmerEvents = swimmerEvents
                    .sortedWith(compareBy<SwimmerEvent> { it.eventNo }.thenBy { it.eventNumber })
            swimmerEventStatusList = ArrayList()
            (this.swimmerEvents).forEach {
                swimmerEventStatusList.add(it.approvalStatus)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Example: an entry loaded as "approved" and tapped once now holds "rejected", differs from
     * its snapshot and is returned. Entries are paired with the snapshot by index, in the order
     * groupSwimmerEvents sorted them.
     */
    fun getStatusChangedSwimmerEvents(): List<SwimmerEvent> {
        val result = ArrayList<SwimmerEvent>()
        for (i in 0 until swimmerEvents.size) {
            val swimmerEvent = swimmerEvents[i]
            if (swimmerEvent.approvalStatus != swimmerEventStatusList[i]) {
                result.add(swimmerEvent)
            }
        }
        return result
    }

    interface MeetEntriesSwimmerAssignedEventsAdapterListener {
        fun onTimeAdjustClicked(swimmerEvent: SwimmerEvent?, entryTimeValue: Int)
    }

    fun applyTimeAdjustChanges(swimmerEventUpdate: SwimmerEvent?, splitTime: SplitTime?, course: Course?) {
        for (swimmerEvent in swimmerEvents) {
            // Entries are matched with equals, and only the first match is updated. A null course
            // gives a course id of 0.
            if (swimmerEvent == swimmerEventUpdate) {
                swimmerEventUpdate.entryTimeCourseId = course?.id ?: 0
                swimmerEvent.entryTimeCourseId = course?.id ?: 0
                swimmerEvent.entryTimeValue =  (splitTime?.toPercentages().safe())
                swimmerEvent.isHandEntered = true

                break
            }
        }

        // The list is redrawn even when no entry matched.
        notifyDataSetChanged()
    }

}
