/*
 * Groups time standards under their regions for an expandable list that has two modes.
 * groupTimeStandard looks up each standard's region through TimeStandardDataManager and makes one
 * section per distinct region, sorted by name ignoring case. It then appends each standard to its
 * region's section without duplicates and stores the total. In AVAILABLE mode, rows show an arrow
 * and a check icon that turns green for standards in the preselected list. In SELECTED mode, they
 * show a remove icon instead. Taps on a row or its info icon are forwarded to the optional
 * listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TimeStandardSelectAdapter extends BaseExpandableListAdapter {
    /**
     * Number of standards placed in sections by the last grouping, excluding duplicates and
     * standards without a region. It is 0 before any grouping.
     */
    private int count;
    private List<HeaderInfo> mSections;
    protected TimeStandardSelectAdapterListener listener;
    /**
     * Held by reference; see setPreselectedTimeStandardList.
     */
    private List<TimeStandard> preselectedTimeStandardList;
    /**
     * Null until groupTimeStandard sets it, and while null the row code shows the SELECTED icons.
     */
    private LIST_TYPE listType;

    protected LayoutInflater mInflater;
    protected Context currentContext;

    public TimeStandardSelectAdapter(Context context) {
        this.currentContext = context;
        mInflater = LayoutInflater.from(context);
        // Creates both lists, so the getters and the contains check never see null.
        resetData();
    }

    public void resetData() {
        mSections = new ArrayList<>();
        preselectedTimeStandardList = new ArrayList<>();
    }

    /**
     * Counts standards, whereas getGroupCount counts regions.
     */
    public int getCount(){
        return this.count;
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.mSections.get(groupPosition).getTimeStandardSelects().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.mSections.get(groupPosition).getTimeStandardSelects().get(childPosition);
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
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        HeaderViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_select_region_item, parent, false);
            viewHolder.txtTitle = (TextView) convertView
                    .findViewById(R.id.txtTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        // The title is the region name.
        viewHolder.txtTitle.setText(headerInfo.getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final TimeStandard tsSelect = (TimeStandard) getChild(groupPosition, childPosition);
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_select_sub_item, parent, false);

            viewHolder.txtName =  (ODTooltipsTextView)convertView.findViewById(R.id.txtName);
            viewHolder.icArrow = convertView.findViewById(R.id.icArrow);
            viewHolder.icCheck = convertView.findViewById(R.id.icCheck);
            viewHolder.icRemove = convertView.findViewById(R.id.icRemove);
            viewHolder.icInfo = (ODTooltipsView) convertView.findViewById(R.id.icInfo);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only standards with a positive id set the name and icons. In AVAILABLE mode, a standard
        // found in the preselected list gets the green check drawable, and any other standard gets
        // the gray one.
        if(tsSelect.getId() > 0) {
            viewHolder.txtName.setText(tsSelect.getName());
            viewHolder.icArrow.setVisibility(listType == LIST_TYPE.AVAILABLE ? View.VISIBLE: View.GONE);
            viewHolder.icCheck.setVisibility(listType == LIST_TYPE.AVAILABLE ? View.VISIBLE: View.GONE);
            viewHolder.icRemove.setVisibility(listType == LIST_TYPE.AVAILABLE ? View.GONE: View.VISIBLE);
            if(listType == LIST_TYPE.AVAILABLE) {
                // contains uses TimeStandard equality, so a preselected entry matches by equals
                // and not only by identity.
                boolean checked = preselectedTimeStandardList.contains(tsSelect);
                Drawable checkedDrawable = UIHelper.getDrawable(currentContext, checked ? R.drawable.rounded_green_checked : R.drawable.rounded_gray_checked);
                UIHelper.setImageBackground(viewHolder.icCheck, checkedDrawable);
            }
        }
        // Captured as final for the anonymous listener, which passes it as the tooltip anchor.
        final ODTooltipsTextView txtName = viewHolder.txtName;
        // Listeners are set on every bind, so a recycled view reports the standard it shows now.
        viewHolder.icInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onTimeStandardInfoClicked(txtName, tsSelect);
                }
            }
        });
        final View icCheck = viewHolder.icCheck;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The work is handed to UIHelper.onRippleControlClicked rather than run inline.
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onTimeStandardClicked(tsSelect);
                        }
                        // In AVAILABLE mode, all rows are rebound after the listener runs, so the
                        // check icons follow any change the listener made to the preselected list.
                        if(listType == LIST_TYPE.AVAILABLE) {
                            TimeStandardSelectAdapter.this.notifyDataSetChanged();
                        }
                    }
                }, 100);
            }
        });


        return convertView;
    }

    /**
     * Rebuilds the sections from scratch, so a second call replaces the previous grouping and list
     * type.
     */
    public void groupTimeStandard(LIST_TYPE listType, List<TimeStandard> timeStandardSelects) {
        this.listType = listType;
        List<LSC> regions = new ArrayList<>();
        for(int i = 0; i < timeStandardSelects.size(); i++) {
            LSC region = TimeStandardDataManager.getTimeStandardRegion(timeStandardSelects.get(i));
            // Standards without a region get no section and are left out entirely, including from
            // count.
            if(region != null && !regions.contains(region)) {
                regions.add(region);
            }
        }
        Collections.sort(regions, new Comparator<LSC>() {
            @Override
            public int compare(LSC region1, LSC region2) {
                // Case-insensitive name order puts "alpha" before "Beta", whereas a plain
                // compareTo would put "Beta" first because upper-case letters sort earlier.
                return region1.getName().toLowerCase().compareTo(region2.getName().toLowerCase());
            }
        });

        mSections.clear();
        for (int i = 0; i < regions.size(); i++) {
            // The section id is the region id, which the placement loop below matches on.
            mSections.add(new HeaderInfo(regions.get(i).getId(), regions.get(i).getName()));
        }

        for (int i = 0; i < timeStandardSelects.size(); i++) {
            TimeStandard tsSelect = timeStandardSelects.get(i);
            LSC region = TimeStandardDataManager.getTimeStandardRegion(tsSelect);
            if (region != null) {
                for (int j = 0; j < mSections.size(); j++) {
                    // The first section with the same region id receives the standard.
                    if (mSections.get(j).getId() == region.getId()) {
                        mSections.get(j).appendTimeStandardSelect(tsSelect);
                        break;
                    }
                }
            }
        }

        // Sum of the section sizes, so a standard repeated within one region counts once.
        this.count = 0;
        for(HeaderInfo info : mSections) {
            this.count += info.getTimeStandardSelects().size();
        }

        notifyDataSetChanged();
    }

    public TimeStandardSelectAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardSelectAdapterListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        ODTooltipsTextView txtName;
        View icCheck, icArrow, icRemove;
        ODTooltipsView icInfo;
    }

    private class HeaderViewHolder {
        TextView txtTitle;
    }

    /**
     * One region group: its region id, its name and the standards in it.
     */
    public class HeaderInfo {
        private int id;
        private String title;
        private List<TimeStandard> tsSwimmers;
        private boolean isHasTimeStandard;

        public HeaderInfo(int id, String title) {
            this.id = id;
            this.setTimeStandardSelects(new ArrayList<TimeStandard>());

            setTitle(title);
        }

        public void appendTimeStandardSelect(TimeStandard timeStandardSelect) {
            // Uses equals, so equal standards are added only once.
            if(! this.tsSwimmers.contains(timeStandardSelect)) {
                this.tsSwimmers.add(timeStandardSelect);
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TimeStandard> getTimeStandardSelects() {
            return tsSwimmers;
        }

        public void setTimeStandardSelects(List<TimeStandard> tsSwimmers) {
            this.tsSwimmers = tsSwimmers;
        }

        public int getId() {
            return id;
        }

        public boolean hasTimeStandard() {
            return isHasTimeStandard;
        }

        /**
         * Pads an empty section with a placeholder of id -1 and returns how many entries it added,
         * 0 or 1. The flag records whether real standards were present at the time of the call.
         */
        public int normalizeTimeStandardSelectList() {
            if (tsSwimmers.size() > 0) {
                isHasTimeStandard = true;
                return 0;
            } else {
                TimeStandard tsSelect = new TimeStandard();
                tsSelect.setId(-1);
                this.tsSwimmers.add(tsSelect);
                isHasTimeStandard = false;
                return 1;
            }
        }
    }
    /**
     * AVAILABLE shows the arrow and check icons; SELECTED shows the remove icon.
     */
    public enum LIST_TYPE{
        AVAILABLE,
        SELECTED
    }

    public List<TimeStandard> getPreselectedTimeStandardList() {
        return preselectedTimeStandardList;
    }

    public void setPreselectedTimeStandardList(List<TimeStandard> preselectedTimeStandardList) {
        // Stores the caller's list itself, so later changes to it appear in the check icons on the
        // next rebind. resetData replaces it with an empty list.
        this.preselectedTimeStandardList = preselectedTimeStandardList;
    }

    public interface TimeStandardSelectAdapterListener {
        void onTimeStandardClicked(TimeStandard tse);
        /**
         * anchor is the row's name view.
         */
        void onTimeStandardInfoClicked(ODTooltipsTextView anchor, TimeStandard tse);
    }
}
