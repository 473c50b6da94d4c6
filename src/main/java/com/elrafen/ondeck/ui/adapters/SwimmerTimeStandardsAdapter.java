/*
 * Splits a swimmer's time standards into two sticky-header sections, made cut and did not make
 * cut, for a list that also supports fast-scroll section indexing. groupSwimmerTimeStandards is
 * the entry point. It sorts the standards by time and drops those outside the member's age range.
 * It then files each into a HeaderInfo by comparing it with the top time, pads empty sections with
 * a placeholder row and records each section's first row position. getView, getHeaderView and
 * getHeaderId map a flat row position back to its section by walking mSections and subtracting
 * each section's size. resetData must run before any grouping, which the constructor ensures.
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
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SwimmerTimeStandardsAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    private final Context currentContext;
    private LayoutInflater mInflater;
    private List<HeaderInfo> mSections;
    /**
     * First flat row position of each section, filled by groupSwimmerTimeStandards; it is null
     * until that runs, so the SectionIndexer methods need a grouping first.
     */
    private int[] mSectionIndices;
    private String[] mSectionHeaders;
    private SwimmerTimeStandardsAdapterListener listener;
    /**
     * Header ids of collapsed sections, kept as strings such as "1"; only the collapse and expand
     * methods change it.
     */
    protected List<String> collapsedItems;
    private SwimmerTopTime currentTopTime;
    /**
     * Row count reported to the list: the age-eligible standards plus one placeholder per empty
     * section.
     */
    private int totalTimeStandardDetails;

    public SwimmerTimeStandardsAdapter(Context context) {
        totalTimeStandardDetails = 0;
        currentContext = context;
        mInflater = LayoutInflater.from(context);
        // Allocates mSections and collapsedItems; the first grouping clears and fills mSections,
        // so it must exist by then.
        resetData();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return totalTimeStandardDetails;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both lookups walk the sections with the same position arithmetic, so they agree; for a
        // placeholder row the header is found but its hasTimeStandardDetail flag is false.
        TimeStandardDetail timeStandardDetail = getTimeStandardDetail(position);
        HeaderInfo headerInfo = getHeaderInfo(position);

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.swimmer_best_time_standard_sub_item, parent, false);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtBestTime = (TextView) convertView.findViewById(R.id.txtBestTime);
            holder.txtDelta = (TextView) convertView.findViewById(R.id.txtDelta);
            convertView.setTag(holder);
            // Initial label for a freshly inflated row; the branch below always overwrites it,
            // either with the standard's name or with an empty string.
            holder.txtName.setText(UIHelper.getResourceString(R.string.label_member));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Placeholder rows added by normalizeTimeStandardDetailList fall to the else branch and
        // are blanked, since a recycled view may still show an earlier standard.
        if (timeStandardDetail != null && headerInfo.isHasTimeStandardDetail()) {

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.txtName.setText(timeStandardDetail.getStandardName());
            // Id 1 is the made-cut section, so its delta is green; every other section uses the
            // did-not-make-cut color.
            if (headerInfo.getId() == 1) {
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            } else {
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
            }

            holder.txtBestTime.setText(timeStandardDetail.getTimeStringValue());

            // Positive when the top time is above the standard and negative when under it; e.g. a
            // top time of 6500 against a standard of 6200 gives 300.
            int delta = currentTopTime.getTimeInPercentages() - timeStandardDetail.getTime();
            holder.txtDelta.setText(UIHelper.getDeltaTimeMillisecondsStringValue(delta));
        } else {
            holder.txtName.setText("");
            holder.txtBestTime.setText("");
            holder.txtDelta.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView txtName;
        TextView txtBestTime;
        TextView txtDelta;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_swimmer_group_item, parent, false);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
            holder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Looked up after the reuse handling so a recycled header always gets the current
        // section's title and color.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            holder.txtTitle.setText(headerInfo.getTitle());

            // The color follows the title text, compared case-insensitively with the
            // did-not-make-cut label, not the header id.
            if (headerInfo.getTitle().equalsIgnoreCase(currentContext.getString(R.string.label_did_not_make_cut))) {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
            } else {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            }
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that share an id sit under one sticky header; a position past the last row gets -1.
        HeaderInfo headerInfo = getHeaderInfo(position);
        if (headerInfo != null) {
            return headerInfo.getId();
        }

        return -1;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
        ViewGroup ltTitle;
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps out-of-range sections to the nearest valid one; e.g. with starts {0, 3}, section
        // 5 gives 3 and section -1 gives 0.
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
        // Returns the last section whose start is at or before the position; e.g. with starts {0,
        // 3}, position 2 stops at i = 1 and returns 0, while position 4 runs off the end and
        // returns 1.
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
     * Rebuilds the two fixed sections in display order: index 0 is id 1 (made cut) and index 1 is
     * id 2 (did not make cut). mSectionHeaders must keep the same order as mSections for the
     * indexer.
     */
    private void initSections() {
        //init sections
        mSections.clear();
        mSectionIndices = new int[]{-1, -1};
        mSectionHeaders = new String[]{currentContext.getString(R.string.label_made_cut), currentContext.getString(R.string.label_did_not_make_cut)};
        mSections.add(new HeaderInfo(1, currentContext.getString(R.string.label_made_cut)));
        mSections.add(new HeaderInfo(2, currentContext.getString(R.string.label_did_not_make_cut)));
    }

    public void groupSwimmerTimeStandards(Member member, SwimmerTopTime topTime, List<TimeStandardDetail> timeStandardsDetails) {
        if (timeStandardsDetails != null) {
            // Sorts the caller's list in place, largest time first, so each section lists its
            // standards in that order.
            Collections.sort(timeStandardsDetails, new Comparator<TimeStandardDetail>() {
                @Override
                public int compare(TimeStandardDetail lhs, TimeStandardDetail rhs) {
                    return rhs.getTime() - lhs.getTime();
                }
            });
        }
        currentTopTime = topTime;
        initSections();
        // Reset before counting so a repeated call does not add to the previous total.
        totalTimeStandardDetails = 0;
        if (timeStandardsDetails != null) {

            for (int i = 0; i < timeStandardsDetails.size(); i++) {
                TimeStandardDetail standardDetail = timeStandardsDetails.get(i);
                // An age bound of 0 or less means no limit on that side; e.g. with ageLow 11 and
                // ageHigh 12, a member aged 10 or 13 is skipped and not counted.
                if ((standardDetail.getAgeLow() > 0 && member.getAge() < standardDetail.getAgeLow()) || (standardDetail.getAgeHigh() > 0 && member.getAge() > standardDetail.getAgeHigh())) {
                    continue;
                }
                totalTimeStandardDetails++;
                int sectionIndex = 1;
                // A standard counts as made only when the top time is strictly under its time; an
                // equal time goes to the did-not-make-cut section.
                if (topTime.getTimeInPercentages() < standardDetail.getTime()) {
                    sectionIndex = 0;
                }

                mSections.get(sectionIndex).appendTimeStandardDetail(standardDetail);

                // Marks the first input entry that fell into each section. -1 means the section has
                // no entry yet; the final adapter row positions are set after normalizing.
                if (mSectionIndices[sectionIndex] < 0) {
                    mSectionIndices[sectionIndex] = i;
                }
            }
        }

        for (HeaderInfo headerInfo : mSections) {
            // Adds 1 for each empty section, which receives a placeholder row so its header still
            // shows.
            totalTimeStandardDetails += headerInfo.normalizeTimeStandardDetailList();
        }

        // Section starts are cumulative sizes that include placeholders; e.g. 3 made and 0 missed
        // gives starts {0, 3} and a total of 4 rows.
        int sectionStart = 0;
        for (int s = 0; s < mSections.size(); s++) {
            mSectionIndices[s] = sectionStart;
            sectionStart += mSections.get(s).getTimeStandardDetails().size();
        }

        notifyDataSetChanged();
    }

    /**
     * Converts a flat row position to a position inside its section by subtracting each earlier
     * section's size; e.g. with sizes 3 and 2, position 4 is index 1 of the second section.
     * Returns null past the end.
     */
    private TimeStandardDetail getTimeStandardDetail(int position) {
        for (int sectionPosition = 0; sectionPosition < mSections.size(); sectionPosition++) {
            HeaderInfo headerInfo = mSections.get(sectionPosition);
            if (position < headerInfo.getTimeStandardDetails().size()) {
                return headerInfo.getTimeStandardDetails().get(position);
            }

            position -= headerInfo.getTimeStandardDetails().size();
        }

        return null;
    }

    /**
     * Same walk as getTimeStandardDetail, but returns the section itself.
     */
    private HeaderInfo getHeaderInfo(int position) {
        for (int sectionPosition = 0; sectionPosition < mSections.size(); sectionPosition++) {
            HeaderInfo headerInfo = mSections.get(sectionPosition);
            if (position < headerInfo.getTimeStandardDetails().size()) {
                return headerInfo;
            }

            position -= headerInfo.getTimeStandardDetails().size();
        }

        return null;
    }


    public boolean isGroupCollapsed(int groupPosition) {
        // Looks up the string form of the given number among the stored header ids.
        return collapsedItems.contains(String.valueOf(groupPosition));
    }

    /**
     * Clears first, then stores each section id, so every section is collapsed and no id appears
     * twice.
     */
    public void collapseAll() {
        collapsedItems.clear();
        for (HeaderInfo groupInfo : mSections) {
            collapsedItems.add(String.valueOf(groupInfo.getId()));
        }
    }

    public void collapse(long headerId) {
        // Adds the id only if absent, so the list holds each id at most once and a single remove
        // in expand clears it.
        if (!collapsedItems.contains(String.valueOf(headerId))) {
            collapsedItems.add(String.valueOf(headerId));
        }
    }

    public void expandAll() {
        collapsedItems.clear();
    }

    public void expand(long headerId) {
        collapsedItems.remove(String.valueOf(headerId));
    }

    public SwimmerTimeStandardsAdapterListener getListener() {
        return listener;
    }

    public void setListener(SwimmerTimeStandardsAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so changes made by the caller affect the rows this adapter shows.
     */
    public List<HeaderInfo> getAllSections() {
        return mSections;
    }

    public List<String> getCollapsedItems() {
        return collapsedItems;
    }

    /**
     * One section: its header id, its title and the standards shown under it, in the order they
     * were appended.
     */
    public class HeaderInfo {
        private int id;
        private List<TimeStandardDetail> standards;
        private boolean hasTimeStandardDetail;
        private String title;

        public HeaderInfo(int id, String title) {
            this.id = id;
            setTimeStandardDetails(new ArrayList<TimeStandardDetail>());
            setTitle(title);
        }

        public void appendTimeStandardDetail(TimeStandardDetail timeStandardDetail) {
            standards.add(timeStandardDetail);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TimeStandardDetail> getTimeStandardDetails() {
            return standards;
        }

        public void setTimeStandardDetails(List<TimeStandardDetail> list) {
            standards = list;
        }

        public int getId() {
            return id;
        }

        public boolean isHasTimeStandardDetail() {
            return hasTimeStandardDetail;
        }

        /**
         * Called once per grouping after all appends. Returns the number of placeholder rows
         * added, 0 or 1, so the caller can grow its row count. The placeholder has id -1 and marks
         * the section as having no real standard.
         */
        public int normalizeTimeStandardDetailList() {
            if (standards.size() > 0) {
                hasTimeStandardDetail = true;
                return 0;
            }

            TimeStandardDetail emptyTimeStandardDetail = new TimeStandardDetail();
            emptyTimeStandardDetail.setId(-1);
            standards.add(emptyTimeStandardDetail);
            hasTimeStandardDetail = false;
            return 1;
        }
    }

    public interface SwimmerTimeStandardsAdapterListener {

    }

    /**
     * Replaces both lists with fresh empty ones; references obtained earlier from getAllSections
     * or getCollapsedItems keep pointing at the old lists. The list view is not notified.
     */
    public void resetData() {
        mSections = new ArrayList<>();
        collapsedItems = new ArrayList<>();
    }
}
