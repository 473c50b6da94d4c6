/*
 * Shows one lane's split times in a RecyclerView, each row holding the lap's split, the running
 * cumulative time, a delta against the entry lap time and a distance or lap-number label.
 * bindSplitTimes or setSplitTimes must supply the list before the adapter is bound, because
 * getItemCount reads it directly. setSplitTime and undoSplitTime edit the list and recompute
 * indicatorIndex, the first split whose time is 0 or less. onBindViewHolder uses that index to
 * highlight the current lap and hide times of laps not reached yet. The edit methods do not notify
 * the view, so the caller must refresh it.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TestSetTimingLaneSplitTimesAdapter extends RecyclerView.Adapter<TestSetTimingLaneSplitTimesAdapter.ViewHolder> {
    private Context currentContext;
    /**
     * Selects the full or the compact row layout; delta visibility is set only for the full one.
     */
    private boolean isExtended;
    protected RMEventAssignment assignment;
    private List<SplitTime> splitTimes;
    private int eventDistance;
    /**
     * Index of the first split whose time is 0 or less, or the list size when all are recorded;
     * rows before it count as reached.
     */
    private int indicatorIndex;
    private int splitDistance;
    private boolean isRaceCompleted;
    /**
     * Fixed number of splits for the race; 0 or less means splits are appended one at a time with
     * no preset rows.
     */
    private int totalSplitTimes;
    private boolean isRunningDisplayMode;

    public TestSetTimingLaneSplitTimesAdapter(Context currentContext) {
        this.currentContext = currentContext;
        // This constructor leaves assignment null and eventDistance 0, so rows always show "---"
        // as delta.
        isExtended = true;
    }

    public TestSetTimingLaneSplitTimesAdapter(Context currentContext, boolean isExtended, RMEventAssignment assignment, int totalSplitTimes) {
        this.assignment = assignment;
        this.totalSplitTimes = totalSplitTimes;
        this.currentContext = currentContext;
        this.isExtended = isExtended;
        if (assignment != null) {
            // The event distance caps the last split's distance label in running display mode.
            eventDistance = MeetDataManager.getEventMeetEventByEventNumber(assignment.getMeetId(), assignment.getEventNumber()).getDistance();
        }
    }

    @Override
    public TestSetTimingLaneSplitTimesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is fixed per adapter by isExtended, so a single view type is enough.
        View view = LayoutInflater.from(parent.getContext()).inflate(isExtended ? R.layout.test_set_timing_lane_split_time_item : R.layout.test_set_timing_lane_split_time_less_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SplitTime splitTime;

        if (position < splitTimes.size()) {
            splitTime = splitTimes.get(position);
        } else {
            splitTime = new SplitTime();
        }

        holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
        // Distance covered at the end of this split, capped at the event distance; e.g. split
        // distance 50 and event distance 75 give 50 for position 0 and 75, not 100, for position
        // 1.
        int distance = (position + 1) * splitDistance <= eventDistance ? (position + 1) * splitDistance : eventDistance;
        // Shows the distance only in running display mode with a fixed split count; otherwise it
        // shows the 1-based lap number.
        holder.txtDistance.setText(isRunningDisplayMode && totalSplitTimes > 0 ? String.valueOf(distance) : String.valueOf(position + 1));

        // The cumulative time is the sum of splits 0 through this position; e.g. splits of 3000
        // and 3200 give 6200 on the second row.
        int finalTime = 0;
        for (int i = 0; i <= position; i++) {
            if (i < splitTimes.size()) {
                finalTime = finalTime + splitTimes.get(i).toPercentages();
            }
        }

        holder.txtSplit.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(splitTime.toPercentages())));
        holder.txtTime.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(finalTime)));

        boolean isVisibleDeltaTime = false;
        // Deltas need entry lap times that match the fixed splits one to one and a positive entry
        // time; every other case shows "---" in gray.
        if (assignment != null && assignment.getAssignment().getEntryLapTimes().size() > 0 &&
                assignment.getAssignment().getEntryLapTimes().size() == totalSplitTimes) {
            if (assignment.getEntryTimeValue() > 0) {
                int entryLapTime = (assignment.getAssignment().getEntryLapTimeAtIndex(position));
                // A positive delta means this split beat the entry lap and shows green with a down
                // arrow; a negative one shows red with an up arrow, both as absolute values; e.g.
                // entry 3100 and split 3000 give 100 in green.
                int delta = entryLapTime - splitTime.toPercentages();
                if (delta > 0) {
                    isVisibleDeltaTime = true;
                    holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_green));
                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_job_green));
                } else if (delta < 0) {
                    isVisibleDeltaTime = true;
                    holder.txtDelta.setText(UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(Math.abs(delta))));
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_red_text));
                    UIHelper.setImageBackground(holder.icnDelta, UIHelper.getDrawable(currentContext, R.drawable.arrow_up_job_red));
                } else {
                    isVisibleDeltaTime = false;
                    holder.txtDelta.setText("---");
                    holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
                }
            } else {
                holder.txtDelta.setText("---");
                holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
            }
        } else {
            holder.txtDelta.setText("---");
            holder.txtDelta.setTextColor(UIHelper.getResourceColor(currentContext, R.color.gray));
        }

        // With no fixed split count every row is active; otherwise only rows before indicatorIndex
        // are, unless the race is completed.
        boolean isActive = totalSplitTimes <= 0 || (position < indicatorIndex);
        // Times stay hidden for splits with no positive time; INVISIBLE keeps the space, so the
        // row layout does not shift.
        holder.txtSplit.setVisibility(splitTime.toPercentages() > 0 && (isActive || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        holder.txtTime.setVisibility(splitTime.toPercentages() > 0 && (isActive || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        holder.icnDelta.setVisibility(isVisibleDeltaTime && splitTime.toPercentages() > 0 && (isActive || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        if (isExtended) {
            holder.txtDelta.setVisibility(splitTime.toPercentages() > 0 && (isActive || isRaceCompleted) ? View.VISIBLE : View.INVISIBLE);
        }

        // The row at indicatorIndex is the lap in progress and stays highlighted until the race is
        // completed; the else branch also resets colors on recycled rows.
        if (position == indicatorIndex && !isRaceCompleted) {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.dark_red_text));
            holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.run_meet_current_lap));
        } else {
            holder.txtDistance.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
        }
    }

    @Override
    public int getItemCount() {
        return splitTimes.size();
    }

    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setIndicatorIndex() {
        // Starts at the size so that when every split is recorded the indicator sits past the last
        // row; e.g. times {3000, 0, 0} give 1 and {3000, 3100} give 2.
        indicatorIndex = splitTimes.size();
        for (int i = 0; i < splitTimes.size(); i++) {
            if (splitTimes.get(i).toPercentages() <= 0) {
                indicatorIndex = i;
                return;
            }
        }
    }

    public void bindSplitTimes() {
        // Creates totalSplitTimes empty placeholders, or an empty list when the count is 0 or
        // less, then moves the indicator and redraws.
        splitTimes = new ArrayList<>();
        if (totalSplitTimes > 0) {
            for (int i = 0; i < totalSplitTimes; i++) {
                splitTimes.add(new SplitTime());
            }
        }

        setIndicatorIndex();
        notifyDataSetChanged();
    }

    /**
     * Sums every split in the list, whatever the indicator position.
     */
    public int getFinalTime() {
        int finalTime = 0;
        for (int i = 0; i < splitTimes.size(); i++) {
            finalTime = finalTime + splitTimes.get(i).toPercentages();
        }

        return finalTime;
    }

    public void setRaceCompleted(boolean raceCompleted) {
        isRaceCompleted = raceCompleted;
    }

    public void setRunningDisplayMode(boolean runningDisplayMode) {
        isRunningDisplayMode = runningDisplayMode;
    }

    public void setSplitDistance(int splitDistance) {
        this.splitDistance = splitDistance;
    }

    public List<SplitTime> getSplitTimes() {
        return splitTimes;
    }

    public void setSplitTime(int index, SplitTime splitTime) {
        // An index at or past the end appends at the end, not at that index; e.g. index 5 on a
        // list of 2 adds a third entry.
        if(index >= splitTimes.size()) {
            splitTimes.add(splitTime);
        } else {
            splitTimes.set(index, splitTime);
        }

        setIndicatorIndex();
    }

    /**
     * Removes the last entry, which shrinks the row count, rather than zeroing it. With a fixed
     * split count, the last recorded split is reset to an empty placeholder instead.
     */
    public void undoSplitTime() {
        if (totalSplitTimes > 0) {
            if (indicatorIndex > 0) {
                // When indicatorIndex is 0 no split is recorded, so nothing is reset.
                splitTimes.set(indicatorIndex - 1, new SplitTime());
            }
        } else if(splitTimes.size() > 0) {
            splitTimes.remove(splitTimes.size() - 1);
        }

        setIndicatorIndex();
    }

    public void setSplitTimes(List<SplitTime> splitTimes) {
        // Takes the caller's list as is and neither recomputes indicatorIndex nor notifies the
        // view; the next setSplitTime or undoSplitTime recomputes it.
        this.splitTimes = splitTimes;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView txtTime;
        TextView txtIndex;
        View ltInfo;
        TextView txtDelta;
        TextView txtDistance;
        TextView txtSplit;
        View icnDelta;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            txtIndex = (TextView) view.findViewById(R.id.txtIndex);
            ltInfo = view.findViewById(R.id.ltInfo);
            txtDelta = (TextView) view.findViewById(R.id.txtDelta);
            txtDistance = (TextView) view.findViewById(R.id.txtDistance);
            txtSplit = (TextView) view.findViewById(R.id.txtSplit);
            txtDelta = (TextView) view.findViewById(R.id.txtDelta);
            icnDelta = view.findViewById(R.id.icnDelta);
        }
    }
}
