/*
 * Shows one swimmer's event assignments as rows in a sticky-header list, each with event number
 * and title, entry time, heat/lane and a race icon. groupEvents loads the data: it counts the
 * rows, builds a map by event number on its first call after resetData, and puts every assignment
 * into a single section whose header renders as a zero-height view. Positions map to assignments
 * by walking mSections and subtracting each section's size. Row taps and heat/lane taps go to the
 * listener, which must be set first; updateEventHeatLane edits an assignment in place and redraws.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.EventAssignment;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class RunmeetSwimmerEventAssignmentsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private final Context currentContext;
	protected List<EventAssignment> selectedItems;
	private RunmeetSwimmerEventAssignmentsAdapterListener listener;
	private LayoutInflater mInflater;
	private List<HeaderInfo> mSections;
	/**
	 * Start position of each section. Only initSectionsByEvents sets this and mSectionHeaders, so
	 * section queries need groupEvents to have run.
	 */
	private int[] mSectionIndices;
	private String[] mSectionHeaders;

	protected boolean isTouchPadEvent;
	protected List<String> collapsedItems;
	protected List<String> expandedSubItems;
	protected List<String> headerSelectedItems;
	protected boolean isCollapse;

	/**
	 * Row count reported to the list; groupEvents sets it, and resetData leaves it unchanged.
	 */
	private int totalItems;
	private Map<String, EventAssignment> assignments;
	private MEMeet meet;

	public RunmeetSwimmerEventAssignmentsAdapter(Context context, boolean isTouchPadEvent, MEMeet meet) {
		this.currentContext = context;

		mInflater = LayoutInflater.from(context);
		this.isTouchPadEvent = isTouchPadEvent;
		this.meet = meet;
		resetData();
	}

	@Override
	public int getCount() {
		return totalItems;
	}

	/**
	 * Example: with sections of 3 and 2 rows, position 4 skips the first section (4-3=1) and
	 * returns the second section's item at index 1. Any position at or past the total gives null.
	 */
	private EventAssignment getEventAssignment(int position) {
		int totalItems = position;

		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);

			if (totalItems < headerInfo.getEvents().size())
				return headerInfo.getEvents().get(totalItems);
			else
				totalItems -= headerInfo.getEvents().size();
		}

		return null;
	}

	/**
	 * Same walk as getEventAssignment, returning the section instead of the item, so both agree
	 * for any position.
	 */
	private HeaderInfo getHeaderInfo(int position) {
		int totalItems = position;

		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo headerInfo = mSections.get(i);

			if (totalItems < headerInfo.getEvents().size())
				return headerInfo;
			else
				totalItems -= headerInfo.getEvents().size();
		}

		return null;
	}

	@Override
	public Object getItem(int position) {
		// The list gets no item object here; rows resolve their data through getEventAssignment.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		TextView txtEventName;
		TextView txtHeatLane;
		TextView txtEntryTime;
		View bottomLine;
		View icnFullRace;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final EventAssignment assignment = getEventAssignment(position);
		HeaderInfo headerInfo = getHeaderInfo(position);

		// Views are inflated and looked up only for a new row; a recycled row brings its holder in
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.run_meet_swimmer_event_assignment_sub_item, parent, false);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);

			holder.txtEntryTime = (TextView) convertView.findViewById(R.id.txtEntryTime);
			holder.txtHeatLane = (TextView) convertView.findViewById(R.id.txtHeatLane);
			holder.txtEventName = (TextView) convertView.findViewById(R.id.txtEventName);
			holder.icnFullRace = convertView.findViewById(R.id.icnFullRace);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A position past the data returns the row without rebinding it.
		if (assignment != null) {
			// The separator is hidden under the section's last row, which is matched by event
			// number ignoring case.
			if (headerInfo.isLastEvent(assignment)) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}

			holder.txtEntryTime.setText(assignment.getEntryTime());
			// Reset to black first, because a recycled row may still be red.
			holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
			MEMeetEvent meetEvent = MeetDataManager.getEventMeetEventByEventNumber(meet.getId(), assignment.getEventNumber());
			if(meetEvent != null) {
				// Dark red when the event has qualification times and the entry has no positive
				// time or fails them; an entry time of 0, for example, is red whenever such times
				// exist.
				if (meetEvent.hasQualificationTimes()
						&& (assignment.getEntryTimeValue() <= 0 || !meetEvent.meetsQualification(assignment.getEntryTimeValue(), assignment.getEntryTimeCourse())))
					holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
			}
			View icnFullRace = holder.icnFullRace;
			// With no races the icon is hidden and the title is black. Otherwise the icon and
			// title are green once results were collected by the admin, and blue before that.
			if (assignment.getRaces().size() == 0) {
				icnFullRace.setVisibility(View.GONE);
				holder.txtEventName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
			} else {
				icnFullRace.setVisibility(View.VISIBLE);
				if (assignment.isHasResultCollectedByAdmin()) {
					UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_green));
					holder.txtEventName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
				} else {
					UIHelper.setImageBackground(holder.icnFullRace, UIHelper.getDrawable(currentContext, R.drawable.icn_full_time_race_blue));
					holder.txtEventName.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
				}
			}

			holder.txtEventName.setText("#" + assignment.getEventNumber() + " " + assignment.getEventTitle());
			// A new listener is attached on every bind, so a recycled row reports this row's
			// event, heat and lane.
			holder.txtHeatLane.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							getListener().onHeatLaneTextClicked(assignment.getEventNumber(), assignment.getHeat(), assignment.getLane());
						}
					});
				}
			});
			// Cleared first so that a recycled row that showed a scratch keeps no gray background.
			holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, android.R.color.transparent));
			// A zero heat or lane means unassigned and shows as "__": heat 3 with lane 0 gives
			// "3/__", and both zero gives "__/__". The scratch value in either field shows "SCR"
			// on gray instead.
			if (assignment != null && (assignment.getHeat() != 0 || assignment.getLane() != 0)) {
				if (assignment.getHeat() == Constants.SCRATCH_HEAT_LANE || assignment.getLane() == Constants.SCRATCH_HEAT_LANE) {
					holder.txtHeatLane.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
					holder.txtHeatLane.setText("SCR");
				} else {
					if (assignment.getHeat() == 0) {
						String text = String.format("__/%d", assignment.getLane());
						holder.txtHeatLane.setText(UIHelper.getHeatLaneText(text), TextView.BufferType.SPANNABLE);
					} else if (assignment.getLane() == 0) {
						String text = String.format("%d/__", assignment.getHeat());
						holder.txtHeatLane.setText(UIHelper.getHeatLaneText(text), TextView.BufferType.SPANNABLE);
					} else {
						String text = String.format("%d/%d", assignment.getHeat(), assignment.getLane());
						holder.txtHeatLane.setText(UIHelper.getHeatLaneText(text), TextView.BufferType.SPANNABLE);
					}
				}
			} else {
				holder.txtHeatLane.setText(UIHelper.getHeatLaneText("__/__"), TextView.BufferType.SPANNABLE);
			}

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getListener().onEventSelected(assignment);
				}
			});
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		// Every header is an empty zero-height view, so the single section shows no visible
		// header.
		return createEmptyHeader();
	}

	@Override
	public long getHeaderId(int position) {
		// The id is the section's heat, which is 0 for the one section groupEvents builds;
		// positions past the data give -1.
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null)
			return headerInfo.getId();
		else
			return -1;
	}

	@Override
	public int getPositionForSection(int section) {
		// Out-of-range sections are clamped to the first or last section, and 0 is returned when
		// there are no sections.
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the last section that starts at or before the position. With the single start of
		// 0, every non-negative position maps to 0 and a negative one gives -1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionHeaders;
	}

	private View createEmptyHeader() {
		// A fresh view is made on each call, with a layout height of 0 so it takes no space.
		View header = new View(currentContext);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		header.setLayoutParams(params);
		return header;
	}

	/**
	 * Neither clear nor restore changes the data; both only redraw.
	 */
	public void clear() {
		notifyDataSetChanged();
	}

	public void restore() {
		notifyDataSetChanged();
	}

	private void initSectionsByEvents() {
		// Rebuilds the section list as one section with heat 0, the label "Events" and start
		// position 0.
		mSections.clear();

		mSectionIndices = new int[1];
		mSectionHeaders = new String[1];
		int index = 0;

		mSectionIndices[index] = 0;
		mSectionHeaders[index] = "Events";
		mSections.add(new HeaderInfo(0));
	}

	public void groupEvents(List<RMEventAssignment> entries) {
		// The count and the sections are rebuilt on every call, but the map is built only while
		// resetData has left it null, so later calls keep the first call's map.
		totalItems = 0;
		
		if(assignments == null)
			setupSwimmerAssignments(entries);

		for (RMEventAssignment rmEntry : entries) {
			totalItems += 1;
		}

		initSectionsByEvents();

		HeaderInfo headerInfo = mSections.get(0);

		for (int i = 0; i < entries.size(); i++) {
			headerInfo.appendEvent(entries.get(i).getAssignment());
		}
	}
	
	/**
	 * Keyed by event number; when numbers repeat, the last entry wins.
	 */
	private void setupSwimmerAssignments(List<RMEventAssignment> swimmerEntryEvents) {
		assignments = new HashMap<>();
		for(RMEventAssignment entry : swimmerEntryEvents) {
			assignments.put(entry.getEventNumber(), entry.getAssignment());
		}
	}
	
	public List<EventAssignment> getAllEventAssignments() {
		List<EventAssignment> assignList = new ArrayList<>();
		for(int index = 0; index < mSections.size(); index++) {
			HeaderInfo info = mSections.get(index);
			// Sections that hold only the placeholder from normalizeEvents are skipped.
			if(info.hasEvents())
				assignList.addAll(info.getEvents());
		}
		
		return assignList;
	}

	public List<HeaderInfo> getAllSections() {
		// Returns the live list, so changes made by the caller alter the rows.
		return mSections;
	}

	public RunmeetSwimmerEventAssignmentsAdapterListener getListener() {
		return listener;
	}

	public void setListener(RunmeetSwimmerEventAssignmentsAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Drops the sections, the item lists and the map; groupEvents must run again before rows show
	 * data.
	 */
	public void resetData() {
		mSections = new ArrayList<>();
		collapsedItems = new ArrayList<>();
		expandedSubItems = new ArrayList<>();
		selectedItems = new ArrayList<>();
		headerSelectedItems = new ArrayList<>();
		assignments = null;
	}

	public void updateEventHeatLane(String eventNumber, int heat, int lane) {
		// Only the first assignment whose number matches, ignoring case, is updated, and the list
		// redraws only when a match is found.
		for (HeaderInfo headerInfo : mSections) {
			for(int index = 0; index < headerInfo.getEvents().size(); index++) { 
				if(eventNumber.equalsIgnoreCase(headerInfo.getEvents().get(index).getEventNumber())) {
					headerInfo.getEvents().get(index).setHeat(heat);
					headerInfo.getEvents().get(index).setLane(lane);
					notifyDataSetChanged();
					return;
				}
			}
		}
	}

	public interface RunmeetSwimmerEventAssignmentsAdapterListener {
		public void onEventSelected(EventAssignment eventAssignment);

		public void onHeatLaneTextClicked(String eventNumber, int heat, int lane);
	}

	/**
	 * A section whose heat serves as its id and title and whose events are its rows, in order.
	 */
	public class HeaderInfo {
		private int heat;
		private List<EventAssignment> events;
		private boolean isHasEvents = true;

		public HeaderInfo(int heat) {
			super();
			this.heat = heat;
			events = new ArrayList<>();
		}

		public int getHeat() {
			return heat;
		}

		public void setHeat(int heat) {
			this.heat = heat;
		}

		public String getTitle() {
			// For example, heat 3 gives "Heat 3", while 0 or below gives "Unassigned Heat".
			return heat > 0 ? "Heat " + heat : "Unassigned Heat";
		}

		public void appendEvent(EventAssignment event) {
			events.add(event);
		}

		public int getEventCount() {
			return events.size();
		}

		public List<EventAssignment> getEvents() {
			return events;
		}

		public int getId() {
			return heat;
		}

		public boolean hasEvents() {
			return isHasEvents;
		}

		/**
		 * When normalizeEvents has left only a placeholder, this is true for any event. Otherwise
		 * it compares against the first row's event number, which needs at least one event in the
		 * list.
		 */
		public boolean isFirstEvent(EventAssignment assignEvent) {
			if (!isHasEvents)
				return true;
			EventAssignment event = events.get(0);
			return event.getEventNumber().equalsIgnoreCase(assignEvent.getEventNumber());
		}

		public boolean isLastEvent(EventAssignment assignEvent) {
			if (!isHasEvents)
				return true;
			EventAssignment event = events.get(events.size() - 1);
			return event.getEventNumber().equalsIgnoreCase(assignEvent.getEventNumber());
		}

		/**
		 * An empty section gets one placeholder assignment carrying the section's heat and is
		 * marked as having no events. The return value is the number of rows added, 0 or 1.
		 */
		public int normalizeEvents() {
			if (events.size() > 0) {
				isHasEvents = true;
				return 0;
			} else {
				EventAssignment zeroEvent = new EventAssignment();
				zeroEvent.setHeat(heat);
				events.add(zeroEvent);
				isHasEvents = false;
				return 1;
			}
		}
	}
}
