/*
 * Holds one meet's swimmer events as sections (HeaderInfo) of rows (ItemInfo) and flattens them
 * into list positions. Positions are found by walking the sections and subtracting each section's
 * row count. The adapter also feeds a sticky-header list through header ids and a SectionIndexer
 * through mSectionHeaders and mSectionIndices. Editable entry values live in EventProperty objects
 * keyed by event number. resetEventProperties(list) must run before any lookup, because the list
 * is null after construction and after resetData. Row selection, header selection and collapsed
 * sections are plain lists that each mutator updates before calling notifyDataSetChanged.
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
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Header ids from HeaderInfo drive the sticky headers, while section jumps use the separate
 * mSectionIndices array, so both must describe the same flattened positions.
 */
public class MeetEntriesEditCommitmentAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Callbacks a host registers through setListener; the field stays null until then.
     */
    public interface MeetEntriesEditCommitmentAdapterListener {
        void onTimeAdjustClicked(SwimmerEvent event, int adjustTime);
        void onDataOptionsChanged(SwimmerEvent event);
        void onSwimmerMeetSelected(SwimmerEvent swimmerEvent);
        void onSwimmerCheckedChanged(SwimmerEvent event, boolean isChecked);
    }

    /**
     * Editable copy of one SwimmerEvent's entry values, looked up by event number. Approval and
     * entry-time edits from applyApprovalStatusChanges and applyTimeAdjustChanges are stored here.
     */
    public class EventProperty{
        private String eventNumber;
        private boolean isBonus;
        private boolean isExhibition;
        private boolean isHanded;
        private String approvalStatus;
        /**
         * Integer time value, with 0 meaning no time; getEntryTimeString appends a course name
         * only when this is above 0.
         */
        private int entryTime;
        private Course course;

        /**
         * Starts from the unmodified entry time and falls back to the best time only when that
         * value is 0. Otherwise the course comes from the last character of the entry time string
         * through courseByCode.
         */
        public EventProperty(SwimmerEvent swimmerEvent) {
            this.eventNumber = swimmerEvent.getEventNumber();
            this.isBonus = swimmerEvent.isBonus();
            this.isExhibition = swimmerEvent.isExhibition();
            this.approvalStatus = swimmerEvent.getApprovalStatus();
            this.isHanded = swimmerEvent.isHandEntered();
            this.entryTime = swimmerEvent.getEntryTimeValueUnmodified();
            // In the fallback case course stays null when the best time is empty or "NT".
            if(entryTime == 0){
                setEntryTimeFromBestTime(swimmerEvent.getBestTime());
            }else {
                String courseKey = "";
                // The emptiness check keeps substring from getting index -1 on an empty string,
                // which would throw StringIndexOutOfBoundsException. When either test fails,
                // courseByCode receives "".
                if(!TextUtils.isEmpty(swimmerEvent.getEntryTime()) && swimmerEvent.getEntryTimeValue() != 0)
                {
                    courseKey = swimmerEvent.getEntryTime().substring(swimmerEvent.getEntryTime().length() - 1);
                }
                this.course = MeetUtils.Companion.courseByCode(courseKey);
            }
        }

        /**
         * Skips empty and "NT" best times (any case), leaving entryTime at 0. Unlike the
         * constructor, the course key is resolved by name through courseByName.
         */
        private void setEntryTimeFromBestTime(String bestTime) {
            if(!TextUtils.isEmpty(bestTime) && !bestTime.equalsIgnoreCase("NT")) {
                entryTime = Utils.parseTimeStringToIntegerValue(bestTime);
                String courseKey = "";
                // The outer check has already ruled out an empty string, so only entryTime != 0
                // matters here: a best time that parses to 0 leaves the key as "".
                if(!TextUtils.isEmpty(bestTime) && entryTime != 0)
                {
                    courseKey = bestTime.substring(bestTime.length() - 1);
                }
                this.course = MeetUtils.Companion.courseByName(courseKey);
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

        /**
         * Formats the value with UIHelper.getRaceLapTimeString, then appends the course name only
         * for a positive time with a known course.
         */
        public String getEntryTimeString() {
            return UIHelper.getRaceLapTimeString(entryTime) + (entryTime > 0 && course != null? course.getName():"");
        }

        public int getEntryTime() {
            return entryTime;
        }

        /**
         * Every manual time change also marks the entry as hand entered, so a time adjust always
         * flips isHanded to true.
         */
        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
            this.isHanded = true;
        }

        /**
         * Matches case-insensitively: "pending" gives PENDING and "approved" gives APPROVED.
         * "unapproved" or "rejected" give UNAPPROVED, while null, empty or any other text give
         * OPTED_IN.
         */
        public Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue(String approvalStatus){
            if(TextUtils.isEmpty(approvalStatus))
                return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
            if(approvalStatus.equalsIgnoreCase("pending")){
                return Constants.EVENT_OF_SWIMMER_STATUS.PENDING;
            }else if(approvalStatus.equalsIgnoreCase("approved")){
                return Constants.EVENT_OF_SWIMMER_STATUS.APPROVED;
            }else if(approvalStatus.equalsIgnoreCase("unapproved") || approvalStatus.equalsIgnoreCase("rejected")){
                return Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED;
            }else{
                return Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN;
            }
        }

        /**
         * Delegates to SwimmerEvent's static mapping rather than the overload above.
         */
        public Constants.EVENT_OF_SWIMMER_STATUS getApprovalStatusValue() {
            return SwimmerEvent.getApprovalStatusValue(approvalStatus);
        }

        /**
         * Writes the status back as text. UNAPPROVED is stored as "Rejected", and OPTED_IN or any
         * other value is stored as "". Passing null would throw in the switch.
         */
        public void setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS approvalStatus) {
            switch (approvalStatus){
                case APPROVED:
                    setApprovalStatus("Approved");
                    break;
                case UNAPPROVED:
                    setApprovalStatus("Rejected");
                    break;
                case PENDING:
                    setApprovalStatus("Pending");
                    break;
                default:
                    setApprovalStatus("");

            }
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        /**
         * Replaces a null status with "" in the field itself, so this getter never returns null.
         */
        public String getApprovalStatus(){
            if(TextUtils.isEmpty(approvalStatus)) approvalStatus = "";
            return approvalStatus;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }
    }

    /**
     * One section. Its id is the sticky header id, and its string form is the key in
     * collapsedItems and headerSelectedItems. isHasItems is false until normalizeMeetSwimmers
     * runs.
     */
    public class HeaderInfo {
        protected int id;
        protected int session;
        protected int day;
        protected String headerKey;
        protected boolean isHasItems;
        protected List<ItemInfo> items;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.headerKey = title;
            this.items = new ArrayList<>();
        }

        /**
         * The new row's title is this section's headerKey.
         */
        public void appendSwimmerMeet(SwimmerEvent swimmerEvent) {
            ItemInfo item = new ItemInfo(this.headerKey, swimmerEvent);
            this.items.add(item);
        }

        public String getHeaderKey() {
            return headerKey;
        }

        public int getSession() {
            return session;
        }

        public int getDay() {
            return day;
        }

        /**
         * After normalization this also counts the placeholder row, so an empty section reports 1.
         */
        public int getEventsCount() {
            return this.items.size();
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public int getId() {
            return id;
        }

        public boolean hasItems() {
            return this.isHasItems;
        }

        /**
         * Before normalizeMeetSwimmers has run, or for a placeholder-only section, this always
         * returns true. Otherwise the given item is matched against the stored item itself.
         */
        public boolean isFirstItem(ItemInfo itemInfo) {
            if(!this.isHasItems)
                return true;

            if(this.items.get(0) == itemInfo){
                return true;
            }
            return false;
        }

        /**
         * Follows the same rules as isFirstItem, comparing by reference, so an equal but distinct
         * ItemInfo does not count as last.
         */
        public boolean isLastItem(ItemInfo itemInfo) {
            if(!this.isHasItems)
                return true;

            if(this.items.get(this.items.size() - 1) == itemInfo){
                return true;
            }
            return false;
        }

        /**
         * Returns how many placeholder rows it added, 0 or 1. Run it once per section: a second
         * call on a placeholder section would see one row and set isHasItems to true.
         */
        public int normalizeMeetSwimmers() {
            if(items.size() > 0) {
                isHasItems = true;
                return 0;
            }

            // An empty section still gets one placeholder row
            ItemInfo item = new ItemInfo("", new SwimmerEvent());
            items.add(item);

            isHasItems = false;
            return 1;
        }
    }

    /**
     * One list row; a placeholder row has an empty title and a fresh SwimmerEvent.
     */
    public class ItemInfo {
        private SwimmerEvent swimmerEvent;
        private String title;

        public ItemInfo(String headerTitle, SwimmerEvent swimmerEvent) {
            this.setSwimmerEvent(swimmerEvent);
            this.setTitle(headerTitle);
        }

        public SwimmerEvent getSwimmerEvent() {
            return swimmerEvent;
        }

        public void setSwimmerEvent(SwimmerEvent swimmerEvent) {
            this.swimmerEvent = swimmerEvent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Row count reported by getCount. Positional lookups only succeed for positions below the sum
     * of all sections' item counts.
     */
    protected int totalMeetResults;
    protected List<HeaderInfo> mSections;
    protected Constants.EVENT_SWIMMER_STATUS filterStatus;
    /**
     * Labels returned by getSections, parallel to mSectionIndices.
     */
    protected String[] mSectionHeaders;
    /**
     * Start position of each section in ascending order; getPositionForSection and
     * getSectionForPosition rely on that order.
     */
    protected int[] mSectionIndices;
    protected final Context currentContext;
    protected LayoutInflater mInflater;
    protected MEMeet meet;
    protected boolean isCollapse;
    /**
     * Ids of collapsed sections, stored as strings.
     */
    protected List<String> collapsedItems;
    protected MeetEntriesEditCommitmentAdapterListener listener;
    /**
     * Membership goes through contains and remove, so SwimmerEvent equality decides which entry is
     * selected or removed.
     */
    protected List<SwimmerEvent> selectedItems;
    protected List<String> headerSelectedItems;
    protected List<SwimmerEvent> events;
    protected boolean displaySwimmerCount;
    /**
     * Null after the constructor and after resetData until resetEventProperties(list) fills it.
     */
    protected List<EventProperty> eventProperties;
    protected boolean isDisplayingQTimes;
    protected boolean isWideOpened;

    @Override
    public int getCount() {
        return this.totalMeetResults;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a row when the data is regrouped.
        return position;
    }

    /**
     * resetData creates the lists. filterStatus, events and the section arrays are left unset
     * here.
     */
    public MeetEntriesEditCommitmentAdapter(Context context, MEMeet meet) {
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.meet = meet;
        resetData();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Returns -1 for a position outside every section.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if(headerInfo != null){
            return headerInfo.getId();
        }
        return -1;
    }

    /**
     * Clamps the index into range, then returns that section's start. With 5 sections, index 9
     * becomes 4 and index -2 becomes 0; with no sections the result is 0.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionIndices.length == 0) {
            return 0;
        }

        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    /**
     * Returns the section before the first start greater than position. With starts [0,4,9],
     * position 6 stops at index 2 and returns 1, and position 12 passes every start and returns 2.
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

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Builds one property per event in list order. With a repeated event number, getEventProperty
     * finds only the first.
     */
    public void resetEventProperties(List<SwimmerEvent> events) {
        this.eventProperties = new ArrayList<>();
        for (int i = 0; i < events.size(); i++) {
            eventProperties.add(new EventProperty(events.get(i)));
        }
    }

    public void resetEventProperties() {
        this.eventProperties = null;
    }

    /**
     * Linear, case-insensitive search that returns null when nothing matches. It needs
     * eventProperties to be non-null.
     */
    protected EventProperty getEventProperty(String eventNumber) {
        for (EventProperty eventProperty : eventProperties) {
            if(eventProperty.getEventNumber().equalsIgnoreCase(eventNumber)) {
                return eventProperty;
            }
        }

        return null;
    }

    /**
     * Subtracts each section's row count until the position falls inside one. With sizes 3 and 2,
     * position 4 becomes 1 in the second section; position 5 or more returns null.
     */
    protected ItemInfo getMeetSwimmer(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getItems().size()){
                return headerInfo.getItems().get(position);
            }

            position -= headerInfo.getItems().size();
        }

        return null;
    }

    /**
     * Uses the same subtraction walk as getMeetSwimmer but returns the section instead of the row.
     */
    protected HeaderInfo getHeaderInfo(int position) {
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo headerInfo = mSections.get(i);
            if (position < headerInfo.getItems().size()){
                return headerInfo;
            }

            position -= headerInfo.getItems().size();
        }

        return null;
    }

    public boolean isGroupCollapsed(int groupPosition) {
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Rebuilds the list from scratch, so each section id appears exactly once.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    /**
     * Adds the id only if it is absent, keeping the list free of duplicates.
     */
    public void collapse(long id) {
        if (!collapsedItems.contains(String.valueOf(id))) {
            collapsedItems.add(String.valueOf(id));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    /**
     * String.valueOf gives the same text for long and int ids, so this removes ids added from int
     * header ids.
     */
    public void expand(long id) {
        this.collapsedItems.remove(String.valueOf(id));
    }

    public MeetEntriesEditCommitmentAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesEditCommitmentAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are gray unless the filter is COMMITED. Under that filter, approved rows are green,
     * opted-in rows on a meet committed by event are black, and the rest are gray.
     */
    protected void applyTextViewColorByEventStatus(TextView textView, SwimmerEvent swimmerEvent) {
        if(filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            textView.setTextColor(UIHelper.getResourceColor(this.currentContext, R.color.gray));
        } else {
            textView.setTextColor(UIHelper.getResourceColor(this.currentContext, swimmerEvent.isApproved() ? R.color.primary_green : swimmerEvent.isOptedIn() && meet.isCommittedByEvent() ? R.color.primary_black : R.color.gray));
        }
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    /**
     * Adds up the row counts of the sections before the matching id. If no id matches, the result
     * is the total row count.
     */
    public int getHeaderPosition(long id) {
        int position = 0;
        for (int i=0; i < mSections.size(); i++) {
            HeaderInfo header = mSections.get(i);
            if (header.getId() == id) break;

            position += header.getItems().size();
        }
        return position;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Keeps the given list itself, so later collapse and expand calls change the caller's list.
     */
    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }

    /**
     * Clears all collapsed ids first, then collapses every section when the flag is true, and
     * refreshes the list.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if(this.isCollapse) {
            for (HeaderInfo headerInfo : mSections) {
                collapse(headerInfo.getId());
            }
        }

        notifyDataSetChanged();
    }

    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    /**
     * Drops sections, collapse state, both selections and event properties; the meet and listener
     * stay.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<String>();
        eventProperties = null;
    }

    public boolean isSelected(SwimmerEvent swimmerEvent) {
        return selectedItems.contains(swimmerEvent);
    }

    public void deselectAll(){
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(SwimmerEvent swimmerEvent){
        selectedItems.remove(swimmerEvent);
    }

    public void selectItem(SwimmerEvent swimmerEvent) {
        if(!selectedItems.contains(swimmerEvent)) {
            selectedItems.add(swimmerEvent);
        }
    }

    /**
     * Header selection uses the same string form of the id as collapsedItems.
     */
    public boolean isHeaderSelected(int headerId) {
        return headerSelectedItems.contains(String.valueOf(headerId));
    }

    public void deselectAllHeaders() {
        this.headerSelectedItems.clear();
    }

    public void deselectHeader(int headerId){
        headerSelectedItems.remove(String.valueOf(headerId));
    }

    public void selectHeader(int headerId) {
        if(!headerSelectedItems.contains(String.valueOf(headerId))) {
            headerSelectedItems.add(String.valueOf(headerId));
        }
    }

    public List<String> getHeaderSelectedItems() {
        return headerSelectedItems;
    }

    public void setHeaderSelectedItems(List<String> headerSelectedItems) {
        this.headerSelectedItems = headerSelectedItems;
    }

    public List<SwimmerEvent> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<SwimmerEvent> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * Starts from an empty selection, then selects every section id and every row's event,
     * placeholder events included.
     */
    public void checkAll() {
        deselectAll();

        for (HeaderInfo header : mSections) {
            selectHeader(header.getId());
            for (ItemInfo itemInfo : header.getItems()) {
                selectItem(itemInfo.getSwimmerEvent());
            }
        }

        notifyDataSetChanged();
    }

    public void uncheckAll() {
        deselectAll();
        notifyDataSetChanged();
    }

    public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
        this.filterStatus = filterStatus;
    }

    /**
     * Matches each selected event to its property by event number and skips events that have none.
     * eventProperties must already be built.
     */
    public void applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS approvalStatus) {
        for (SwimmerEvent swimmerEvent : selectedItems){
            EventProperty property = getEventProperty(swimmerEvent.getEventNumber());
            if(property != null) {
                property.setApprovalStatus(approvalStatus);
            }
        }

        notifyDataSetChanged();
    }

    public void groupMeetsByDate(MEMeet meet, List<SwimmerEvent> swimmerEvents, boolean appendMeetName) {

    }

    protected void initSectionsByDate(MEMeet meet, List<SwimmerEvent> swimmerEvents) {

    }

    /**
     * Acts only on the first event equal to swimmerEvent: it writes the course id (0 when course
     * is null) to both objects, then stores the SplitTime value and course in the property.
     * Through setEntryTime this also marks the property hand entered. With no match, the loop
     * changes nothing and the list just refreshes.
     */
    public void applyTimeAdjustChanges(SwimmerEvent swimmerEvent, SplitTime splitTime, Course course) {
        for (SwimmerEvent committedEvent : events){
            if(committedEvent.equals(swimmerEvent) == false) continue;
            int courseId = course == null? 0: course.getId();
            swimmerEvent.setEntryTimeCourseId(courseId);
            committedEvent.setEntryTimeCourseId(courseId);
            EventProperty property = getEventProperty(committedEvent.getEventNumber());
            if(property != null){
                property.setEntryTime(splitTime.toPercentages());
                property.setCourse(course);
            }
            break;
        }

        notifyDataSetChanged();
    }

    public List<SwimmerEvent> applyAllChanges() {
        List<SwimmerEvent> changes = new ArrayList<SwimmerEvent>();

        return changes;
    }
}
