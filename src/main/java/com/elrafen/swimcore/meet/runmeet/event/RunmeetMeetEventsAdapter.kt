/*
 * Changes the meet-entries event list for running a meet. It swaps the layouts, colours each row
 * and enables its checkbox by whether the event can join the current selection, and hides header
 * checkboxes. Compatibility is judged against firstSelectedEvent, which onEventMeetCheckChanged
 * sets and clears. After each check change, notifyDataSetChanged redraws every row so colours and
 * enabled states follow the new anchor. A view holder subclass adds a combined-event label, bound
 * in findControlsInViewHolder and toggled in getView.
 */
package com.elrafen.swimcore.meet.runmeet.event

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.meet.entries.events.MeetEntriesEventMeetsAdapter

class RunmeetMeetEventsAdapter(contextParam: Context) :
    MeetEntriesEventMeetsAdapter(contextParam) {
    override val headerResourceId: Int get() {
        return R.layout.run_meet_meet_events_group_item
    }

    /**
     * Reports to the base adapter that this is not the meet-entries variant.
     */
    override val isMeetEntriesAdapter: Boolean get() {
        return false
    }

    override val viewItemResourceId: Int get() {
        return R.layout.run_meet_meet_events_sub_item
    }

    interface RunmeetMeetEventsAdapterListener : MeetEntriesEventMeetsAdapterListener
    /**
     * Every check overwrites this, so it holds the latest checked event, not the earliest. It
     * becomes null only once the selection is empty.
     */
    public var firstSelectedEvent: MEMeetEvent? = null
    /**
     * When false, getView hides every row's checkbox.
     */
    public var canSelectableItem = true

    /**
     * Unchecking one event does not move the anchor to another event that is still selected. The
     * anchor resets only when the selected count reaches zero.
     */
    override fun onEventMeetCheckChanged(eventMeet: MEMeetEvent?, selected: Boolean) {
        if (selected) {
            firstSelectedEvent = eventMeet
        }
        if (getSelectedItems().size == 0) {
            firstSelectedEvent = null
        }
        notifyDataSetChanged()
    }

    /**
     * Example with a non-combined 100 free anchor: another non-combined 100 free passes, a 200
     * free fails on distance, and a combined 100 free fails the isCombined equality. With no
     * anchor, every event passes.
     */
    private fun isAllowCombination(eventMeet: MEMeetEvent): Boolean {
        val basicFilter =
            (firstSelectedEvent == null) // nothing selected yet, this is the first selected event
                    || (getSelectedItems().size == 0) // the selection has been cleared, so this event would be the only selected one
                    || (firstSelectedEvent != null && eventMeet.distance == firstSelectedEvent!!.distance && eventMeet.isSameSwimType(
                firstSelectedEvent
            ))
        // a combined first selection only allows the events linked with it
        if (firstSelectedEvent != null && firstSelectedEvent!!.isCombined) {
            // This runs before the basic filter. A combined anchor therefore overrides the
            // empty-selection shortcut too, and accepts only events linked by event number,
            // whatever their distance or type.
            return firstSelectedEvent!!.isLinkedWith(eventMeet.eventNumber)
        }
        return basicFilter
                && (firstSelectedEvent == null || firstSelectedEvent!!.isCombined == eventMeet.isCombined)
    }

    /**
     * A null item is never selectable; any other item follows isAllowCombination.
     */
    override fun isSubItemSelectable(item: MEMeetEvent?): Boolean {
        if (item == null) return false
        val lastItem = item
        return isAllowCombination(lastItem!!)
    }

    private fun setItemStatus(
        eventMeet: MEMeetEvent,
        txtTitle: TextView?,
        txtNumber: TextView?,
        txtSwimmers: TextView?,
        chkSelect: CheckBox?
    ) {
        val isSelected = isSelected(eventMeet.id)
        val allowCombination = isAllowCombination(eventMeet)
        // Priority order: selected is green, then relay is blue, then allowed or not. A relay
        // event that is not allowed stays blue, but its checkbox is still disabled and dimmed
        // below.
        val resColor =
            if (isSelected) R.color.primary_green_text else if (eventMeet.isRelayEvent) R.color.primary_blue_text else if (allowCombination) R.color.primary_text_color else R.color.second_text_color
        if (txtTitle != null) {
            txtTitle.setTextColor(UIHelper.getResourceColor(resColor))
        }
        if (txtNumber != null) {
            txtNumber.setTextColor(UIHelper.getResourceColor(resColor))
        }
        if (txtSwimmers != null) {
            txtSwimmers.setTextColor(UIHelper.getResourceColor(resColor))
        }
        if (chkSelect != null) {
            chkSelect.isChecked = isSelected
        }
        if (chkSelect != null) {
            chkSelect.isEnabled = allowCombination
        }
        if (chkSelect != null) {
            chkSelect.alpha = if (allowCombination) 1f else 0.5f
        }
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        val v = super.getView(i, view, viewGroup)
        val viewHolder: Any? = v.tag
        val runmeetViewHolder: RunmeetViewHolder? = viewHolder as? RunmeetViewHolder
        val eventMeet = getEventMeet(i)
        // Only rows whose tag is a RunmeetViewHolder and whose position resolves to an event are
        // restyled. Any other row is returned as the base adapter built it.
        if (runmeetViewHolder != null && eventMeet != null) {
            setItemStatus(
                eventMeet,
                runmeetViewHolder?.txtTitle,
                runmeetViewHolder?.txtNumber,
                runmeetViewHolder?.txtSwimmers,
                runmeetViewHolder?.chkSelect
            )
            UIHelper.setGoneView(runmeetViewHolder?.chkSelect, !canSelectableItem)
            runmeetViewHolder?.txtCombined?.visibility =
                if (eventMeet.isCombined) View.VISIBLE else View.GONE
            // Relay events show their relay count, and other events show their swimmer count.
            runmeetViewHolder?.txtSwimmers?.text =
                if (eventMeet.isRelayEvent) eventMeet.numberRelays.toString() else eventMeet.numberSwimmers.toString()
        }
        return v
    }

    override fun getHeaderView(i: Int, view: View?, viewGroup: ViewGroup): View {
        val v = super.getHeaderView(i, view, viewGroup)
        val viewHolder: Any? = v.tag
        val meetEventsAdapterViewHolder: HeaderViewHolder? = viewHolder as? HeaderViewHolder?
        if (meetEventsAdapterViewHolder != null) {
            // The group checkbox is hidden in every header whose tag is a HeaderViewHolder.
            meetEventsAdapterViewHolder?.chkSelect?.visibility = View.GONE
        }
        return v
    }

    protected inner class RunmeetViewHolder : ViewHolder() {
        public var txtCombined: TextView? = null
    }

    /**
     * The as? casts in getView and findControlsInViewHolder only reach txtCombined when the holder
     * is this subclass.
     */
    override fun createViewHolder(): ViewHolder {
        return RunmeetViewHolder()
    }

    override fun findControlsInViewHolder(v: View, viewHolder: ViewHolder) {
        // The superclass binds the shared controls first, then txtCombined is looked up on the
        // same row view.
        super.findControlsInViewHolder(v, viewHolder)
        val eventViewHolder: RunmeetViewHolder? = viewHolder as? RunmeetViewHolder?
        eventViewHolder?.txtCombined = v.findViewById(R.id.txtCombined)
    }
}
