/*
 * Shows a swimmer's meet events in a sticky-header list grouped by approval status, with one
 * header per status in the fixed order approved, rejected, pending. groupMeetsByDate must run
 * before the list draws: it builds the per-event EventProperty records, sorts the events by event
 * number, splits them into HeaderInfo sections and lays out the section start indices. After that,
 * the adapter positions are flat indices across all sections in order, and getView, getHeaderView
 * and the SectionIndexer methods map a position back to its section and event by walking the
 * sections. Collapse state is kept as a list of section ids in string form, and the header views
 * read it.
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
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Each header corresponds to one HeaderInfo. Each row is one SwimmerEvent, or a placeholder row
 * when a section is empty.
 */
public class MeetEntriesSwimmerApprovedEventsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private final Context currentContext;
    /**
     * Sections are kept in display order, and each section's id is its 1-based place in this list.
     */
    private List<HeaderInfo> mSections;
    private LayoutInflater mInflater;
    private MeetEntriesSwimmerApprovedEventsAdapterListener listener;

    /**
     * Holds the flat start position of each section. It is assigned only in groupMeetsByDate and
     * is trimmed there to the number of sections.
     */
    private int[] mSectionIndices;
    /**
     * Holds the status key of each section, in the same order as mSectionIndices.
     */
    private String[] mSectionHeaders;
    /**
     * Holds the ids of collapsed sections, stored as strings.
     */
    private List<String> collapsedItems;

    /**
     * Counts the rows across all sections, including one placeholder row for each empty section.
     */
    private int totalMeetResults;
    private MEMeet meet;
    private List<SwimmerEvent> events;
    /**
     * Kept across calls to groupMeetsByDate, so per-event values such as an edited entry time
     * survive a regroup until clearEventProperty is called.
     */
    private List<EventProperty> eventProperties;

    /**
     * Starts with no sections and nothing collapsed; groupMeetsByDate supplies the rows.
     */
    public MeetEntriesSwimmerApprovedEventsAdapter(Context context, MEMeet meet) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        this.meet = meet;
        resetData();
    }

    @Override
    public int getCount() {
        // This is the total worked out in groupMeetsByDate, so it stays 0 until that method runs.
        return totalMeetResults;
    }

    /**
     * Rows in the same section share that section's 1-based id, which lets the sticky list draw
     * one header over them. A position past the end gets -1.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo section = getHeaderInfo(position);
        if (null != section) {
            return section.getId();
        }

        return -1;
    }

    /**
     * Rows are looked up through getSwimmerEvent instead, so this adapter exposes no item object.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getPositionForSection(int section) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        // Out-of-range section numbers are clamped to the first or last section. For example, with
        // starts [0, 3], section 5 gives position 3 and section -1 gives 0.
        if (section >= mSectionIndices.length) {
            section = mSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mSectionIndices[section];
    }

    /**
     * Returns the last section whose start is at or before the position. With starts [0, 3],
     * position 2 stops at i = 1 and returns 0, while position 4 never stops and returns 1.
     */
    @Override
    public int getSectionForPosition(int position) {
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

    /**
     * Only triggers a redraw and leaves the sections and counts unchanged.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    /**
     * Like clear, this only triggers a redraw.
     */
    public void restore() {
        notifyDataSetChanged();
    }


    /**
     * Recycles rows through a ViewHolder kept in the view tag. The row's section is found again
     * from the position so its last row can hide the divider.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SwimmerEvent event = getSwimmerEvent(position);
        HeaderInfo section = getHeaderInfo(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.meet_entries_swimmer_approved_events_sub_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
            holder.txtAgeGroup = (TextView) convertView.findViewById(R.id.txtAgeGroup);
            holder.txtBestTime = (TextView) convertView.findViewById(R.id.txtBestTime);
            holder.txtEntryTime = (TextView) convertView.findViewById(R.id.txtEntryTime);
            holder.txtGender = (TextView) convertView.findViewById(R.id.txtGender);
            holder.txtHanded = (TextView) convertView.findViewById(R.id.txtHanded);
            holder.txtDaySession = (TextView) convertView.findViewById(R.id.txtDaySession);
            holder.icnSwimup = convertView.findViewById(R.id.icnSwimup);
            holder.icnBonus = convertView.findViewById(R.id.icnBonus);
            holder.btnBonus = convertView.findViewById(R.id.btnBonus);
            holder.icnExhibition = convertView.findViewById(R.id.icnExhibition);
            holder.btnExhibition = convertView.findViewById(R.id.btnExhibition);
            holder.bottomLine = convertView.findViewById(R.id.bottomLine);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (event != null) {
            EventProperty property = getEventProperty(event.getEventNumber());
            // Shows distance plus the full stroke name on tablets and the short stroke name
            // elsewhere, for example "100" followed by the stroke.
            holder.txtName.setText(String.format("%d %s", event.getDistance(), UIHelper.isRunningOnTablet(currentContext) ? event.getStroke() : event.getShortStrokeName()));
            holder.txtAgeGroup.setText(event.getAgeGroup());
            holder.txtGender.setText(event.getGender());
            holder.txtNumber.setText("#" + event.getEventNumber());
            int blackColorIndex = R.color.primary_black;
            int redColorIndex = R.color.dark_red_text;
            // When the event has qualification times, a best time that is missing, zero or below
            // the standard is shown in red. In every other case it is shown in black.
            boolean requireQualification = event.hasQualificationTimes();
            int bestEntryTime = Utils.parseTimeStringToIntegerValue(event.getBestTime());
            holder.txtBestTime.setText(TextUtils.isEmpty(event.getBestTime()) ? "NT" : event.getBestTime());
            if (requireQualification) {
                if (bestEntryTime <= 0 || !event.isEntryTimeQualificationMet(bestEntryTime)) {
                    holder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, redColorIndex));
                } else {
                    holder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, blackColorIndex));
                }
            } else {
                holder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext, blackColorIndex));
            }

            if (event.isSwimUp()) {
                holder.icnSwimup.setVisibility(View.VISIBLE);
            } else {
                holder.icnSwimup.setVisibility(View.GONE);
            }

            // Empty sections report their placeholder as the last row, so no divider is drawn
            // under it either.
            holder.bottomLine.setVisibility(section.isLastItem(event) ? View.GONE : View.VISIBLE);

            // The hand-entered mark shows only when the stored entry time is positive and the
            // event itself is flagged as hand entered.
            holder.txtHanded.setVisibility(View.INVISIBLE);
            if (property.getEntryTime() > 0) {
                if (event.isHandEntered()) {
                    holder.txtHanded.setVisibility(View.VISIBLE);
                }
            }
            // The entry time comes from EventProperty rather than the event, so a value set
            // through setEntryTime is the one shown. A time of zero or less shows "NT".
            int eventTime = property.getEntryTime();
            String entryTime = "NT";
            if (eventTime > 0) {
                entryTime = UIHelper.stringRemovedFirstZero(property.getEntryTimeString());
            }
            holder.txtEntryTime.setText(entryTime);
            holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, blackColorIndex));
            if (requireQualification) {
                if (eventTime <= 0 || !event.isEntryTimeQualificationMet(eventTime)) {
                    holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, redColorIndex));
                }
            }
            holder.txtDaySession.setText(String.format("Day %d / Session %d", event.getDay(), event.getSession()));

            // The icons read the flags stored in EventProperty, so changes made through setBonus
            // or setExhibition appear here after a redraw.
            UIHelper.setImageBackground(holder.icnBonus, UIHelper.getDrawable(currentContext, property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));
            UIHelper.setImageBackground(holder.icnExhibition, UIHelper.getDrawable(currentContext, property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));
        }

        return convertView;
    }

    /**
     * Header views are recycled the same way as rows. Their content comes from the section that
     * holds the given position.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.meet_entries_swimmer_approved_events_group_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo section = getHeaderInfo(position);
        if (section != null) {
            // A collapsed section hides its arrow.
            holder.icnArrow.setVisibility(isGroupCollapsed(section.getId()) ? View.GONE : View.VISIBLE);
            holder.seperator.setVisibility(View.VISIBLE);
            long headerId = getHeaderId(position);
            // The separator stays visible on collapsed sections and on empty ones. It is hidden
            // only for an expanded section that has real events.
            if (section.hasItems()) {
                if(!collapsedItems.contains(String.valueOf(headerId))){
                    holder.seperator.setVisibility(View.GONE);
                }
            }
            // An empty section holds a placeholder row, so its count badge is hidden rather than
            // showing 1.
            if (section.hasItems()) {
                holder.txtCount.setText(String.valueOf(section.getEventsCount()));
                holder.ltCount.setVisibility(View.VISIBLE);
            } else {
                holder.txtCount.setText("0");
                holder.ltCount.setVisibility(View.GONE);
            }

            Constants.EVENT_OF_SWIMMER_STATUS status = SwimmerEvent.getApprovalStatusValue(section.getHeaderKey());

            holder.txtName.setText(section.getHeaderTitle());

            // Approved sections use blue colours and pending sections use the undeclared colours.
            // Any other key, including rejected, falls through to the declined colours.
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, (status == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) ? R.color.primary_blue : (status == Constants.EVENT_OF_SWIMMER_STATUS.PENDING ? R.color.meet_entry_manage_undeclare : R.color.meet_entry_manage_declined)));
            UIHelper.setImageBackground(holder.icnArrow, UIHelper.getDrawable(currentContext, (status == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) ? R.drawable.arrow_down_blue_swimmers : (status == Constants.EVENT_OF_SWIMMER_STATUS.PENDING ? R.drawable.arrow_down_undeclared_swimmers : R.drawable.arrow_down_declined_swimmers)));
        }

        return convertView;
    }

    /**
     * Creates one empty HeaderInfo for each known status that appears in the events, always in the
     * order of dateKeys. The arrays are sized for all three keys; groupMeetsByDate fills in the
     * starts and trims the arrays.
     */
    protected void initSectionsByDate(MEMeet mem, List<SwimmerEvent> events) {
        final String[] dateKeys = {"approved", "rejected", "pending"};

        List<String> sectionKeys = new ArrayList<>();

        for (int i = 0; i < events.size(); i++) {
            SwimmerEvent swimmerEvent = events.get(i);
            // Statuses are lowercased so they match the lowercase keys below regardless of their
            // case in the data.
            String sectionKey = swimmerEvent.getApprovalStatus().toLowerCase();

            if (!sectionKeys.contains(sectionKey)) {
                sectionKeys.add(sectionKey);
            }
        }

        mSections.clear();
        // The arrays are allocated at full length here because the number of sections is known
        // only after the loop.
        mSectionIndices = new int[dateKeys.length];
        mSectionHeaders = new String[dateKeys.length];
        int index = 0;
        for (int i = 0; i < dateKeys.length; i++) {
            if (sectionKeys.contains(dateKeys[i])) {
                // Writes -1 as the start for now, and the id is the section count after adding.
                // For example, if only approved and pending are present, they get ids 1 and 2.
                mSectionIndices[index] = -1;
                mSectionHeaders[index] = dateKeys[i];
                mSections.add(new HeaderInfo(++index, dateKeys[i]));
            }
        }
    }

    /**
     * Rebuilds the sections, counts and indices from the given events and then redraws.
     * EventProperty records already held for an event number are kept; only unseen event numbers
     * get a new one.
     */
    public void groupMeetsByDate(MEMeet mem, List<SwimmerEvent> events) {
        if (eventProperties == null) {
            resetEventProperties(events);
        } else {
            for (SwimmerEvent event : events) {
                if (getEventProperty(event.getEventNumber()) == null) {
                    eventProperties.add(new EventProperty(event));
                }
            }
        }
        // Sorting happens on a copy, so the caller's list order is left unchanged.
        this.events = new ArrayList<SwimmerEvent>(events);
        Comparator<SwimmerEvent> swimmerEventCompare = new Comparator<SwimmerEvent>() {
            @Override
            public int compare(SwimmerEvent swimmerEvent, SwimmerEvent swimmerEvent2) {
                // Sorts by the numeric event number in ascending order.
                return swimmerEvent.getEventNo() - swimmerEvent2.getEventNo();
            }
        };
        Collections.sort(this.events, swimmerEventCompare);
        initSectionsByDate(mem, this.events);
        totalMeetResults = 0;

        for (int i = 0; i < this.events.size(); i++) {
            SwimmerEvent event = this.events.get(i);

            // Each event goes to the section whose key matches its status ignoring case. An event
            // whose status matches no section is left out of every section and is not counted.
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo section = mSections.get(j);
                if (section.getHeaderKey().equalsIgnoreCase(event.getApprovalStatus().toLowerCase())) {
                    section.appendSwimmerMeet(event);
                    totalMeetResults++;
                    break;
                }
            }
        }

        // Pads empty sections and then records cumulative starts. For example, 3 approved and 2
        // pending give starts [0, 3] and a total of 5.
        int sectionStart = 0;
        for (int i = 0; i < mSections.size(); i++) {
            int fakeObjects = mSections.get(i).normalizeMeetSwimmers();
            totalMeetResults = totalMeetResults + fakeObjects;
            mSectionIndices[i] = sectionStart;
            sectionStart += mSections.get(i).getItems().size();
        }
        // Cuts the arrays down to the number of sections actually created.
        mSectionIndices = Arrays.copyOf(mSectionIndices, mSections.size());
        mSectionHeaders = Arrays.copyOf(mSectionHeaders, mSections.size());

        notifyDataSetChanged();
    }

    public MeetEntriesSwimmerApprovedEventsAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesSwimmerApprovedEventsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes made by a caller affect this adapter.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    /**
     * Returns the live collapse list rather than a copy.
     */
    public List<String> getCollapsedItems(){
        return this.collapsedItems;
    }

    /**
     * Creates one EventProperty per event in list order.
     */
    private void resetEventProperties(List<SwimmerEvent> events) {
        this.eventProperties = new ArrayList<EventProperty>();
        for (int i = 0; i < events.size(); i++) {
            this.eventProperties.add(new EventProperty(events.get(i)));
        }
    }

    /**
     * Finds the first property whose event number matches ignoring case, or returns null when
     * there is none.
     */
    protected EventProperty getEventProperty(String eventNumber) {
        for (EventProperty property : this.eventProperties) {
            if (property.getEventNumber().equalsIgnoreCase(eventNumber)) {
                return property;
            }

        }
        return null;
    }

    /**
     * Walks the sections, subtracting each section's size until the position falls inside one. For
     * example, with sizes 3 and 2, position 4 becomes index 1 of the second section. Returns null
     * past the end.
     */
    protected SwimmerEvent getSwimmerEvent(int position) {
        int spaceId = position;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo section = mSections.get(i);
            if (spaceId < section.getItems().size()) {
                return section.getItems().get(spaceId);
            } else {
                spaceId -= section.getItems().size();
            }
        }

        return null;
    }

    /**
     * Uses the same walk as getSwimmerEvent but returns the section instead of the row.
     */
    protected HeaderInfo getHeaderInfo(int position) {
        int spaceId = position;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo section = mSections.get(i);
            if (spaceId < section.getItems().size()) {
                return section;
            } else {
                spaceId -= section.getItems().size();
            }
        }

        return null;
    }

    /**
     * Ids are stored as strings, so an int id here matches the same value added through
     * collapse(long).
     */
    public boolean isGroupCollapsed(int groupPos) {
        return this.collapsedItems.contains(String.valueOf(groupPos));
    }

    /**
     * Marks every current section as collapsed. None of the collapse or expand methods calls
     * notifyDataSetChanged, so the header views change only on the next redraw.
     */
    public void collapseAll() {
        this.collapsedItems.clear();
        for (HeaderInfo section : this.mSections) {
            this.collapsedItems.add(String.valueOf(section.getId()));
        }
    }

    /**
     * Skips the add when the id is already stored, which keeps each id in the list at most once.
     */
    public void collapse(long groupPos) {
        if (!this.collapsedItems.contains(String.valueOf(groupPos))) {
            this.collapsedItems.add(String.valueOf(groupPos));
        }
    }

    public void expandAll() {
        this.collapsedItems.clear();
    }

    /**
     * Removes the stored string for this id, if it is present.
     */
    public void expand(long groupPos) {
        this.collapsedItems.remove(String.valueOf(groupPos));
    }

    /**
     * Drops the sections and the collapse state but keeps the EventProperty records.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        this.collapsedItems = new ArrayList<String>();
    }

    /**
     * Makes the next groupMeetsByDate rebuild every EventProperty from the events.
     */
    public void clearEventProperty(){
        this.eventProperties = null;
    }

    /**
     * Holds a row's views so that a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView txtName;
        TextView txtNumber;
        TextView txtAgeGroup;
        TextView txtBestTime;
        TextView txtEntryTime;
        TextView txtGender;
        TextView txtHanded;
        TextView txtDaySession;
        View icnSwimup;
        View icnBonus;
        View btnBonus;
        View icnExhibition;
        View btnExhibition;
        View bottomLine;
    }

    private class HeaderViewHolder {
        TextView txtName;
        TextView txtCount;
        View ltCount;
        View ltTitle;
        View seperator;
        View icnArrow;
    }

    /**
     * Holds one status group: its key, its 1-based id and its rows. After normalizeMeetSwimmers,
     * items holds at least one entry.
     */
    public class HeaderInfo {
        protected String headerKey;
        protected int id;
        protected List<SwimmerEvent> items;
        /**
         * Set only by normalizeMeetSwimmers, and false when items holds only the placeholder.
         */
        protected boolean isHasItems;

        public HeaderInfo(int id, String headerKey) {
            this.id = id;
            this.headerKey = headerKey;
            items = new ArrayList<>();
        }

        public void appendSwimmerMeet(SwimmerEvent swimmerEvent){
            items.add(swimmerEvent);
        }

        /**
         * The "rejected" key is shown as "declined". Other keys are shown unchanged.
         */
        public String getHeaderTitle() {
            if("rejected".equals(headerKey)){
                return "declined";
            }

            return headerKey;
        }

        public String getHeaderKey(){
            return headerKey;
        }

        public int getEventsCount(){
            return items.size();
        }

        public List<SwimmerEvent> getItems() { return items; }

        public int getId() {
            return this.id;
        }

        public boolean hasItems() {
            return isHasItems;
        }

        /**
         * For an empty section the placeholder counts as the first row. Otherwise the row is
         * located by indexOf, so equals decides which entry matches.
         */
        public boolean isFirstItem(SwimmerEvent event){
            if(!isHasItems){
                return true;
            }

            return items.indexOf(event) == 0;
        }

        /**
         * Same rule as isFirstItem, but for the last row of the section.
         */
        public boolean isLastItem(SwimmerEvent event){
            if(!isHasItems){
                return true;
            }

            return items.indexOf(event) == items.size() - 1;
        }

        /**
         * Returns 1 when it adds a placeholder and 0 otherwise, and the caller adds the result to
         * the row total.
         */
        public int normalizeMeetSwimmers(){
            if(items.size() > 0){
                isHasItems = true;
            } else {
                // to adapt with StickyListHeader Libary
                items.add(new SwimmerEvent());
                isHasItems = false;
                return 1;
            }
            return 0;
        }
    }

    /**
     * Keeps a copy of one event's entry values, keyed by event number, that the row display reads
     * and that setters can change without touching the SwimmerEvent.
     */
    public class EventProperty {
        private int entryTime;
        private String eventNumber;
        private boolean isBonus;
        private boolean isExhibition;
        private boolean isHanded;
        private Constants.EVENT_OF_SWIMMER_STATUS status;
        private Course course;

        public EventProperty(SwimmerEvent event) {
            this.eventNumber = event.getEventNumber();
            this.isBonus = event.isBonus();
            this.isExhibition = event.isExhibition();
            this.status = event.getApprovalStatusValue();
            this.isHanded = event.isHandEntered();

            // An unmodified entry time of zero falls back to the best time. The course code is
            // taken from the final character of whichever time string is used.
            this.entryTime = event.getEntryTimeValueUnmodified();
            if (this.entryTime == 0){
                setEntryTimeFromBestTime(event.getBestTime());
            } else {
                // The course code is the last character of the entry time string when that string
                // is not empty and its value is non-zero; otherwise an empty code is passed.
                this.course = CacheDataManager.getCourseByCode(!TextUtils.isEmpty(event.getEntryTime()) && event.getEntryTimeValue() != 0 ? event.getEntryTime().substring(event.getEntryTime().length() - 1) : "");
            }
        }

        /**
         * Leaves the entry time at zero and the course unset when the best time is empty or "NT".
         */
        private void setEntryTimeFromBestTime(String bestTime){
            if(!TextUtils.isEmpty(bestTime) && !bestTime.equalsIgnoreCase("NT")){
                this.entryTime = Utils.parseTimeStringToIntegerValue(bestTime);
                this.course = CacheDataManager.getCourseByCode(!TextUtils.isEmpty(bestTime) && this.entryTime != 0 ? bestTime.substring(bestTime.length() - 1) : "");
            }
        }

        public String getEventNumber() {
            return eventNumber;
        }

        public void setEventNumber(String eventNumber) {
            this.eventNumber = eventNumber;
        }

        public boolean isBonus() {
            return isBonus;
        }

        public void setBonus(boolean bonus) {
            isBonus = bonus;
        }

        public boolean isExhibition() {
            return isExhibition;
        }

        public void setExhibition(boolean exhibition) {
            isExhibition = exhibition;
        }

        public boolean isHanded() {
            return isHanded;
        }

        public String getEntryTimeString() {
            // Adds the course name only when the time is positive and a course was found.
            return UIHelper.getRaceLapTimeString(this.entryTime) + ((this.entryTime > 0 && this.course != null) ? this.course.getName() : "");
        }

        public int getEntryTime() {
            return entryTime;
        }

        /**
         * Setting an entry time also marks it as hand entered.
         */
        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
            this.isHanded = true;
        }

        public Constants.EVENT_OF_SWIMMER_STATUS getStatus() {
            return status;
        }

        public void setStatus(Constants.EVENT_OF_SWIMMER_STATUS status) {
            this.status = status;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }
    }

    /**
     * Declares no methods; it is only stored and returned through setListener and getListener.
     */
    public interface MeetEntriesSwimmerApprovedEventsAdapterListener {

    }
}
