/*
 * Groups time-standard details into expandable age-range sections and renders them.
 * groupTimeStandardDetailByAgeRange sorts the input by time and builds one HeaderInfo per distinct
 * age-range title, ordered numerically, with any "open" range placed last. It then appends each
 * detail to the section whose title matches and pads every empty section with a placeholder detail
 * whose id is -1. The expandable list reads mSections through the group and child getters. Group
 * rows show a count, and child rows either show a detail's fields or blank out the placeholder.
 * Row clicks go to the optional listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeStandardDetailAdapter extends BaseExpandableListAdapter {
    /**
     * Rebuilt by each grouping call. resetData creates it in the constructor, so the group getters
     * never see null.
     */
    private List<HeaderInfo> mSections;
    /**
     * Counts every input detail, plus one for each placeholder added to an empty section.
     */
    private int totalTimeStandardDetails;
    private TimeStandardDetailAdapterListener listener;
    /**
     * Fixed at construction, so every recycled child row takes the same layout branch.
     */
    private boolean isTablet = false;
    private LayoutInflater mInflater;
    private final Context currentContext;

    public TimeStandardDetailAdapter(Context context) {
        currentContext = context;
        this.isTablet = UIHelper.isRunningOnTablet(currentContext);
        this.mInflater = LayoutInflater.from(context);
        resetData();
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Never zero after grouping, because an empty section holds a placeholder detail.
        return this.mSections.get(groupPosition).getTimeStandardDetails().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.mSections.get(groupPosition).getTimeStandardDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and those change whenever the sections are rebuilt.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
            View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_detail_group_item, parent, false);
            viewHolder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txtTitle);
            viewHolder.txtCount = (TextView) convertView
                    .findViewById(R.id.txtCount);
            viewHolder.ltTitle = (ViewGroup) convertView
                    .findViewById(R.id.ltTitle);
            // Saves the layout's original background at inflation. A recycled header that was
            // painted green for an empty section can then have that background restored.
            viewHolder.titleBackground = viewHolder.ltTitle.getBackground();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if (headerInfo != null) {
            viewHolder.txtTitle.setText(headerInfo.getTitle());
            // Set by normalizeTimeStandardDetailList. True means the list holds no placeholder, so
            // its size is the real count.
            if (headerInfo.isHasTimeStandardDetail()) {
                viewHolder.txtCount.setText(String.valueOf(headerInfo.getTimeStandardDetails().size()));
                viewHolder.ltTitle.setBackgroundDrawable(viewHolder.titleBackground);
                if (viewHolder.icnArrow != null) {
                    viewHolder.icnArrow.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.txtCount.setText("0");
                // Empty sections get a solid green title bar and a count of 0, even though their
                // child list holds one placeholder.
                viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                if (viewHolder.icnArrow != null) {
                    viewHolder.icnArrow.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        final TimeStandardDetail tsSwimmer = (TimeStandardDetail) getChild(groupPosition, childPosition);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_detail_sub_item, parent, false);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.txtSwimmerCount = (TextView) convertView.findViewById(R.id.txtSwimmerCount);
            viewHolder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            viewHolder.txtDesignator = (TextView) convertView.findViewById(R.id.txtDesignator);
            viewHolder.titleContainer = (LinearLayout) convertView.findViewById(R.id.titleContainer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //format layout for tablet
        if(isTablet) {
            // Tablet rows lay the name and designator side by side, splitting the width 3:2 by
            // weight.
            viewHolder.titleContainer.setOrientation(LinearLayout.HORIZONTAL);
            viewHolder.txtDesignator.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 3;
            viewHolder.txtName.setLayoutParams(lp);

            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.weight = 2;
            viewHolder.txtDesignator.setLayoutParams(lp);
        } else {
            // Phone rows stack the designator under the name, aligned left.
            viewHolder.titleContainer.setOrientation(LinearLayout.VERTICAL);
            viewHolder.txtDesignator.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        if (tsSwimmer != null) {
            // The listener is set on every bind because a recycled view would otherwise report the
            // detail it showed before. The placeholder row also reports clicks, passing a detail
            // whose id is -1.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onTimeStandardDetailClicked(tsSwimmer);
                    }
                }
            });

            // Only details with a positive id fill in text. The -1 placeholder gets its fields cleared.
            if (tsSwimmer.getId() > 0) {
                viewHolder.txtSwimmerCount.setText(String.valueOf(tsSwimmer.getSwimmerCount()));
                viewHolder.txtName.setText(tsSwimmer.getStandardName());
                viewHolder.txtTime.setText(tsSwimmer.getTimeStringValue());
                // TextUtils.isEmpty covers both null and blank, and either one hides the
                // designator view.
                if(TextUtils.isEmpty(tsSwimmer.getDesignator())) {
                    viewHolder.txtDesignator.setVisibility(View.GONE);
                } else {
                    viewHolder.txtDesignator.setVisibility(View.VISIBLE);
                    viewHolder.txtDesignator.setText(tsSwimmer.getDesignator());
                }
            } else {
                // Clearing matters because a recycled row may still hold a real detail's text.
                viewHolder.txtSwimmerCount.setText("");
                viewHolder.txtName.setText("");
                viewHolder.txtTime.setText("");
                viewHolder.txtDesignator.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Builds the sections from age-range keys of the form number_title. The part before the first
     * underscore orders the sections, and the part after it becomes the section title. Sections
     * get ids from 1 upward in that order.
     */
    private void initSectionsByAgeRange(List<TimeStandardDetail> swimmers) {
        List<String> ageRanges = new ArrayList<>();
        boolean hasOpen = false;
        for(TimeStandardDetail tsa : swimmers) {
            String name = tsa.getAgeRangeNameWithAgeHigh();
            // Any key containing "open", in any case, is held back so that it lands after all
            // numeric ranges whatever its number.
            if(name.toLowerCase().contains("open")) {
                hasOpen = true; //added last, after sorting
            } else if(!ageRanges.contains(name)) {
                ageRanges.add(name);
            }
        }
        Collections.sort(ageRanges, new Comparator<String>() {
            @Override
            public int compare(String s, String s2) {
                // Numeric rather than string order. For "12_a" against "9_b", 12 - 9 = 3 > 0, so
                // "9_b" comes first, whereas a string sort would put "12_a" first. A key whose
                // first part is not an integer throws NumberFormatException.
                Integer age1 = Integer.parseInt(s.split("_")[0]);
                Integer age2 = Integer.parseInt(s2.split("_")[0]);
                return (age1 - age2);
            }
        });

        if(hasOpen) {
            // Added after sorting, so it is always last. Only its title part, "Open", is used
            // below.
            ageRanges.add("100000_Open");
        }

        mSections.clear();
        for(int i = 0; i < ageRanges.size(); i++) {
            // A key with no underscore makes split("_")[1] throw ArrayIndexOutOfBoundsException.
            mSections.add(new HeaderInfo(i+1, ageRanges.get(i).split("_")[1]));
        }
    }
    /**
     * Group Time Standard Swimmer items according to Age Range
     */
    public void groupTimeStandardDetailByAgeRange(List<TimeStandardDetail> timeStandardSwimmers) {
        // Sorting happens first so that details are appended to each section in time order.
        TimeStandardDataManager.sortTimeStandardsByTime(timeStandardSwimmers, false);
        initSectionsByAgeRange(timeStandardSwimmers);
        // Reset so that repeated calls do not accumulate.
        totalTimeStandardDetails = 0;
        for (int i = 0; i < timeStandardSwimmers.size(); i++) {
            TimeStandardDetail tsa = timeStandardSwimmers.get(i);
            totalTimeStandardDetails++;
            for (int j = 0; j < mSections.size(); j++) {
                HeaderInfo tsg = mSections.get(j);
                // Matching is by title, ignoring case, and the break stops at the first match. A
                // detail whose title matches no section is still counted in the total but is
                // placed nowhere.
                String ageRangeTitle = tsa.getAgeRangeNameWithAgeHigh().split("_")[1];
                if (tsg.getTitle().equalsIgnoreCase(ageRangeTitle)) {
                    tsg.appendTimeStandardDetail(tsa);
                    break;
                }
            }
        }

        //show empty row if a group does not contains swimmers
        for (HeaderInfo info : mSections) {
            // Must run after all the appends, since only then is it known which sections stayed
            // empty. Each empty section adds 1 to the total for its placeholder.
            totalTimeStandardDetails += info.normalizeTimeStandardDetailList();
        }

        // Makes the list re-query its groups and children.
        notifyDataSetChanged();

    }

    public TimeStandardDetailAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardDetailAdapterListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        TextView txtName,
                txtSwimmerCount,
                txtTime,
                txtDesignator;
        LinearLayout titleContainer;
    }

    private class HeaderViewHolder {
        TextView txtTitle, txtCount;
        ViewGroup ltTitle;
        View icnArrow;
        Drawable titleBackground;
    }

    /**
     * One age-range group: its 1-based id, its title and the details in it, plus whether those are
     * real details or a single placeholder.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private List<TimeStandardDetail> tsSwimmers;
        /**
         * False until normalizeTimeStandardDetailList runs.
         */
        private boolean hasTimeStandardDetail;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setTimeStandardDetails(new ArrayList<TimeStandardDetail>());
            setTitle(title);
        }

        public void appendTimeStandardDetail(TimeStandardDetail timeStandardDetail) {
            this.tsSwimmers.add(timeStandardDetail);
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TimeStandardDetail> getTimeStandardDetails() {
            return tsSwimmers;
        }

        public void setTimeStandardDetails(List<TimeStandardDetail> tsSwimmers) {
            this.tsSwimmers = tsSwimmers;
        }

        public int getId() {
            return id;
        }

        public boolean isHasTimeStandardDetail() {
            return hasTimeStandardDetail;
        }

        /**
         * Marks the section and returns how many rows it added: 0 when the section already has
         * details, or 1 after adding a placeholder with id -1. Calling it twice on an empty
         * section returns 1, then 0. The second call flips the flag to true, because the
         * placeholder now counts as an entry.
         */
        public int normalizeTimeStandardDetailList() {
            if (tsSwimmers.size() > 0) {
                hasTimeStandardDetail = true;
                return 0;
            } else {
                TimeStandardDetail tsSwimmer = new TimeStandardDetail();
                tsSwimmer.setId(-1);
                this.tsSwimmers.add(tsSwimmer);
                hasTimeStandardDetail = false;
                return 1;
            }
        }
    }

    public void resetData() {
        // Replaces the list rather than clearing it, so a list previously handed out by
        // getAllSections keeps its old contents.
        mSections = new ArrayList<>();
    }

    /**
     * Returns a new list of real details in section order, skipping sections whose only entry is a
     * placeholder.
     */
    public List<TimeStandardDetail> getStandardDetails() {
        List<TimeStandardDetail> result = new ArrayList<>();
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.get(i).isHasTimeStandardDetail())
                result.addAll(mSections.get(i).getTimeStandardDetails());
        }
        return result;
    }

    public List<HeaderInfo> getAllSections(){
        // Returns the live list, so changes made through it show on the next redraw.
        return mSections;
    }

    public interface TimeStandardDetailAdapterListener {
        void onTimeStandardDetailClicked(TimeStandardDetail tsa);
    }
}
