/*
 * Feeds a sticky-header list of swimmers' race results, with one header per race and heat and one
 * row per swimmer, showing lane, name, seed time, recorded time, the difference between them and
 * optional splits. groupResultsByRaces must run before the list draws: it stores the meet event,
 * builds the sections and their SectionIndexer arrays, and sets the row count. Every flat list
 * position is turned back into a section and a row by walking the section sizes in order. Row and
 * header checkboxes share two selection lists, and header collapse state is a separate list of
 * header ids kept as strings. Taps on times and checkboxes are passed to the registered listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RaceResult;
import com.elrafen.ondeck.ui.entities.UISwimObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the BaseAdapter for rows, as the sticky-header adapter for section headers, and as the
 * SectionIndexer for fast scrolling, all over the same mSections list.
 */
public class TimeRaceResultsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    /**
     * One row: a swimmer, the race result to show for them, and the seed (entry) time used to work
     * out the delta.
     */
    public class ItemInfo{
        public int getEntryTime() {
            return entryTime;
        }

        public void setEntryTime(int entryTime) {
            this.entryTime = entryTime;
        }
        private RaceResult raceResult;
        private int entryTime;
        public UISwimObject getSwimmer() {
            return swimmer;
        }

        public void setSwimmer(UISwimObject swimmer) {
            this.swimmer = swimmer;
        }

        public RaceResult getRaceResult() {
            return raceResult;
        }

        public void setRaceResult(RaceResult raceResult) {
            this.raceResult = raceResult;
        }

        private UISwimObject swimmer;

        public ItemInfo(RaceResult raceResult, UISwimObject swimmer, int entryTime){
            this.raceResult = raceResult;
            this.swimmer = swimmer;
            this.entryTime = entryTime;
        }

        /**
         * Two items are equal when their swimmers have the same id, whatever their race result or
         * section. selectedItems relies on this through contains and remove, so one swimmer counts
         * as selected in every section they appear in.
         */
        @Override
        public boolean equals(Object obj) {

            if(obj instanceof ItemInfo){

                return this.getSwimmer().getId() == ((ItemInfo) obj).getSwimmer().getId();
            }

            return super.equals(obj);
        }
    }
    /**
     * One section. Its id is its 1-based position from initSectionsByRaces, and its title is the
     * race and heat label used to match assignments to it.
     */
    public class HeaderInfo{
        private int id;
        private String title;
        /**
         * Cleared only by normalizeSwimmers when it adds a placeholder row. While it is false, the
         * first and last checks below always answer true, and getSwimmers on the adapter skips the
         * section.
         */
        private boolean isHasSwimmers= true;
        public String getTitle() {
            return title;
        }

        /**
         * Uses ItemInfo.equals, so this finds the first row with the same swimmer id, not
         * necessarily the same object.
         */
        public int indexOf(ItemInfo swimmer){
            return items.indexOf(swimmer);
        }
        private List<ItemInfo> items;
        public HeaderInfo(int id, String title){
            this.id = id;
            this.title = title;
            this.items = new ArrayList<>();
        }

        public void appendSwimmer(UISwimObject swimmer, RaceResult raceResult, int entryTime){

            this.items.add(new ItemInfo(raceResult,swimmer, entryTime));
        }

        public int getId() {
            return id;
        }

        public List<ItemInfo> getSwimmers() {
            return items;
        }

        public boolean hasSwimmers() {
            return isHasSwimmers;
        }

        /**
         * Index 0 is first; a placeholder-only section answers true.
         */
        public boolean isFirstSwimmer(ItemInfo swimmer){

            if(!this.isHasSwimmers){
                return true;
            }

            return items.indexOf(swimmer) == 0;
        }

        /**
         * Decides whether getView draws the row's bottom line. For a section with 3 rows, only
         * index 2 returns true.
         */
        public boolean isLastSwimmer(ItemInfo swimmer){

            if(!this.isHasSwimmers){
                return true;
            }

            return items.indexOf(swimmer) == items.size() - 1;
        }

        /**
         * An empty section gets one placeholder row with a null swimmer and result, so the section
         * still takes up a row. The return value (0 or 1) is how many rows were added, which the
         * caller can add to its row count. getView draws nothing into a placeholder row because
         * its swimmer is null.
         */
        public int normalizeSwimmers() {
            int addingSwimmers = 0;
            if(this.items.size() > 0){
                this.isHasSwimmers = true;
            }else{
                this.items.add(new ItemInfo(null, null, 0));
                addingSwimmers = 1;
                this.isHasSwimmers = false;
            }

            return addingSwimmers;
        }
    }

    /**
     * Callbacks to the screen that hosts the list. Neither method is called from inside this
     * adapter for placeholder rows, because those rows get no click handlers.
     */
    public interface TimeRaceResultsAdapterListener{
        void onEditingSwimmerRecordedTime(UISwimObject swimmer, RaceResult raceResult);
        void onSwimmerSelected(UISwimObject swimmer, RaceResult raceResult);
    }

    /**
     * Caches the child views of an inflated row so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        View icnDelta;
        View icnSplit;
        View btnSplit;
        View icnTopArrow;
        ViewGroup ltRaceSplits;
        View bottomLine;
        TextView txtDelta;
        TextView txtLane;
        TextView txtName;
        TextView txtRecorded;
        /**
         * The recorded time's original colors, saved at inflation so a recycled row can restore
         * them after a stopped result turned the text gray.
         */
        ColorStateList recordedColors;
        TextView txtHanded;
        TextView txtSeedTime;
        CheckBox chkSelect;
    }

    /**
     * Caches the child views of an inflated header.
     */
    private class HeaderViewHolder {
        TextView txtTitle;
        TextView txtCount;
        CheckBox chkSelect;
        View icnArrow;

        View ltHeader;
    }

    private LayoutInflater mInflater;
    private final Context currentContext;
    /**
     * Sections in display order. The flat position of a row is the sum of the sizes of all
     * sections before it plus its index in its own section.
     */
    private List<HeaderInfo> mSections;
    protected boolean isCollapse;
    private TimeRaceResultsAdapterListener listener;
    private MEMeetEvent meetEvent;
    /**
     * Collapsed header ids stored as strings. getHeaderView hides a header's arrow and layout when
     * its id is in this list.
     */
    protected List<String> collapsedItems;
    /**
     * Selected rows, compared by swimmer id through ItemInfo.equals.
     */
    protected List<ItemInfo> selectedItems;
    /**
     * Selected header ids stored as strings.
     */
    protected List<String> headerSelectedItems;

    public TimeRaceResultsAdapter(Context context)
    {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);

        this.resetData();
    }

    /**
     * Filled by initSectionsByRaces: section titles for the indexer, and the flat position where
     * each section's first row starts (still -1 if no row was ever added to it).
     */
    private String[] mSectionHeaders;
    private int[] mSectionIndices;

    @Override
    public int getCount() {
        // Zero until groupResultsByRaces counts the rows it adds to sections.
        return totalItems;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Fills one row. Bind steps run only when the row has a real swimmer, so a placeholder row
     * keeps whatever the recycled view last showed.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Position lookup walks the sections: with section sizes 3 and 2, position 4 becomes 4 - 3
        // = 1, the second row of the second section.
        final ItemInfo itemInfo = this.getItemInfoAtPosition(position);
        final HeaderInfo headerInfo = this.getHeaderInfo(position);

        if(convertView == null)
        {
            holder = new ViewHolder();

            int layoutId = this.meetEvent.isRelayEvent() ? R.layout.time_race_results_sub_item : R.layout.time_race_results_sub_item;
            convertView = mInflater.inflate(layoutId, parent, false);
            holder.icnDelta =convertView.findViewById(R.id.icnDelta);
            holder.icnSplit =convertView.findViewById(R.id.icnSplit);
            holder.btnSplit =convertView.findViewById(R.id.btnSplit);
            holder.icnTopArrow =convertView.findViewById(R.id.icnTopArrow);
            holder.ltRaceSplits = (ViewGroup)convertView.findViewById(R.id.ltRaceSplits);
            holder.bottomLine =convertView.findViewById(R.id.bottomLine);
            holder.txtDelta = (TextView) convertView.findViewById(R.id.txtDelta);
            holder.txtLane = (TextView) convertView.findViewById(R.id.txtLane);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtRecorded = (TextView) convertView.findViewById(R.id.txtRecorded);
            // Read once at inflation, before any bind changes the text color.
            holder.recordedColors = holder.txtRecorded.getTextColors();
            holder.txtHanded = (TextView) convertView.findViewById(R.id.txtHanded);
            holder.txtSeedTime = (TextView) convertView.findViewById(R.id.txtSeedTime);
            holder.chkSelect =(CheckBox) convertView.findViewById(R.id.chkSelect);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if(itemInfo != null && itemInfo.getSwimmer() != null) {

            // An entry time of zero or less shows "NT". Otherwise the formatted time gets the meet
            // event's short course suffix.
            holder.txtSeedTime.setText(itemInfo.getEntryTime() > 0?UIHelper.getRaceLapTimeString(itemInfo.getEntryTime()) + this.meetEvent.getShortCourse(): "NT");

            holder.txtRecorded.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getTotal())+this.meetEvent.getShortCourse());

            // A negative lane shows "SCR" instead of a number.
            holder.txtLane.setText(itemInfo.getRaceResult().getLane()>=0?String.valueOf(itemInfo.getRaceResult().getLane()):"SCR");
            // Non-swimmer objects get a "RELAY " prefix before their name.
            holder.txtName.setText(itemInfo.getSwimmer().isSwimmerObject() ? itemInfo.getSwimmer().getFullName(): "RELAY " + itemInfo.getSwimmer().getFullName());

            holder.txtHanded.setVisibility(itemInfo.getRaceResult().isHanded()?View.VISIBLE: View.GONE);

            // A new listener is set on each bind so a recycled row reports the swimmer it now
            // shows, not the one it showed before.
            holder.txtRecorded.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getListener() != null) {
                        getListener().onEditingSwimmerRecordedTime(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                    }
                }
            });

            // Recycled rows still hold split views from their last bind, so they are removed
            // before new ones are added.
            holder.ltRaceSplits.removeAllViews();

            //Set Splits
            if (itemInfo.getRaceResult().hasCompletedSplit()) {
                LinearLayout childLayout = new LinearLayout(currentContext);
                // Running total of the splits so far, passed along with each split so the
                // formatter can show both lap and cumulative time. With splits 3000, 3100, 0, 2900
                // the loop shows 3000 and 3100 (total 6100) and stops at the zero.
                int preSplitTime = 0;
                for(int index = 0; index < itemInfo.getRaceResult().getSplits().size(); index++ ) {
                    if(itemInfo.getRaceResult().getSplits().get(index) == 0){
                        break;
                    }
                    preSplitTime += itemInfo.getRaceResult().getSplits().get(index);

                    // two split times per row
                    if(index % 2 == 0){
                        childLayout = new LinearLayout(currentContext);
                        holder.ltRaceSplits.addView(childLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT ));
                    }

                    ODTextView txtSplitTime = new ODTextView(currentContext);
                    txtSplitTime.setText(UIHelper.getRaceLapTimeString(itemInfo.getRaceResult().getSplits().get(index),preSplitTime), TextView.BufferType.SPANNABLE);
                    LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each split cell is half the screen width minus 100 pixels and 36 dp tall,
                    // converted to pixels.
                    childLayoutParams.width = UIHelper.getScreenWidth((currentContext))/2 - 100;
                    childLayoutParams.height = (int)UIHelper.dpToPixel(36);
                    txtSplitTime.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                    txtSplitTime.setTextSize(16);
                    childLayout.addView(txtSplitTime, childLayoutParams);
                }

                UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                UIHelper.setBackgroundTintList(holder.icnSplit, UIHelper.getResourceColor(R.color.icon_mono_blue));

            } else {
                UIHelper.setImageBackground(holder.icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
                UIHelper.setBackgroundTintList(holder.icnSplit, UIHelper.getResourceColor(R.color.second_text_color));
            }

            // Copied into finals so the click handler below can reach this row's views.
            final View icnSplit = holder.icnSplit;
            final View icnTopArrow = holder.icnTopArrow;
            final ViewGroup ltRaceSplits = holder.ltRaceSplits;

            // Toggles the split panel with an animation, and only when the result has completed
            // splits: red icon and top arrow when it opens, blue icon and no arrow when it closes.
            holder.btnSplit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.onRippleControlClicked(new Runnable() {
                        @Override
                        public void run() {
                            if(itemInfo.getRaceResult().hasCompletedSplit()){
                                if(ltRaceSplits.getVisibility() == View.GONE){
                                    UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                                    UIHelper.setBackgroundTintList(holder.icnSplit, UIHelper.getResourceColor(R.color.icon_mono_red));
                                    UIHelper.expand(ltRaceSplits);
                                    icnTopArrow.setVisibility(View.VISIBLE);
                                } else {
                                    UIHelper.setImageBackground(icnSplit, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                                    UIHelper.setBackgroundTintList(holder.icnSplit, UIHelper.getResourceColor(R.color.icon_mono_blue));
                                    UIHelper.collapse(ltRaceSplits);
                                    icnTopArrow.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            });

            //Set Delta
            holder.icnDelta.setVisibility(View.VISIBLE);
            // Positive means the recorded total beat the entry time. With entry 6500 and total
            // 6400, delta is 100 and shows as "-" plus 100 formatted, in green with a down arrow.
            // With total 6600, delta is -100 and shows as "+" in red with an up arrow.
            int delta = itemInfo.getEntryTime() - itemInfo.getRaceResult().getTotal();

            // A stopped result grays the recorded time and hides the delta icon.
            if(itemInfo.getRaceResult().isStopped()){
                holder.icnDelta.setVisibility(View.GONE);
                holder.txtRecorded.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            }else{
                // Restores the inflated colors, since this view may have been gray from an earlier
                // stopped row.
                holder.txtRecorded.setTextColor(holder.recordedColors);
                if(delta > 0){
                    holder.txtDelta.setText(String.format("-%s", UIHelper.getRaceLapTimeString(Math.abs(delta))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.icn_delta_down_green));
                } else if(delta < 0){
                    holder.txtDelta.setText(String.format("+%s", UIHelper.getRaceLapTimeString(Math.abs(delta))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.icn_delta_up_red));
                }
                holder.icnDelta.setVisibility(View.VISIBLE);
            }

            // Overrides the branch above: no entry time, no difference, or a stopped result shows
            // "---" in gray with no icon.
            if(itemInfo.getEntryTime() == 0 || delta == 0 || itemInfo.getRaceResult().isStopped()){
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                holder.txtDelta.setText("---");
                holder.icnDelta.setVisibility(View.GONE);
            }

            // Checked state comes from the shared selection list, so it matches across recycled
            // rows and across sections that hold the same swimmer.
            holder.chkSelect.setChecked(this.isSelected(itemInfo));

            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Checking a row does not select its header. Unchecking a row also clears its
                    // header's selection, since the header no longer covers every row.
                    if(!isSelected(itemInfo)){
                        selectItem(itemInfo);
                    }else{
                        deselectItem(itemInfo);
                        deselectHeader(headerInfo.getId());
                    }
                    notifyDataSetChanged();
                    getListener().onSwimmerSelected(itemInfo.getSwimmer(), itemInfo.getRaceResult());
                }
            });

            // Only the last row of a section shows the bottom line.
            holder.bottomLine.setVisibility(headerInfo.isLastSwimmer(itemInfo) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * Fills the header for the section that holds the given flat row position.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_race_results_group_item, parent, false);

            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);

            holder.icnArrow = convertView.findViewById(R.id.icnArrow);
            holder.ltHeader = convertView.findViewById(R.id.ltHeader);
            convertView.setTag(holder);

            // Set once at inflation because the label never changes between sections.
            TextView tvMemeberTitle  = (TextView) convertView.findViewById(R.id.tvMemeberTitle);
            tvMemeberTitle.setText(UIHelper.getResourceString(R.string.label_member));

        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        final HeaderInfo headerInfo = this.getHeaderInfo(position);
        if(headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());
            // Counts every item in the section, including a placeholder row.
            holder.txtCount.setText(String.valueOf(headerInfo.getSwimmers().size()));
            holder.icnArrow.setVisibility(View.GONE);
            holder.ltHeader.setVisibility(View.GONE);
            // The collapsed list holds header ids, and getHeaderId returns the id here. The arrow
            // and header layout are hidden first and shown again only when the id is not
            // collapsed.
            long groupPosition = this.getHeaderId(position);
            if (!collapsedItems.contains(String.valueOf(groupPosition))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
                holder.ltHeader.setVisibility(View.VISIBLE);
            }

            final CheckBox chkSelect = holder.chkSelect;
            chkSelect.setChecked(this.isHeaderSelected(headerInfo.getId()));

            holder.chkSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A header checkbox selects or deselects its own id and every row of its
                    // section in one step, then reports the section's first row to the listener.
                    if(!isHeaderSelected(headerInfo.getId())){
                        selectHeader(headerInfo.getId());
                        for(ItemInfo swimmerInfo : headerInfo.getSwimmers()){
                            selectItem(swimmerInfo);
                        }

                    }else{
                        deselectHeader(headerInfo.getId());
                        for(ItemInfo swimmerInfo : headerInfo.getSwimmers()){
                            deselectItem(swimmerInfo);
                        }
                    }

                    notifyDataSetChanged();
                    getListener().onSwimmerSelected(headerInfo.getSwimmers().get(0).getSwimmer(), headerInfo.getSwimmers().get(0).getRaceResult());
                }
            });
        }
        return convertView;
    }

    /**
     * Returns the section's 1-based id, or -1 when the position is past the last row.
     */
    @Override
    public long getHeaderId(int position) {
        HeaderInfo headerInfo = this.getHeaderInfo(position);
        if(headerInfo != null) {
            return headerInfo.getId();
        }
        return -1;
    }

    /**
     * Clamps the section into range, so 10 with 3 sections returns the start of section 2, and -1
     * returns the start of section 0.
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
     * Returns the section just before the first section that starts after the position. With
     * starts {0, 3, 5}, position 4 stops at i = 2 and returns 1; positions from 5 up return 2. A
     * position below the first start returns -1.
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
     * Count of real rows added by groupResultsByRaces.
     */
    private int totalItems;

    /**
     * Only asks the list to redraw; no data is changed.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Builds one empty section per distinct "RACE n - HEAT h" title. n is the race list's index
     * plus 1 and h is the heat of its first assignment. Empty race lists are skipped but still use
     * up a race number, so with lists [a], [], [b] the titles are RACE 1 and RACE 3.
     */
    private void initSectionsByRaces(List<List<RMEventAssignment>> assignedSwimmersByRace){

        List<String> groupTitles = new ArrayList<>();
        String title;
        for(int index = 0; index < assignedSwimmersByRace.size(); index++){
            if(assignedSwimmersByRace.get(index).size() == 0) continue;
            title = String.format("RACE %d - HEAT %d", index + 1, assignedSwimmersByRace.get(index).get(0).getHeat());
            if(!groupTitles.contains(title)){
                groupTitles.add(title);
            }
        }

        // Replaces all sections and both indexer arrays, so earlier sections and their rows are
        // dropped.
        mSections.clear();
        mSectionIndices = new int[groupTitles.size()];
        mSectionHeaders = new String[groupTitles.size()];

        for(int index = 0; index < groupTitles.size(); index++){
            // -1 marks a section whose start row has not been found yet. groupResultsByRaces fills
            // it in when it adds that section's first row.
            mSectionIndices[index] = -1;
            mSectionHeaders[index] = groupTitles.get(index);
            // Ids start at 1, so they match the order of titles.
            mSections.add(new HeaderInfo(index + 1, groupTitles.get(index)));
        }
    }

    /**
     * Fills the sections built above with swimmers. For each race list it finds the first section
     * whose title matches, ignoring case, and appends each assignment that has a new race and
     * whose swim lane id matches a swimmer's id. Unmatched assignments are dropped and not
     * counted. Race lists whose titles repeat append to the same section.
     */
    public void groupResultsByRaces(MEMeetEvent meetEvent, List<UISwimObject> swimmers, List<List<RMEventAssignment>> assignedSwimmersByRace){
        this.meetEvent = meetEvent;
        this.initSectionsByRaces(assignedSwimmersByRace);
        // Recounted from zero on each call.
        totalItems = 0;

        for(int index = 0; index < assignedSwimmersByRace.size(); index ++){
            if(assignedSwimmersByRace.get(index).size() == 0) continue;
            // Must be built the same way as the title in initSectionsByRaces, or no section
            // matches and the race's swimmers are left out.
            String groupId = String.format("RACE %d - HEAT %d", index + 1, assignedSwimmersByRace.get(index).get(0).getHeat());
            for(int sectionIndex = 0; sectionIndex < mSections.size(); sectionIndex++){
        HeaderInfo section = mSections.get(sectionIndex);
                if(section.getTitle().equalsIgnoreCase(groupId)){
                    for(RMEventAssignment eventAssignment : assignedSwimmersByRace.get(index)){
                        if(eventAssignment.isHasNewRace()){
                            UISwimObject swimmer = null;
                            // Linear search by id. The first swimmer in the list with a matching
                            // id is used.
                            for(UISwimObject foundingMember: swimmers){
                                if(foundingMember.getId() == eventAssignment.getSwimLaneId()){
                                    swimmer = foundingMember;
                                    break;
                                }
                            }
                            if(swimmer != null){
                                section.appendSwimmer(swimmer, eventAssignment.getNewRace(),eventAssignment.getEntryTimeValue());
                                // Records the running count before the section's first row. For
                                // example, when the first section has 3 rows, the second section's
                                // index is 3.
                                if(mSectionIndices[sectionIndex] < 0){
                                    mSectionIndices[sectionIndex] = totalItems;
                                }
                                totalItems ++;
                            }
                        }
                    }
                    // Stops after the first matching title, so one race list fills only one
                    // section.
                    break;
                }
            }
        }
    }

    /**
     * Flat position of the first row of the section with this id, found by adding the sizes of the
     * sections before it. With sizes 3 and 2, id 2 gives 3. An id that is not found returns the
     * total row count.
     */
    public int getHeaderPosition(long headerId){

        int position = 0;
        for(int index = 0; index < mSections.size(); index++) {
    HeaderInfo section = mSections.get(index);
            if(section.getId() == headerId){
                return  position;
            }
            position += section.getSwimmers().size();
        }
        return position;
    }

    /**
     * Subtracts each section's size until the remaining position fits inside a section, then
     * returns that row. Returns null for a position past the end.
     */
    private ItemInfo getItemInfoAtPosition(int position){
        ItemInfo foundingSwimmer = null;

        for(int index = 0; index < mSections.size(); index++){
    HeaderInfo section = mSections.get(index);
            if(position < section.getSwimmers().size()){
                foundingSwimmer = section.getSwimmers().get(position);
                break;
            }
            position -= section.getSwimmers().size();
        }

        return foundingSwimmer;
    }

    /**
     * Same walk as getItemInfoAtPosition, but returns the section instead of the row, or null past
     * the end.
     */
    private HeaderInfo getHeaderInfo(int position){
        HeaderInfo foundingSection = null;

        for(int index = 0; index < mSections.size(); index++){
    HeaderInfo section = mSections.get(index);
            if(position < section.getSwimmers().size()){
                foundingSection = section;
                break;
            }
            position -= section.getSwimmers().size();
        }

        return foundingSection;
    }

    /**
     * Swimmers in display order. Sections still holding only a placeholder row are skipped, so no
     * null from a placeholder is added. A swimmer in two sections appears twice.
     */
    public List<UISwimObject> getSwimmers(){
        List<UISwimObject> swimmers = new ArrayList<>();

        for(int index = 0; index < mSections.size(); index++){
    HeaderInfo section = mSections.get(index);
            if(!section.hasSwimmers()) continue;
            for(int swimmerIndex = 0; swimmerIndex < section.getSwimmers().size(); swimmerIndex++){
                swimmers.add(section.getSwimmers().get(swimmerIndex).getSwimmer());
            }
        }
        return swimmers;
    }

    /**
     * Tests the string form of the given number against the collapsed list, which holds header
     * ids.
     */
    public boolean isGroupCollapsed(int position) {
        return collapsedItems.contains(String.valueOf(position));
    }

    /**
     * Replaces the collapsed list with every section id, so every header hides its arrow and
     * layout.
     */
    public void collapseAll(){
        collapsedItems.clear();
        for(HeaderInfo section : mSections){
            collapsedItems.add(String.valueOf(section.getId()));
        }
    }

    /**
     * Checks first so an id is stored only once.
     */
    public void collapse(long headerId){
        if(!collapsedItems.contains(String.valueOf(headerId))){
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll(){
        collapsedItems.clear();
    }

    /**
     * Removes the id's string form. Does nothing if it was not collapsed.
     */
    public void expand(long headerId){
        collapsedItems.remove(String.valueOf(headerId));
    }

    public TimeRaceResultsAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeRaceResultsAdapterListener listener) {
        this.listener = listener;
    }

    public List<HeaderInfo> getAllSections() {
        return this.mSections;
    }

    public  List<String> getCollapsedItems(){
        return this.collapsedItems;
    }

    /**
     * Resets to all expanded, then collapses every section if asked, so afterwards the collapsed
     * list holds either all ids or none, and the list redraws.
     */
    public void setCollapse(boolean isCollapse){
        this.isCollapse = isCollapse;
        this.expandAll();
        if(this.isCollapse){
            for(HeaderInfo section: mSections){
                this.collapse(section.getId());
            }
        }

        this.notifyDataSetChanged();
    }
    /**
     * Swaps in new empty lists for sections, collapse state and selections. Lists returned earlier
     * by getCollapsedItems, getSelectedItems or getAllSections still point to the old lists.
     */
    public void resetData() {
        this.mSections = new ArrayList<>();
        this.collapsedItems = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
        this.headerSelectedItems = new ArrayList<>();

    }

    /**
     * Matches by swimmer id through ItemInfo.equals.
     */
    public boolean isSelected(ItemInfo item){
        return this.selectedItems.contains(item);
    }

    public void deselectAll(){
        this.selectedItems.clear();
        this.headerSelectedItems.clear();
    }

    /**
     * Removes the first item with the same swimmer id.
     */
    public void deselectItem(ItemInfo item){
        this.selectedItems.remove(item);
    }

    /**
     * Skips an item whose swimmer id is already selected, so the list holds each swimmer once.
     */
    public void selectItem(ItemInfo item){
        if(!this.selectedItems.contains(item)){
            this.selectedItems.add(item);
        }
    }

    /**
     * Header selection is kept as string ids, like collapse state.
     */
    public boolean isHeaderSelected(int id){
        return this.headerSelectedItems.contains(String.valueOf(id));
    }

    public void deselectHeader(int id){
        this.headerSelectedItems.remove(String.valueOf(id));
    }

    /**
     * Checks first so an id is stored only once.
     */
    public void selectHeader(int id){
        if(!this.headerSelectedItems.contains(String.valueOf(id))){
            this.headerSelectedItems.add(String.valueOf(id));
        }
    }

    public List<ItemInfo> getSelectedItems(){
        return this.selectedItems;
    }

    /**
     * Clears, then selects every header and every row. Because items match by swimmer id, a
     * swimmer who appears in several sections is stored once. Redraws afterwards.
     */
    public void checkAll(){
        this.deselectAll();
        for(HeaderInfo section: mSections){
            this.selectHeader(section.getId());
            for(ItemInfo item: section.getSwimmers()){
                this.selectItem(item);
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Clears row and header selections and redraws; the listener is not called.
     */
    public void uncheckAll(){

        this.deselectAll();
        this.notifyDataSetChanged();

    }

}
