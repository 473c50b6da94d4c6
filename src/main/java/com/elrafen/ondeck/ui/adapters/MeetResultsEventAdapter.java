/*
 * Supplies a sticky-header list with meet event rows grouped under section headers, plus section
 * indexing for fast scrolling. groupMeetEvents builds the sections, numbers the events from 1 and
 * sets the row count. getView and getHeaderView then map each flat list position to its section
 * and event by walking the section sizes. Header arrows follow collapsedItems, which holds header
 * ids as strings and changes only through the collapse and expand methods. Row clicks pass the
 * tapped event and every real event to the registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetResultsEventAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
	private final Context currentContext;
	private LayoutInflater mInflater;

	// Variables for holding sectioned data
	private int[] mSectionIndices;
	/**
	 * Holds one title per section and is returned as-is by getSections; groupMeetEvents fills it
	 * with exactly one entry.
	 */
	private String[] sectionHeaders;
	private List<HeaderInfo> mSections;
	/**
	 * Header ids stored as strings, so isGroupCollapsed, collapse and expand all convert their
	 * numeric argument with String.valueOf before comparing.
	 */
	protected List<String> collapsedItems;
	/**
	 * Row count reported by getCount, including the one placeholder row that an empty section
	 * receives.
	 */
	private int totalMeetEvents;
	private boolean isTouchpadMeet;


	public MeetResultsEventAdapter(final Context context, boolean isTouchpad) {
		currentContext = context;
		mInflater = LayoutInflater.from(context);
		isTouchpadMeet = isTouchpad;
		// Creates the section and collapsed lists so the lookups below can iterate them before any
		// data is grouped.
		resetData();
	}

	@Override
	public long getHeaderId(int position) {
		// Pass along the ID of the header
		HeaderInfo header = getHeaderInfo(position);
		// A position past the last row matches no section, so -1 is returned as the header id.
		if (header != null) {
			return (header).getId();
		} else {
			return -1;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getCount() {
		return totalMeetEvents;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MeetEvent meetEvent = getMeetEvent(position);

		ViewHolder child;
		if (convertView == null) {
			child = new ViewHolder();
			convertView = mInflater.inflate(R.layout.meet_results_event_sub_item, parent, false);
			child.txtIndex = (TextView) convertView.findViewById(R.id.txtIndex);
			child.txtName = (TextView) convertView.findViewById(R.id.txtName);
			child.txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);
			child.txtSession = (TextView) convertView.findViewById(R.id.txtSession);
			convertView.setTag(child);
		} else {
			child = (ViewHolder) convertView.getTag();
		}
		// A position beyond every section yields null, and the recycled view is then returned
		// without rebinding.
		if (meetEvent != null) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) { }
			});

			// Placeholder rows carry id -1, so their text is cleared instead of bound.
			if(meetEvent.getId() > 0) {
				child.txtName.setText(meetEvent.getTitle());
				child.txtSession.setText(Utils.dateToShortDateString(meetEvent.getEventStartDateValue()));
				child.txtStatus.setText(meetEvent.isFinished() ? "Finished" : "Upcoming");
				if(meetEvent.isFinished()) {
					child.txtStatus.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_gray));
				} else {
					child.txtStatus.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
				}
				// The event number is always written, but it is shown only for touchpad meets;
				// otherwise the view is GONE.
				child.txtIndex.setText(!TextUtils.isEmpty(meetEvent.getEventNumber()) ? meetEvent.getEventNumber() : "");
				child.txtIndex.setVisibility(isTouchpadMeet ? View.VISIBLE : View.GONE);
			} else {
				child.txtName.setText("");
				child.txtSession.setText("");
				child.txtStatus.setText("");
				child.txtIndex.setText("");
			}
			// This listener replaces the one set above, and the click logic is deferred through
			// UIHelper.onRippleControlClicked.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							if(listener != null) {
								// getMeetEvents is rebuilt at click time, so the listener receives
								// the current real events and never the -1 placeholder.
								listener.onEventClicked(meetEvent, getMeetEvents());
							}
						}
					});
				}
			});
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int groupPosition, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.meet_results_event_group_item, parent, false);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.ltHeader = convertView.findViewById(R.id.ltHeader);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		HeaderInfo headerInfo = getHeaderInfo(groupPosition);
		if (headerInfo != null) {
			holder.txtTitle.setText(headerInfo.getTitle());
			// getHeaderId resolves the same HeaderInfo by position, giving the id that
			// collapsedItems is keyed on.
			long headerId = getHeaderId(groupPosition);
			// Hidden by default so a recycled header does not keep a visible layout; it is shown
			// again only for expanded, non-empty sections on tablets.
			holder.ltHeader.setVisibility(View.GONE);
			if (headerInfo.hasMeetEvent()) {
				holder.txtCount.setText(String.valueOf(headerInfo.getMeetEvents().size()));
				if (!collapsedItems.contains(String.valueOf(headerId))) {
					holder.icnArrow.setVisibility(View.VISIBLE);
					if(UIHelper.isRunningOnTablet(currentContext)) {
						holder.ltHeader.setVisibility(View.VISIBLE);
					}
				} else {
					holder.icnArrow.setVisibility(View.GONE);
				}
			} else {
				// An empty section lists a placeholder event, so its count is forced to "0"
				// instead of the list size of 1.
				holder.txtCount.setText("0");
				holder.icnArrow.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	public int getPositionForSection(int section) {
		// Clamp the section to the valid range
		if (mSectionIndices.length == 0) {
			return 0;
		}
		// Example: with one section, a request for section 5 clamps to 0 and returns position 0.
		if (section >= mSectionIndices.length) {
			section = mSectionIndices.length - 1;
		} else if (section < 0) {
			section = 0;
		}
		return mSectionIndices[section];
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the index just before the first section that starts after the position;
		// positions in or past the last section fall through to the last index.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return sectionHeaders;
	}


	public void clear() {
		notifyDataSetChanged();
	}

	public void restore() {
		notifyDataSetChanged();
	}

	public void groupMeetEvents(String title, List<MeetEvent> meetEvents) {
		// Drops all earlier sections, so each call replaces the whole list with one section titled
		// by the given title.
		mSections.clear();
		mSectionIndices = new int[1];
		mSectionIndices[0] = 0;
		sectionHeaders = new String[1];
		sectionHeaders[0] = title;
		// The header id is fixed at 1, and collapse state for this section is tracked under "1".
		HeaderInfo header = new HeaderInfo(1, title);
		totalMeetEvents = 0;
		int id = 0;
		for (MeetEvent meetEvent : meetEvents) {
			// Overwrites each event's id with 1, 2, 3 and so on; because those ids are positive,
			// getView binds the rows instead of clearing them.
			meetEvent.setId(++id);
			totalMeetEvents++;
			header.appendMeetEvent(meetEvent);
		}
		// For an empty input list this adds the single placeholder row, so the count becomes 1 and
		// the header still shows; for three events it adds 0, keeping the count at 3.
		totalMeetEvents += header.normalizeMeetEventList();
		mSections.add(header);
		notifyDataSetChanged();
	}

	/**
	 * Subtracts each section's size until the position falls inside one. Example: with section
	 * sizes 3 and 2, position 4 becomes 1 and returns the second event of the second section.
	 */
	private MeetEvent getMeetEvent(int position) {
		// Search for the position in each section until found
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo section = mSections.get(i);
			if (position < section.getMeetEvents().size()) {
				return section.getMeetEvents().get(position);
			}
			position -= section.getMeetEvents().size();
		}
		return null;
	}

	/**
	 * Walks the sections the same way as getMeetEvent, but returns the enclosing section instead
	 * of the event.
	 */
	private HeaderInfo getHeaderInfo(int position) {
		// Search for the position in each section until found
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo section = mSections.get(i);
			if (position < section.getMeetEvents().size()) {
				return section;
			}
			position -= section.getMeetEvents().size();
		}
		return null;
	}

	/**
	 * Sections without real events are skipped, which keeps placeholder events out of the list
	 * passed to the listener.
	 */
	private List<MeetEvent> getMeetEvents() {
		List<MeetEvent> meetEvents = new ArrayList<>();
		// Collect the events of all sections that have real events
		for (int i = 0; i < mSections.size(); i++) {
			if(mSections.get(i).hasMeetEvent()) {
				meetEvents.addAll(mSections.get(i).getMeetEvents());
			}
		}
		return meetEvents;
	}

	public boolean isGroupCollapsed(int title) {
		return collapsedItems.contains(String.valueOf(title));
	}

	/**
	 * Marks every current section as collapsed, replacing any earlier state; sections added later
	 * start out expanded.
	 */
	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo element : mSections) {
			collapsedItems.add(String.valueOf(element.getId()));
		}
	}

	/**
	 * The contains check keeps each id in the list only once.
	 */
	public void collapse(long title) {
		if (!collapsedItems.contains(String.valueOf(title))) {
			collapsedItems.add(String.valueOf(title));
		}
	}

	public void expandAll() {
		collapsedItems.clear();
	}

	/**
	 * Removes only the first matching string, which is enough because collapse never adds
	 * duplicates.
	 */
	public void expand(long title) {
		collapsedItems.remove(String.valueOf(title));
	}

	private class ViewHolder {
		TextView txtIndex;
		TextView txtName;
		TextView txtSession;
		TextView txtStatus;
	}

	private class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
		View ltHeader;
		View icnArrow;
	}

	public class HeaderInfo {
		private int id;
		private String title;
		private List<MeetEvent> events;
		private boolean isHasMeetEvent;

		public HeaderInfo(int headerId, String headerTitle) {
			this.id = headerId;
			setMeetEvents(new ArrayList<MeetEvent>());
			setTitle(headerTitle);
		}

		public void appendMeetEvent(MeetEvent meetEvent) {
			// Skips an event already in the list, as judged by MeetEvent's equals.
			if(!events.contains(meetEvent)) {
				events.add(meetEvent);
			}
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<MeetEvent> getMeetEvents() {
			return events;
		}

		public void setMeetEvents(List<MeetEvent> detailInfo) {
			events = detailInfo;
		}

		public int getId() {
			return id;
		}

		public boolean hasMeetEvent() {
			return isHasMeetEvent;
		}

		/* Make sure the list holds at least one entry so the section is still displayed;
           an empty section gets a placeholder event with id -1
         */
		public int normalizeMeetEventList() {
			// Also sets the flag that hasMeetEvent reports, which the header count, the arrow and
			// getMeetEvents all rely on.
			if(events.size() > 0) {
				isHasMeetEvent = true;
				return 0;
			} else {
				MeetEvent meetEvent = new MeetEvent();
				meetEvent.setId(-1);
				events.add(meetEvent);
				isHasMeetEvent = false;
				return 1;
			}
		}
	}

	private MeetResultsEventAdapterListener listener;

	public MeetResultsEventAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetResultsEventAdapterListener listener) {
		this.listener = listener;
	}

	public interface MeetResultsEventAdapterListener {
		void onEventClicked(MeetEvent meetEvent, List<MeetEvent> allEvents);
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems(){
		return collapsedItems;
	}

	/**
	 * Neither the section index arrays nor the row count are reset here; only the two lists are
	 * replaced.
	 */
	public void resetData() {
		mSections = new ArrayList<>();
		collapsedItems = new ArrayList<>();
	}
}
