/*
 * Feeds a sticky-header list of a meet's events. A groupMeetEvents or groupMeetEventsByKids call
 * sorts the events and rebuilds mSections as ordered HeaderInfo sections, each holding its events,
 * with every empty section padded by one placeholder row, and then refreshes the list. Every row
 * position is resolved by walking mSections in order and subtracting each section's size, so
 * getCount, getView, getHeaderView, getHeaderId and the SectionIndexer methods all rely on
 * totalEvents equalling the summed section sizes. Checked rows are held as event-number strings,
 * and the most recently checked event decides which other rows stay enabled. Collapse state is
 * held as header-id strings, and within this adapter it only changes which arrow and separator are
 * shown.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves both the sticky-header contract and SectionIndexer over one flattened row numbering;
 * getItem returns null, so events are exposed only through getAllEvents, getAllSections and the
 * listener callbacks.
 */
public class RunMeetEventsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

	/**
	 * Host callbacks: onMeetEventSelected fires when a row is tapped, and onSelectionChanged fires
	 * after a row checkbox toggles, carrying the new checked state.
	 */
	public interface RunMeetEventsAdapterListener {
		public void onMeetEventSelected(MEMeetEvent event);
		public void onSelectionChanged(MEMeetEvent event, boolean isSelected);
	}

	/**
	 * Ordered sections whose concatenated event lists, placeholders included, define the row
	 * positions; each init method clears and refills it.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * One slot per section holding the input-list index of that section's first event, or -1 until
	 * one is placed; outside the grouping methods only its length is read.
	 */
	private int[] mSectionIndices;
	/**
	 * Section titles returned by getSections, in the same order as mSections.
	 */
	private String[] mSectionHeaders;
	private LayoutInflater mInflater;
	private final Context currentContext;
	/**
	 * Row count: the input events plus one placeholder per empty section.
	 */
	private int totalEvents;
	/**
	 * Id of the event whose row was last tapped.
	 */
	private int selectedId;

	/**
	 * Last value passed to setCollapse.
	 */
	protected boolean isCollapse;
	/**
	 * Header ids of collapsed sections, stored as strings; ids are list position plus one, so
	 * after a regroup the same id can name a different section.
	 */
	protected List<String> collapsedItems;

	/**
	 * Event numbers of checked rows, stored as strings.
	 */
	protected List<String> selectedItems;
	/**
	 * Header positions, as strings, marked through selectHeader; kept apart from event selections.
	 */
	protected List<String> headerSelectedItems;
	/**
	 * Set each time any row checkbox is checked, not only the first time, so it holds the most
	 * recently checked event; setItemStatus compares every row against it. The checkbox handler
	 * clears it when the selection empties, but uncheckAll does not.
	 */
	private MEMeetEvent firstSelectedEvent;
	private RunMeetEventsAdapterListener listener;
	private MEMeet meet;
	/**
	 * True after groupMeetEventsByKids and false after groupMeetEvents; when true it hides swimmer
	 * counts and the swimmer title label.
	 */
	private boolean isMyKids;
	/**
	 * Sort direction read by the comparators built in the init methods.
	 */
	protected boolean isDescendingOrder;

	/**
	 * resetData creates the empty collections, but the section arrays stay null until a grouping
	 * method runs, so a grouping call has to come before the list asks for sections.
	 */
	public RunMeetEventsAdapter(Context aContext, MEMeet meet) {
		currentContext = aContext;
		mInflater = LayoutInflater.from(aContext);
		this.meet = meet;
		resetData();		
	}

	@Override
	public int getCount() {
		// Includes the placeholder rows of empty sections.
		return totalEvents;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// The row position doubles as the id, so ids change on every regroup.
		return position;		
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Both lookups walk mSections; a position past the last section yields null for both.
		final MEMeetEvent event = getMeetEvent(position);		
		final HeaderInfo header = getHeaderInfo(position);

		// A ViewHolder keeps references to children views to avoid unneccessary calls
		// to findViewById() on each row.
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no need
		// to re-inflate it. We only inflate a new View when the convertView supplied
		// by ListView is null.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.run_meet_event_sub_item, parent, false);

			holder.txtCombined = (TextView)convertView.findViewById(R.id.txtCombined);
			holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
			holder.txtCount = (TextView)convertView.findViewById(R.id.txtCount);
			holder.txtEventNumber = (TextView)convertView.findViewById(R.id.txtEventNumber);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			holder.ltTitle = convertView.findViewById(R.id.ltTitle);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.lblSwimmerTitle = convertView.findViewById(R.id.lblSwimmerTitle);
			holder.chkSelect = (CheckBox)convertView.findViewById(R.id.chkSelect);

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		
		// A null event means the position lies beyond every section, and the recycled view is
		// returned unchanged.
		if(event != null){
			
			// A fresh listener is attached on every bind because recycled views must report the
			// event they show now.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedId = event.getId();
					// The callback runs through UIHelper's ripple helper rather than directly, and
					// it reads getListener only when it runs.
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							getListener().onMeetEventSelected(event);
						}
					});

				}
			});			

			// Only rows with positive ids get text. The grouping methods other than the
			// day-session one set ids to section index times 1000 plus the 1-based place, for
			// example 1003 for the third event of the second section.
			if(event.getId() > 0){
				holder.txtName.setText(event.getEventTitle());
				holder.txtEventNumber.setText("#" + event.getEventNumber());
				holder.txtCount.setText(String.valueOf(event.getNumberSwimmers()));
			}
			
			// Hides the divider under a section's last row; a placeholder row counts as last.
			if(header.isLastItem(event))
				holder.bottomLine.setVisibility(View.GONE);
			else
				holder.bottomLine.setVisibility(View.VISIBLE);
			
			// The swimmer label heads only the first row of each section, and it never shows in
			// kids mode.
			if(header.isFirstItem(event) && !isMyKids)
				holder.lblSwimmerTitle.setVisibility(View.VISIBLE);
			else
				holder.lblSwimmerTitle.setVisibility(View.GONE);
			
			holder.txtCount.setVisibility(isMyKids ? View.GONE : View.VISIBLE);
			
			// The arrow is reset first because the view may be recycled. It then shows only on the
			// first row of a non-empty, expanded section; if section 2 is collapsed,
			// collapsedItems holds "2" and that section shows no arrow.
			holder.icnArrow.setVisibility(View.GONE);
			final long headerId = getHeaderId(position);
			if(header.hasMeetEvents()
					&& !collapsedItems.contains(String.valueOf(headerId))
					&& header.isFirstItem(event))
				holder.icnArrow.setVisibility(View.VISIBLE);

			// Colours and enables the row from the current selection before the checkbox listener
			// is attached.
			setItemStatus(event, holder.txtName, holder.txtEventNumber, holder.txtCount, holder.chkSelect);

			final CheckBox chkSelect = holder.chkSelect;
			holder.chkSelect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A CheckBox has already toggled by the time onClick runs, so this is the new
					// state.
					final boolean isChecked = chkSelect.isChecked();
					if (isChecked) {
						// Every check replaces the reference event, so later enablement compares
						// rows against the newest checked event.
						firstSelectedEvent = event;
						selectItem(event.getEventNumber());
					} else {
						deselectItem(event.getEventNumber());
					}
					if (listener != null)
						listener.onSelectionChanged(event, isChecked);
					// When the last box is cleared, the reference is dropped and every row becomes
					// enabled again.
					int selectSize = selectedItems.size();
					if(selectSize == 0)
						firstSelectedEvent = null;
					
					// A full refresh makes every visible row re-run setItemStatus against the new
					// selection.
					notifyDataSetChanged();
				}
			});
			
			holder.txtCombined.setVisibility(event.isCombined() ? View.VISIBLE : View.GONE);
		}

		return convertView;
	}

	/**
	 * Builds the header for the section that contains the given row position.
	 */
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.run_meet_event_group_item, parent, false);

			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			holder.seperator = convertView.findViewById(R.id.seperator);

			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		final HeaderInfo info = getHeaderInfo(position);
		if(info != null){
			holder.txtTitle.setText(info.getTitle());
			// Placeholder sections show 0, not the count of their one placeholder row.
			if(info.hasMeetEvents())
				holder.txtCount.setText(String.valueOf(info.getMeetEvents().size()));
			else
				holder.txtCount.setText("0");
			
			// The separator shows under collapsed or empty sections and hides when a section is
			// expanded and has events.
			holder.seperator.setVisibility(View.VISIBLE);
			
			final long headerId = getHeaderId(position);
			if(info.hasMeetEvents()
					&& !collapsedItems.contains(String.valueOf(headerId)))
				holder.seperator.setVisibility(View.GONE);

		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		final HeaderInfo header = getHeaderInfo(position);
		// Returns -1 when the position falls outside every section; real section ids start at 1.
		if(header != null)
			return header.getId();

		return -1;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Clamps the index into range, then returns the row where that section starts. With
		// sections of sizes 3 and 2, index 5 clamps to 1 and returns 3.
		if (mSectionIndices.length == 0)
			return 0;
		if (sectionIndex >= mSectionIndices.length) {
			sectionIndex = mSectionIndices.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}
		return getHeaderPosition(mSections.get(sectionIndex).getId());
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the section just before the first section that starts after the position. With
		// starts 0 and 3, position 2 stops at i = 1 and gives 0, while position 4 passes both and
		// gives 1.
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < getPositionForSection(i)) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	@Override
	public Object[] getSections() {
		return mSectionHeaders;
	}

	public void clear() {
		// Only refreshes the list; no data is removed.
		notifyDataSetChanged();
	}

	public void restore() {
		// Likewise only refreshes the list.
		notifyDataSetChanged();
	}

	// Only events compatible with the first selected event (same distance, swim type and combined state) stay selectable
	private void setItemStatus(MEMeetEvent event, TextView txtName, TextView txtEventNumber, TextView txtCount, CheckBox chkSelect) {
		// A row stays enabled whenever there is no reference event.
		boolean isEnabled = true;
		// While anything is selected, a row whose distance or swim type differs from the reference
		// is disabled.
		if (firstSelectedEvent != null && selectedItems.size() != 0) {
			if(event.getDistance() != firstSelectedEvent.getDistance() ||
					!event.isSameSwimType(firstSelectedEvent)) {
				isEnabled = false;
			}
		}

		if(firstSelectedEvent != null){
			// The combined flag must also match the reference, and this applies whenever a
			// reference exists, even if selectedItems is empty.
			if(isEnabled)
				isEnabled = firstSelectedEvent.isCombined() == event.isCombined();
			// A combined reference overrides both earlier checks: only events it reports as linked
			// to by event number stay enabled.
			if(firstSelectedEvent != null && firstSelectedEvent.isCombined() == true)
				isEnabled = firstSelectedEvent.isLinkedWith(event.getEventNumber());
		}

		// Selection wins over enablement for the colour: green if selected, black if enabled, grey
		// otherwise.
		boolean isSelected = isSelected(event.getEventNumber());
		txtName.setTextColor(UIHelper.getResourceColor(currentContext,
				isSelected ? R.color.primary_green : isEnabled ? R.color.primary_black : R.color.gray));
		txtEventNumber.setTextColor(UIHelper.getResourceColor(currentContext,
				isSelected ? R.color.primary_green : isEnabled ? R.color.primary_black : R.color.gray));
		txtCount.setTextColor(UIHelper.getResourceColor(currentContext,
				isSelected ? R.color.primary_green : isEnabled ? R.color.primary_black : R.color.gray));
		chkSelect.setChecked(isSelected);
		chkSelect.setEnabled(isEnabled);
		// Disabled boxes are dimmed to half opacity.
		chkSelect.setAlpha(isEnabled ? 1 : .5f);
	}

	/**
	 * Collects distinct AgeGroupHeader values using their own equality, sorts them by low age and
	 * then high age, and creates one section per value.
	 */
	private void initSectionsByAgeGroup(List<MEMeetEvent> events) {
		List<UIHelper.AgeGroupHeader> ageGroupHeaders = new ArrayList<UIHelper.AgeGroupHeader>();
		for (MEMeetEvent event : events) {
			UIHelper.AgeGroupHeader ageGroupHeader = new UIHelper.AgeGroupHeader(event.getAgeGroup(),event.getAgeHigh(),event.getAgeLow());
			if (!ageGroupHeaders.contains(ageGroupHeader)) {
				ageGroupHeaders.add(ageGroupHeader);
			}
		}

		Collections.sort(ageGroupHeaders, new Comparator<UIHelper.AgeGroupHeader>() {
			@Override
			public int compare(UIHelper.AgeGroupHeader age1, UIHelper.AgeGroupHeader age2) {	
				// Ties on the low age fall back to the high age, so an ascending sort puts low 9,
				// high 10 before low 9, high 12.
				if(age1.getAgeLow() != age2.getAgeLow()){
					if(isDescendingOrder)
						return age2.getAgeLow() - age1.getAgeLow() ;
					else	
						return age1.getAgeLow()  - age2.getAgeLow() ;
				}else{
					if(isDescendingOrder)
						return age2.getAgeHigh() - age1.getAgeHigh() ;
					else
						return age1.getAgeHigh()  - age2.getAgeHigh() ;
				}
			}
		});

		mSections.clear();
		mSectionIndices = new int[ageGroupHeaders.size()];
		mSectionHeaders = new String[ageGroupHeaders.size()];
		for (int i = 0; i < ageGroupHeaders.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = ageGroupHeaders.get(i).getTitle();
			// Section id is the list position plus one, so ids run 1..n, matching getHeaderId and
			// the collapse keys.
			mSections.add(new HeaderInfo(i + 1, ageGroupHeaders.get(i).getTitle()));
		}
	}

	/**
	 * Places each event in the first section whose title equals the event's age-group value as
	 * text, ignoring case, so the AgeGroupHeader title must render the same way for the event to
	 * land.
	 */
	public void groupMeetEventsByAgeGroup(List<MEMeetEvent> events) {
		initSectionsByAgeGroup(events);

		// Counts the input events here; placeholders for empty sections are added after the loop.
		totalEvents = 0;
		for (int i = 0; i < events.size(); i++) {
			MEMeetEvent event = events.get(i);
			totalEvents++;
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo header = mSections.get(j);
		        String ageGroup = String.valueOf(event.getAgeGroup());
				if (header.getTitle().equalsIgnoreCase(ageGroup)) {
					// The id encodes section and place: j times 1000 plus the 1-based index in the
					// section, so j = 2 with two events already placed gives 2003.
					event.setId(j*1000+header.getMeetEvents().size() + 1);
					header.appendMeetEvent(event);
					// Only the first event that lands in a section records its input index.
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}

		// normalizeMeetEvents flags sections that have events, or pads an empty one and returns 1,
		// which keeps totalEvents equal to the summed section sizes.
		for (HeaderInfo header : mSections)
			totalEvents += header.normalizeMeetEvents();

		notifyDataSetChanged();
	}

	/**
	 * One section per distinct distance, keyed by the distance as text.
	 */
	private void initSectionsByDistance(List<MEMeetEvent> events) {
		List<String> distances = new ArrayList<String>();
		for (MEMeetEvent event : events) {
			String distance = String.valueOf(event.getDistance());
			if (!distances.contains(distance)) {
				distances.add(distance);
			}
		}

		Collections.sort(distances, new Comparator<String>() {
			@Override
			public int compare(String distance1, String distance2) {
				// Titles are parsed back to integers so the order is numeric: ascending gives 50,
				// 100, 200 rather than the text order 100, 200, 50.
				if(isDescendingOrder)
					return Integer.parseInt(distance2) - Integer.parseInt(distance1) ;
				else
					return Integer.parseInt(distance1)  - Integer.parseInt(distance2) ;
			}
		});
		mSections.clear();
		mSectionIndices = new int[distances.size()];
		mSectionHeaders = new String[distances.size()];
		for (int i = 0; i < distances.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = distances.get(i);
			mSections.add(new HeaderInfo(i + 1, distances.get(i)));
		}
	}

	/**
	 * Uses the same placement and id scheme as the age-group grouping, keyed by the distance text.
	 */
	public void groupMeetEventsByDistance(List<MEMeetEvent> events) {
		initSectionsByDistance(events);

		totalEvents = 0;
		for (int i = 0; i < events.size(); i++) {
			MEMeetEvent event = events.get(i);
			totalEvents++;
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo header = mSections.get(j);
				String distance = String.valueOf(event.getDistance());
				if (header.getTitle().equalsIgnoreCase(distance)) {
					event.setId(j*1000+header.getMeetEvents().size() + 1);
					header.appendMeetEvent(event);
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}

		for (HeaderInfo header : mSections)
			totalEvents += header.normalizeMeetEvents();

		notifyDataSetChanged();
	}

	/**
	 * One section per event type name, ordered with String.compareTo, which is case-sensitive,
	 * while later matching ignores case.
	 */
	private void initSectionsByRaceType(List<MEMeetEvent> events) {
		List<String> raceTypes = new ArrayList<String>();
		for (MEMeetEvent event : events) {
			String distance = event.getEventTypeName();
			if (!raceTypes.contains(distance)) {
				raceTypes.add(distance);
			}
		}

		Collections.sort(raceTypes, new Comparator<String>() {
			@Override
			public int compare(String raceType1, String raceType2) {
				if(isDescendingOrder)
					return raceType2.compareTo(raceType1);
				else
					return raceType1.compareTo(raceType2);
			}
		});

		mSections.clear();
		mSectionIndices = new int[raceTypes.size()];
		mSectionHeaders = new String[raceTypes.size()];

		for (int i = 0; i < raceTypes.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = raceTypes.get(i);
			mSections.add(new HeaderInfo(i + 1, raceTypes.get(i)));
		}
	}

	/**
	 * Uses the same placement and id scheme, keyed by event type name.
	 */
	public void groupMeetEventsByRaceType(List<MEMeetEvent> events) {
		initSectionsByRaceType(events);
		totalEvents = 0;

		for (int i = 0; i < events.size(); i++) {
			MEMeetEvent event = events.get(i);
			totalEvents++;
			String distance = event.getEventTypeName();
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo header = mSections.get(j);				
				if (header.getTitle().equalsIgnoreCase(distance)) {
					event.setId(j*1000+header.getMeetEvents().size() + 1);
					header.appendMeetEvent(event);
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}

					break;
				}
			}
		}

		for (HeaderInfo header : mSections)
			totalEvents += header.normalizeMeetEvents();

		notifyDataSetChanged();
	}

	/**
	 * One section per distinct gender string, sorted as text.
	 */
	private void initSectionsByGender(List<MEMeetEvent> events) {
		List<String> genders = new ArrayList<String>();
		for (MEMeetEvent event : events) {
			if (!genders.contains(event.getGenderString())) {
				genders.add(event.getGenderString());
			}
		}

		Collections.sort(genders, new Comparator<String>() {
			@Override
			public int compare(String gender1, String gender2) {
				if(isDescendingOrder)
					return gender2.compareTo(gender1);
				else
					return gender1.compareTo(gender2);
			}
		});
		mSections.clear();
		mSectionIndices = new int[genders.size()];
		mSectionHeaders = new String[genders.size()];
		for (int i = 0; i < genders.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = genders.get(i);
			mSections.add(new HeaderInfo(i + 1, genders.get(i)));
		}
	}

	/**
	 * Uses the same placement and id scheme, keyed by gender string.
	 */
	public void groupMeetEventsByGender(List<MEMeetEvent> events) {
		initSectionsByGender(events);

		totalEvents = 0;
		for (int i = 0; i < events.size(); i++) {
			MEMeetEvent event = events.get(i);
			totalEvents++;
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo header = mSections.get(j);
				if (header.getTitle().equalsIgnoreCase(event.getGenderString())) {
					event.setId(j*1000+header.getMeetEvents().size() + 1);
					header.appendMeetEvent(event);
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}

		for (HeaderInfo header : mSections)
			totalEvents += header.normalizeMeetEvents();

		notifyDataSetChanged();
	}

	/**
	 * Sections come from UIHelper's stroke names, deduplicated by name and sorted as text, so two
	 * stroke values that share a name share a section.
	 */
	private void initSectionsByStroke(List<MEMeetEvent> events) {
		List<String> strokes = new ArrayList<String>();
		for (MEMeetEvent event : events) {
			if (!strokes.contains(UIHelper.getStrokeName(event.getStroke()))) {
				strokes.add(UIHelper.getStrokeName(event.getStroke()));
			}
		}

		Collections.sort(strokes, new Comparator<String>() {
			@Override
			public int compare(String stroke1, String stroke2) {				
				if(isDescendingOrder)
					return stroke2.compareTo(stroke1);
				else
					return stroke1.compareTo(stroke2);
			}
		});
		mSections.clear();
		mSectionIndices = new int[strokes.size()];
		mSectionHeaders = new String[strokes.size()];
		for (int i = 0; i < strokes.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = strokes.get(i);
			mSections.add(new HeaderInfo(i + 1, strokes.get(i)));
		}
	}

	/**
	 * Uses the same placement and id scheme, keyed by stroke name.
	 */
	public void groupMeetEventsByStroke(List<MEMeetEvent> events) {
		initSectionsByStroke(events);

		totalEvents = 0;
		for (int i = 0; i < events.size(); i++) {
			MEMeetEvent event = events.get(i);
			totalEvents++;
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo header = mSections.get(j);
				if (header.getTitle().equalsIgnoreCase(UIHelper.getStrokeName(event.getStroke()))) {
					event.setId(j*1000+header.getMeetEvents().size() + 1);
					header.appendMeetEvent(event);
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}

		for (HeaderInfo header : mSections)
			totalEvents += header.normalizeMeetEvents();

		notifyDataSetChanged();
	}

	/**
	 * Each title combines the event's day number, the first three letters of its weekday from the
	 * days_of_week array in upper case, and the meet's start date. getDayOfWeek is treated as
	 * 1-based, so 1 picks the first entry, and the date part is the same for every event.
	 */
	private void initSectionsByMeetDay(List<MEMeetEvent> events) {
		List<String> sessions = new ArrayList<String>();		
		for (MEMeetEvent event : events) {
			String meetDate = Utils.dateToShortDateString(meet.getStartDateTimeValue());
			String daySession = String.format("DAY %d - %s %s", event.getDay(), currentContext.getResources().getStringArray(R.array.days_of_week)[event.getDayOfWeek() - 1].substring(0, 3).toUpperCase(), meetDate);
			if (!sessions.contains(daySession)) {
				sessions.add(daySession);
			}
		}
		Collections.sort(sessions, new Comparator<String>() {
			@Override
			public int compare(String met1, String met2) {
				// The sort key is the number before the first hyphen: a title starting DAY 12 -
				// splits to DAY 12, drops DAY and trims to 12, so day 12 sorts after day 2.
				int dayMet1 = Integer.parseInt(met1.split("-")[0].replace("DAY", "").trim());
				int dayMet2 = Integer.parseInt(met2.split("-")[0].replace("DAY", "").trim());
				if(isDescendingOrder)
					return dayMet2 - dayMet1 ;
				else
					return dayMet1  - dayMet2 ;
			}
		});
		mSections.clear();
		mSectionIndices = new int[sessions.size()];
		mSectionHeaders = new String[sessions.size()];
		for (int i = 0; i < sessions.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = sessions.get(i);
			mSections.add(new HeaderInfo(i + 1, sessions.get(i)));
		}
	}

	/**
	 * Rebuilds each event's title exactly as the init method does, so both must keep the same
	 * format for events to land in a section.
	 */
	public void groupMeetEventsByMeetDay(List<MEMeetEvent> events) {
		initSectionsByMeetDay(events);

		totalEvents = 0;
		for (int i = 0; i < events.size(); i++) {
			MEMeetEvent event = events.get(i);
			totalEvents++;
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo header = mSections.get(j);
				String meetDate = Utils.dateToShortDateString(meet.getStartDateTimeValue());
				String daySession = String.format("DAY %d - %s %s", event.getDay(), currentContext.getResources().getStringArray(R.array.days_of_week)[event.getDayOfWeek() - 1].substring(0, 3).toUpperCase(), meetDate);
				if (header.getTitle().equalsIgnoreCase(daySession)) {
					event.setId(j*1000+header.getMeetEvents().size() + 1);
					header.appendMeetEvent(event);
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}

		for (HeaderInfo header : mSections)
			totalEvents += header.normalizeMeetEvents();

		notifyDataSetChanged();
	}

	/**
	 * Creates a single section titled with the all-events label; its first event is at input index
	 * 0.
	 */
	private void initSectionsByEventNumber(List<MEMeetEvent> events) {
		mSections.clear();
		mSectionIndices = new int[1];
		mSectionHeaders = new String[1];

		mSectionIndices[0] = 0;
		mSectionHeaders[0] = currentContext.getString(R.string.label_all_events);
		mSections.add(new HeaderInfo(1, currentContext.getString(R.string.label_all_events)));
	}

	/**
	 * Events keep the order they were passed in, and ids run 1..n with no section offset.
	 */
	public void groupMeetEventsByEventNumber(List<MEMeetEvent> events) {
		initSectionsByEventNumber(events);

		// Starts from the full list size and adds one only if the list was empty and the section
		// received a placeholder.
		totalEvents = events.size();

		int index = 0;
		HeaderInfo header = mSections.get(index);
		for (int j = 0; j< events.size();j++){
			MEMeetEvent event = events.get(j);
			event.setId(j+1);
			header.appendMeetEvent(events.get(j));
		}				

		totalEvents += header.normalizeMeetEvents();
		notifyDataSetChanged();
	}

	/**
	 * Day/session sections keep first-appearance order because nothing is sorted here, so events
	 * must arrive already sorted; groupMeetEventsByKids sorts them before calling.
	 */
	private void initSectionsByDaySessions(List<MEMeetEvent> events) {
		List<String> daySessions = new ArrayList<String>();
		for (int i = 0; i< events.size();i++){
			MEMeetEvent event = events.get(i);
			String daySession = String.format("Day %d - Session %d", event.getDay(), event.getSession());
			if (!daySessions.contains(daySession)) {
				daySessions.add(daySession);
			}
		}

		mSections.clear();
		mSectionIndices = new int[daySessions.size()];
		mSectionHeaders = new String[daySessions.size()];
		for (int i = 0; i < daySessions.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = daySessions.get(i);
			mSections.add(new HeaderInfo(i + 1, daySessions.get(i)));
		}
	}

	/**
	 * Unlike the other groupings, this one does not reassign event ids.
	 */
	public void groupMeetEventsByDaySessions(List<MEMeetEvent> events) {
		initSectionsByDaySessions(events);

		totalEvents = 0;
		for (int i = 0; i < events.size(); i++) {
			MEMeetEvent event = events.get(i);
			totalEvents++;
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo header = mSections.get(j);
				String daySession = String.format("Day %d - Session %d", event.getDay(), event.getSession());
				if (header.getTitle().equalsIgnoreCase(daySession)) {
					header.appendMeetEvent(event);
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}

		for (HeaderInfo header : mSections)
			totalEvents += header.normalizeMeetEvents();

		notifyDataSetChanged();
	}

	/**
	 * Keeps the events whose isHasMyKids is true, sorts them by day, session and then event
	 * number, and groups them by day and session. Returns the number of kept events, placeholders
	 * excluded, and leaves the caller's list in its original order.
	 */
	public int groupMeetEventsByKids(List<MEMeetEvent> events, Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy, boolean isDescendingOrder) {
		isMyKids = true;
		List<MEMeetEvent> meetEvents = new ArrayList<MEMeetEvent>();		
		for (MEMeetEvent event : events) {
			if(event.isHasMyKids())
				meetEvents.add(event);
		}
		// The comparator below reads the parameter, which shadows this field; the field keeps the
		// direction for comparators built later.
		this.isDescendingOrder = isDescendingOrder;
		Collections.sort(meetEvents, new Comparator<MEMeetEvent>() {
			@Override
			public int compare(MEMeetEvent event1, MEMeetEvent event2) {	
				// In ascending order, day 1 session 2 sorts before day 2 session 1 because day is
				// compared first.
				if(!isDescendingOrder){
					if(event1.getDay() != event2.getDay())
						return event1.getDay() - event2.getDay() ;
					else if(event1.getSession() != event2.getSession())
						return event1.getSession() - event2.getSession() ;
					else
						return event1.getEventNo() - event2.getEventNo() ;
				}else{
					if(event2.getDay() != event1.getDay())
						return event2.getDay() - event1.getDay() ;
					else if(event2.getSession() != event1.getSession())
						return event2.getSession() - event1.getSession() ;
					else
						return event2.getEventNo() - event1.getEventNo() ;
				}
			}
		});
		groupMeetEventsByDaySessions(meetEvents);
		return meetEvents.size();
	}

	/**
	 * Sorts the caller's list in place by event number, then dispatches on sortBy; a value with no
	 * case leaves the previous sections as they were.
	 */
	public void groupMeetEvents(List<MEMeetEvent> events, Constants.RUN_MEET_MEET_EVENTS_SORT_BY sortBy, boolean isDescendingOrder) {
		isMyKids = false;
		this.isDescendingOrder = isDescendingOrder;
		Collections.sort(events, new Comparator<MEMeetEvent>() {
			@Override
			public int compare(MEMeetEvent event1, MEMeetEvent event2) {	
				if(isDescendingOrder)
					return event2.getEventNo() - event1.getEventNo() ;
				else
					return event1.getEventNo() - event2.getEventNo() ;
			}
		});

		switch (sortBy) {
		case AGE_GROUP:
			groupMeetEventsByAgeGroup(events);
			break;
		case DISTANCE:
			groupMeetEventsByDistance(events);
			break;
		case EVENT_NUMBER:
			groupMeetEventsByEventNumber(events);
			break;
		case GENDER:
			groupMeetEventsByGender(events);
			break;
		case MEET_DAY:
			groupMeetEventsByMeetDay(events);
			break;
		case RACE_TYPE:
			groupMeetEventsByRaceType(events);
			break;
		case STROKE:
			groupMeetEventsByStroke(events);
			break;
		default:
			break;
		}
	}

	/**
	 * Walks the sections, subtracting each size until the remainder falls inside one. With sizes 3
	 * and 2, position 4 skips the first section (4 - 3 = 1) and returns the second event of the
	 * second section.
	 */
	private MEMeetEvent getMeetEvent(int position) {
		for (int i = 0; i < mSections.size(); i++) {
			final HeaderInfo info = mSections.get(i);
			if(position < info.getMeetEvents().size())
				return info.getMeetEvents().get(position);
			else
				position -= info.getMeetEvents().size();
		}

		return null;
	}

	/**
	 * Returns the row where the section with this id starts, which is the summed sizes of the
	 * sections before it; an unknown id returns the total row count.
	 */
	public int getHeaderPosition(long headerId){
		int position = 0;
		for (int i = 0; i < mSections.size(); i++) {
			final HeaderInfo info = mSections.get(i);
			if(info.getId() == headerId)
				break;
			else
				position += info.getMeetEvents().size();
		}

		return position;
	}

	/**
	 * Uses the same walk as getMeetEvent but returns the section instead of the event.
	 */
	private HeaderInfo getHeaderInfo(int position){
		for (int i = 0; i < mSections.size(); i++) {
			final HeaderInfo info = mSections.get(i);
			if(position < info.getMeetEvents().size())
				return info;
			else
				position -= info.getMeetEvents().size();
		}

		return null;
	}

	/**
	 * Ids are compared as strings, matching how collapse stores them.
	 */
	public boolean isGroupCollapsed(int headerId) {
		return collapsedItems.contains(String.valueOf(headerId));
	}

	/**
	 * Marks every current section collapsed but, unlike setCollapse, does not refresh the list.
	 */
	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo header : mSections) {
			collapsedItems.add(String.valueOf(header.getId()));
		}

	}

	/**
	 * Adds each id once; repeat calls are skipped.
	 */
	public void collapse(long headerId) {
		if (!collapsedItems.contains(String.valueOf(headerId)))
			collapsedItems.add(String.valueOf(headerId));
	}

	public void expandAll() {

		collapsedItems.clear();
	}

	public void expand(long headerId) {
		// Removes by value rather than by index, because the id is converted to a String first.
		collapsedItems.remove(String.valueOf(headerId));
	}

	public RunMeetEventsAdapterListener getListener() {
		return listener;
	}

	public void setListener(RunMeetEventsAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the live list, so changes made by the caller alter what the adapter shows.
	 */
	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	/**
	 * Skips placeholder sections, whose hasMeetEvents stays false after normalization.
	 */
	public List<MEMeetEvent> getAllEvents() {
		List<MEMeetEvent> events = new ArrayList<MEMeetEvent>();
		for (int i = 0; i < mSections.size(); i++) {
			if (mSections.get(i).hasMeetEvents())
				events.addAll(mSections.get(i).getMeetEvents());
		}
		return events;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * Stores the caller's list itself, so later collapse calls modify that same list.
	 */
	public void setCollapsedItems(List<String> collapsedItems) {
		this.collapsedItems = collapsedItems;
	}

	/**
	 * Clears every collapse mark, re-collapses every section when the flag is true, and refreshes.
	 */
	public void setCollapse(boolean isCollapse) {
		this.isCollapse = isCollapse;

		expandAll();

		if (isCollapse == true) {
			for (HeaderInfo header : mSections) {
				collapse(header.getId());
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Replaces the section and selection collections with new empty lists; the section arrays,
	 * totalEvents, firstSelectedEvent and listener are left as they are.
	 */
	public void resetData() {
		mSections = new ArrayList<HeaderInfo>();
		collapsedItems = new ArrayList<String>();

		selectedItems = new ArrayList<String>();
		headerSelectedItems = new ArrayList<String>();
	}

	public boolean isSelected(String item) {
		return selectedItems.contains(item);
	}

	public void deselectAll() {
		selectedItems.clear();
	}

	public void deselectItem(String itemId) {
		selectedItems.remove(itemId);
	}

	/**
	 * Adds each item once; repeat calls keep a single entry.
	 */
	public void selectItem(String itemId) {
		if (!selectedItems.contains(itemId))
			selectedItems.add(itemId);
	}

	public boolean isHeaderSelected(int position) {
		return headerSelectedItems.contains(String.valueOf(position));
	}

	public void deselectAllHeaders() {
		headerSelectedItems.clear();
	}

	public void deselectHeader(int position) {
		headerSelectedItems.remove(String.valueOf(position));
	}

	public void selectHeader(int position) {
		if (!headerSelectedItems.contains(String.valueOf(position)))
			headerSelectedItems.add(String.valueOf(position));
	}

	public List<String> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Stores the caller's list itself, so checkbox changes write into it.
	 */
	public void setSelectedItems(List<String> selectedItems) {
		this.selectedItems = selectedItems;
	}

	private class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
		View seperator;
	}

	private class ViewHolder {
		View ltTitle;
		TextView txtName;
		TextView txtCount;
		TextView txtEventNumber;
		TextView txtCombined;
		View bottomLine;
		View icnArrow;
		CheckBox chkSelect;
		View lblSwimmerTitle;
	}

	/**
	 * One section with its title, id and events; after normalizeMeetEvents an empty section holds
	 * exactly one placeholder event.
	 */
	public class HeaderInfo {
		private List<MEMeetEvent> events;
		private String title;
		private int id;
		/**
		 * False until normalizeMeetEvents finds events, and also false for padded sections.
		 */
		private boolean isHasMeetMEMeetEvents;

		public HeaderInfo(int id, String title) {
			this.id = id;
			setMeetEvents(new ArrayList<MEMeetEvent>());
			setTitle(title);
		}

		public int indexOf(MEMeetEvent event){
			return events.indexOf(event);
		}
		
		/**
		 * Skips an event already present, using MEMeetEvent equality.
		 */
		public void appendMeetEvent(MEMeetEvent event){
			if(!events.contains(event))
				events.add(event);
		}
		
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<MEMeetEvent> getMeetEvents() {
			return events;
		}

		public void setMeetEvents(
				List<MEMeetEvent> events) {
			this.events = events;
		}

		public int getId() {
			return id;
		}

		public boolean hasMeetEvents(){
			return isHasMeetMEMeetEvents;
		}

		/**
		 * A padded section's only row counts as both first and last.
		 */
		public boolean isFirstItem(MEMeetEvent event){
			if(!isHasMeetMEMeetEvents)
				return true;
			else
				return events.indexOf(event) == 0;
		}

		public boolean isLastItem(MEMeetEvent event){
			if(!isHasMeetMEMeetEvents)
				return true;
			else
				return events.indexOf(event) == events.size() - 1;
		}
		
		// Empty sections get a placeholder event so the header still shows; returns the number of placeholders added
		public int normalizeMeetEvents(){
			// Meant to run once after all appends: a second call on a padded section would see
			// size 1 and flag it as having events.
			if(events.size() > 0){
				isHasMeetMEMeetEvents = true;
				return 0;
			}else{
				MEMeetEvent event = new MEMeetEvent();
				events.add(event);
				isHasMeetMEMeetEvents = false;
				return 1;
			}
		}
	}

	/**
	 * Clears the selection, then checks every event in every section, placeholder rows included,
	 * without changing firstSelectedEvent.
	 */
	public void checkAll() {
		deselectAll();

		for (HeaderInfo header : mSections) {
			for (MEMeetEvent event : header.getMeetEvents()) {
				selectItem(event.getEventNumber());
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Empties the selection but keeps firstSelectedEvent, so setItemStatus still applies its
	 * combined-state rule afterwards.
	 */
	public void uncheckAll() {
		deselectAll();
		notifyDataSetChanged();
	}

	public MEMeetEvent getFirstSelectedEvent() {
		return firstSelectedEvent;
	}

	/**
	 * Replaces the reference event that setItemStatus compares every row against.
	 */
	public void setFirstSelectedEvent(MEMeetEvent firstSelectedEvent) {
		this.firstSelectedEvent = firstSelectedEvent;
	}

}
