/*
 * Shows one row per job with its name, slot counts, fill percentage and checked-in count,
 * colouring the title strip by slot state. getView recycles rows through a view holder and rebinds
 * every field on each call, since a reused row still holds the previous job's values. setItems or
 * setJobs replace the list, and setCollapse sets the expand and animation flags; each calls
 * notifyDataSetChanged so all visible rows are rebound. Row taps go to the optional
 * JobAdapterListener, gated by available slots and the user's role.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.JobDataManager;
import com.elrafen.ondeck.entities.Job;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends ExpandableAdapter {
    /**
     * The list is kept by reference, not copied, so outside changes to it show on the next rebind.
     */
    private List<Job> jobs = new ArrayList<Job>();
    private JobAdapterListener listener;
    private boolean needsAnimation;
    /**
     * When true, the detail section is hidden and the unfilled-slot count appears in the header
     * instead.
     */
    private boolean isCollapse;
    public JobAdapter(Context context){
        super(context);
    }

    @Override
    public Job getItem(int i) {
        return jobs.get(i);
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Throws if i is outside the list; callers pass positions below getCount().
        final Job job = jobs.get(i);
        JobViewHolder holder = null;
        if (view == null){
            view = View.inflate(getContext(), R.layout.job_item, null);
            holder = new JobViewHolder();

            holder.txtTotalDescription = (TextView) view.findViewById(R.id.txtTotalDescription);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtUnfilledSlots = (TextView) view.findViewById(R.id.txtUnfilledSlots);
            holder.txtUnfilledSlotsHeader = (TextView) view.findViewById(R.id.txtUnfilledSlotsHeader);
            holder.txtTotalSlots = (TextView) view.findViewById(R.id.txtTotalSlots);
            holder.txtSlotsFilled = (TextView) view.findViewById(R.id.txtSlotsFilled);
            holder.txtAccountsSignedUp = (TextView) view.findViewById(R.id.txtAccountsSignedUp);
            holder.txtSlotFilledPercentage = (TextView) view.findViewById(R.id.txtSlotFilledPercentage);
            holder.ltSubItem = (ViewGroup) view.findViewById(R.id.ltSubItem);
            holder.ltTitle = (ViewGroup) view.findViewById(R.id.ltTitle);
            holder.ltSlots = (ViewGroup) view.findViewById(R.id.ltSlots);
            view.setTag(holder);
        }
        else
            holder = (JobViewHolder) view.getTag();

        if (holder == null) return view;

        // The position and job go in tags on the row, so the click handler reads this row's
        // current values after recycling.
        view.setTag(R.id.position_id, i);
        view.setTag(R.id.attached_object, job);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    Job j = (Job) view.getTag(R.id.attached_object);
                    // The job is only clickable when it reports available slots, or when the user
                    // is a super user or web master.
                    if (j.getCalculatedAvailableSlots() > 0 || CacheDataManager.isSuperUser() || CacheDataManager.isWebMasterUser()) {
                        // can click on this job header
                        listener.onItemClicked((Integer) view.getTag(R.id.position_id), j);
                    }
                }
            }
        });

        // check if job is self assigned.
        final int resCheckId = job.isSelfAssigned() ? R.drawable.check_mark_in_circle : 0;
        // A zero resource id removes the check-mark drawable, so recycled rows lose a mark that
        // belongs to an earlier job.
        holder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, resCheckId, 0);
        holder.txtName.setText(job.getName());

        // The counts start at zero so rows whose slots are hidden still show zeros rather than
        // values left over from a reused view.
        int totalSlots = 0;
        int slotsFilled = 0;
        int unfilledSlots = 0;
        int percentage = 0;
        // Only disabled jobs viewed by users who are neither super users nor web masters hide
        // their slots; privileged users always see the numbers.
        if (!job.isEnabled() && !CacheDataManager.isSuperUser() && !CacheDataManager.isWebMasterUser()){
            // job has slots disabled
            holder.ltSlots.setVisibility(View.GONE);

            holder.txtUnfilledSlotsHeader.setVisibility(View.GONE);
        }
        else {
            totalSlots = job.getCalculatedAvailableSlots();
            slotsFilled = job.getCalculatedFilledSlots();
            unfilledSlots = job.getCalculatedEmptySlots();
            percentage = (int) job.getCalculatedFilledPercentages();

            // job has slots enabled
            holder.ltSlots.setVisibility(View.VISIBLE);

            // The header copy of the unfilled count is only needed while the detail section, which
            // holds the full counts, is collapsed.
            holder.txtUnfilledSlotsHeader.setVisibility(isCollapse ? View.VISIBLE : View.GONE);
        }
        holder.txtTotalSlots.setText(String.valueOf(totalSlots));
        holder.txtSlotsFilled.setText(String.valueOf(slotsFilled));
        holder.txtUnfilledSlots.setText(String.valueOf(unfilledSlots));
        holder.txtUnfilledSlotsHeader.setText(String.format("Unfilled Slots: %d", unfilledSlots));

        // The percent sign is appended after formatting so it needs no escaping; for 42 the text
        // is "Slots Filled: 42%".
        String text = String.format("Slots Filled: %d", percentage) + "%";
        Spannable spannable = new SpannableString(text);
        // The span starts one past the colon and runs to the end; in "Slots Filled: 42%" the colon
        // is at index 12, so " 42%" is coloured and bolded.
        spannable.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue)), text.indexOf(":") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), text.indexOf(":") + 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.txtSlotFilledPercentage.setText(spannable, TextView.BufferType.SPANNABLE);

        holder.txtAccountsSignedUp.setText(String.valueOf(job.getCalculatedCheckedInVolunteers()));
        // The count is grey when nobody has checked in and green otherwise.
        holder.txtAccountsSignedUp.setTextColor(UIHelper.getResourceColor(getContext(), job.getCalculatedCheckedInVolunteers() == 0 ? R.color.secondary_gray : R.color.primary_green));

        // Disabled jobs get a red title and show the description for every user, privileged or
        // not; enabled jobs are blue while slots remain empty and green once none do.
        if (job.isEnabled()){
            holder.txtTotalDescription.setVisibility(View.GONE);
            if (job.getCalculatedEmptySlots() > 0){
                // has some unfilled slots
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue));
            }
            else {
                // filled all numOfSlots
                holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_green));
            }
        }
        else {
            holder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_red));
            holder.txtTotalDescription.setVisibility(View.VISIBLE);
        }


        // The flags persist until the next setCollapse call, so every rebind until then follows
        // them, animating again if needsAnimation is still true.
        if (isCollapse) {
            if (needsAnimation) {
                UIHelper.collapse(holder.ltSubItem);
            }
            else {
                holder.ltSubItem.setVisibility(View.GONE);
            }
        }
        else {
            if (needsAnimation) {
                UIHelper.expand(holder.ltSubItem);
            }
            else {
                holder.ltSubItem.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * Caches the row's child views, found once when the row is inflated, so rebinding needs no
     * findViewById calls.
     */
    static class JobViewHolder{
        TextView txtTotalDescription;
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

    public void setListener(JobAdapterListener listener) {
        this.listener = listener;
    }

    public List<Job> getJobs() {
        return jobs;
    }

    public void setJobs(List<Job> jobs) {
        this.jobs = jobs;
        notifyDataSetChanged();
    }

    @Override
    public <T> void setItems(List<T> items, boolean isSortDesc) {
        this.jobs = (List<Job>) items;
        // The sort is applied to the same list object that was just stored.
        JobDataManager.sortJobsByName((List<Job>) items, isSortDesc);
        notifyDataSetChanged();
    }

    @Override
    public void setCollapse(boolean isCollapse, boolean needsAnimation) {
        this.isCollapse = isCollapse;
        this.needsAnimation = needsAnimation;

        notifyDataSetChanged();
    }

    public interface JobAdapterListener{
        void onItemClicked(int position, Job job);
    }

}
