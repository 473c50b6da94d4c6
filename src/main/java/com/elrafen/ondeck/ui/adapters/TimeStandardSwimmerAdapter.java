/*
 * Groups swimmers against one time standard into an expandable list with a made-cut section and a
 * did-not-make-cut section, and draws each swimmer row with its best time and its gap to the
 * standard. Callers feed data through groupTimeStandardSwimmers, which stores the standard,
 * rebuilds both sections, drops any empty one and refreshes the list. The Android list then pulls
 * groups and children through the overrides. Child rows read the stored standard, so grouping must
 * happen before any row is drawn. Row taps go to the optional listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.entities.TimeStandardSwimmer;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TimeStandardSwimmerAdapter extends BaseExpandableListAdapter
{
    /**
     * Groups shown by the list; after a grouping call it holds one or two entries, always made cut
     * before did not make cut.
     */
    private List<HeaderInfo> mSections;
    private final Context currentContext;
    private LayoutInflater mInflater;

    private TimeStandardSwimmerAdapterListener listener;
    /**
     * Standard from the last grouping call; getChildView subtracts its time from each best time,
     * so it must be set before children are drawn.
     */
    private TimeStandardDetail currentTimeStandardDetail;
    private String course;
    /**
     * Size of the list given to the last grouping call, or 0 for null, counted before the split
     * into sections.
     */
    private int totalTimeStandardSwimmers;

    public TimeStandardSwimmerAdapter(Context context)
    {
        currentContext = context;

        this.mInflater = LayoutInflater.from(currentContext);
        resetData();
    }

    @Override
    public int getGroupCount()
    {
        return mSections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return mSections.get(groupPosition).getTimeStandardSwimmers().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return mSections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return mSections.get(groupPosition).getTimeStandardSwimmers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    /**
     * Ids are positions within one group, so they repeat across groups: the first child of each
     * group has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        HeaderViewHolder holder;

        // Only new rows inflate the layout and look up their views; recycled rows reuse the holder
        // stored as the view's tag.
        if (convertView == null)
        {
            holder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_swimmer_group_item, parent, false);

            holder.txtTitle = (TextView)  convertView.findViewById(R.id.txtTitle);
            holder.ltTitle = (ViewGroup)  convertView.findViewById(R.id.ltTitle);

            convertView.setTag(holder);
        }
        else
        {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        HeaderInfo info = (HeaderInfo) getGroup(groupPosition);

        if(info != null)
        {
            holder.txtTitle.setText(info.getTitle());

            // The colour is chosen by title, not by position, because empty sections are removed:
            // if every swimmer made the cut, the made-cut header is the only group, at position 0.
            if(info.getTitle().equalsIgnoreCase(currentContext.getString(R.string.label_did_not_make_cut)))
            {                
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
            }
            else
            {
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final TimeStandardSwimmer tsSwimmer = (TimeStandardSwimmer) getChild(groupPosition, childPosition);

        ViewHolder holder;

        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.time_standard_swimmer_sub_item, parent, false);

            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtAge = (TextView) convertView.findViewById(R.id.txtAge);
            holder.txtBestTime = (TextView) convertView.findViewById(R.id.txtBestTime);
            holder.txtDelta = (TextView) convertView.findViewById(R.id.txtDelta);
            holder.icSwimup = convertView.findViewById(R.id.icSwimup);
            convertView.setTag(holder);

            // Placeholder name for a fresh row; it is overwritten below whenever the swimmer is
            // non-null.
            holder.txtName.setText(UIHelper.getResourceString(R.string.label_member));
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if(tsSwimmer != null)
        {
            // A new listener is set on every bind so a recycled row reports the swimmer it now
            // shows; the listener field is read at tap time, so one set later still receives taps.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onTimeStandardSwimmerClicked(tsSwimmer);
                    }
                }
            });

                holder.txtName.setText(tsSwimmer.getSwimmerNameInList());

                holder.txtAge.setText(String.valueOf(tsSwimmer.getAge()));

                // INVISIBLE rather than GONE keeps the icon's space, so row columns stay aligned
                // whether or not the icon shows.
                holder.icSwimup.setVisibility(tsSwimmer.getSwimUp() == true ? View.VISIBLE : View.INVISIBLE);

                holder.txtBestTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(tsSwimmer.getBestTime())));

                // With best time 6200 and standard 6300 the delta is -100, so the text is green;
                // at 6400 it is +100 and gets the did-not-make-cut colour. Zero counts as green,
                // matching the grouping rule.
                int deltaTime = tsSwimmer.getBestTime() - currentTimeStandardDetail.getTime();

                if(deltaTime <= 0)
                {
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                }
                else
                {
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.time_standard_did_not_make_cut_header_bg));
                }

                // The swimmer formats the gap text itself; only its colour is decided here.
                holder.txtDelta.setText(tsSwimmer.getDeltaStringValue(currentTimeStandardDetail.getTime()));
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * The order of adds matters: grouping indexes the made-cut section as 0 and the missed section
     * as 1.
     */
    private void initSections()
    {
        mSections.clear();
        mSections.add(new HeaderInfo(1, currentContext.getString(R.string.label_made_cut)));
        mSections.add(new HeaderInfo(2, currentContext.getString(R.string.label_did_not_make_cut)));
    }

    public void groupTimeStandardSwimmers(List<TimeStandardSwimmer> tsSwimmers, TimeStandardDetail timeStandardDetail, String course)
    {
        this.course = course;
        currentTimeStandardDetail = timeStandardDetail;

        initSections();

        totalTimeStandardSwimmers = tsSwimmers != null ? tsSwimmers.size() : 0;

        if(tsSwimmers != null)
        {
            for(int i = 0; i < tsSwimmers.size(); i++)
            {
                TimeStandardSwimmer tsSwimmer = tsSwimmers.get(i);

                int bestTime = tsSwimmer.getBestTime();

                // A best time equal to the standard makes the cut: with standard 6300, best times
                // 6299 and 6300 go to index 0 and 6301 to index 1.
                int sectionIndex = bestTime <= timeStandardDetail.getTime() ? 0 : 1;

                mSections.get(sectionIndex).appendTimeStandardSwimmer(tsSwimmer);
            }
        }

        // remove empty sections
        Iterator<HeaderInfo> iter = mSections.iterator();

        // Removal goes through the iterator, so the list can shrink inside the loop without a
        // ConcurrentModificationException.
        while (iter.hasNext())
        {
            HeaderInfo header = iter.next();

            // The HeaderInfo constructor always creates a list, so in practice this only tests for
            // emptiness.
            if(header.tsSwimmers != null && header.tsSwimmers.size() <= 0)
            {
                iter.remove();
            }
        }

        // Tells the list to re-query groups and children, which may now differ in count and order.
        notifyDataSetChanged();
    }

    private class ViewHolder
    {
        TextView txtName;
        TextView txtAge;
        TextView txtBestTime;
        TextView txtDelta;
        View icSwimup;
    }

    private class HeaderViewHolder
    {
        TextView txtTitle;
        ViewGroup ltTitle;
    }

    /**
     * One group: a title, a numeric id and the swimmers appended to it in input order.
     */
    public class HeaderInfo
    {
        private List<TimeStandardSwimmer> tsSwimmers;
        private String title;
        private int id;

        public HeaderInfo(int id, String title)
        {
            this.id = id;
            this.setTimeStandardSwimmers(new ArrayList<TimeStandardSwimmer>());
            this.setTitle(title);
        }

        public void appendTimeStandardSwimmer(TimeStandardSwimmer tsSwimmer)
        {
            tsSwimmers.add(tsSwimmer);
        }

        public String getTitle()
        {
            return title;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }

        public List<TimeStandardSwimmer> getTimeStandardSwimmers()
        {
            return tsSwimmers;
        }

        public void setTimeStandardSwimmers(List<TimeStandardSwimmer> tsSwimmers)
        {
            this.tsSwimmers = tsSwimmers;
        }

        public int getId()
        {
            return id;
        }
    }

    /**
     * Receives the swimmer behind a tapped child row.
     */
    public interface TimeStandardSwimmerAdapterListener
    {
        public void onTimeStandardSwimmerClicked(TimeStandardSwimmer tsSwimmer);
    }

    public TimeStandardSwimmerAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardSwimmerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list object, not a copy.
     */
    public List<TimeStandardSwimmerAdapter.HeaderInfo> getAllSections()
    {
        return this.mSections;
    }

    /**
     * Replaces the section list with a new empty one; the constructor relies on this so mSections
     * is set before the first count is asked.
     */
    public void resetData()
    {
        this.mSections = new ArrayList<TimeStandardSwimmerAdapter.HeaderInfo>();
    }

}
