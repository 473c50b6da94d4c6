/*
 * Backs a sticky-header list of meet events. groupEventMeets takes the event list and a sort mode,
 * orders it by event number, then splits it into HeaderInfo sections: one section, one per string
 * key, or one per age group. The section list is the only source for rows, so a flat list position
 * is walked through the sections' event lists to find both the event and its header, and section
 * start positions are kept in mSectionIndices for fast scrolling. Selection, collapse and
 * requested-swimmer panel state are kept as lists of id strings that regrouping does not clear,
 * and every row and header bind reads them. The constructor's resetData must run first, and a
 * grouping call must run before the list asks for sections.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Adapter for list view containing the events of a meet, in grouped sections, and with
 * support for "sticky" group headers (headers pinned to top).
 */
public class MeetEntriesEventMeetsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * Callbacks the adapter fires from its click handlers; the handlers call getListener directly,
     * so set one with setListener before rows can be clicked.
     */
    public interface MeetEntriesEventMeetsAdapterListener {
        /**
         * Fired by a row checkbox with that event, and by a header checkbox with the section's
         * first event; the boolean is the new checked state.
         */
        void onEventMeetCheckChanged(MEMeetEvent eventMeet, boolean isChanged);
        void onEventMeetSelected(MEMeetEvent meetEvent);
        /**
         * Fired when the swimmers panel of a requested event is opened while its requested-swimmer
         * list is empty, so the listener can load them and redraw.
         */
        void onRequestedSwimmersRequired(MEMeetEvent meetEvent);
    }

    /**
     * One section of the list: a title, a 1-based id that also serves as the sticky header id and
     * as the key for collapse and header selection, and the events grouped under it in list order.
     */
    public class HeaderInfo {
        protected int id;
        protected String title;
        /**
         * Cached "has events" flag that only changes in normalizeMeets, so events appended
         * afterwards are not seen by hasMeets, isFirstItem, isLastItem or hasRequestedSwimmers
         * until normalizeMeets runs again.
         */
        protected boolean isHasMeets;
        protected List<MEMeetEvent> meets;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.title = title;
            setMeetEntries(new ArrayList<MEMeetEvent>());
        }

        public void appendEventMeet(MEMeetEvent eventMeet) {
            meets.add(eventMeet);
        }

        public String getTitle() {
            return title;
        }

        public List<MEMeetEvent> getMeetEntries() {
            return meets;
        }

        public void setMeetEntries(List<MEMeetEvent> meetEntries) {
            this.meets = meetEntries;
        }

        public int getId() {
            return id;
        }

        public boolean hasMeets() {
            return isHasMeets;
        }

        /**
         * Matches on event number ignoring case, not on object identity, so an event that shares
         * the first event's number also counts as first. With no events it answers true.
         */
        public boolean isFirstItem(MEMeetEvent event) {
            if (!isHasMeets) {
                return true;
            }

            return this.meets.get(0).getEventNumber().equalsIgnoreCase(event.getEventNumber());
        }

        /**
         * Matches the last event by number in the same way; getView uses it to hide the divider
         * under a section's final row.
         */
        public boolean isLastItem(MEMeetEvent event) {
            if (!isHasMeets) {
                return true;
            }

            return this.meets.get(this.meets.size() - 1).getEventNumber()
                    .equalsIgnoreCase(event.getEventNumber());
        }

        /**
         * True only when some event is both requested by a swimmer and carries at least one
         * requested swimmer; getHeaderView shows the header checkbox on this result.
         */
        public boolean hasRequestedSwimmers() {
            if (!isHasMeets) {
                return false;
            }

            for (MEMeetEvent eventMeet : meets) {
                if (eventMeet.isRequestedBySwimmer()
                        && eventMeet.getRequestedSwimmers().size() > 0) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Sets the flag from whether any events were appended and returns 0 in both cases, so the
         * grouping methods that add its result keep totalMeetEntries equal to the count taken in
         * their loops.
         */
        public int normalizeMeets() {
            int count = 0;
            if (meets.size() > 0) {
                isHasMeets = true;
                count = 0;
            } else {
                isHasMeets = false;
            }

            return count;
        }
    }

    /**
     * Cached child views of a header layout, stored in the view's tag so recycled headers skip the
     * lookups.
     */
    protected class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View seperator;
        View ltHeader;
        View ltTitle;
        View sepHeader;
        View icnArrow;
        CheckBox chkSelect;
    }

    /**
     * Cached child views of an event row; findControlsInViewHolder fills it, and getView takes it
     * back from the tag of a recycled row.
     */
    protected class ViewHolder {
        TextView txtTitle;
        TextView txtSwimmers;
        TextView txtNumber;
        TextView txtSession;
        TextView txtDOW;
        View bottomLine;
        View icnSwimmers;
        View ltTitle;
        View btnSwimmers;
        View lblSwimmersTitle;
        CheckBox chkSelect;
        LinearLayout ltRequestedSwimmers;
    }

    protected final Context currentContext;
    protected LayoutInflater mInflater;

    /**
     * Last sort mode passed to groupEventMeets; getHeaderView reads it to decide checkbox
     * visibility under the requested-events grouping.
     */
    protected Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy;
    /**
     * Read by both section comparators; groupEventMeets sets it before any grouping runs.
     */
    protected boolean isDescendingOrder;
    protected List<HeaderInfo> mSections;
    /**
     * First flat row position of each section, indexed like mSections; a section that gets no
     * event keeps -1.
     */
    protected int[] mSectionIndices;
    protected String[] mSectionHeaders;
    protected boolean isCollapse;
    /**
     * Collapsed header ids as strings. This list and the other id-string lists below survive
     * regrouping and are emptied only by resetData or their own clear methods.
     */
    protected List<String> collapsedItems;
    /**
     * Selected event ids as strings, matched against MEMeetEvent.getId.
     */
    protected List<String> selectedItems;
    protected List<String> displayedRequestedSwimmers;
    protected int selectedId;
    protected List<String> selectedHeaders;
    protected MeetEntriesEventMeetsAdapterListener listener;
    /**
     * Number of event rows. getCount returns it, so it has to equal the sum of all section sizes
     * for every position to resolve to an event.
     */
    protected int totalMeetEntries;

    /**
     * resetData creates the state lists here; the section arrays stay unset until a grouping
     * method runs.
     */
    public MeetEntriesEventMeetsAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        // Header rows are not counted; the sticky-header list draws them separately through
        // getHeaderView and getHeaderId.
        return totalMeetEntries;
    }

    @Override
    public Object getItem(int position) {
        // Rows are resolved through getEventMeet, not through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever grouping changes.
        return position;
    }

    protected int getViewItemResourceId() {
        return R.layout.meet_entries_event_meet_requested_event_sub_item;
    }

    protected int getHeaderResourceId() {
        return R.layout.meet_entries_event_meet_group_item;
    }

    /**
     * Neither method changes data; both only ask the list to redraw from the current sections and
     * state.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Fills parent with "Last, First" labels and makes the whole block open a dialog listing every
     * name. An empty list adds nothing and sets no click listener.
     */
    protected void bindRequestedSwimmersList(ViewGroup parent, final List<Swimmer> swimmers) {
        if (swimmers.size() == 0)
            return;

        LinearLayout rowLayout;
        LinearLayout.LayoutParams layoutParam;

        // Two swimmers per row; an odd last swimmer goes on its own line
        int i = 0;
        // The loop stops while a pair is still left. For 5 swimmers the rows hold 0–1 and 2–3, i
        // ends at 4, and the check below adds swimmer 4 alone; for 4 swimmers i ends at 4 and
        // nothing more is added.
        for (i = 0; i < swimmers.size() - 1; i += 2) {
            rowLayout = new LinearLayout(currentContext);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1, shared by both labels, splits each row into two equal
            // halves.
            layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.weight = (float) 1.0;
            ODTextView textView = new ODTextView(currentContext);
            textView.setText(swimmers.get(i).getLastName() + ", " + swimmers.get(i).getFirstName());
            rowLayout.addView(textView, layoutParam);

            ODTextView textView1 = new ODTextView(currentContext);
            textView1.setText(swimmers.get(i + 1).getLastName() + ", "
                    + swimmers.get(i + 1).getFirstName());
            rowLayout.addView(textView1, layoutParam);

            parent.addView(rowLayout);
        }

        if (i < swimmers.size()) {
            ODTextView textView = new ODTextView(currentContext);
            textView.setText(swimmers.get(i).getLastName() + ", " + swimmers.get(i).getFirstName());
            parent.addView(textView);
        }

        // The dialog lists getFullNameInList for each swimmer, one per line with CRLF endings,
        // under the members_requested title.
        parent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = "";
                for (int i = 0; i < swimmers.size(); i++) {
                    content += swimmers.get(i).getFullNameInList() + "\r\n";
                }
                DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(currentContext, R.string.members_requested),
                        content, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            }
        });
    }

    /**
     * Resets to one section titled "ALL EVENTS" with id 1 whose start position is 0.
     */
    protected void initSectionsByEventNumber(List<MEMeetEvent> meets) {
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionIndices[0] = 0;
        mSectionHeaders = new String[1];
        mSections.add(new HeaderInfo(1, "ALL EVENTS"));
    }

    /**
     * Puts every event into the single section and numbers the events 1..n in list order through
     * setId. Only this grouping renumbers; the key and age groupings keep the ids the events
     * already carry, and selection state is matched on those ids.
     */
    public void groupEventMeetsByEventNumber(final List<MEMeetEvent> meets) {
        initSectionsByEventNumber(meets);
        HeaderInfo headerInfo;
        totalMeetEntries = 0;

        int eventId = 0;

        headerInfo = mSections.get(0);

        for (MEMeetEvent eventMeet : meets) {
            eventId++;
            eventMeet.setId(eventId);
            totalMeetEntries++;
            headerInfo.appendEventMeet(eventMeet);
        }

        for (HeaderInfo header : mSections) {
            totalMeetEntries += header.normalizeMeets();
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one section per distinct key in sorted order, with -1 start positions for
     * groupEventMeetsWithKey to fill. Keys are compared exactly here, while events are later
     * matched to titles ignoring case.
     */
    private void initSectionsWithKey(List<MEMeetEvent> meetEvents, final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        List<String> keys = new ArrayList<String>();
        String key;

        for (MEMeetEvent eventMeet : meetEvents) {
            key = getKey(eventMeet, sortBy);

            if (!keys.contains(key)) {
                keys.add(key);
            }
        }

        Collections.sort(keys, new Comparator<String>() {

            @Override
            public int compare(String left, String right) {
                
                // Distances are compared as numbers, not as text
                int result = 0;
                // Distance keys come from String.valueOf(getDistance), such as "50" and "100".
                // Text order would put "100" first, but as numbers 50 - 100 < 0. If the left key
                // fails to parse, both values stay 0; if only the right one fails, the left keeps
                // its value.
                if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DISTANCE) {
                    int intLeft = 0, intRight = 0;
                    try {
                        intLeft = Integer.parseInt(left);
                        intRight = Integer.parseInt(right);
                    } catch (Exception e) {
                    }

                    result = intLeft - intRight;
                } else if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.DAY_SESSION) {
                    // "DAY 2 - SESSION 3" becomes "2-3" and splits into 2 and 3, giving 2*10000+3
                    // = 20003. Day therefore outranks session as long as session numbers stay
                    // under 10000.
                    left = left.replaceAll("DAY|SESSION|[\\s]", "");
                    right = right.replaceAll("DAY|SESSION|[\\s]", "");
                    
                    String[] arrsLeft = left.split("-");
                    String[] arrsRight = right.split("-");
                    
                    long rNumberLeft = 0, rNumberRight = 0;
                    try {
                        rNumberLeft = Integer.parseInt(arrsLeft[0]) * 10000 + Integer.parseInt(arrsLeft[1]);
                        rNumberRight = Integer.parseInt(arrsRight[0]) * 10000 + Integer.parseInt(arrsRight[1]);
                    } catch (Exception e) {
                    }

                    result = (int) (rNumberLeft - rNumberRight);
                } else {
                    result = left.compareTo(right);
                }
                
                // Flips the sign for descending order, for all three kinds of key.
                if (isDescendingOrder) {
                    result *= -1;
                }
                
                return result;
            }
        });

        mSections.clear();
        mSectionIndices = new int[keys.size()];
        mSectionHeaders = new String[keys.size()];

        // Section ids are 1-based positions in sorted key order, so the same key can get a
        // different id after a regroup with other data or another direction.
        for (int i = 0; i < keys.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = keys.get(i);
            mSections.add(new HeaderInfo(i + 1, keys.get(i)));
        }
    }

    /**
     * Puts each event under the first section whose title equals its key ignoring case, then turns
     * the recorded markers into flat start positions. Events are visited in the order
     * groupEventMeets left them in, so each section keeps that order.
     */
    public void groupEventMeetsWithKey(List<MEMeetEvent> meets, final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        initSectionsWithKey(meets, sortBy);
        MEMeetEvent event;
        HeaderInfo headerInfo;
        totalMeetEntries = 0;

        for (int i = 0; i < meets.size(); i++) {
            event = meets.get(i);
            totalMeetEntries++;
            // getKey runs once for each section tried, so n events and s sections cost up to n*s
            // calls.
            for (int k = 0; k < mSections.size(); k++) {
                headerInfo = mSections.get(k);
                String key = getKey(event, sortBy);
                if (headerInfo.getTitle().equalsIgnoreCase(key)) {
                    headerInfo.appendEventMeet(event);

                    // Marks the section as matched; its first flat list position is set below once
                    // all events are grouped. -1 marks a section with no event matched yet.
                    if (mSectionIndices[k] < 0) {
                        mSectionIndices[k] = i;
                    }

                    break;
                }
            }
        }

        for (HeaderInfo header : mSections) {
            totalMeetEntries += header.normalizeMeets();
        }

        // Sums section sizes in display order. With sizes 3, 0 and 2, section 0 gets 0, section 1
        // keeps -1 because no event matched it, section 2 gets 3, and the running total ends at 5.
        int position = 0;
        for (int k = 0; k < mSections.size(); k++) {
            if (mSectionIndices[k] >= 0) {
                mSectionIndices[k] = position;
            }
            position += mSections.get(k).getMeetEntries().size();
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one section per distinct AgeGroupHeader, dropping duplicates through its equality.
     * The sections are sorted by age, titled by getTitle, and given -1 start positions.
     */
    private void initSectionsWithAgeGroup(List<MEMeetEvent> meets,
            final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        List<UIHelper.AgeGroupHeader> keys = new ArrayList<UIHelper.AgeGroupHeader>();
        UIHelper.AgeGroupHeader age;

        for (MEMeetEvent eventMeet : meets) {
            age = new UIHelper.AgeGroupHeader(eventMeet.getAgeGroup(), eventMeet.getAgeHigh(),
                    eventMeet.getAgeLow());

            if (!keys.contains(age)) {
                keys.add(age);
            }
        }

        Collections.sort(keys, new Comparator<UIHelper.AgeGroupHeader>() {

            @Override
            public int compare(UIHelper.AgeGroupHeader lhs, UIHelper.AgeGroupHeader rhs) {
                // Low age decides first: 9 comes before 11 in ascending order, and the order is
                // reversed when descending.
                if (lhs.getAgeLow() != rhs.getAgeLow()) {
                    if (isDescendingOrder) {
                        return rhs.getAgeLow() - lhs.getAgeLow();
                    }

                    return lhs.getAgeLow() - rhs.getAgeLow();
                }

                // When both low ages are 0 the high age decides; other ties fall to
                // getAgeHighValue.
                if (lhs.getAgeLow() == 0) {
                    if (isDescendingOrder) {
                        return rhs.getAgeHigh() - lhs.getAgeHigh();
                    }

                    return lhs.getAgeHigh() - rhs.getAgeHigh();
                }
                
                if (isDescendingOrder) {
                    return rhs.getAgeHighValue() - lhs.getAgeHighValue();
                }

                return lhs.getAgeHighValue() - rhs.getAgeHighValue();
            }
        });

        mSections.clear();
        mSectionIndices = new int[keys.size()];
        mSectionHeaders = new String[keys.size()];

        for (int i = 0; i < keys.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = keys.get(i).getTitle();
            mSections.add(new HeaderInfo(i + 1, keys.get(i).getTitle()));
        }
    }

    /**
     * Follows the same steps as groupEventMeetsWithKey, but an event joins the section whose title
     * equals its getAgeGroup ignoring case. A section whose AgeGroupHeader title differs from
     * every age-group string gets no events and keeps -1.
     */
    public void groupEventMeetsWithAgeGroup(List<MEMeetEvent> meets,
            final Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        initSectionsWithAgeGroup(meets, sortBy);
        MEMeetEvent event;
        HeaderInfo headerInfo;
        totalMeetEntries = 0;

        for (int i = 0; i < meets.size(); i++) {
            event = meets.get(i);
            totalMeetEntries++;

            for (int k = 0; k < mSections.size(); k++) {
                headerInfo = mSections.get(k);

                if (headerInfo.getTitle().equalsIgnoreCase(event.getAgeGroup())) {
                    headerInfo.appendEventMeet(event);

                    if (mSectionIndices[k] < 0) {
                        mSectionIndices[k] = i;
                    }

                    break;
                }
            }
        }

        for (HeaderInfo header : mSections) {
            totalMeetEntries += header.normalizeMeets();
        }

        // Converts markers to flat start positions the same way as groupEventMeetsWithKey.
        int position = 0;
        for (int k = 0; k < mSections.size(); k++) {
            if (mSectionIndices[k] >= 0) {
                mSectionIndices[k] = position;
            }
            position += mSections.get(k).getMeetEntries().size();
        }

        notifyDataSetChanged();
    }

    /**
     * Derives the section key for an event under a sort mode; EVENT_NUMBER, AGE_GROUP and any
     * other mode fall through to the event number.
     */
    private String getKey(MEMeetEvent eventMeet, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy) {
        String key = "";

        switch (sortBy) {
        case DAY_SESSION:
            // Day 2, session 3 gives "DAY 2 - SESSION 3", the form the day/session comparator
            // strips back to numbers.
            key = String.format(
                    "DAY %s - SESSION %s",
                    eventMeet.getDay(), eventMeet.getSession());
            break;
        case GENDER:
            key = eventMeet.getGenderString();
            break;
        case STROKE:
            key = UIHelper.getStrokeName(eventMeet.getStroke());
            break;
        case DISTANCE:
            key = String.valueOf(eventMeet.getDistance());
            break;
        case REQUESTED_EVENTS:
            // Two fixed resource titles split events into requested and not requested;
            // getHeaderView later tests a title for "pending" to decide whether to keep the header
            // checkbox.
            return UIHelper.getResourceString(currentContext,
                    eventMeet.isRequestedBySwimmer() ? R.string.label_pending_event_requests
                            : R.string.label_no_event_requests);
        case RACE_TYPE:
            // Relays, individual, medleys
            return UIHelper.getResourceString(eventMeet.isRelayEvent() ? R.string.label_relays
                    : R.string.label_individual_medleys);
        default:
            key = eventMeet.getEventNumber();
            break;
        }

        return key;
    }

    /**
     * Entry point for grouping. It stores the sort settings that the comparators and getHeaderView
     * read, orders the list by event number and suffix, then dispatches to one of three groupings,
     * each of which ends with notifyDataSetChanged.
     */
    public void groupEventMeets(List<MEMeetEvent> meets, Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY sortBy,
            boolean isDescendingOrder) {
        this.sortBy = sortBy;
        this.isDescendingOrder = isDescendingOrder;

        // Descending is passed to this sort only for EVENT_NUMBER, where it is the whole ordering.
        // For other modes the section comparators apply the direction, and events inside each
        // section stay in ascending event order.
        MeetDataManager.sortEventsByEventNumberAndSuffix(meets,
                sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.EVENT_NUMBER && isDescendingOrder);
        
        switch (sortBy) {
        case DAY_SESSION:
        case GENDER:
        case STROKE:
        case DISTANCE:
        case RACE_TYPE:
        case REQUESTED_EVENTS:
            groupEventMeetsWithKey(meets, sortBy);
            break;
        case AGE_GROUP:
            groupEventMeetsWithAgeGroup(meets, sortBy);
            break;
        case EVENT_NUMBER:
            groupEventMeetsByEventNumber(meets);
            break;
        default:
            groupEventMeetsByEventNumber(meets);
            break;
        }
    }

    /**
     * Walks the sections, subtracting each size until the position falls inside one. With sizes 3
     * and 2, position 4 is not under 3, so it becomes 1; 1 is under 2, giving event 1 of the
     * second section. A position out of range returns null.
     */
    protected MEMeetEvent getEventMeet(int position) {
        HeaderInfo info = null;

        for (int i = 0; i < mSections.size(); i++) {
            info = mSections.get(i);

            if (position < info.getMeetEntries().size()) {
                return info.getMeetEntries().get(position);
            } else {
                position -= info.getMeetEntries().size();
            }
        }

        return null;
    }

    /**
     * Concatenates, in display order, the events of every section that hasMeets reports as
     * non-empty.
     */
    public List<MEMeetEvent> getAllEvents() {
        List<MEMeetEvent> meets = new ArrayList<MEMeetEvent>();
        HeaderInfo info = null;

        for (int i = 0; i < mSections.size(); i++) {
            info = mSections.get(i);

            if (info.hasMeets()) {
                meets.addAll(info.getMeetEntries());
            }
        }

        return meets;
    }

    /**
     * Uses the same walk as getEventMeet but returns the section. getHeaderId and getHeaderView
     * rely on it, and past the last event it gives null.
     */
    protected HeaderInfo getHeaderInfo(int position) {
        HeaderInfo info = null;

        for (int i = 0; i < mSections.size(); i++) {
            info = mSections.get(i);

            if (position < info.getMeetEntries().size()) {
                return info;
            } else {
                position -= info.getMeetEntries().size();
            }
        }

        return null;
    }

    /**
     * Expects a header id, the same 1-based value stored by collapse and collapseAll.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    public void collapseAll() {
        collapsedItems.clear();

        for (HeaderInfo info : mSections) {
            collapsedItems.add(String.valueOf(info.getId()));
        }
    }

    /**
     * Ids are stored as strings, so the long and int forms of the same number match.
     */
    public void collapse(long id) {
        if (!collapsedItems.contains(String.valueOf(id))) {
            collapsedItems.add(String.valueOf(id));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long id) {
        collapsedItems.remove(String.valueOf(id));
    }

    public MeetEntriesEventMeetsAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetEntriesEventMeetsAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Resets to all expanded, then collapses every current section if asked. Collapse state only
     * changes how getHeaderView draws headers; the row count stays the same.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();

        if (isCollapse) {
            for (HeaderInfo section : mSections) {
                collapse(section.getId());
            }
        }

        notifyDataSetChanged();
    }

    public boolean isSelected(int eventId) {
        return selectedItems.contains(String.valueOf(eventId));
    }

    public void deselectAll() {
        selectedItems.clear();
    }

    public void deselectItem(int eventId) {
        selectedItems.remove(String.valueOf(eventId));
    }

    public void selectItem(int eventId) {
        if (!selectedItems.contains(String.valueOf(eventId))) {
            selectedItems.add(String.valueOf(eventId));
        }
    }

    public List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Keeps the given list itself, so later select and deselect calls change the caller's list;
     * the other list setters below behave the same way.
     */
    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public boolean isHeaderSelected(int headerId) {
        return selectedHeaders.contains(String.valueOf(headerId));
    }

    /**
     * Clears event selection too, because header selection works by selecting the events under the
     * header.
     */
    public void deselectAllHeaders() {
        selectedHeaders.clear();
        selectedItems.clear();
    }

    /**
     * Removes the header id and deselects each event of the matching section, skipping the section
     * when hasMeets is false.
     */
    public void deselectHeader(int headerId) {
        selectedHeaders.remove(String.valueOf(headerId));

        for (HeaderInfo info : mSections) {
            if (headerId != info.getId()) {
                continue;
            }

            if (!info.hasMeets()) {
                continue;
            }

            for (MEMeetEvent e : info.getMeetEntries()) {
                deselectItem(e.getId());
            }

            break;
        }
    }

    /**
     * Selects only the events isSubItemSelectable accepts, so a header can be checked while some
     * of its events stay unchecked.
     */
    public void selectHeader(int headerId) {
        if (!selectedHeaders.contains(String.valueOf(headerId))) {
            selectedHeaders.add(String.valueOf(headerId));
        }

        for (HeaderInfo info : mSections) {
            if (headerId != info.getId()) {
                continue;
            }

            if (!info.hasMeets()) {
                continue;
            }

            for (MEMeetEvent e : info.getMeetEntries()) {
                if (!isSubItemSelectable(e)) {
                    continue;
                }

                selectItem(e.getId());
            }

            break;
        }
    }

    public List<String> getSelectedHeaders() {
        return selectedHeaders;
    }

    public void setSelectedHeaders(List<String> selectedHeaders) {
        this.selectedHeaders = selectedHeaders;
    }

    public boolean isDisplayingRequestedSwimmers(int eventId) {
        return displayedRequestedSwimmers.contains(String.valueOf(eventId));
    }

    public void hideRequestedSwimmers(int eventId) {
        displayedRequestedSwimmers.remove(String.valueOf(eventId));
    }

    public void showRequestedSwimmers(int eventId) {
        if (!displayedRequestedSwimmers.contains(String.valueOf(eventId))) {
            displayedRequestedSwimmers.add(String.valueOf(eventId));
        }
    }

    public List<String> getDisplayedRequestedSwimmers() {
        return displayedRequestedSwimmers;
    }

    public void setDisplayedRequestedSwimmers(List<String> displayedRequestedSwimmers) {
        this.displayedRequestedSwimmers = displayedRequestedSwimmers;
    }

    /**
     * Replaces the state lists with new empty ones; sort settings, section arrays and
     * totalMeetEntries are left as they are.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        selectedItems = new ArrayList<String>();
        displayedRequestedSwimmers = new ArrayList<String>();
        selectedHeaders = new ArrayList<String>();
    }

    /**
     * Finds the event and its section by walking the sections for the flat position. It then
     * rebinds every listener, text and visibility on the holder, because a recycled view still
     * carries the previous event's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MEMeetEvent meetEvent = getEventMeet(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(getViewItemResourceId(), parent, false);
            holder = createViewHolder();
            findControlsInViewHolder(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (meetEvent != null) {
            // A row click records the event id, then calls onEventMeetSelected through the ripple
            // helper's Runnable.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedId = meetEvent.getId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onEventMeetSelected(meetEvent);
                        }
                    });
                }
            });
            holder.txtTitle.setText(meetEvent.getEventTitle());
            // Shows the relay or swimmer count by event type, plus the requested count in
            // parentheses for requested events. A relay event with 4 relays and 2 requested
            // swimmers shows "4 (2)"; a non-requested one shows "4".
            holder.txtSwimmers
                    .setText(String.valueOf(meetEvent.isRelayEvent() ? meetEvent.getNumberRelays()
                            : meetEvent.getNumberSwimmers())
                            + (!meetEvent.isRequestedBySwimmer() ? ""
                                    : " " + "("
                                            + String.valueOf(meetEvent.getRequestedSwimmers()
                                                    .size()) + ")"));
            holder.txtNumber.setText(meetEvent.getEventNumber());

            if (headerInfo.isLastItem(meetEvent)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            setTextColor(holder.txtTitle, meetEvent);
            setTextColor(holder.txtNumber, meetEvent);
            setTextColor(holder.txtSwimmers, meetEvent);

            final CheckBox chkSelect = holder.chkSelect;

            // Selection is updated before anyone is notified, so the hook and the listener both
            // see the new state. isChecked is read after the click has already toggled the box.
            chkSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isChecked = chkSelect.isChecked();

                    if (isChecked) {
                        selectItem(meetEvent.getId());
                    } else {
                        deselectItem(meetEvent.getId());
                    }

                    onEventMeetCheckChanged(meetEvent, isChecked);
                    getListener().onEventMeetCheckChanged(meetEvent, isChecked);
                }
            });

            // Set after the listener is attached; setChecked does not fire an OnClickListener, so
            // rebinding reports no change.
            chkSelect.setChecked(isSelected(meetEvent.getId()));

            if (isMeetEntriesAdapter()) {
                setTextColor(holder.txtSession, meetEvent);
                setTextColor(holder.txtDOW, meetEvent);
                holder.txtSession.setText("Session " + meetEvent.getSession());
                holder.txtDOW.setText(String.format("DAY %d", meetEvent.getDay()));

                final LinearLayout ltRequestedSwimmers = holder.ltRequestedSwimmers;
                ViewGroup ltSwimmers = (ViewGroup) ltRequestedSwimmers.findViewById(R.id.ltSwimmers);
                // Cleared first because a recycled row may still hold the labels of another event.
                ltSwimmers.removeAllViews();

                if (meetEvent.isRequestedBySwimmer()) {
                    final View icnSwimmers = holder.icnSwimmers;

                    // Works as a toggle. An open panel is collapsed and its id removed. Otherwise
                    // the id is added even when no swimmers are loaded yet, so the panel shows
                    // open once the listener supplies them and the row is redrawn.
                    holder.btnSwimmers.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (isDisplayingRequestedSwimmers(meetEvent.getId())) {
                                hideRequestedSwimmers(meetEvent.getId());
                                UIHelper.collapse(ltRequestedSwimmers);
                                ltRequestedSwimmers.setVisibility(View.GONE);
                                UIHelper.setImageBackground(
                                        icnSwimmers,
                                        UIHelper.getDrawable(currentContext,
                                                R.drawable.arrow_forward_dark_gray));
                            } else {
                                showRequestedSwimmers(meetEvent.getId());
                                if (meetEvent.getRequestedSwimmers().size() > 0) {
                                    UIHelper.expand(ltRequestedSwimmers);
                                    ltRequestedSwimmers.setVisibility(View.VISIBLE);
                                    UIHelper.setImageBackground(icnSwimmers,
                                            UIHelper.getDrawable(currentContext,
                                                    R.drawable.arrow_down_dark_gray));
                                } else {
                                    getListener().onRequestedSwimmersRequired(meetEvent);
                                }
                            }
                        }
                    });

                    bindRequestedSwimmersList(ltSwimmers, meetEvent.getRequestedSwimmers());
                    // Panel visibility and the arrow come from the stored id list, so an open
                    // panel survives scrolling and regrouping.
                    ltRequestedSwimmers.setVisibility(isDisplayingRequestedSwimmers(meetEvent.getId()) ? View.VISIBLE
                            : View.GONE);

                    UIHelper.setImageBackground(
                            icnSwimmers,
                            UIHelper.getDrawable(currentContext,
                                    isDisplayingRequestedSwimmers(meetEvent.getId()) ? R.drawable.arrow_down_dark_gray
                                            : R.drawable.arrow_forward_dark_gray));

                    holder.btnSwimmers.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space, so these rows line up with requested
                    // events.
                    holder.btnSwimmers.setVisibility(View.INVISIBLE);
                    ltRequestedSwimmers.setVisibility(View.GONE);
                }
            } else {
                // Outside the meet-entries layout, the swimmers column title shows only on the
                // first row of each section.
                holder.lblSwimmersTitle.setVisibility(headerInfo.isFirstItem(meetEvent) ? View.VISIBLE
                        : View.GONE);
            }
        }

        return convertView;
    }

    /**
     * The header is rebound on every call from the section found for the row position; if no
     * section is found, nothing is rebound.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(getHeaderResourceId(), parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.seperator = convertView.findViewById(R.id.seperator);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            holder.ltTitle = convertView.findViewById(R.id.ltTitle);
            holder.sepHeader = convertView.findViewById(R.id.sepHeader);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final HeaderInfo headerInfo = getHeaderInfo(position);

        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());

            // When hasMeets is false the count reads "0", even if events were appended after
            // normalizeMeets.
            if (headerInfo.hasMeets()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getMeetEntries().size()));
            } else {
                holder.txtCount.setText("0");
            }

            holder.seperator.setVisibility(View.VISIBLE);
            holder.icnArrow.setVisibility(View.GONE);
            final long headerID = getHeaderId(position);

            // Expanded sections with events show the arrow and hide the separator; collapsed or
            // empty sections show the separator.
            if (headerInfo.hasMeets()) {
                if (!collapsedItems.contains(String.valueOf(headerID))) {
                    holder.seperator.setVisibility(View.GONE);
                    holder.icnArrow.setVisibility(View.VISIBLE);
                }
            }

            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext,
                    R.color.primary_blue));

            // Under the requested-events grouping, only a title containing "pending" keeps its
            // checkbox. When isMeetEntriesAdapter is true, the later hasRequestedSwimmers check
            // overrides this.
            if (sortBy == Constants.MEET_ENTRY_EVENT_MEETS_SORT_BY.REQUESTED_EVENTS
                    && !headerInfo.getTitle().toLowerCase().contains("pending")) {
                holder.chkSelect.setVisibility(View.GONE);
            } else {
                holder.chkSelect.setVisibility(View.VISIBLE);
            }

            UIHelper.setImageBackground(holder.icnArrow,
                    UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_blue));

            final CheckBox chkSelect = holder.chkSelect;
            chkSelect.setChecked(isHeaderSelected((int) headerID));

            // The header checkbox changes selection for the whole section, reports the section's
            // first event to the listener, and redraws so the row checkboxes follow.
            chkSelect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    boolean isChecked = chkSelect.isChecked();

                    if (isChecked) {
                        selectHeader((int) headerID);
                    } else {
                        deselectHeader((int) headerID);
                    }

                    getListener().onEventMeetCheckChanged(headerInfo.getMeetEntries().get(0),
                            isChecked);
                    notifyDataSetChanged();
                }
            });

            if (isMeetEntriesAdapter()) {
                holder.ltHeader.setVisibility(View.GONE);
                holder.sepHeader.setVisibility(View.GONE);

                if (headerInfo.hasMeets()) {
                    if (!collapsedItems.contains(String.valueOf(headerID))) {
                        holder.ltHeader.setVisibility(View.VISIBLE);
                        holder.sepHeader.setVisibility(View.VISIBLE);
                    }
                }

                holder.chkSelect.setVisibility(headerInfo.hasRequestedSwimmers() ? View.VISIBLE
                        : View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Header ids are the 1-based section ids, and -1 when the position is past the last event.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);

        if (headerInfo != null) {
            return headerInfo.getId();
        }

        return -1;
    }

    /**
     * Clamps the section into range and returns its start position, which is -1 for a section that
     * received no events.
     */
    @Override
    public int getPositionForSection(int section) {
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

    /**
     * Returns the section just before the first start greater than the position. With starts 0, 3
     * and 5, position 4 stops at 5 and returns 1; position 7 finds no larger start and returns 2.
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
     * Hook that switches row and header binding between the meet-entries layout and the plain
     * layout; it returns true here.
     */
    protected boolean isMeetEntriesAdapter() {
        return true;
    }

    /**
     * Hook that lets selectHeader skip events; here every event is selectable.
     */
    protected boolean isSubItemSelectable(MEMeetEvent eventMeet) {
        return true;
    }

    /**
     * Hook run on a row checkbox change before the listener is called; it does nothing here.
     */
    protected void onEventMeetCheckChanged(MEMeetEvent eventMeet, boolean isChecked) {
    }

    /**
     * In the meet-entries layout, requested events are drawn in primary blue; every other case is
     * drawn in black.
     */
    protected void setTextColor(TextView textView, MEMeetEvent eventMeet) {
        int color = UIHelper.getResourceColor(
                currentContext,
                isMeetEntriesAdapter() && eventMeet.isRequestedBySwimmer() ? R.color.primary_blue
                        : R.color.primary_black);
        textView.setTextColor(color);
    }

    /**
     * Looks up row views by id in whichever layout getViewItemResourceId inflated.
     */
    protected void findControlsInViewHolder(View baseView, ViewHolder holder) {
        holder.txtTitle = (TextView) baseView.findViewById(R.id.txtTitle);
        holder.txtNumber = (TextView) baseView.findViewById(R.id.txtNumber);
        holder.txtSession = (TextView) baseView.findViewById(R.id.txtSession);
        holder.txtSwimmers = (TextView) baseView.findViewById(R.id.txtSwimmers);
        holder.txtDOW = (TextView) baseView.findViewById(R.id.txtDOW);
        holder.bottomLine = baseView.findViewById(R.id.bottomLine);
        holder.icnSwimmers = baseView.findViewById(R.id.icnSwimmers);
        holder.btnSwimmers = baseView.findViewById(R.id.btnSwimmers);
        holder.ltTitle = baseView.findViewById(R.id.ltTitle);
        holder.lblSwimmersTitle = baseView.findViewById(R.id.lblSwimmersTitle);
        holder.chkSelect = (CheckBox) baseView.findViewById(R.id.chkSelect);
        holder.ltRequestedSwimmers = (LinearLayout) baseView.findViewById(R.id.ltRequestedSwimmers);

        // Sets the members/teams label text only when that view is the ODTextView widget.
        if (holder.lblSwimmersTitle instanceof ODTextView) {
            ((ODTextView) holder.lblSwimmersTitle).setText(UIHelper.getResourceString(R.string.label_members_teams));
        }
    }

    /**
     * Can be overridden together with findControlsInViewHolder so that a different holder is
     * stored in row tags.
     */
    protected ViewHolder createViewHolder() {
        return new ViewHolder();
    }
}
