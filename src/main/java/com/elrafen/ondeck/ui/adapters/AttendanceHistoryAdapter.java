/*
 * Feeds an Android sticky-header list with practice attendance records grouped into sections, and
 * answers the list's fast-scroll section queries. A grouping call through groupWorkouts uses the
 * sort mode to choose whether sections are calendar days, roster groups or locations. It fills
 * allSections with HeaderInfo objects whose ItemInfo rows are practices or sub-headers, and
 * records each section's first flat position. getCount, getView and getHeaderView then map a flat
 * list position back to its section and row by walking allSections and subtracting each section's
 * row count. Collapse state is kept as strings: section ids in collapsedItems and
 * "title_subheader" keys in collapsedSubHeader.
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
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.imageloader.SuperImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceHistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter,
        SectionIndexer {
    /**
     * Callbacks to the host. onListFinishRendering fires once per grouping, either right away when
     * the grouping yields no rows or on the first getView call afterwards. onWorkoutSelected
     * passes the section id, flat position, tapped practice and every practice currently listed,
     * in display order. onWorkoutNoteClicked fires from a row's note icon.
     */
    public interface WorkoutAdapterInterface {
        void onListFinishRendering();
        void onWorkoutSelected(int groupId, int position, PracticeAttendance workout, List<PracticeAttendance> allPractices);
        void onWorkoutNoteClicked(PracticeAttendance workout);
    }
    private WorkoutAdapterInterface listener;
    private LayoutInflater mInflater;
    /**
     * Cleared by each grouping that produced rows and set again by the first getView call, so the
     * finished-rendering callback fires once per grouping.
     */
    private boolean isFinishedRendering;
    /**
     * Sections currently shown, in display order. Only sections with rows are added, and every
     * flat-position lookup walks this list.
     */
    private List<HeaderInfo> allSections;
    /**
     * Sum of the row counts of all shown sections, sub-header rows included. It is returned by
     * getCount, so it must match what walking allSections yields.
     */
    private int totalPractices;
    /**
     * Flat position of each section's first row, parallel to sectionHeaders. It is assigned only
     * by the grouping methods, so section queries need a grouping to have run first.
     */
    private int[] allSectionIndices;
    /**
     * Section labels for the fast scroller. In date mode these stay the raw date strings even when
     * the visible title becomes "Today" or "Yesterday".
     */
    private String[] sectionHeaders;
    private final Context currentContext;
    /**
     * Overwritten with PRACTICES by every grouping call, whatever value the caller passes.
     */
    private Constants.ATTENDANCE_HISTORY_GROUP_BY groupBy;
    /**
     * Read by the name comparators while they sort, so it must be set before sorting, which
     * groupWorkouts does as its first step.
     */
    private Constants.ATTENDANCE_HISTORY_SORT_BY sortBy;
    private DateRange dateRange;
    /**
     * Practice id whose row is drawn with the highlighted background.
     */
    private int selectedPracticeID;
    /**
     * When true, every section header is drawn as a zero-height view.
     */
    private boolean isUnassignedLocationOnly;
    /**
     * Ids of collapsed sections as decimal strings. getHeaderView also adds the ids of sections
     * that have no rows.
     */
    protected List<String> collapsedItems;
    /**
     * Keys of the form "sectionTitle_subHeaderName" for collapsed sub-headers. Practice rows under
     * such a key render at zero height.
     */
    protected List<String> collapsedSubHeader;
    private IImageLoader imageLoader;
    /**
     * Set only by roster grouping. getView uses it to hide the unassigned sub-header when no
     * locations are cached.
     */
    private boolean isGroupingByRoster;

    /**
     * The constructor calls resetData so that the collapse lists and allSections exist before the
     * first grouping or view request.
     */
    public AttendanceHistoryAdapter(Context context) {
        currentContext = context;
        mInflater = LayoutInflater.from(currentContext);
        resetData();
    }

    @Override
    public int getCount() {
        return totalPractices;
    }

    @Override
    public Object getItem(int position) {
        // No backing object is exposed per row. Rows are resolved internally through getWorkout
        // and getHeaderInfo.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds one row, either a sub-header row (a location or roster name) or a practice row with
     * time, percentage, distance and type. The section and row are resolved once up front and
     * captured by the click listeners. The listeners are replaced on each call, so a recycled view
     * acts on its new position. Rows hidden by a collapsed sub-header, and the unassigned
     * sub-header in roster mode with no cached locations, come back as untagged zero-height views.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final HeaderInfo headerInfo = this.getHeaderInfo(position);
        final ItemInfo itemInfo = this.getWorkout(position);
        // The tag check matters because the zero-height placeholders carry no tag. Without it, a
        // recycled placeholder would yield a null holder.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_history_sub_item, parent, false);
            holder.txtMainset = (TextView) convertView.findViewById(R.id.txtMainset);
            holder.documentEnabled = convertView.findViewById(R.id.documentEnabled);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.txtExtra1 = (TextView) convertView.findViewById(R.id.txtExtra1);
            holder.txtExtra2 = (TextView) convertView.findViewById(R.id.txtExtra2);
            holder.container = convertView.findViewById(R.id.container);
            holder.subHeaderTextView = (TextView) convertView.findViewById(R.id.subHeaderTextView);
            holder.subHeaderView = convertView.findViewById(R.id.subHeaderView);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.bottomLine =  convertView.findViewById(R.id.bottomLine);
            holder.mainsetIcon = (ViewGroup) convertView.findViewById(R.id.icApp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a sub-header row toggles its collapsed key and redraws the list. Tapping
                // a practice row reports it to the listener along with all listed practices.
                if (itemInfo.isItemHeader) {
                    if (isSubHeaderCollapsed(headerInfo.getTitle(), itemInfo.getItemHeader())) {
                        expandSubHeader(headerInfo.getTitle(), itemInfo.getItemHeader());
                    } else {
                        collapsedSubHeader(headerInfo.getTitle(), itemInfo.getItemHeader());
                    }
                } else if (listener != null) {
                    listener.onWorkoutSelected(headerInfo.getHeaderId(), position, itemInfo.getWorkout(), getAllPractices());
                }
            }
        });
        if(itemInfo.isItemHeader) {
            // In roster grouping with no locations in the cache, the sub-header whose text equals
            // the unassigned label, ignoring case, is replaced by a zero-height view. Its practice
            // rows still render unless that key is collapsed.
            if(isGroupingByRoster && CacheDataManager.getSelectOptions().getLocations().size() == 0
                    && UIHelper.getResourceString(R.string.label_unassigned).equalsIgnoreCase(itemInfo.getItemHeader()))
            {
                return createEmptyView();
            }
            holder.subHeaderView.setVisibility(View.VISIBLE);
            holder.subHeaderTextView.setText(itemInfo.getItemHeader());
            holder.container.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.GONE);
        } else {
            // Date-mode rows are never hidden here because they carry no sub-header. Other rows
            // disappear when their section title and sub-header together form a collapsed key.
            if (!itemInfo.isMostRecentItem && isSubHeaderCollapsed(headerInfo.getTitle(), itemInfo.getSubHeader())){
                return createEmptyView();
            }
            if (itemInfo.isMostRecentItem) {
                holder.txtExtra1.setText(itemInfo.getRosterGroupName());
                holder.txtExtra2.setText(itemInfo.getLocationName());
            } else {
                // Distance is truncated to an int. A distance type equal to "y" under
                // SortUtil.compareString reads as Yards and anything else as Meters; for example,
                // 2500.0 with "y" shows "2500 Yards".
                holder.txtExtra1.setText(String.format("%d %s", (int) itemInfo.getWorkout().getDistance(), (SortUtil.compareString(itemInfo.getWorkout().getDistanceType(), "y") == 0 ? "Yards" : "Meters")));
                if (itemInfo.getWorkout().isMainSetPractice()) {
                    holder.txtExtra2.setText("Swim");
                } else {
                    // Practices that are not main-set practices show their cached practice type
                    // name, or "Not Specified" when the type id has no match.
                    PracticeType practiceType = CacheDataManager.getPracticeTypeById(itemInfo.getWorkout().getPracticeType(), true);
                    holder.txtExtra2.setText(practiceType == null ? "Not Specified" : practiceType.getName());
                }
            }
            holder.subHeaderView.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
            holder.txtCount.setText(itemInfo.getPercentage());
            // INVISIBLE keeps the note icon's layout space, unlike GONE, whether or not the
            // practice has notes.
            holder.documentEnabled.setVisibility(itemInfo.getWorkout().hasNotes() ? View.VISIBLE : View.INVISIBLE);
            holder.documentEnabled.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getListener().onWorkoutNoteClicked(itemInfo.getWorkout());
                }
            });
            // The container's tag holds the practice id as a string.
            holder.container.setTag(String.valueOf(itemInfo.getWorkout().getId()));
            if(itemInfo.getWorkout().isMainSetPractice()) {
                holder.txtMainset.setText(itemInfo.getWorkout().getPracticeName());
            } else {
                holder.txtMainset.setText("Practice");
            }
            holder.txtTitle.setText(itemInfo.getTitle());
            holder.mainsetIcon.setVisibility(itemInfo.getWorkout().isMainSetPractice() ? View.VISIBLE : View.GONE);
            // The highlight compares the practice id, not the schedule id that
            // getPositionForPracticeAttendance searches by.
            if (selectedPracticeID == itemInfo.getWorkout().getId()) {
                holder.container.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.ultra_gray));
            } else {
                holder.container.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
            }
        }
        // indexOf relies on ItemInfo's default identity equality, so this gives the row's own
        // position within its section.
        int indexItem = headerInfo.getIndexOf(itemInfo);
        // The expand arrow appears only on a section's first row, and only while that section is
        // not in collapsedItems.
        if(collapsedItems.contains(String.valueOf(headerInfo.getHeaderId())) || indexItem != 0) {
            holder.icnArrow.setVisibility(View.GONE);
        } else {
            holder.icnArrow.setVisibility(View.VISIBLE);
        }
        // This runs for both row kinds, so it decides the divider's final visibility: hidden on a
        // section's last row and shown otherwise.
        holder.bottomLine.setVisibility(indexItem == headerInfo.getItems().size() -1 ? View.GONE : View.VISIBLE);
        // The first row drawn after a grouping reports the end of rendering once. A grouping with
        // no rows has already reported it.
        if(!isFinishedRendering) {
            isFinishedRendering = true;
            if(listener != null) listener.onListFinishRendering();
        }
        return convertView;
    }

    /**
     * Draws a section header with its title, plus the section's average attendance when it has
     * rows. A section with no rows gets its count hidden and its id added to collapsedItems. The
     * separator shows when the section has no rows or is collapsed.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (isUnassignedLocationOnly) {
            return createEmptyHeader();
        }
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_history_group_item, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.ltCount = convertView.findViewById(R.id.ltCount);
            holder.separator = convertView.findViewById(R.id.separator);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            long headerId = getHeaderId(position);
            if(headerInfo.isHasItem()) {
                holder.txtCount.setText(headerInfo.getPercentage());
                holder.txtTitle.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
                holder.ltCount.setVisibility(View.VISIBLE);
            } else {
                holder.ltCount.setVisibility(View.GONE);
                if(!collapsedItems.contains(String.valueOf(headerId))) {
                    collapsedItems.add(String.valueOf(headerId));
                }
            }
            holder.separator.setVisibility(headerInfo.isHasItem() && !collapsedItems.contains(String.valueOf(headerId)) ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Sticky headers group rows by this id, which is the day offset plus one in date mode and the
     * roster or location id in the other modes. Positions past the last row give -1.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null)
            return headerInfo.getHeaderId();
        return -1;
    }

    /**
     * Clamps the section to the valid range. With section starts [0, 7], a request for section 5
     * returns 7 and a request for -2 returns 0.
     */
    @Override
    public int getPositionForSection(int section) {
        if (allSectionIndices.length == 0) {
            return 0;
        }

        if (section >= allSectionIndices.length) {
            section = allSectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }

        return allSectionIndices[section];
    }

    /**
     * Returns the last section whose start is not after the position. With starts [0, 3], position
     * 2 gives 0 and position 4 gives 1; a negative position gives -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < allSectionIndices.length; i++) {
            if (position < allSectionIndices[i]) {
                return i - 1;
            }
        }
        return allSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        // Holds a single null label when the last grouping produced no sections, because
        // sectionHeaders then has length one.
        return sectionHeaders;
    }

    /**
     * Views of a section header, cached as the header view's tag.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View separator;
        View ltCount;
    }

    /**
     * Views of a row, cached as the row's tag. Both row kinds share one layout and toggle its
     * sub-header and container parts.
     */
    private class ViewHolder {
        View documentEnabled;
        View container;
        TextView txtMainset;
        TextView txtTitle;
        TextView txtCount;
        TextView txtExtra1;
        TextView txtExtra2;
        TextView subHeaderTextView;
        View subHeaderView;
        ViewGroup mainsetIcon;
        View bottomLine;
        View icnArrow;
    }

    /**
     * One section: its rows, id, title and average attendance. Rows are appended in display order.
     * The section's place in the flat list is the sum of the row counts of the sections before it.
     */
    public class HeaderInfo {
        private int headerId;
        private List<ItemInfo> items;
        private boolean hasItem;
        private String title;
        private float percentage;

        public HeaderInfo(int id, String title) {
            setHeaderId(id);
            setItems(new ArrayList<ItemInfo>());
            setTitle(title);
        }

        public int getIndexOf(ItemInfo item) {
            return items == null ? -1 :  items.indexOf(item);
        }
        /**
         * The sub-header stored here must match the text of the sub-header row added before the
         * practice, because collapse keys are built from both and compared as strings.
         */
        public void appendWorkoutToGroup(PracticeAttendance workout, boolean isSubHeaderByLocation) {
            ItemInfo item = new ItemInfo(workout);
            if (isSubHeaderByLocation) {
                item.setSubHeader(item.getLocationName());
            } else {
                item.setSubHeader(item.getRosterGroupName());
            }
            items.add(item);
        }

        /**
         * Date-mode rows get no sub-header, so sub-header collapsing never applies to them.
         */
        public void appendWorkoutToMostRecentGroup(PracticeAttendance workout) {
            ItemInfo item = new ItemInfo(workout, true);
            items.add(item);
        }

        /**
         * Truncates the stored average to an int and appends "%".
         */
        public String getPercentage() {
            return String.format("%d", (int)this.percentage) + "%";
        }

        /**
         * Averages the attended percentage over practice rows only; sub-header rows add nothing to
         * either the count or the total. For example, rows [sub-header, 80, 95] give a count of 2
         * and a total of 175, so 87.5 is passed to Utils.round with 0 places.
         */
        public void calculatePercentage() {
            if (items == null || items.size() == 0) {
                this.percentage = 0;
            } else {
                int count = 0;
                float total = 0;
                for (ItemInfo item: items) {
                    if (!item.isItemHeader()) {
                        count++;
                    }
                    if (item.getWorkout() != null) {
                        total += item.getWorkout().getAttendedPercentage();
                    }
                }
                this.percentage = Utils.round(total/count, 0);
            }
        }

        /**
         * Returns this section's practices in row order, leaving out sub-header rows.
         */
        public List<PracticeAttendance> getWorkoutGroup() {
            List<PracticeAttendance> workouts = new ArrayList<PracticeAttendance>();
            for (int i=0; i<items.size(); i++) {
                if (items.get(i).getWorkout() != null) {
                    workouts.add(items.get(i).getWorkout());
                }
            }
            return workouts;
        }

        public List<ItemInfo> getItems() {
            return items;
        }

        public void setItems(List<ItemInfo> workoutGroup) {
            this.items = workoutGroup;
        }

        public boolean isHasItem() {
            return hasItem;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getHeaderId() {
            return headerId;
        }

        public void setHeaderId(int headerId) {
            this.headerId = headerId;
        }

        /**
         * Records whether the section has rows. An empty section gets one blank sub-header row so
         * it still takes one flat position. Returns the row count afterwards.
         */
        public int normalizeRosterList() {
            if(items.size() > 0) {
                hasItem = true;
                return items.size();
            } else {
                ItemInfo item = new ItemInfo("");
                items.add(item);
                hasItem = false;
                return 1;
            }
        }
    }

    /**
     * One row: either a sub-header (isItemHeader set, with text) or a practice, which may be
     * flagged as a date-mode row.
     */
    public class ItemInfo {
        private PracticeAttendance practiceAttendance;
        private boolean isItemHeader;
        private String itemHeader;
        private boolean isMostRecentItem;
        private String rosterGroupName;
        private String locationName;
        private String subHeader;

        /**
         * Both practice constructors resolve the roster group and location names from the cache at
         * creation time.
         */
        public ItemInfo(PracticeAttendance practiceAttendance, boolean isMostRecentItem) {
            this.practiceAttendance = practiceAttendance;
            this.isMostRecentItem = isMostRecentItem;
            setLocationAndRosterGroupName();
        }
        public ItemInfo(PracticeAttendance practiceAttendance) {
            this.practiceAttendance = practiceAttendance;
            setLocationAndRosterGroupName();
        }
        /**
         * Sub-header rows have no practice, so the id getters return -1 and getPercentage returns
         * "".
         */
        public ItemInfo(String itemHeader) {
            isItemHeader = true;
            this.itemHeader = itemHeader;
        }
        private void setLocationAndRosterGroupName() {
            rosterGroupName = CacheDataManager.getRosterName(practiceAttendance.getGroupId());
            locationName = CacheDataManager.getLocationName(practiceAttendance.getLocationId());
        }

        public String getSubHeader() {
            return subHeader;
        }

        public void setSubHeader(String subHeader) {
            this.subHeader = subHeader;
        }

        public boolean isMostRecentItem() {
            return isMostRecentItem;
        }

        public String getRosterGroupName() {
            return rosterGroupName;
        }

        public String getLocationName() {
            return locationName;
        }

        public boolean isItemHeader() {
            return isItemHeader;
        }

        public String getItemHeader() {
            return itemHeader;
        }

        public PracticeAttendance getWorkout() {
            return practiceAttendance;
        }

        public int getRosterId() {
            return practiceAttendance != null ? practiceAttendance.getGroupId() : -1;
        }

        public int getLocationId() {
            return practiceAttendance != null ? practiceAttendance.getLocationId() : -1;
        }

        /**
         * Truncates the practice's attended percentage, so 66.7 shows "66%".
         */
        public String getPercentage() {
            return practiceAttendance != null ? String.format("%d", (int)practiceAttendance.getAttendedPercentage()) + "%" : "";
        }

        /**
         * Date-mode rows show the time only, because their section is a single day. Other practice
         * rows show date and time, and sub-header rows show their text.
         */
        public String getTitle() {
            if (isItemHeader) {
                return itemHeader;
            } else if (practiceAttendance != null) {
                if (this.isMostRecentItem) {
                    return Utils.dateToTimeString(practiceAttendance.getDate());
                }
                return Utils.dateToDateTimeString(practiceAttendance.getDate());
            }
            return "";
        }
    }
    /**
     * clear and restore both only ask the list to redraw from the current sections.
     */
    public void clear() {
        notifyDataSetChanged();
    }
    public void restore() {
        notifyDataSetChanged();
    }
    public void groupWorkouts(Constants.ATTENDANCE_HISTORY_GROUP_BY groupBy, Constants.ATTENDANCE_HISTORY_SORT_BY sortBy) {
        groupWorkouts(groupBy, sortBy, "");
    }
    /**
     * Dispatches on sort mode. ROSTER_LOCATION groups by roster with location sub-headers,
     * LOCATION_ROSTER groups by location with roster sub-headers, and any other value groups by
     * day. Each branch rebuilds allSections, totalPractices and the section arrays, then notifies
     * the list.
     */
    public void groupWorkouts(Constants.ATTENDANCE_HISTORY_GROUP_BY groupBy, Constants.ATTENDANCE_HISTORY_SORT_BY sortBy, String searchText) {
        this.sortBy = sortBy;
        this.groupBy = Constants.ATTENDANCE_HISTORY_GROUP_BY.PRACTICES;
        switch (sortBy) {
            case ROSTER_LOCATION:
                groupWorkoutByRoster(searchText);
                break;
            case LOCATION_ROSTER:
                groupWorkoutByLocation(searchText);
                break;
            default:
                groupWorkoutByMostRecent(searchText);
                break;
        }
    }
    /**
     * Walks back one calendar day at a time from today, for as many days as the map from
     * getPracticesByMostRecentDate has entries, looking each day up by its formatted date string.
     * With 3 map entries, it checks today, yesterday and the day before; keys outside that window
     * are not reached. Section ids are the day offset plus one.
     */
    private void groupWorkoutByMostRecent(String searchText) {
        isGroupingByRoster = false;
        List<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
        int totalDays =  AttendanceDataManager.getPracticesByMostRecentDate().size();
        // One slot per candidate section. Slot 0 starts at position 0, and the rest stay at -1
        // until a section receives its first row.
        int[] indexes = new int[totalDays + 1];
        indexes[0] = 0;
        for (int i=1; i<indexes.length; i++) indexes[i] = -1;
        String[] sections = new String[totalDays + 1];
        for (int i=0; i< totalDays; i++) {
            Calendar today = Calendar.getInstance();
            today.add(Calendar.DAY_OF_YEAR, i * -1);
            sections[i] = Utils.dateToDateString(today.getTime());
            List<PracticeAttendance> workouts = AttendanceDataManager.getPracticesByMostRecentDate().get(sections[i]);
            HeaderInfo headerInfo = new HeaderInfo((i+1), sections[i]);
            // Days with no practices, or with none left after filtering, get no section.
            if (workouts == null || workouts.size() == 0) continue;
            workouts = filterSuitablePractice(workouts, searchText);
            if (workouts.size() == 0) continue;
            // Sort
            Collections.sort(workouts, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    return rhs.getDate().compareTo(lhs.getDate());
                }
            });
            for(int j=0; j< workouts.size(); j++) {
                headerInfo.appendWorkoutToMostRecentGroup(workouts.get(j));
                // rowCountOf sees only the sections already added, so it yields the flat position
                // where this section's first row will sit. Earlier sections of 3 and 2 rows put
                // this one at 5.
                if (indexes[i] < 0) {
                    indexes[i] = rowCountOf(headerInfos);
                }
            }
            headerInfo.normalizeRosterList();
            headerInfo.calculatePercentage();
            headerInfos.add(headerInfo);
        }
        // calculate total
        totalPractices = 0;
        allSections.clear();
        int totalSection = 0;
        for (int i=0; i<headerInfos.size(); i++) {
            if (headerInfos.get(i).isHasItem()) {
                totalSection++;
                totalPractices += headerInfos.get(i).getItems().size();
            }
        }
        // With no sections, the arrays keep one slot each, holding start 0 and a null label.
        if (totalSection == 0) {
            allSectionIndices = new int[1];
            allSectionIndices[0] = 0;
            sectionHeaders = new String[1];
        } else {
            allSectionIndices = new int[totalSection];
            allSectionIndices[0] = 0;
            for (int i=1; i<allSectionIndices.length; i++) allSectionIndices[i] = -1;
            sectionHeaders = new String[totalSection];
        }
        // Update headers
        Calendar today = Calendar.getInstance();
        String todayDateString = Utils.dateToDateString(today.getTime());
        today.add(Calendar.DAY_OF_YEAR, -1);
        String yesterdayDateString = Utils.dateToDateString(today.getTime());
        int sectionIndex = 0;
        for (int i=0; i< headerInfos.size(); i++) {
            HeaderInfo headerInfo = headerInfos.get(i);
            if (!headerInfo.isHasItem()) continue;
            if (headerInfo.getTitle().equals(todayDateString)) {
                headerInfo.setTitle("Today");
            }
            if (headerInfo.getTitle().equals(yesterdayDateString)) {
                headerInfo.setTitle("Yesterday");
            }
            allSections.add(headerInfo);
            // sectionIndex counts only the kept sections, mapping the candidate index i onto the
            // compact arrays.
            allSectionIndices[sectionIndex] = indexes[i];
            sectionHeaders[sectionIndex] = sections[i];
            sectionIndex++;
        }
        // With no rows the list has nothing to draw, so the finished callback fires here instead
        // of from getView.
        isFinishedRendering = totalPractices ==0 ? true : false;
        notifyDataSetChanged();
        if(isFinishedRendering && listener != null) listener.onListFinishRendering();
    }
    /**
     * Groups by roster group, using the cached groups plus the unspecified roster, ordered by
     * lower-cased name in the direction sortBy gives. Within a roster, practices are sorted by
     * location name and bucketed per location in first-seen order. Each bucket is preceded by a
     * sub-header row naming the location.
     */
    private void groupWorkoutByRoster(String searchText) {
        isGroupingByRoster = true;
        List<RosterGroup> rosters = new ArrayList<>(CacheDataManager.getSelectOptions().getRosters());
        rosters.add(ApplicationDataManager.createUnSpecifiedRosterGroup());
        Collections.sort(rosters, new Comparator<RosterGroup>() {
            @Override
            public int compare(RosterGroup lhs, RosterGroup rhs) {
                return sortBy.isDescendingOrder() ? rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase()) :
                        lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
        });
        List<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
        int[] indexes = new int[rosters.size() + 1];
        indexes[0] = 0;
        for (int i=1; i<indexes.length; i++) indexes[i] = -1;
        String[] sections = new String[rosters.size() + 1];
        for (int i=0; i<rosters.size(); i++) {
            RosterGroup roster = rosters.get(i);
            sections[i] = roster.getName();
            HeaderInfo headerInfo = new HeaderInfo(roster.getId(), roster.getName());

            List<PracticeAttendance> practiceAttendancesByRoster = AttendanceDataManager.getRosterPracticesByRosterId(roster.getId());
            if (practiceAttendancesByRoster == null || practiceAttendancesByRoster.size() == 0) continue;
            practiceAttendancesByRoster = filterSuitablePractice(practiceAttendancesByRoster, searchText);
            if (practiceAttendancesByRoster.size() == 0) continue;
            for(PracticeAttendance practiceAttendance: practiceAttendancesByRoster) {
                // Location names are stored on each practice because the comparator and the
                // bucketing below read them from the practice.
                practiceAttendance.setLocationName(CacheDataManager.getLocationName(practiceAttendance.getLocationId()));
            }
            // Sort
            Collections.sort(practiceAttendancesByRoster, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    return sortBy.isDescendingOrder() ? rhs.getLocationName().toLowerCase().compareTo(lhs.getLocationName().toLowerCase()) :
                            lhs.getLocationName().toLowerCase().compareTo(rhs.getLocationName().toLowerCase());
                }
            });

            // The list keeps the order of first appearance, which after the sort is location
            // order; the map holds each location's practices.
            List<String> locations = new ArrayList<String>();
            Map<String, List<PracticeAttendance>> workoutsByLocation = new HashMap<String, List<PracticeAttendance>>();
            // Arrange by location
            for(int j=0; j< practiceAttendancesByRoster.size(); j++) {
                PracticeAttendance practiceAttendance = practiceAttendancesByRoster.get(j);
                String locationName = practiceAttendance.getLocationName();
                if (!locations.contains(locationName)) {
                    locations.add(locationName);
                }
                if (!workoutsByLocation.containsKey(locationName))
                    workoutsByLocation.put(locationName, new ArrayList<PracticeAttendance>());
                workoutsByLocation.get(locationName).add(practiceAttendance);
            }
            // Put into header info
            for(int j=0; j< locations.size(); j++) {
                // The sub-header row goes in before its practices, so it takes the earlier flat
                // position.
                ItemInfo item = new ItemInfo(locations.get(j));
                headerInfo.getItems().add(item);
                for( int k=0; k< workoutsByLocation.get(locations.get(j)).size(); k++) {
                    headerInfo.appendWorkoutToGroup(workoutsByLocation.get(locations.get(j)).get(k), true);
                    // Set on the section's first practice. At that point its sub-header row is
                    // already in this section, but the section has not yet joined headerInfos, so
                    // the value is the position of that sub-header row.
                    if (indexes[i] < 0) {
                        indexes[i] = rowCountOf(headerInfos);
                    }
                }
            }
            headerInfo.normalizeRosterList();
            headerInfo.calculatePercentage();
            headerInfos.add(headerInfo);
        }
        // Calculate total
        totalPractices = 0;
        allSections.clear();
        int totalSection = 0;
        for (int i=0; i<headerInfos.size(); i++) {
            if (headerInfos.get(i).isHasItem()) {
                totalSection++;
                totalPractices += headerInfos.get(i).getItems().size();
            }
        }
        if (totalSection == 0) {
            allSectionIndices = new int[1];
            allSectionIndices[0] = 0;
            sectionHeaders = new String[1];
        } else {
            allSectionIndices = new int[totalSection];
            allSectionIndices[0] = 0;
            for (int i=1; i<allSectionIndices.length; i++) allSectionIndices[i] = -1;
            sectionHeaders = new String[totalSection];
        }
        // Update headers
        int sectionIndex = 0;
        for (int i=0; i< headerInfos.size(); i++) {
            HeaderInfo headerInfo = headerInfos.get(i);
            if (!headerInfo.isHasItem()) continue;
            allSections.add(headerInfo);
            allSectionIndices[sectionIndex] = indexes[i];
            sectionHeaders[sectionIndex] = sections[i];
            sectionIndex++;
        }
        isFinishedRendering = totalPractices ==0 ? true : false;
        notifyDataSetChanged();
        if(isFinishedRendering && listener != null) listener.onListFinishRendering();
    }
    /**
     * Mirrors roster grouping with the roles swapped: sections are locations (the cached ones plus
     * the unspecified location), and sub-headers are roster group names. isGroupingByRoster is
     * cleared, so the unassigned sub-header is never hidden in this mode.
     */
    private void groupWorkoutByLocation(String searchText) {
        isGroupingByRoster = false;
        List<Location> locations = new ArrayList<>(CacheDataManager.getSelectOptions().getLocations());
        locations.add(ApplicationDataManager.createUnSpecifiedLocation());
        Collections.sort(locations, new Comparator<Location>() {
            @Override
            public int compare(Location lhs, Location rhs) {
                return sortBy.isDescendingOrder() ? rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase()) :
                        lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
            }
        });
        List<HeaderInfo> headerInfos = new ArrayList<HeaderInfo>();
        int[] indexes = new int[locations.size() + 1];
        indexes[0] = 0;
        for (int i=1; i<indexes.length; i++) indexes[i] = -1;
        String[] sections = new String[locations.size() + 1];
        for (int i=0; i<locations.size(); i++) {
            Location location = locations.get(i);
            sections[i] = location.getName();
            HeaderInfo headerInfo = new HeaderInfo(location.getId(), location.getName());

            List<PracticeAttendance> practiceAttendancesByLocation = AttendanceDataManager.getLocationPracticesByLocationId(location.getId());
            if (practiceAttendancesByLocation == null || practiceAttendancesByLocation.size() == 0) continue;
            practiceAttendancesByLocation = filterSuitablePractice(practiceAttendancesByLocation, searchText);
            if (practiceAttendancesByLocation.size() == 0) continue;
            for(PracticeAttendance practiceAttendance: practiceAttendancesByLocation) {
                // Roster names are stored on each practice because the comparator and the
                // bucketing read them from the practice.
                practiceAttendance.setRosterGroupName(CacheDataManager.getRosterName(practiceAttendance.getGroupId()));
            }
            // Sort
            Collections.sort(practiceAttendancesByLocation, new Comparator<PracticeAttendance>() {
                @Override
                public int compare(PracticeAttendance lhs, PracticeAttendance rhs) {
                    return sortBy.isDescendingOrder() ? rhs.getRosterGroupName().toLowerCase().compareTo(lhs.getRosterGroupName().toLowerCase()) :
                            lhs.getRosterGroupName().toLowerCase().compareTo(rhs.getRosterGroupName().toLowerCase());
                }
            });

            List<String> rosters = new ArrayList<String>();
            Map<String, List<PracticeAttendance>> workoutsByRoster = new HashMap<String, List<PracticeAttendance>>();
            // Arrange by roster
            for(int j=0; j< practiceAttendancesByLocation.size(); j++) {
                PracticeAttendance practiceAttendance = practiceAttendancesByLocation.get(j);
                String rosterGroupName = practiceAttendance.getRosterGroupName();
                if (!rosters.contains(rosterGroupName)) {
                    rosters.add(rosterGroupName);
                }
                if (!workoutsByRoster.containsKey(rosterGroupName))
                    workoutsByRoster.put(rosterGroupName, new ArrayList<PracticeAttendance>());
                workoutsByRoster.get(rosterGroupName).add(practiceAttendance);
            }
            // Put into header info
            for(int j=0; j< rosters.size(); j++) {
                ItemInfo item = new ItemInfo(rosters.get(j));
                headerInfo.getItems().add(item);
                for( int k=0; k< workoutsByRoster.get(rosters.get(j)).size(); k++) {
                    headerInfo.appendWorkoutToGroup(workoutsByRoster.get(rosters.get(j)).get(k), false);
                    if (indexes[i] < 0) {
                        indexes[i] = rowCountOf(headerInfos);
                    }
                }
            }
            headerInfo.normalizeRosterList();
            headerInfo.calculatePercentage();
            headerInfos.add(headerInfo);
        }
        // Calculate total
        totalPractices = 0;
        allSections.clear();
        int totalSection = 0;
        for (int i=0; i<headerInfos.size(); i++) {
            if (headerInfos.get(i).isHasItem()) {
                totalSection++;
                totalPractices += headerInfos.get(i).getItems().size();
            }
        }
        if (totalSection == 0) {
            allSectionIndices = new int[1];
            allSectionIndices[0] = 0;
            sectionHeaders = new String[1];
        } else {
            allSectionIndices = new int[totalSection];
            allSectionIndices[0] = 0;
            for (int i=1; i<allSectionIndices.length; i++) allSectionIndices[i] = -1;
            sectionHeaders = new String[totalSection];
        }
        // Update headers
        int sectionIndex = 0;
        for (int i=0; i< headerInfos.size(); i++) {
            HeaderInfo headerInfo = headerInfos.get(i);
            if (!headerInfo.isHasItem()) continue;
            allSections.add(headerInfo);
            allSectionIndices[sectionIndex] = indexes[i];
            sectionHeaders[sectionIndex] = sections[i];
            sectionIndex++;
        }
        isFinishedRendering = totalPractices ==0 ? true : false;
        notifyDataSetChanged();
        if(isFinishedRendering && listener != null) listener.onListFinishRendering();
    }

    /**
     * Total flat rows of the given groups, which is the flat position of the next group's first row.
     */
    private int rowCountOf(List<HeaderInfo> headers) {
        int count = 0;
        for (HeaderInfo header : headers) {
            count += header.getItems().size();
        }
        return count;
    }
    /**
     * Collects the practices of all shown sections in display order; this is the list passed to
     * onWorkoutSelected.
     */
    private List<PracticeAttendance> getAllPractices() {
        List<PracticeAttendance> practices = new ArrayList<PracticeAttendance>();
        for (int i=0; i < allSections.size(); i++)
            practices.addAll(allSections.get(i).getWorkoutGroup());
        return practices;
    }
    /**
     * Maps a flat position to its row by subtracting each section's row count. With sections of 3
     * and 2 rows, position 4 becomes 4-3=1, the second row of the second section. Positions at or
     * past getCount give null.
     */
    private ItemInfo getWorkout(int index){
        ItemInfo workout = null;
        int currentWorkoutIndex = index;
        for (int i=0; i<allSections.size(); i++) {
            HeaderInfo headerInfo = allSections.get(i);
            if(currentWorkoutIndex < headerInfo.getItems().size()) {
                return headerInfo.getItems().get(currentWorkoutIndex);
            } else {
                currentWorkoutIndex -= headerInfo.getItems().size();
            }
        }
        return workout;
    }
    /**
     * Same walk as getWorkout, but returns the section; positions past the end give null.
     */
    private HeaderInfo getHeaderInfo(int index){
        int currentWorkoutIndex = index;
        for(int i=0; i < allSections.size(); i++) {
            HeaderInfo headerInfo = allSections.get(i);
            if(currentWorkoutIndex < headerInfo.getItems().size()) {
                return headerInfo;
            } else {
                currentWorkoutIndex -= headerInfo.getItems().size();
            }
        }
        return null;
    }
    /**
     * Returns the flat position of the first practice with this schedule id, skipping sub-header
     * rows. Returns 0 when none matches, which is also the first row's position.
     */
    public int getPositionForPracticeAttendance(int scheduleId) {
        int count = 0;
        for (int i=0; i<allSections.size(); i++) {
            HeaderInfo headerInfo = allSections.get(i);
            for (int j=0; j<headerInfo.getItems().size(); j++) {
                if (headerInfo.getItems().get(j).getWorkout() != null && headerInfo.getItems().get(j).getWorkout().getScheduleId() == scheduleId) {
                    return count+j;
                }
            }
            count+= headerInfo.getItems().size();
        }
        return 0;
    }
    /**
     * Section collapse state is keyed by the header id's decimal string.
     */
    public boolean isGroupCollapsed(int groupId) {
        return collapsedItems.contains(String.valueOf(groupId));
    }
    /**
     * Replaces the set with the ids of all shown sections. Like the other section toggles, it does
     * not redraw the list.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for(HeaderInfo headerInfo : allSections) {
            collapsedItems.add(String.valueOf(headerInfo.getHeaderId()));
        }
    }
    /**
     * Adds the id only once, so the set's size stays comparable with the section count in
     * isCollapsedAll.
     */
    public void collapse(long groupId) {
        if (!collapsedItems.contains(String.valueOf(groupId))) {
            collapsedItems.add(String.valueOf(groupId));
        }
    }
    public void expandAll() {
        collapsedItems.clear();
    }
    public void expand(long groupId) {
        collapsedItems.remove(String.valueOf(groupId));
    }
    public WorkoutAdapterInterface getListener() {
        return listener;
    }

    public void setListener(WorkoutAdapterInterface listener) {
        this.listener = listener;
    }

    public DateRange getDateRange() {
        return dateRange;
    }

    public void setDateRange(DateRange dateRange) {
        this.dateRange = dateRange;
    }
    public int getSelectedPracticeID() {
        return selectedPracticeID;
    }
    public void setSelectedPracticeID(int selectedPracticeID) {
        this.selectedPracticeID = selectedPracticeID;
    }
    /**
     * True when the set is non-empty and its size equals the number of shown sections.
     */
    public boolean isCollapsedAll() {
        return getCollapsedItems().size() > 0 && getCollapsedItems().size() == allSections.size();
    }
    public List<HeaderInfo> getAllSections() {
        return allSections;
    }
    /**
     * Creates the list lazily if a null was set through setCollapsedItems.
     */
    public List<String> getCollapsedItems() {
        if(collapsedItems == null) {
            collapsedItems = new ArrayList<>();
        }
        return collapsedItems;
    }
    public void setCollapsedItems(List<String> collapsedItems) {
        this.collapsedItems = collapsedItems;
    }
    /**
     * Starts with no sections and nothing collapsed; the section arrays and totalPractices are
     * left as they are.
     */
    public void resetData() {
        allSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        collapsedSubHeader = new ArrayList<>();
    }
    /**
     * Keys join the section title and the sub-header text with "_", for example "Seniors_North
     * Pool".
     */
    private boolean isSubHeaderCollapsed(String headerID, String subHeaderID){
        String key = headerID + "_" + subHeaderID;
        return collapsedSubHeader.contains(key);
    }
    /**
     * Both sub-header toggles redraw the list immediately, unlike the section toggles.
     */
    private void expandSubHeader(String headerID, String subHeaderID) {
        String key = headerID + "_" + subHeaderID;
        collapsedSubHeader.remove(key);
        notifyDataSetChanged();
    }

    private void collapsedSubHeader(String headerID, String subHeaderID) {
        String key = headerID + "_" + subHeaderID;
        if (!collapsedSubHeader.contains(key)) {
            collapsedSubHeader.add(key);
        }
        notifyDataSetChanged();
    }
    /**
     * Created on first request and reused afterwards.
     */
    public IImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new SuperImageLoader(currentContext);
        }
        return imageLoader;
    }
    /**
     * Applies the user's saved practice filter from the cache, the adapter's current date range
     * and the search text through the data manager.
     */
    private List<PracticeAttendance> filterSuitablePractice(List<PracticeAttendance> practiceAttendances, String searchText){
        return AttendanceDataManager.filterSuitablePractice(practiceAttendances, CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.PRACTICE_FILTER), dateRange, searchText);
    }

    /**
     * Zero-height, full-width, untagged view used for a hidden header.
     */
    private View createEmptyHeader() {
        View emptyView = new View(currentContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        emptyView.setLayoutParams(layoutParams);
        return emptyView;
    }

    /**
     * Same shape for hidden rows. Having no tag makes getView inflate a fresh row instead of
     * reusing this one.
     */
    private View createEmptyView() {
        View emptyView = new View(currentContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        emptyView.setLayoutParams(layoutParams);
        return emptyView;
    }
}
