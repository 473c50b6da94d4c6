/*
 * Turns a list of swimmers into the rows and sticky section headers of a list view. Swimmers are
 * grouped by the first letter of their listed name, by roster group name or by location name, or
 * all placed in one section whose header is hidden. A grouping call first builds the sorted
 * sections with ids 1..n, then appends each swimmer to the section whose title matches its key,
 * pads any empty section with a blank placeholder swimmer, and sums the section sizes into the row
 * count. getView, getHeaderView and the index methods then map a flat row position onto that
 * section list by walking it and subtracting sizes, so a grouping call must run before the list
 * asks for rows. Collapse state and selections are kept as string ids in lists that regrouping
 * does not clear, while the tapped row is remembered by member id.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Location;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RunmeetMeetSwimmersAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private static String[] UNATTACHED = {"Unattached", "Attached"};

    /**
     * Callback for row taps; it receives the tapped swimmer and the flattened list of real
     * (non-placeholder) swimmers in row order, as rebuilt by groupMeetSwimmers or
     * groupNAASwimmers.
     */
    public interface RunmeetMeetSwimmersAdapterListener {
        void onSwimmerSelected(Swimmer swimmer, List<Swimmer> displayingSwimmerList);
    }

    /**
     * First flat row position of each section, in the same order as mSections; every entry is set
     * to -1 when sections are built and then filled during grouping, in a different way per mode
     * (see the group methods).
     */
    private int[] mSectionIndices;

    /**
     * Section titles in display order, handed out as the section objects by getSections.
     */
    private String[] mSectionHeaders;

    /**
     * Number of rows the list shows: the sum of every section's swimmer list, placeholders
     * included, so it can exceed the number of real swimmers.
     */
    private int totalSwimmers;
    /**
     * Member id of the last tapped row; any row whose member id equals it is drawn with the
     * highlight colour. Starts at 0, and clearSelection sets it to -1.
     */
    private int selectedId;
    /**
     * When true, headers are replaced by zero-height views and the row arrow is never shown.
     */
    protected boolean isDisplayingMyKids;

    private List<Swimmer> swimmers;
    private List<HeaderInfo> mSections;
    /**
     * Header ids, as decimal strings, of collapsed sections; getView and getHeaderView read it to
     * decide the arrow and the separator.
     */
    protected List<String> collapsedItems;
    /**
     * Holds Swimmer.getId() values as strings, a separate id space from selectedId, which holds
     * member ids.
     */
    protected List<String> selectedItems;
    protected List<String> headerSelectedItems;
    private Constants.SWIMMER_GROUP_BY sortBy;
    protected boolean displaySwimmerCount;

    protected boolean isCollapse;
    protected boolean isDescendingOrder;

    private RunmeetMeetSwimmersAdapterListener listener;
    private final Context currentContext;
    private LayoutInflater mInflater;

    private boolean isYesNoEvent;


    /**
     * resetData must run here because the grouping, row and selection methods read mSections and
     * the id lists without null checks.
     */
    public RunmeetMeetSwimmersAdapter(Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getCount() {
        // Counts placeholder rows too, so an empty section still gets one row under its header.
        return totalSwimmers;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both lookups walk mSections with the same subtraction, so whenever swimmer is non-null
        // headerInfo is the section holding it. Example: with section sizes 3 and 2, position 4
        // gives the second section's row at index 1. A position past totalSwimmers yields null for
        // both, and the view is returned without binding.
        final Swimmer swimmer = getMeetSwimmer(position);
        final HeaderInfo headerInfo = getHeaderInfo(position);
        ViewHolder holder = null;
        View view = null;

        // New views get a ViewHolder stored as their tag and recycled views reuse it, so anything
        // not set below keeps the value from the row the view showed before.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.run_meet_meet_swimmer_sub_item, parent, false);

            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtCount = (TextView) view.findViewById(R.id.txtCount);
            holder.bottomLine = view.findViewById(R.id.bottomLine);
            holder.ltContent = view.findViewById(R.id.ltContent);
            holder.icnArrow = view.findViewById(R.id.icnArrow);
            holder.lblEventCount = view.findViewById(R.id.lblEventCount);
            holder.imageGroupView = (ImageGroupView) view.findViewById(R.id.swimmerAvatar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        if (swimmer != null) {
            // Placeholder swimmers (empty groups) have no id and show no details
            if (swimmer.getId() > 0) {
                holder.txtName.setText(swimmer.getFullNameInList());
                holder.txtCount.setText(String.valueOf(swimmer.getTotalApprovedEventsCount()));
                holder.imageGroupView.setUrl(swimmer.getMember().getImageUrl(), R.color.gray);
                holder.imageGroupView.setVisibility(View.VISIBLE);
            } else {
                holder.txtName.setText("");
                holder.txtCount.setText("");
                holder.imageGroupView.setVisibility(View.INVISIBLE);
            }
            // The divider is hidden under the last row of a section and the event-count label
            // shows only on its first row; a placeholder counts as both first and last, because
            // isFirstItem and isLastItem return true for a section without real swimmers.
            holder.bottomLine.setVisibility(headerInfo.isLastItem(swimmer) ? View.GONE : View.VISIBLE);
            holder.lblEventCount.setVisibility(headerInfo.isFirstItem(swimmer) ? View.VISIBLE: View.GONE);
            holder.icnArrow.setVisibility(View.GONE);
            // The arrow shows only on the first row of an expanded section that has real swimmers,
            // and never in my-kids mode; collapsedItems is keyed by header id, not by row
            // position, hence the getHeaderId lookup.
            long headerId = getHeaderId(position);
            if(!isDisplayingMyKids && headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(headerId)) && headerInfo.isFirstItem(swimmer)){
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
            // A new listener is bound on every call because a recycled view may now show a
            // different swimmer.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedId changes at once, but the listener call and the redraw run inside
                    // the Runnable handed to UIHelper.onRippleControlClicked; notifyDataSetChanged
                    // makes the old and the new row repaint their backgrounds.
                    selectedId = swimmer.getMemberId();
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            getListener().onSwimmerSelected(swimmer, swimmers);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            // The highlight is matched by member id, so every row carrying that member id gets the
            // darker background.
            holder.ltContent.setBackgroundColor(UIHelper.getResourceColor(currentContext, selectedId == swimmer.getMemberId()?
                    R.color.ultra_gray: R.color.primary_white));
        }

        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // In my-kids mode each header becomes a zero-height plain view, so nothing shows while the
        // adapter still returns a view as the sticky-header list expects.
        if(isDisplayingMyKids){
            return createEmptyHeader();
        }

        HeaderViewHolder holder = null;
        View view = null;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            view = mInflater.inflate(R.layout.run_meet_meet_swimmer_group_item, parent, false);
            holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) view.findViewById(R.id.txtCount);
            holder.ltCount = view.findViewById(R.id.ltCount);
            holder.seperator = view.findViewById(R.id.seperator);
            view.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
            view = convertView;
        }

        // Same position walk as getView; the result is null only when position lies beyond the
        // last row.
        HeaderInfo at = getHeaderInfo(position);

        if (at != null) {
            holder.txtTitle.setText(at.getTitle());

            // A placeholder-only section shows 0 rather than 1, since its single row is not a real
            // swimmer.
            if (at.hasMeetSwimmers()) {
                holder.txtCount.setText(String.valueOf(at.getEventSwimmers().size()));
            } else {
                holder.txtCount.setText("0");
            }
            // The separator is visible by default and hidden only under an expanded section with
            // real swimmers, where that section's first row follows directly.
            holder.seperator.setVisibility(View.VISIBLE);
            long headerId = getHeaderId(position);
            if(at.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(headerId))){
                holder.seperator.setVisibility(View.GONE);
            }
        }

        // ltCount is only ever switched on here and never hidden, so otherwise its state comes
        // from the inflated layout or the view's last binding.
        if (displaySwimmerCount) {
            holder.ltCount.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Section ids are 1..n in sort order for the grouped modes and 0 for groupNAASwimmers;
        // every row of a section returns the same id, which is how the sticky-header list finds
        // section boundaries. -1 marks a position outside all sections.
        HeaderInfo at = getHeaderInfo(position);
        if (at != null)
            return at.getId();
        return -1;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // With no sections every request maps to row 0; otherwise the index is clamped, so a
        // request past either end lands on the first or the last section.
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

    @Override
    public int getSectionForPosition(int position) {
        // Returns the section before the first one starting after position. Example: with starts
        // [0, 3, 5] and position 4, the test 4 < 5 holds at i = 2, giving section 1. A position at
        // or after the last start falls through to the last section.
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
     * Full width and zero height, so the list has a view to lay out but nothing is visible.
     */
    private View createEmptyHeader(){
        View emptyView = new View(this.currentContext);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return emptyView;
    }

    /**
     * Neither clear nor restore changes any data; both only ask the list to rebind its rows.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        TextView txtName;
        TextView txtCount;
        View bottomLine;
        View icnArrow;
        View lblEventCount;
        View ltContent;
        ImageGroupView imageGroupView;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        View ltCount;
        View seperator;
    }

    /**
     * Builds one section per distinct first-letter key among swimmers that have a member; swimmers
     * without one get no key here and are not placed by groupMeetSwimmersByAlphabet either.
     */
    private void initSectionsByAlphabet(List<Swimmer> items) {
        List<String> spList = new ArrayList<>();
        String key;
        for (Swimmer item : items) {
            if (item.getMember() == null) {
                continue;
            }

            // A name that is blank or only "," after trimming, or that starts with a non-letter,
            // goes under "#"; otherwise the key is the first character uppercased. Example: "
            // smith, ann" trims to "smith, ann" and gets "S", while "3rd lane" gets "#".
            if(TextUtils.isEmpty(item.getFullNameInList().trim()) || item.getFullNameInList().trim().equalsIgnoreCase(",")) {
                key = "#";
            } else {
                if (!Character.isLetter(item.getFullNameInList().trim().charAt(0))) {
                    key = "#";
                } else {
                    key = item.getFullNameInList().trim().substring(0, 1).toUpperCase();
                }
            }

            if (!spList.contains(key)) {
                spList.add(key);
            }
        }

        // Plain compareTo on the keys; because '#' has a lower char code than the uppercase
        // letters A to Z, "#" sorts first in ascending order and last in descending order.
        Collections.sort(spList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return s2.compareTo(s1);
                }
                return s1.compareTo(s2);
            }
        });

        // Rebuilding drops every previous section; ids start at 1 in sorted order, and each start
        // index stays -1 until a swimmer lands in that section.
        mSections.clear();
        mSectionIndices = new int[spList.size()];
        mSectionHeaders = new String[spList.size()];

        for (int i = 0; i < spList.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = spList.get(i);
            mSections.add(new HeaderInfo(i + 1, spList.get(i)));
        }
    }

    /**
     * Swimmers are appended in input order and that order becomes row order inside each section,
     * so items should already be sorted, as groupMeetSwimmers does before calling this.
     */
    public void groupMeetSwimmersByAlphabet(List<Swimmer> items) {
        initSectionsByAlphabet(items);
        String key;
        totalSwimmers = 0;
        // totalSwimmers is incremented for every input item here, but it is recomputed afterwards
        // from the section row counts, placeholder rows included.
        for (int i = 0; i < items.size(); i++) {
            Swimmer meetSwimmer = items.get(i);
            totalSwimmers++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo sp = mSections.get(j);
                // A swimmer without a member skips every section and so produces no row, yet the
                // outer index i still advances past it.
                if (meetSwimmer.getMember() == null) {
                    continue;
                }
                if(TextUtils.isEmpty(meetSwimmer.getFullNameInList().trim()) || meetSwimmer.getFullNameInList().trim().equalsIgnoreCase(",")) {
                    key = "#";
                } else {
                    if (!Character.isLetter(meetSwimmer.getFullNameInList().trim().charAt(0))) {
                        key = "#";
                    } else {
                        key = meetSwimmer.getFullNameInList().trim().substring(0, 1).toUpperCase();
                    }
                }
                // Keys are matched case-insensitively and break stops at the first matching
                // section. In this mode a section's start index keeps i, the input-list index of
                // the first swimmer placed in it, and it is not rewritten afterwards from row
                // positions as the location and roster-group modes do.
                if (sp.getTitle().equalsIgnoreCase(key)) {
                    sp.appendEventSwimmer(meetSwimmer);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }
        totalSwimmers = 0;
        for (HeaderInfo sp : mSections) {
            // normalizeMeetSwimmers pads an empty section with a placeholder and sets its
            // has-swimmers flag, so rows are counted and hasMeetSwimmers is read only after this
            // loop.
            sp.normalizeMeetSwimmers();
            totalSwimmers += sp.getEventSwimmers().size();
        }
        notifyDataSetChanged();
    }

    /**
     * One section per distinct location name among swimmers that have a member; the duplicate
     * check uses exact string equality, while the sort below ignores case.
     */
    private void initSectionsByLocation(List<Swimmer> items) {
        List<String> spList = new ArrayList<>();
        for (Swimmer item : items) {
            if (item.getMember() == null) {
                continue;
            }
            Location location = CacheDataManager.getSelectOptions().getLocationById(item.getMember().getLocationID(), false);

            if (!spList.contains(location.getName())) {
                spList.add(location.getName());
            }
        }
        // Case-insensitive order, reversed when isDescendingOrder is true at the moment of
        // sorting.
        Collections.sort(spList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return s2.compareToIgnoreCase(s1);
                }
                return s1.compareToIgnoreCase(s2);
            }
        });
        mSections.clear();
        mSectionIndices = new int[spList.size()];
        mSectionHeaders = new String[spList.size()];

        for (int i = 0; i < spList.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = spList.get(i);
            mSections.add(new HeaderInfo(i + 1, spList.get(i)));
        }
    }

    /**
     * Same flow as the alphabet grouping but keyed on each member's location name; the location is
     * looked up again for every section tried, so one swimmer may cost several cache lookups.
     */
    public void groupMeetSwimmersByLocation(List<Swimmer> items) {
        initSectionsByLocation(items);
        totalSwimmers = 0;
        for (int i = 0; i < items.size(); i++) {
            Swimmer meetSwimmer = items.get(i);
            totalSwimmers++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo sp = mSections.get(j);
                if (meetSwimmer.getMember() == null) {
                    continue;
                }
                Location location = CacheDataManager.getSelectOptions().getLocationById(meetSwimmer.getMember().getLocationID(), false);
                if (sp.getTitle().equalsIgnoreCase(location.getName())) {
                    sp.appendEventSwimmer(meetSwimmer);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }
        totalSwimmers = 0;
        for (HeaderInfo sp : mSections) {
            sp.normalizeMeetSwimmers();
            totalSwimmers += sp.getEventSwimmers().size();
        }
        // Start indices are rewritten as flat row positions, each the sum of the sizes of the
        // earlier sections. Example: sizes 2, 4 and 1 give starts 0, 2 and 6. This overwrites the
        // input indices stored in the loop above.
        for (int j = 0; j < mSections.size(); j++) {
            mSectionIndices[j] = getHeaderPosition(mSections.get(j).getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Like the location sections, but keyed on the roster group name that
     * CacheDataManager.getNonnullRosterGroupById returns for each swimmer with a member.
     */
    private void initSectionsByRosterGroup(List<Swimmer> items) {
        List<String> spList = new ArrayList<>();
        for (Swimmer item : items) {
            if (item.getMember() == null) {
                continue;
            }

            RosterGroup rosterGroup = CacheDataManager.getNonnullRosterGroupById(item.getMember().getRosterGroupID());
            if (!spList.contains(rosterGroup.getName())) {
                spList.add(rosterGroup.getName());
            }
        }
        Collections.sort(spList, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (isDescendingOrder) {
                    return s2.compareToIgnoreCase(s1);
                }
                return s1.compareToIgnoreCase(s2);
            }
        });
        mSections.clear();
        mSectionIndices = new int[spList.size()];
        mSectionHeaders = new String[spList.size()];

        for (int i = 0; i < spList.size(); i++) {
            mSectionIndices[i] = -1;
            mSectionHeaders[i] = spList.get(i);
            mSections.add(new HeaderInfo(i + 1, spList.get(i)));
        }
    }

    /**
     * Roster-group version of the append, pad, count and reindex steps in
     * groupMeetSwimmersByLocation.
     */
    public void groupMeetSwimmersByRosterGroup(List<Swimmer> items) {
        initSectionsByRosterGroup(items);
        totalSwimmers = 0;
        for (int i = 0; i < items.size(); i++) {
            Swimmer meetSwimmer = items.get(i);
            totalSwimmers++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo sp = mSections.get(j);
                if (meetSwimmer.getMember() == null) {
                    continue;
                }

                RosterGroup rosterGroup = CacheDataManager.getNonnullRosterGroupById(meetSwimmer.getMember().getRosterGroupID());
                if (sp.getTitle().equalsIgnoreCase(rosterGroup.getName())) {
                    sp.appendEventSwimmer(meetSwimmer);
                    if (mSectionIndices[j] < 0)
                        mSectionIndices[j] = i;
                    break;
                }
            }
        }
        totalSwimmers = 0;
        for (HeaderInfo sp : mSections) {
            sp.normalizeMeetSwimmers();
            totalSwimmers += sp.getEventSwimmers().size();
        }
        // Same rewrite to flat row positions as in the location grouping.
        for (int j = 0; j < mSections.size(); j++) {
            mSectionIndices[j] = getHeaderPosition(mSections.get(j).getId());
        }
        notifyDataSetChanged();
    }

    /**
     * Main entry point: stores the display flags, orders items by name, groups them by the chosen
     * mode and then rebuilds the flattened swimmers list given to the listener. The flags are
     * stored first because the section sorters read isDescendingOrder.
     */
    public void groupMeetSwimmers(List<Swimmer> items, boolean isYesNoEvent, Constants.SWIMMER_GROUP_BY sortBy,
                                  boolean isDescendingOrder, boolean isDisplayingMyKids) {
        this.isDisplayingMyKids = isDisplayingMyKids;
        this.isDescendingOrder = isDescendingOrder;
        this.isYesNoEvent = isYesNoEvent;
        this.sortBy = sortBy;
        // The grouping methods below add swimmers in the order items has after this call, so this
        // ordering decides row order within each section.
        MeetDataManager.sortSwimmersByName(items, true, isDescendingOrder);

        switch (sortBy) {
            case ALPHABETICALLY:
                groupMeetSwimmersByAlphabet(items);
                break;

            case ROSTER_GROUP:
                groupMeetSwimmersByRosterGroup(items);
                break;

            case LOCATION:
                groupMeetSwimmersByLocation(items);
                break;

            // Any other grouping value leaves the previous sections and row count as they were;
            // only the swimmers list below is rebuilt from them.
            default:
                break;
        }

        // Placeholder-only sections are skipped, so this list holds real swimmers only, in row
        // order.
        swimmers = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            if(mSections.get(i).hasMeetSwimmers()){
                swimmers.addAll(mSections.get(i).getEventSwimmers());
            }
        }
    }

    /**
     * Puts every swimmer into one untitled section with id 0, in ascending name order, and turns
     * on my-kids mode so the header has zero height and no arrow shows.
     */
    public void groupNAASwimmers(List<Swimmer> items, boolean isYesNoEvent) {
        isDisplayingMyKids = true;
        isDescendingOrder = false;
        this.isYesNoEvent = isYesNoEvent;
        sortBy = Constants.SWIMMER_GROUP_BY.ALPHABETICALLY;
        MeetDataManager.sortSwimmersByName(items, true, false);
        mSections.clear();
        mSectionIndices = new int[1];
        mSectionHeaders = new String[1];
        mSectionIndices[0] = -1;
        mSectionHeaders[0] = "";
        HeaderInfo header = new HeaderInfo(0, "");
        // addAll is used instead of appendEventSwimmer, so duplicates and swimmers without a
        // member are kept here, unlike in the grouped modes.
        header.getEventSwimmers().addAll(items);
        mSections.add(header);
        // The row count is the item count, plus 1 when the list is empty and normalizeMeetSwimmers
        // adds the placeholder, else plus 0.
        totalSwimmers = items.size();
        totalSwimmers += header.normalizeMeetSwimmers();
        swimmers = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the list itself, which each grouping call replaces with a new one; it is null before
     * the first grouping call.
     */
    public List<Swimmer> getAllSwimmers() {
        return this.swimmers;
    }

    /**
     * Walks the sections, subtracting each size until position falls inside one; returns null when
     * position is at or past the total.
     */
    private Swimmer getMeetSwimmer(int position) {
        Swimmer swimmer = null;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo group = mSections.get(i);
            if (position < group.getEventSwimmers().size()) {
                swimmer = group.getEventSwimmers().get(position);
                break;
            } else {
                position = position - group.getEventSwimmers().size();
            }
        }
        return swimmer;
    }

    /**
     * Counts the rows of all sections before the one with the given id; if no section has that id,
     * the total row count comes back.
     */
    public int getHeaderPosition(long headerId) {
        int numberOfItemsInGroup = 0;
        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo group = mSections.get(i);
            if (group.getId() == headerId) {
                break;
            } else {
                numberOfItemsInGroup = numberOfItemsInGroup + group.getEventSwimmers().size();
            }
        }

        return numberOfItemsInGroup;
    }

    /**
     * Same walk as getMeetSwimmer, returning the section rather than the swimmer.
     */
    private HeaderInfo getHeaderInfo(int position) {
        HeaderInfo info = null;

        for (int i = 0; i < mSections.size(); i++) {
            HeaderInfo group = mSections.get(i);
            if (position < group.getEventSwimmers().size()) {
                info = group;
                break;
            } else {
                position = position - group.getEventSwimmers().size();
            }
        }

        return info;
    }

    /**
     * Looks up the decimal string of the argument in collapsedItems, which holds header ids.
     */
    public boolean isGroupCollapsed(int position) {
        return collapsedItems.contains(String.valueOf(position));
    }

    /**
     * Replaces the collapsed set with every current section id; unlike setCollapse it does not
     * redraw.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo item : mSections) {
            collapsedItems.add(String.valueOf(item.getId()));
        }
    }

    /**
     * Adds the id only once, so repeated calls keep a single entry, which lets expand clear it
     * with one remove.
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

    public RunmeetMeetSwimmersAdapterListener getListener() {
        return listener;
    }

    public void setListener(RunmeetMeetSwimmersAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * This getter and getCollapsedItems return the adapter's own lists, so a caller changing them
     * alters what the next bind draws.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * Clears every collapse entry, then collapses each current section when the flag is true, and
     * redraws.
     */
    public void setCollapse(boolean collapse) {
        isCollapse = collapse;
        expandAll();
        if (isCollapse) {
            for (HeaderInfo group : mSections) {
                collapse(group.getId());
            }
        }

        notifyDataSetChanged();
    }

    /**
     * One section: its id, title and swimmer rows. The has-swimmers flag is valid only after
     * normalizeMeetSwimmers; before that it reads false.
     */
    public class HeaderInfo {
        private String title;
        private List<Swimmer> swimmers;
        private int id;
        private boolean isHasMeetSwimmers;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setMeetSwimmers(new ArrayList<Swimmer>());
            this.setTitle(title);
        }

        public int indexOf(Swimmer meetSwimmer) {
            return swimmers.indexOf(meetSwimmer);
        }

        /**
         * A swimmer already present (by equals) is not added again, so appending the same swimmer
         * twice keeps one row.
         */
        public void appendEventSwimmer(Swimmer swimmer) {
            if (!swimmers.contains(swimmer)) {
                swimmers.add(swimmer);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Swimmer> getEventSwimmers() {
            return swimmers;
        }

        public void setMeetSwimmers(List<Swimmer> swimmers) {
            this.swimmers = swimmers;
        }

        public int getId() {
            return this.id;
        }

        public boolean hasMeetSwimmers() {
            return isHasMeetSwimmers;
        }

        /**
         * In a section without real swimmers every row counts as first. Otherwise member ids are
         * compared with the first row, so a different swimmer sharing that member id also counts
         * as first.
         */
        public boolean isFirstItem(Swimmer swimmer){
            if(!isHasMeetSwimmers){
                return true;
            }
            return swimmers.get(0).getMemberId() == swimmer.getMemberId();
        }

        /**
         * Mirror of isFirstItem, checked against the last row.
         */
        public boolean isLastItem(Swimmer swimmer){
            if(!isHasMeetSwimmers){
                return true;
            }

            return swimmers.get(swimmers.size() - 1).getMemberId() == swimmer.getMemberId();
        }

        // Adds a placeholder swimmer to an empty group so its header still gets a row; returns rows added
        public int normalizeMeetSwimmers() {
            // Call once per build: a second call would find the placeholder, treat the size of 1
            // as real swimmers and set the flag to true.
            if (swimmers.size() > 0) {
                isHasMeetSwimmers = true;
                return 0;
            }

            Swimmer s = new Swimmer();
            swimmers.add(s);

            isHasMeetSwimmers = false;
            return 1;
        }
    }

    /**
     * Read when a header is bound; this setter does not notify, so the change shows on the next
     * redraw.
     */
    public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
        this.displaySwimmerCount = displaySwimmerCount;
    }

    /**
     * Replaces the section, collapse and selection lists with new empty ones; totalSwimmers, the
     * section arrays and the swimmers list are left as they were.
     */
    public void resetData(){
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        headerSelectedItems = new ArrayList<>();
    }

    /**
     * -1 removes the row highlight as long as no member id equals -1.
     */
    public void clearSelection(){
        selectedId = -1;
    }

    public boolean isSelected(int id){
        return selectedItems.contains(String.valueOf(id));
    }

    public void deselectAll(){
        headerSelectedItems.clear();
        selectedItems.clear();
    }

    public void deselectItem(int id){
        selectedItems.remove(String.valueOf(id));
    }

    public void selectItem(int id){
        if (!selectedItems.contains(String.valueOf(id))) {
            selectedItems.add(String.valueOf(id));
        }
    }

    public boolean isHeaderSelected(int id){
        return headerSelectedItems.contains(String.valueOf(id));
    }

    public void deselectAllHeaders(){
        headerSelectedItems.clear();
    }

    public void deselectHeader(int id){
        headerSelectedItems.remove(String.valueOf(id));
    }

    public void selectHeader(int id){
        if (!headerSelectedItems.contains(String.valueOf(id))) {
            headerSelectedItems.add(String.valueOf(id));
        }
    }

    public List<String> getSelectedItems(){
        return selectedItems;
    }

    /**
     * Replaces the list reference, so later selectItem and deselectItem calls change the caller's
     * list.
     */
    public void setSelectedItems(List<String> selectedItems){
        this.selectedItems = selectedItems;
    }

    /**
     * Clears both selection sets, then marks every section id and every row's Swimmer.getId(),
     * placeholders included, and redraws.
     */
    public void checkAll(){
        deselectAll();
        for (HeaderInfo header: mSections) {
            selectHeader(header.getId());
            for (Swimmer swimmer: header.getEventSwimmers()) {
                selectItem(swimmer.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the row and header selections and redraws; the tapped-row highlight in selectedId is
     * untouched.
     */
    public void uncheckAll(){
        deselectAll();
        notifyDataSetChanged();
    }

    private SpannableString getSortByAlphabetString(int gender, String name, int swimmerCount, boolean isCollapsed){
        String genderStr = String.valueOf(gender);
        String count = String.valueOf(swimmerCount);
        String content = genderStr + " " + name;

        if(!isYesNoEvent){
            content += String.format(" I %s%s", (isCollapsed? "EVENTS: ": ""), count);
        }

        SpannableString spannableString = new SpannableString(content);
        if(isYesNoEvent){
            spannableString.setSpan(new ForegroundColorSpan(
                    UIHelper.getResourceColor(this.currentContext, R.color.dark_gray)), 0, content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else{
            spannableString.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(this.currentContext, R.color.dark_gray)), 0, content.indexOf("I"),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), content.indexOf("I"), content.indexOf("I") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isCollapsed && !isYesNoEvent) {
            int startIndex = content.indexOf("EVENTS:");
            spannableString.setSpan(new ForegroundColorSpan
                            (UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), startIndex, startIndex + 6,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), startIndex, startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(!isYesNoEvent){
            spannableString.setSpan(new ForegroundColorSpan
                            (UIHelper.getResourceColor(this.currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    private SpannableString getSortByAgeGroupString(String age, int swimmerCount, boolean isCollapsed){
        String count = String.valueOf(swimmerCount);
        String content = (isCollapsed? "GENDER: ": "") + age;
        if(!isYesNoEvent){
            content += String.format(" I %s%s", (isCollapsed? "EVENTS: ": ""), count);
        }

        SpannableString spannableString = new SpannableString(content);
        if(!isYesNoEvent){
            spannableString.setSpan(new ForegroundColorSpan
                            (UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), content.indexOf("I"), content.indexOf("I") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isCollapsed) {
            int startIndex = content.indexOf("GENDER:");
            spannableString.setSpan(new ForegroundColorSpan
                            (UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), startIndex, startIndex + 7,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), startIndex, startIndex + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(!isYesNoEvent) {
                startIndex = content.indexOf("EVENTS:");
                spannableString.setSpan(new ForegroundColorSpan
                                (UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), startIndex, startIndex + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), startIndex, startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if(!isYesNoEvent){
            spannableString.setSpan(new ForegroundColorSpan
                            (UIHelper.getResourceColor(this.currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    private SpannableString getSortByGenderString(int age, int swimmerCount, boolean isCollapsed){
        String count = String.valueOf(swimmerCount);
        String content = (isCollapsed? "AGE: ": "") + age;
        if(!isYesNoEvent){
            content += String.format(" I %s%s", (isCollapsed? "EVENTS: ": ""), count);
        }

        SpannableString spannableString = new SpannableString(content);
        if(!isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan(
                            UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), content.indexOf("I"), content.indexOf("I") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (isCollapsed) {
            int startIndex = content.indexOf("AGE:");
            spannableString.setSpan(new ForegroundColorSpan
                            (UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), startIndex, startIndex + 4,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(0.8f), startIndex, startIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(!isYesNoEvent) {
                startIndex = content.indexOf("EVENTS:");
                spannableString.setSpan(new ForegroundColorSpan
                                (UIHelper.getResourceColor(this.currentContext, R.color.light_gray)), startIndex, startIndex + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(0.8f), startIndex, startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if(!isYesNoEvent) {
            spannableString.setSpan(new ForegroundColorSpan
                            (UIHelper.getResourceColor(this.currentContext, R.color.primary_blue)), content.lastIndexOf(" "), content.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The row position itself serves as the id, so ids change whenever grouping or collapse
     * changes the rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
