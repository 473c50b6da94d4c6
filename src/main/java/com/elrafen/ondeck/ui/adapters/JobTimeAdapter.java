/*
 * Groups the periods of a list of jobs by their start time to the minute and shows one row per
 * group with its slot totals, fill percentage and checked-in count. setJobs and setItems rebuild
 * the groups through initData, order them by time with sort and then refresh the list. getView
 * binds each group and shows or hides its detail area from the isCollapsed and needsAnimation
 * state kept by the base adapter. A row click passes the row's position and group to the listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.entities.Period;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class JobTimeAdapter extends ExpandableAdapter {

    /**
     * Holds a row's child views in the row's tag, so a recycled row is rebound without new
     * lookups.
     */
    static class JobTimeViewHolder {
        TextView txtName;
        TextView txtUnfilledSlots;
        TextView txtUnfilledSlotsHeader;
        TextView txtTotalSlots;
        TextView txtSlotsFilled;
        TextView txtAccountsSignedUp;
        TextView txtSlotFilledPercentage;
        ViewGroup ltSubItem;
        ViewGroup ltTitle;
        ViewGroup ltSlots;
    }

    public interface JobTimeAdapterListener {
        void onItemClicked(int i, JobTime jobTime);
    }

    /**
     * Starts empty so getCount is 0 before any data arrives; initData clears and refills it in
     * place.
     */
    private List<JobTime> jobTimes = new ArrayList<>();
    private JobTimeAdapterListener listener;
    public JobTimeAdapter(Context context) {
        super(context);
    }

    @Override
    public JobTime getItem(int i) {
        return jobTimes.get(i);
    }

    @Override
    public int getCount() {
        return jobTimes.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        JobTime jobTime = jobTimes.get(i);
        JobTimeViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(getContext(), R.layout.job_time_item, null);

            viewHolder = new JobTimeViewHolder();
            viewHolder.txtName = (TextView)view.findViewById(R.id.txtName);
            viewHolder.txtUnfilledSlots = (TextView)view.findViewById(R.id.txtUnfilledSlots);
            viewHolder.txtUnfilledSlotsHeader = (TextView)view.findViewById(R.id.txtUnfilledSlotsHeader);
            viewHolder.txtTotalSlots = (TextView)view.findViewById(R.id.txtTotalSlots);
            viewHolder.txtSlotsFilled = (TextView)view.findViewById(R.id.txtSlotsFilled);
            viewHolder.txtAccountsSignedUp = (TextView)view.findViewById(R.id.txtAccountsSignedUp);
            viewHolder.txtSlotFilledPercentage = (TextView)view.findViewById(R.id.txtSlotFilledPercentage);
            viewHolder.ltSubItem = (ViewGroup)view.findViewById(R.id.ltSubItem);
            viewHolder.ltTitle = (ViewGroup)view.findViewById(R.id.ltTitle);
            viewHolder.ltSlots = (ViewGroup)view.findViewById(R.id.ltSlots);

            view.setTag(viewHolder);
        } else {
            viewHolder = (JobTimeViewHolder)view.getTag();
        }

        if (viewHolder != null) {
            // Full day name, date and 12-hour time with AM/PM, in the default locale.
            SimpleDateFormat format = new SimpleDateFormat("EEEE, MM/dd/yyyy hh:mm a");
            // StringUtils.capitalize upper-cases only the first character, so a day name the
            // locale gives in lower case starts with a capital.
            viewHolder.txtName.setText(StringUtils.capitalize(format.format(jobTime.getTime())));

            int totalSlots = jobTime.getCalculatedAvailableSlots();               // total slots
            int slotsFilled = jobTime.getCalculatedFilledSlots();                 // filled slots
            int unfillSlots = jobTime.getCalculatedEmptySlots();                  // unfilled slots
            // Integer division drops the fraction, e.g. 3 filled of 8 slots gives 300 / 8 = 37; a
            // group with no slots shows 0 instead of dividing by zero.
            int percentage = totalSlots == 0 ? 0 : jobTime.getCalculatedFilledSlots() * 100 / jobTime.getCalculatedAvailableSlots();

            // The unfilled-count header line is shown only while rows are collapsed.
            viewHolder.txtUnfilledSlotsHeader.setVisibility(isCollapsed? View.VISIBLE : View.GONE);
            viewHolder.txtTotalSlots.setText(String.valueOf(totalSlots));
            viewHolder.txtSlotsFilled.setText(String.valueOf(slotsFilled));
            viewHolder.txtUnfilledSlots.setText(String.valueOf(unfillSlots));
            viewHolder.txtUnfilledSlotsHeader.setText(String.format("Unfilled Slots: %d", unfillSlots));

            // slot filled percentage
            String percentText = String.format("Slots Filled: %d", percentage) + "%";
            SpannableString spannableString = new SpannableString(percentText);
            // The span runs from just after the colon to the end, so in "Slots Filled: 37%" only "
            // 37%" is blue and bold.
            spannableString.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), percentText.indexOf(":") + 1, percentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), percentText.indexOf(":") + 1, percentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.txtSlotFilledPercentage.setText(spannableString, TextView.BufferType.SPANNABLE);

            viewHolder.txtAccountsSignedUp.setText(String.valueOf(jobTime.getCalculatedCheckedInVolunteers()));
            // The checked-in count is gray when zero and green otherwise.
            viewHolder.txtAccountsSignedUp.setTextColor(UIHelper.getResourceColor(getContext(), jobTime.getCalculatedCheckedInVolunteers() == 0 ? R.color.secondary_gray: R.color.primary_green));

            // The title bar stays blue while any slot is empty and turns green once none are.
            viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(jobTime.getCalculatedEmptySlots() > 0? R.color.primary_blue: R.color.primary_green));

            // Collapsed rows hide the detail area and expanded rows show it, animated through
            // UIHelper when needsAnimation is set, or switched at once otherwise.
            if (isCollapsed) {
                if (needsAnimation) {
                    UIHelper.collapse(viewHolder.ltSubItem);

                } else {
                    viewHolder.ltSubItem.setVisibility(View.GONE);
                }
            } else {
                if (needsAnimation) {
                    UIHelper.expand(viewHolder.ltSubItem);

                } else {
                    viewHolder.ltSubItem.setVisibility(View.VISIBLE);
                }
            }

            // Set on every bind, so a recycled row reports its current position and group, not
            // those it was first built for.
            view.setOnClickListener(view1 -> {
                if (listener != null) {
                    listener.onItemClicked(i, jobTime);
                }
            });
        }

        return view;
    }

    public void setListener(JobTimeAdapterListener listener) {
        this.listener = listener;
    }

    public void setJobs(List<Job> jobs, boolean isDescendingOrder) {
        initData(jobs);
        sort(isDescendingOrder);
        notifyDataSetChanged();
    }

    @Override
    public <T> void setItems(List<T> items, boolean isDescendingOrder) {
        // Unchecked cast: items must hold Job objects, or initData fails with a
        // ClassCastException.
        initData((List<Job>)items);
        sort(isDescendingOrder);
        notifyDataSetChanged();
    }

    private void initData(List<Job> jobs) {
        Map<String, List<Period>> map = new HashMap<>();
        for (Job job: jobs) {
            for(Period period: job.getPeriods()) {
                // Start dates in the same minute share a key, so periods of different jobs
                // starting at 09:00 fall in one group, while 09:00 and 09:15 make two groups.
                String key = Utils.dateToString(period.getTeamStartDate(), "yyyy-MM-dd HH:mm") + ":00.0";
                if (map.containsKey(key)) {
                    map.get(key).add(period);
                } else {
                    List<Period> periods = new ArrayList<>();
                    periods.add(period);
                    map.put(key, periods);
                }
            }
        }

        // Old groups are dropped only after the new map is built; the map's iteration order is
        // arbitrary, which is why callers sort afterwards.
        jobTimes.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
        for (Map.Entry<String, List<Period>> entry: map.entrySet()) {
            String k = entry.getKey();
            Date time = null;
            try {
                // The ":00.0" suffix lets the key parse with the seconds-and-millis pattern,
                // giving a time with zero seconds.
                time = format.parse(k);
                List<Period> periods = entry.getValue();
                JobTime jobTime = new JobTime(time, periods);
                jobTimes.add(jobTime);
            } catch (ParseException e) {
                // A key that fails to parse is logged, and its periods get no row.
                e.printStackTrace();
            }

        }
    }

    /**
     * Descending order swaps the compared pair, so later times come first; Collections.sort is
     * stable, so groups with equal times keep their relative order.
     */
    public void sort(boolean isDescendingOrder) {
        final Comparator<JobTime> comparator = new Comparator<JobTime>() {
            @Override
            public int compare(JobTime jobTime, JobTime anotherJob) {
                if (isDescendingOrder) {
                    return anotherJob.getTime().compareTo(jobTime.getTime());
                } else {
                    return jobTime.getTime().compareTo(anotherJob.getTime());
                }
            }
        };
        // Sorts in place without notifying; setJobs and setItems call notifyDataSetChanged after
        // it, and a direct call shows up only at the next refresh.
        Collections.sort(jobTimes, comparator);
    }
}
