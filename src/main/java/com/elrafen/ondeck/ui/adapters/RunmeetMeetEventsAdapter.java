/*
 * Lists a meet's events in grouped rows, each with a checkbox, and greys out and disables any
 * event that cannot be picked together with the first event the user checked. The inherited
 * adapter builds the rows and tracks the selection; this subclass supplies its own layouts and
 * holder, hides header checkboxes and recolors rows. firstSelectedEvent is the shared state:
 * onEventMeetCheckChanged sets or clears it, and isAllowCombination reads it both when a row is
 * drawn and when the base asks whether a row may be selected.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class RunmeetMeetEventsAdapter extends MeetEntriesEventMeetsAdapter {

	public RunmeetMeetEventsAdapter(Context currentContext) {
		super(currentContext);
	}
	
	/**
	 * Adds to the inherited row holder the label shown only for combined events.
	 */
	protected class RunmeetViewHolder extends ViewHolder {
		TextView txtCombined;
	}
	
	private MEMeetEvent firstSelectedEvent;
	
	@Override
	protected ViewHolder createViewHolder() {
		return new RunmeetViewHolder();
	}
	
	@Override
	protected boolean isMeetEntriesAdapter() {
		return false;
	}
	
	@Override
	protected void findControlsInViewHolder(View view, ViewHolder holder) {
		super.findControlsInViewHolder(view, holder);
		
		RunmeetViewHolder runmeetViewHolder = (RunmeetViewHolder)holder;
		runmeetViewHolder.txtCombined = (TextView)view.findViewById(R.id.txtCombined);
	}
	
	@Override
	protected int getViewItemResourceId() {
		return R.layout.run_meet_meet_events_sub_item;
	}
	
	@Override
	protected int getHeaderResourceId() {
		return R.layout.run_meet_meet_events_group_item;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base inflates or reuses the row and stores the holder from createViewHolder as its
		// tag, which the cast below relies on.
		View rowView = super.getView(position, convertView, parent);
		
		RunmeetViewHolder holder = (RunmeetViewHolder)rowView.getTag();
		MEMeetEvent meetEvent = getEventMeet(position);
		getHeaderInfo(position);
		setItemStatus(meetEvent, holder.txtTitle, holder.txtNumber, holder.txtSwimmers, holder.chkSelect);
		holder.chkSelect.setVisibility(View.VISIBLE);
		
		holder.txtCombined.setVisibility(meetEvent.isCombined() ? View.VISIBLE : View.GONE);
		// Relay events count relays; other events count swimmers.
		holder.txtSwimmers.setText(String.valueOf(meetEvent.isRelayEvent() ? meetEvent.getNumberRelays() : meetEvent.getNumberSwimmers()));
		return rowView;
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getHeaderView(position, convertView, parent);
		HeaderViewHolder holder = (HeaderViewHolder)rowView.getTag();
		// Headers show no checkbox here, so a whole group cannot be ticked from its header.
		holder.chkSelect.setVisibility(View.GONE);
		
		return rowView;
	}
	
	public RunmeetMeetEventsAdapterListener getListener() {
		// Casts the listener field inherited from the base to this adapter's listener type;
		// setListener stores into that same field.
		return (RunmeetMeetEventsAdapterListener)listener;
	}
	
	public void setListener(RunmeetMeetEventsAdapterListener listener) {
		this.listener = listener;
	}
	
	public MEMeetEvent getFirstSelectedEvent() {
		return firstSelectedEvent;
	}
	
	public void setFirstSelectedEvent(MEMeetEvent firstSelectedEvent) {
		this.firstSelectedEvent = firstSelectedEvent;
	}
	
	@Override
	protected void onEventMeetCheckChanged(MEMeetEvent event, boolean isChecked) {
		if (isChecked) {
			this.firstSelectedEvent = event;
		}
		
		if (selectedItems.size() == 0) {
			this.firstSelectedEvent = null;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Example: if the first selected event is a non-combined 100 of some stroke, a non-combined
	 * 100 of the same stroke is allowed, while a 200 or any combined event is not. If the first is
	 * combined, the answer becomes only whether it is linked to this event's number, replacing the
	 * earlier checks.
	 */
	private boolean isAllowCombination(MEMeetEvent event) {
		boolean isAllowCombination = firstSelectedEvent == null || selectedItems.size() == 0 || (event.getDistance() == firstSelectedEvent.getDistance() && event.isSameSwimType(firstSelectedEvent));
		if(firstSelectedEvent != null) {
			isAllowCombination = isAllowCombination && firstSelectedEvent.isCombined() == event.isCombined() ;
			if(firstSelectedEvent.isCombined())
				isAllowCombination = firstSelectedEvent.isLinkedWith(event.getEventNumber());
		}
		return isAllowCombination;
	}
	
	@Override
	protected boolean isSubItemSelectable(MEMeetEvent swimmer) {
		return isAllowCombination(swimmer);
	}
	
	private void setItemStatus(MEMeetEvent event, TextView txtTitle, TextView txtNumber, TextView txtSwimmers, CheckBox chkSelect) {
		boolean isAllowCombination = isAllowCombination(event);
		boolean isSelected = isSelected(event.getId());
		// Color priority, shared by all three texts: selected is green, then relay is blue, then
		// allowed is black, else gray.
		txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, isSelected ? R.color.primary_green : (event.isRelayEvent() ? R.color.primary_blue : (isAllowCombination ? R.color.primary_black : R.color.gray))));
		txtNumber.setTextColor(UIHelper.getResourceColor(currentContext, isSelected ? R.color.primary_green : (event.isRelayEvent() ? R.color.primary_blue : (isAllowCombination ? R.color.primary_black : R.color.gray))));
		txtSwimmers.setTextColor(UIHelper.getResourceColor(currentContext, isSelected ? R.color.primary_green : (event.isRelayEvent() ? R.color.primary_blue : (isAllowCombination ? R.color.primary_black : R.color.gray))));

		chkSelect.setChecked(isSelected);
		// Blocked rows keep their checkbox, but it is disabled and drawn at half opacity.
		chkSelect.setEnabled(isAllowCombination);
		chkSelect.setAlpha(isAllowCombination ? 1.0f : 0.5f);
	}
	
	public interface RunmeetMeetEventsAdapterListener extends MeetEntriesEventMeetsAdapterListener {

	}
}
