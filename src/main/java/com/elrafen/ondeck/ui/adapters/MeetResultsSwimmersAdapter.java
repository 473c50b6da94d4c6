/*
 * Groups a meet's per-swimmer event counts into titled sections for a sticky-header list and maps
 * flat list positions to those sections. One of the public groupMeetSwimmers methods fills
 * mSections, mSectionIndices, mSectionHeaders and totalMeetResults. The ListView callbacks then
 * read them: getView and getHeaderView find a row's swimmer and section by walking the sections,
 * and the SectionIndexer methods use the index arrays for fast scrolling. Collapse state is a list
 * of header ids kept as strings, and it decides which headers show a separator and which first
 * rows show an arrow.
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
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SexCode;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sections are HeaderInfo objects held in display order, and every adapter position belongs to
 * exactly one section's swimmer list, placeholders included.
 */
public class MeetResultsSwimmersAdapter
        extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private final Context currentContext;
    private LayoutInflater mInflater;
    /**
     * Sections in display order; the sum of their list sizes is meant to equal totalMeetResults.
     */
    private List<HeaderInfo> mSections;
    /**
     * Holds String.valueOf(header id) for each collapsed section, not list positions.
     */
    protected List<String> collapsedItems;
    private MeetResultsSwimmersAdapterListener listener;
    /**
     * Row count reported by getCount; in the alphabet, gender, location and roster modes it
     * includes one placeholder row per empty section.
     */
    private int totalMeetResults;
    /**
     * Adapter position of each section's first row, parallel to mSectionHeaders; it stays null
     * until a grouping method runs.
     */
    private int[] mSectionIndices;
    private String[] mSectionHeaders;
    protected boolean isDescendingOrder;
    protected boolean isFinishedRendering;
    protected boolean isCollapse;
    /**
     * Member id of the last tapped swimmer; rows whose member id matches are drawn highlighted.
     */
    private int selectedId;
    /**
     * Real swimmers of all non-placeholder sections, flattened in display order, handed to the
     * listener on selection.
     */
    private List<MeetSwimmerCount> allSwimmers;
    protected boolean displaySwimmerCount;

    /**
     * Builds the inflater once and starts with empty sections and an empty collapse list; the
     * section arrays stay unset until a grouping call.
     */
    public MeetResultsSwimmersAdapter(final Context context) {
        this.currentContext = context;
        this.mInflater = LayoutInflater.from(this.currentContext);
        resetData();
    }

    @Override
    public Object getItem(int position) {
        // Rows are resolved through getMeetSwimmer rather than through this method.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Includes placeholder rows, so a section with no swimmers still takes up one position
        // under its header.
        return totalMeetResults;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        final MeetSwimmerCount swimmerCount = getMeetSwimmer(position);
        HeaderInfo headerInfo = getHeaderInfo(position);

        if (v == null) {
            holder = new ViewHolder();
            v = this.mInflater.inflate(R.layout.meet_results_swimmer_sub_item, parent, false);

            holder.txtName = (TextView) v.findViewById(R.id.txtName);
            holder.txtCount = (TextView) v.findViewById(R.id.txtCount);
            holder.bottomLine = v.findViewById(R.id.bottomLine);
            holder.ltTitle = v.findViewById(R.id.ltTitle);
            holder.icnArrow = v.findViewById(R.id.icnArrow);
            holder.imageGroupView = (ImageGroupView) v.findViewById(R.id.swimmerAvatar);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // A placeholder entry from normalizeMeetSwimmers is non-null, so it also goes through this
        // branch; only a position past every section yields null.
        if (swimmerCount != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is recorded before the callback runs, but no redraw is
                    // requested here, so the highlight appears when rows are next bound.
                    selectedId = swimmerCount.getMemberId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onSwimmerSelected(swimmerCount, allSwimmers);
                        }
                    });
                }
            });

            // The first row of each section carries the "Events: " label and later rows show the
            // bare number; isFirstItem also returns true for a placeholder-only section.
            if (position == 0 || headerInfo.isFirstItem(swimmerCount)) {
                holder.txtCount.setText("Events: " + swimmerCount.getTotalEvent());
            } else {
                holder.txtCount.setText(String.valueOf(swimmerCount.getTotalEvent()));
            }

            // A missing member hides the avatar with INVISIBLE, not GONE, so the row layout keeps
            // its spacing.
            Member member = swimmerCount.getMember();
            if (member != null) {
                holder.imageGroupView.setVisibility(View.VISIBLE);
                holder.imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
            } else {
                holder.imageGroupView.setVisibility(View.INVISIBLE);
            }

            holder.txtName.setText(swimmerCount.getFullNameInList());

            // Colors are set in both branches because recycled views would otherwise keep the
            // previous row's highlight.
            if (selectedId == swimmerCount.getMemberId()) {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.ultra_gray));
            } else {
                holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white));
            }

            // The divider is hidden under a section's last row, and under a placeholder, where
            // isLastItem returns true.
            if (headerInfo.isLastItem(swimmerCount)) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            // The arrow is reset first for recycled views and then shown only on the first row of
            // an expanded section that has real swimmers.
            holder.icnArrow.setVisibility(View.GONE);
            long headerId = this.getHeaderId(position);
            if (headerInfo.hasMeetSwimmers() && !this.collapsedItems.contains(String.valueOf(headerId))) {
                if (headerInfo.isFirstItem(swimmerCount)) {
                    holder.icnArrow.setVisibility(View.VISIBLE);
                }
            }
        }

        // This is a one-shot signal: the first bound row after a non-empty grouping tells the
        // listener that rendering has begun, and later calls skip it until groupMeetSwimmers or
        // resetData clears the flag.
        if (!isFinishedRendering) {
            isFinishedRendering = true;
            if (listener != null) {
                listener.onListFinishRendering();
            }
        }

        return v;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        View v = convertView;
        if (v == null) {
            holder = new HeaderViewHolder();
            v = this.mInflater.inflate(R.layout.meet_results_swimmer_group_item, parent, false);

            holder.txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) v.findViewById(R.id.txtCount);
            holder.ltCount = v.findViewById(R.id.ltCount);

            holder.seperator = v.findViewById(R.id.seperator);

            v.setTag(holder);
        } else {
            holder = (HeaderViewHolder) v.getTag();
        }

        HeaderInfo headerInfo = this.getHeaderInfo(position);

        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());

            // A placeholder-only section shows "0", because its list holds one placeholder that is
            // not a swimmer.
            if (headerInfo.hasMeetSwimmers()) {
                holder.txtCount.setText(String.valueOf(headerInfo.getMeetSwimmers().size()));
            } else {
                holder.txtCount.setText("0");
            }
            holder.seperator.setVisibility(View.VISIBLE);
            long headerId = this.getHeaderId(position);

            // An expanded section with swimmers hides the separator so the header joins its first
            // row; collapsed or empty sections keep it visible.
            if (headerInfo.hasMeetSwimmers() && !this.collapsedItems.contains(String.valueOf(headerId))) {
                holder.seperator.setVisibility(View.GONE);
            }
        }

        // The count block is only ever made visible here; its starting visibility comes from the
        // layout.
        if (displaySwimmerCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public long getHeaderId(int position) {
        HeaderInfo header = getHeaderInfo(position);
        if (header != null) {
            return header.getId();
        } else {
            return -1;
        }
    }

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

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        // Positions at or past the last section's start fall into the last section.
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionHeaders;
    }

    /**
     * Only triggers a redraw; the sections and the counts are left as they are.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Buckets swimmers into the cached best-time age groups in cache order, using the member's
     * age. Swimmers with no member, or whose age fits no group, are dropped and not counted.
     */
    public void groupMeetSwimmersByAgeGroup(List<MeetSwimmerCount> swimmerCounts) {
        int i, j, k, m, _ageRangeIndex;
        this.totalMeetResults = 0;
        List<HeaderInfo> hInfos = new ArrayList<HeaderInfo>();
        String[] sectionHeaders = new String[CacheDataManager.getBestTimeAgeGroups().size()];

        // Header ids are i + 1 in cache order, so in descending mode the ids run backwards through
        // the display.
        for (i = 0; i < CacheDataManager.getBestTimeAgeGroups().size(); i++) {
            sectionHeaders[i] = CacheDataManager.getBestTimeAgeGroups().get(i).getAgeRangeName();
            hInfos.add(this.new HeaderInfo(i + 1,
                    CacheDataManager.getBestTimeAgeGroups().get(i).getAgeRangeName()));
        }

        for (j = 0; j < swimmerCounts.size(); j++) {
            MeetSwimmerCount swim = swimmerCounts.get(j);

            // Without a member there is no age to match, so the swimmer is left out entirely.
            if (swim.getMember() == null) {
                continue;
            }

            //find age group for the meet result
            for (_ageRangeIndex = 0; _ageRangeIndex < CacheDataManager.getBestTimeAgeGroups().size();
                 _ageRangeIndex++) {
                if (CacheDataManager.getBestTimeAgeGroups().get(_ageRangeIndex)
                        .isInAgeRange(swim.getMember().getAge())
                        ) {
                    hInfos.get(_ageRangeIndex).appendMeetSwimmerCount(swim);
                    this.totalMeetResults++;

                    break;
                }
            }
        }

        // Only age groups that received swimmers become sections, so this mode never adds
        // placeholder rows. The two new arrays are trimmed to the m sections that were filled.
        this.mSections.clear();
        this.mSectionIndices = new int[CacheDataManager.getBestTimeAgeGroups().size()];
        this.mSectionHeaders = new String[CacheDataManager.getBestTimeAgeGroups().size()];

        m = 0;
        // Descending order walks the age groups from last to first. Because each header is added
        // to mSections before the next one is looked up, getHeaderPosition returns the rows used
        // so far as that header's start.
        if (isDescendingOrder) {
            for (int _i = hInfos.size() - 1; _i >= 0; _i--) {
                if (hInfos.get(_i).getMeetSwimmers().size() > 0) {
                    this.mSections.add(hInfos.get(_i));
                    this.mSectionIndices[m] = getHeaderPosition(hInfos.get(_i).getId());
                    this.mSectionHeaders[m] = sectionHeaders[_i];
                    m++;
                }
            }
        } else {
            for (k = 0; k < CacheDataManager.getBestTimeAgeGroups().size(); k++) {
                if (hInfos.get(k).getMeetSwimmers().size() > 0) {
                    this.mSections.add(hInfos.get(k));
                    this.mSectionIndices[m] = getHeaderPosition(hInfos.get(k).getId());
                    this.mSectionHeaders[m] = sectionHeaders[k];
                    m++;
                }
            }
        }
        this.mSectionIndices = Arrays.copyOf(this.mSectionIndices, m);
        this.mSectionHeaders = Arrays.copyOf(this.mSectionHeaders, m);

        notifyDataSetChanged();
    }

    /**
     * Builds one empty section per distinct first letter of the swimmers' list names, sorted by
     * the current order; section row starts are marked -1 until filled.
     */
    private void initSectionsByAlphabet(List<MeetSwimmerCount> swimmerCounts) {
        int j, k;

        MeetSwimmerCount swimmerCount;

        List<String> sortedKeyItems = new ArrayList<String>();
        for (j = 0; j < swimmerCounts.size(); j++) {
            swimmerCount = swimmerCounts.get(j);
            if (swimmerCount.getMember() == null) {
                continue;
            }

            String fullNameInList = swimmerCount.getFullNameInList().trim();
            String keyItem;
            // A blank name, or one that is only a comma, goes under "#"; otherwise, for example,
            // "smith, ann" yields the key "S".
            if (TextUtils.isEmpty(fullNameInList) || fullNameInList.equalsIgnoreCase(",")) {
                keyItem = "#";
            } else {
                keyItem = fullNameInList.substring(0, 1).toUpperCase();
            }


            if (!sortedKeyItems.contains(keyItem)) {
                sortedKeyItems.add(keyItem);
            }
        }

        // String.compareTo sorts by character code, so "#" comes before letters in ascending order
        // and after them in descending order.
        Collections.sort(sortedKeyItems, new Comparator<String>() {
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return s2.compareTo(s1);
                } else {
                    return s1.compareTo(s2);
                }

            }
        });

        this.mSections.clear();
        this.mSectionIndices = new int[sortedKeyItems.size()];
        this.mSectionHeaders = new String[sortedKeyItems.size()];

        // Ids are k + 1 after sorting, so header ids follow the display order here.
        for (k = 0; k < sortedKeyItems.size(); k++) {
            this.mSectionIndices[k] = -1;
            this.mSectionHeaders[k] = sortedKeyItems.get(k);
            this.mSections.add(this.new HeaderInfo(k + 1, sortedKeyItems.get(k)));
        }
    }

    /**
     * Places each swimmer with a member into the section whose title matches its first-letter key;
     * the sections are created beforehand by initSectionsByAlphabet, so every key has a match.
     */
    public void groupMeetSwimmersByAlphabet(List<MeetSwimmerCount> swimmerCounts) {
        int i, j, k;
        initSectionsByAlphabet(swimmerCounts);
        MeetSwimmerCount swimmerCount;
        this.totalMeetResults = 0;
        for (j = 0; j < swimmerCounts.size(); j++) {
            swimmerCount = swimmerCounts.get(j);
            if (swimmerCount.getMember() == null) {
                continue;
            }

            String fullNameInList = swimmerCount.getFullNameInList().trim();
            for (k = 0; k < this.mSections.size(); k++) {
                String keyItem;
                HeaderInfo hInfo = this.mSections.get(k);
                if (TextUtils.isEmpty(fullNameInList) || fullNameInList.equalsIgnoreCase(",")) {
                    keyItem = "#";
                } else {
                    keyItem = fullNameInList.substring(0, 1).toUpperCase();
                }

                if (hInfo.getTitle().equalsIgnoreCase(keyItem)) {
                    this.totalMeetResults++;
                    hInfo.appendMeetSwimmerCount(swimmerCount);

                    // Records the input index of the first swimmer placed in the section; the
                    // normalization loop below replaces it with the real adapter position.
                    if (this.mSectionIndices[k] < 0) {
                        this.mSectionIndices[k] = j;
                    }

                    break;
                }
            }
        }

        // Empty sections gain a placeholder row, counted here, before the start positions are
        // recomputed from the final list sizes.
        for (i = 0; i < this.mSections.size(); i++) {
            this.totalMeetResults += this.mSections.get(i).normalizeMeetSwimmers();
            this.mSectionIndices[i] = getHeaderPosition(this.mSections.get(i).getId());
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one section per distinct non-empty gender name, sorted by the current order; swimmers
     * whose key is empty get no section.
     */
    private void initSectionsByGender(List<MeetSwimmerCount> swimmerCounts) {

        MeetSwimmerCount swimmerCount;
        List<String> sortedKeyItems = new ArrayList<String>();
        int j, k;
        for (j = 0; j < swimmerCounts.size(); j++) {
            swimmerCount = swimmerCounts.get(j);
            String name = getGenderKey(swimmerCount);

            // An empty key comes from a missing member, missing detail info or an unknown sex
            // code, and it never becomes a title.
            if (!TextUtils.isEmpty(name) && !sortedKeyItems.contains(name)) {
                sortedKeyItems.add(name);
            }
        }

        Collections.sort(sortedKeyItems, new Comparator<String>() {
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return s2.compareTo(s1);
                } else {
                    return s1.compareTo(s2);
                }

            }
        });

        this.mSections.clear();
        this.mSectionIndices = new int[sortedKeyItems.size()];
        this.mSectionHeaders = new String[sortedKeyItems.size()];

        for (k = 0; k < sortedKeyItems.size(); k++) {
            this.mSectionIndices[k] = -1;
            this.mSectionHeaders[k] = sortedKeyItems.get(k);
            this.mSections.add(this.new HeaderInfo(k + 1, sortedKeyItems.get(k)));
        }
    }

    /**
     * Same flow as alphabet grouping, but keyed by getGenderKey; swimmers with an empty key are
     * skipped and not counted.
     */
    public void groupMeetSwimmersByGender(List<MeetSwimmerCount> swimmerCounts) {
        MeetSwimmerCount swimmerCount;
        int i, j, k;
        initSectionsByGender(swimmerCounts);

        this.totalMeetResults = 0;
        // With an empty input there are no sections, so normalization is skipped and the count
        // stays 0.
        if (swimmerCounts.size() > 0) {
            for (j = 0; j < swimmerCounts.size(); j++) {
                swimmerCount = swimmerCounts.get(j);
                String sexCode = getGenderKey(swimmerCount);

                if (TextUtils.isEmpty(sexCode))
                    continue;
                for (k = 0; k < this.mSections.size(); k++) {

                    HeaderInfo hInfo = this.mSections.get(k);

                    if (hInfo.getTitle().equalsIgnoreCase(sexCode)) {
                        hInfo.appendMeetSwimmerCount(swimmerCount);
                        this.totalMeetResults++;

                        if (this.mSectionIndices[k] < 0) {
                            this.mSectionIndices[k] = j;
                        }

                        break;
                    }
                }
            }

            // Each section is filled at this point only if a swimmer produced its key, but
            // normalizing still keeps the placeholder rule the same as in the other modes.
            for (i = 0; i < this.mSections.size(); i++) {
                this.totalMeetResults += this.mSections.get(i).normalizeMeetSwimmers();
                this.mSectionIndices[i] = getHeaderPosition(this.mSections.get(i).getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns "" when there is no member or no detail info, so callers can drop the swimmer with a
     * single emptiness test.
     */
    private String getGenderKey(MeetSwimmerCount swimmerCount) {
        if (swimmerCount.getMember() == null || swimmerCount.getMember().getMemberDetailInfo() == null) {
            return "";
        }
        // When isGomoTeam() is true, the name comes from PersonDisplayUtils; otherwise the
        // member's sex code is looked up in the cache.
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return PersonDisplayUtils.Companion.getGenderName(swimmerCount.getMember(), false);
        }

        SexCode sexCode = CacheDataManager.getSexCodeById(swimmerCount.getMember().getSexCode());
        return sexCode == null ? "" : sexCode.getName();
    }

    /**
     * Builds one section per distinct cached location name among swimmers that have a member,
     * sorted by the current order.
     */
    private void initSectionsByLocation(List<MeetSwimmerCount> swimmerCounts) {
        int k;

        List<String> sortedKeyItems = new ArrayList<String>();
        for (MeetSwimmerCount swimmerCount : swimmerCounts) {
            if (swimmerCount.getMember() == null) {
                continue;
            }
            String keyItem = CacheDataManager.getLocationName(swimmerCount.getMember().getLocationID());

            if (!sortedKeyItems.contains(keyItem)) {
                sortedKeyItems.add(keyItem);
            }
        }

        Collections.sort(sortedKeyItems, new Comparator<String>() {
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return s2.compareTo(s1);
                } else {
                    return s1.compareTo(s2);
                }

            }
        });

        this.mSections.clear();
        this.mSectionIndices = new int[sortedKeyItems.size()];
        this.mSectionHeaders = new String[sortedKeyItems.size()];

        for (k = 0; k < sortedKeyItems.size(); k++) {
            this.mSectionIndices[k] = -1;
            this.mSectionHeaders[k] = sortedKeyItems.get(k);
            this.mSections.add(this.new HeaderInfo(k + 1, sortedKeyItems.get(k)));
        }
    }

    /**
     * Places each swimmer with a member into the section whose title equals its location name,
     * ignoring case, then normalizes and computes the start positions.
     */
    public void groupMeetSwimmersByLocation(List<MeetSwimmerCount> swimmerCounts) {
        int i, j;
        initSectionsByLocation(swimmerCounts);

        MeetSwimmerCount swimmerCount;
        this.totalMeetResults = 0;
        for (j = 0; j < swimmerCounts.size(); j++) {
            swimmerCount = swimmerCounts.get(j);

            for (i = 0; i < mSections.size(); i++) {
                String locationName;

                HeaderInfo hInfo = mSections.get(i);
                // Swimmers without a member never match a section, so they are neither shown nor
                // counted.
                if (swimmerCount.getMember() != null) {
                    locationName = CacheDataManager.getLocationName(swimmerCount.getMember().getLocationID());

                    if (hInfo.getTitle().equalsIgnoreCase(locationName)) {
                        hInfo.appendMeetSwimmerCount(swimmerCount);
                        this.totalMeetResults++;
                        if (this.mSectionIndices[i] < 0) {
                            this.mSectionIndices[i] = j;
                        }

                        break;
                    }
                }
            }
        }

        for (i = 0; i < this.mSections.size(); i++) {
            this.totalMeetResults += this.mSections.get(i).normalizeMeetSwimmers();
            this.mSectionIndices[i] = getHeaderPosition(this.mSections.get(i).getId());
        }

        notifyDataSetChanged();
    }

    /**
     * Builds one section per distinct cached roster group name among swimmers that have a member,
     * sorted by the current order.
     */
    private void initSectionsByRosterGroup(List<MeetSwimmerCount> swimmerCounts) {
        int k;

        List<String> sortedKeyItems = new ArrayList<String>();
        for (MeetSwimmerCount swimmerCount : swimmerCounts) {
            if (swimmerCount.getMember() == null) {
                continue;
            }

            String keyItem = CacheDataManager.getRosterName(swimmerCount.getMember().getRosterGroupID());

            if (!sortedKeyItems.contains(keyItem)) {
                sortedKeyItems.add(keyItem);
            }
        }

        Collections.sort(sortedKeyItems, new Comparator<String>() {
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return s2.compareTo(s1);
                } else {
                    return s1.compareTo(s2);
                }

            }
        });

        this.mSections.clear();
        this.mSectionIndices = new int[sortedKeyItems.size()];
        this.mSectionHeaders = new String[sortedKeyItems.size()];

        for (k = 0; k < sortedKeyItems.size(); k++) {
            this.mSectionIndices[k] = -1;
            this.mSectionHeaders[k] = sortedKeyItems.get(k);
            this.mSections.add(this.new HeaderInfo(k + 1, sortedKeyItems.get(k)));
        }
    }

    /**
     * Mirrors location grouping, but matches on the roster group name from CacheDataManager.
     */
    public void groupMeetSwimmersByRosterGroup(List<MeetSwimmerCount> swimmerCounts) {
        int i, j;
        initSectionsByRosterGroup(swimmerCounts);

        MeetSwimmerCount swimmerCount;
        this.totalMeetResults = 0;
        for (j = 0; j < swimmerCounts.size(); j++) {
            swimmerCount = swimmerCounts.get(j);

            for (i = 0; i < mSections.size(); i++) {
                String rosterName;

                HeaderInfo hInfo = mSections.get(i);

                if (swimmerCount.getMember() != null) {
                    rosterName = CacheDataManager.getRosterName(swimmerCount.getMember().getRosterGroupID());

                    if (hInfo.getTitle().equalsIgnoreCase(rosterName)) {
                        hInfo.appendMeetSwimmerCount(swimmerCount);
                        this.totalMeetResults++;
                        if (this.mSectionIndices[i] < 0) {
                            this.mSectionIndices[i] = j;
                        }

                        break;
                    }
                }
            }
        }

        for (i = 0; i < this.mSections.size(); i++) {
            this.totalMeetResults += this.mSections.get(i).normalizeMeetSwimmers();
            this.mSectionIndices[i] = getHeaderPosition(this.mSections.get(i).getId());
        }

        notifyDataSetChanged();
    }

    /**
     * The entry point: sets the order, sorts swimmers by name, builds the sections for the chosen
     * mode and rebuilds allSwimmers. Any mode constant not handled below leaves the previous
     * sections in place.
     */
    public void groupMeetSwimmers(List<MeetSwimmerCount> swimmerCounts, Constants.MEET_RESULTS_SWIMMERS_SORT_BY groupByType, boolean descendingOrder) {
        // An empty list never binds a row, so the listener is told right away and the flag is set
        // to true to stop getView from signalling again.
        if (swimmerCounts.size() == 0) {
            getListener().onListFinishRendering();
        }
        isFinishedRendering = swimmerCounts.size() == 0;

        this.isDescendingOrder = descendingOrder;
        //sort by name first
        MeetDataManager.sortSwimmersByName(swimmerCounts, descendingOrder);
        switch (groupByType) {
            case ALPHABETICALLY:
                groupMeetSwimmersByAlphabet(swimmerCounts);
                break;
            case AGE_GROUP:
                groupMeetSwimmersByAgeGroup(swimmerCounts);
                break;
            case GENDER:
                groupMeetSwimmersByGender(swimmerCounts);
                break;
            case ROSTER_GROUP:
                groupMeetSwimmersByRosterGroup(swimmerCounts);
                break;
            case LOCATION:
                groupMeetSwimmersByLocation(swimmerCounts);
                break;
        }

        // Skipping sections without real swimmers keeps placeholder entries out of the list given
        // to onSwimmerSelected.
        allSwimmers = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.get(i).hasMeetSwimmers()) {
                for (int j = 0; j < mSections.get(i).getMeetSwimmers().size(); j++) {
                    allSwimmers.add(mSections.get(i).getMeetSwimmers().get(j));
                }
            }
        }
    }

    /**
     * Walks the sections, subtracting each size from the position; with sizes 3 and 2, position 4
     * becomes 1 inside the second section. Returns null past the end.
     */
    private MeetSwimmerCount getMeetSwimmer(int position) {
        int i, added = position, amount = 0;
        for (i = 0; i < this.mSections.size(); i++) {
            HeaderInfo hInfo = this.mSections.get(i);
            amount = hInfo.getMeetSwimmers().size();
            if (added < amount) {
                return hInfo.getMeetSwimmers().get(added);
            }

            added -= amount;
        }

        return null;
    }

    /**
     * Adds up the sizes of the sections before the matching id; an unknown id returns the total
     * row count.
     */
    public int getHeaderPosition(long headerId) {
        int position = 0;
        for (int i = 0; i < this.mSections.size(); i++) {
            HeaderInfo headerInfo = this.mSections.get(i);
            if (headerInfo.getId() == headerId) {
                break;
            }
            position += headerInfo.getMeetSwimmers().size();
        }

        return position;
    }

    /**
     * Uses the same walk as getMeetSwimmer but returns the owning section, so both always agree on
     * section boundaries.
     */
    private HeaderInfo getHeaderInfo(int position) {
        int i, added = position, amount = 0;
        for (i = 0; i < this.mSections.size(); i++) {
            HeaderInfo hInfo = this.mSections.get(i);
            amount = hInfo.getMeetSwimmers().size();
            if (added < amount) {
                return hInfo;
            }
            added -= amount;
        }

        return null;
    }

    /**
     * The argument is compared with stored header ids, so it must be a header id and not a list
     * position.
     */
    public boolean isGroupCollapsed(int groupPosition) {
        return this.collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Marks every current section as collapsed without calling notifyDataSetChanged, so the caller
     * must trigger the redraw.
     */
    public void collapseAll() {
        this.collapsedItems.clear();
        for (HeaderInfo headerInfo : mSections) {
            this.collapsedItems.add(String.valueOf(headerInfo.getId()));
        }
    }

    /**
     * Skips ids already present so that each id is stored only once.
     */
    public void collapse(long groupPosition) {
        if (!this.collapsedItems.contains(String.valueOf(groupPosition))) {
            this.collapsedItems.add(String.valueOf(groupPosition));
        }
    }

    public void expandAll() {
        this.collapsedItems.clear();
    }

    /**
     * Removes the single string matching the id; an id that is not present is ignored.
     */
    public void expand(long groupPosition) {
        this.collapsedItems.remove(String.valueOf(groupPosition));
    }

    public MeetResultsSwimmersAdapterListener getListener() {
        return listener;
    }

    public void setListener(MeetResultsSwimmersAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return this.mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View seperator;
        View ltCount;
    }

    private class ViewHolder {
        TextView txtName;
        TextView txtCount;
        View icnArrow;
        View bottomLine;
        ImageGroupView imageGroupView;
        View ltTitle;
    }

    /**
     * One section: a title, a 1-based id and its row entries, which may be a single placeholder.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private List<MeetSwimmerCount> swimmers;
        /**
         * Tracks whether the section holds real swimmers, separate from the list size, since a
         * placeholder makes the size 1.
         */
        private boolean isHasMeetSwimmers;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setMeetSwimmers(new ArrayList<MeetSwimmerCount>());
            this.setTitle(title);
        }

        /**
         * Duplicates by equals are not added twice, but the section is marked as having swimmers
         * either way.
         */
        public void appendMeetSwimmerCount(MeetSwimmerCount swimmerCount) {
            if (!this.swimmers.contains(swimmerCount)) {
                this.swimmers.add(swimmerCount);
            }
            this.isHasMeetSwimmers = true;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<MeetSwimmerCount> getMeetSwimmers() {
            return swimmers;
        }

        public void setMeetSwimmers(List<MeetSwimmerCount> swimmers) {
            this.swimmers = swimmers;
        }

        public int getId() {
            return this.id;
        }

        public boolean hasMeetSwimmers() {
            return isHasMeetSwimmers;
        }

        /**
         * A placeholder-only section reports every row as first, and a swimmer not in the list
         * gives indexOf -1 and returns false.
         */
        public boolean isFirstItem(MeetSwimmerCount swimmer) {
            if (!this.isHasMeetSwimmers) {
                return true;
            }

            int pos = this.swimmers.indexOf(swimmer);
            return pos == 0;
        }

        /**
         * Same rule as isFirstItem: with no real swimmers every row counts as last.
         */
        public boolean isLastItem(MeetSwimmerCount swimmer) {
            if (!this.isHasMeetSwimmers) {
                return true;
            }

            return this.swimmers.indexOf(swimmer) == (this.swimmers.size() - 1);
        }

        /**
         * Returns how many rows it added, 0 or 1, so callers can add it straight into the total.
         */
        public int normalizeMeetSwimmers() {
            if (this.swimmers.size() > 0) {
                this.isHasMeetSwimmers = true;
                return 0;
            }

            // Empty sections get a placeholder entry so the header still occupies a row
            MeetSwimmerCount swim = new MeetSwimmerCount();
            this.swimmers.add(swim);
            this.isHasMeetSwimmers = false;

            return 1;
        }
    }

    /**
     * Always clears the collapse state first, so false expands every section and true collapses
     * every current section; it then redraws.
     */
    public void setCollapse(boolean isCollapse) {
        this.isCollapse = isCollapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo header : mSections) {
                collapse(header.getId());
            }
        }
        notifyDataSetChanged();
    }

    public void setDisplaySwimmerCount(boolean display) {
        this.displaySwimmerCount = display;
    }

    /**
     * Replaces both lists instead of clearing them, so any list returned earlier by getAllSections
     * or getCollapsedItems keeps its old contents.
     */
    public void resetData() {
        mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
        isFinishedRendering = false;
    }

    /**
     * onListFinishRendering fires once per grouping: at once for an empty list, or when the first
     * row is bound.
     */
    public interface MeetResultsSwimmersAdapterListener {
        void onSwimmerSelected(MeetSwimmerCount swimmer, List<MeetSwimmerCount> allSwimmers);
        void onListFinishRendering();
    }
}
