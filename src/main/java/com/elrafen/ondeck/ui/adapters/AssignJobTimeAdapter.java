/*
 * Groups the periods of every given job by their team start date and shows each date as an
 * expandable list row whose sub-rows are the periods starting at that time. setJobs or setItems
 * rebuilds the row list in initData, sorts it by date and refreshes the list, after which getView
 * draws each row. Expand and collapse state is kept per row id through the inherited expand,
 * collapse and isCollapsed methods, while the inherited isCollapsed and needsAnimation fields hold
 * the global state set by setCollapse.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignJobTimeAdapter extends ExpandableAdapter {
    /**
     * One entry per distinct start date, ordered by the last sort call.
     */
    private List<JobTime> jobTimes;

    /**
     * May be null; clicks are forwarded only when it is set.
     */
    private AssignJobTimeAdapterListener listener;

    public AssignJobTimeAdapter(Context context) {
        super(context);
        jobTimes = new ArrayList<>();
    }

    @Override
    public JobTime getItem(int position) {
        return jobTimes.get(position);
    }

    @Override
    public int getCount() {
        return jobTimes.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final JobTime item = jobTimes.get(position);
        JobTimeViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.assign_job_time_item, null);
            holder = new JobTimeViewHolder();
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.txtUnfilledSlots = (TextView) convertView.findViewById(R.id.txtUnfilledSlots);
            holder.ltSubItem = (ViewGroup) convertView.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup) convertView.findViewById(R.id.ltTitle);
            holder.icnArrow = convertView.findViewById(R.id.icnArrow);

            convertView.setTag(holder);
        } else {
            holder = (JobTimeViewHolder) convertView.getTag();
        }
        // Logs the row's time and how many periods it holds.
        LogUtils.d("JOB ASSIGN: " + item.getTime() + "|" + item.getPeriods().size());
        if (holder != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE");
            // Builds the title as the weekday abbreviation, the short date and the time, separated
            // by four spaces.
            holder.txtTime.setText(String.format("%s    %s    %s", simpleDateFormat.format(item.getTime()), Utils.dateToShortDateString(item.getTime()), Utils.dateToTimeString(item.getTime())));
            holder.txtUnfilledSlots.setText(String.valueOf(item.getPeriods().size()));

            final ViewGroup ltSubItem = holder.ltSubItem;
            final View icnArrow = holder.icnArrow;
            holder.ltTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the global flag lets later getView calls follow each row's own
                    // state; after setCollapse(true), tapping a row expands it and a redraw keeps
                    // it expanded.
                    isCollapsed = false;
                    if (ltSubItem.getVisibility() == View.VISIBLE) {
                        icnArrow.setVisibility(View.GONE);
                        UIHelper.collapse(ltSubItem);
                        collapse(item.getId());
                    } else {
                        icnArrow.setVisibility(View.VISIBLE);
                        UIHelper.expand(ltSubItem);
                        expand(item.getId());
                    }
                }
            });

            // A recycled view still holds the previous row's sub-rows, so they are removed before
            // adding this row's periods; without this, sub-rows would pile up.
            holder.ltSubItem.removeAllViews();

            for (int i = 0; i < item.getPeriods().size(); i++) {
                final Period period = item.getPeriods().get(i);
                View subItem = View.inflate(getContext(), R.layout.assign_job_time_sub_item, null);
                View icnFill = subItem.findViewById(R.id.icnFill);
                // INVISIBLE rather than GONE keeps the icon's space, so disabled rows stay
                // aligned.
                icnFill.setVisibility(item.isJobEnabled(period.getJobId()) ? View.VISIBLE : View.INVISIBLE);

                TextView txtSlots = (TextView) subItem.findViewById(R.id.txtSlots);
                TextView txtName = (TextView) subItem.findViewById(R.id.txtName);
                // Shows empty over available slots, for example "2 / 5".
                txtSlots.setText(String.format("%d / %d", period.getCalculatedEmptySlots(), period.getCalculatedAvailableSlots()));
                txtName.setText(item.getJobName(period.getJobId()));

                subItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on periods whose job is not enabled are ignored.
                        if (item.isJobEnabled(period.getJobId()) && listener != null)
                            listener.onItemClicked(period);
                    }
                });
                // Hides the separator under the final sub-row; with three periods, only the row at
                // i == 2 loses it.
                if (i == item.getPeriods().size() - 1)
                    subItem.findViewById(R.id.seperator).setVisibility(View.GONE);
                holder.ltSubItem.addView(subItem);

            }

            // Expands only when the global flag is off and this id is not marked collapsed;
            // otherwise the row is drawn collapsed and its id is marked so.
            if (!isCollapsed && !isCollapsed(item.getId())) {
                holder.icnArrow.setVisibility(View.VISIBLE);
                expand(item.getId());
                if (needsAnimation) {
                    UIHelper.expand(holder.ltSubItem);
                } else {
                    UIHelper.expandNoAnimation(holder.ltSubItem);
                }
            } else {
                holder.icnArrow.setVisibility(View.GONE);
                if (!isCollapsed(item.getId())) {
                    collapse(item.getId());
                }
                if (needsAnimation) {
                    UIHelper.collapse(holder.ltSubItem);
                } else {
                    holder.ltSubItem.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    public void setListener(AssignJobTimeAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds rows from the jobs, orders them by date, then redraws the list.
     */
    public void setJobs(List<com.elrafen.ondeck.entities.Job> jobs, boolean isDecending) {
        initData(jobs);
        sort(isDecending);
        notifyDataSetChanged();
    }

    /**
     * Casts the items to the entity job list and follows the same path as setJobs.
     */
    @Override
    public <Job> void setItems(List<Job> jobs, boolean isDecending) {
        initData((List<com.elrafen.ondeck.entities.Job>) jobs);
        sort(isDecending);
        notifyDataSetChanged();
    }

    /**
     * Periods are keyed by their start Date, so only periods with the same start instant share a
     * row. Ids run from 1 in map iteration order, before sorting, so they do not follow date
     * order. An empty job list leaves no rows.
     */
    private void initData(List<com.elrafen.ondeck.entities.Job> jobs) {
        Map<Date, List<Period>> periodsMap = new HashMap<>();
        for (com.elrafen.ondeck.entities.Job job : jobs) {
            for (Period period : job.getPeriods()) {
                Date date = period.getTeamStartDate();
                if (periodsMap.containsKey(date)) {
                    periodsMap.get(date).add(period);
                } else {
                    List<Period> listPeriods = new ArrayList<>();
                    listPeriods.add(period);
                    periodsMap.put(date, listPeriods);
                }
            }
        }
        // The old rows are cleared only after the new map is built, then replaced with one JobTime
        // per date.
        jobTimes.clear();
        int count = 1;
        for (Map.Entry<Date, List<Period>> entry : periodsMap.entrySet()) {
            Date date = entry.getKey();
            List<Period> listPeriods = entry.getValue();
            JobTime jobTime = new JobTime(date, listPeriods);
            jobTime.setId(count);
            jobTimes.add(jobTime);
            count++;
        }
    }

    /**
     * Descending order swaps the compare operands: times 9:00 and 10:00 give 10:00 first when desc
     * is true and 9:00 first otherwise.
     */
    public void sort(final boolean desc) {
        Comparator<JobTime> comparator = new Comparator<JobTime>() {
            @Override
            public int compare(JobTime lhs, JobTime rhs) {
                if (desc) {
                    return rhs.getTime().compareTo(lhs.getTime());
                } else {
                    return lhs.getTime().compareTo(rhs.getTime());
                }
            }
        };
        Collections.sort(jobTimes, comparator);
    }

    /**
     * Stores the global flags for getView, resets all rows to expanded, and marks every current id
     * collapsed when collapsing, so rows share one state until tapped.
     */
    @Override
    public void setCollapse(boolean isCollapsed, boolean needsAnimation) {
        this.isCollapsed = isCollapsed;
        this.needsAnimation = needsAnimation;
        expandAll();
        if (isCollapsed) {
            for (JobTime item : jobTimes) {
                collapse(item.getId());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the period of a tapped sub-row whose job is enabled.
     */
    public interface AssignJobTimeAdapterListener {
        void onItemClicked(Period period);
    }

    /**
     * Caches the row's views so a recycled view is not searched again.
     */
    static class JobTimeViewHolder {
        TextView txtTime;
        TextView txtUnfilledSlots;
        ViewGroup ltSubItem;
        View icnArrow;
        ViewGroup ltTitle;
    }

}
