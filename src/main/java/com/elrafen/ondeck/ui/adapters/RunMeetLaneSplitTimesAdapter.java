/*
 * Shows a lane's split times as a numbered list, one row per split. Each row shows the split and
 * the running total up to it, formatted by UIHelper. bindSplitTimes stores the list, fixes the row
 * count and finds the first split with no value. Unless setRaceCompleted marked the race done,
 * that row is highlighted as the current lap. Until bindSplitTimes runs, the split list is null
 * and the item count is 0.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.List;

public class RunMeetLaneSplitTimesAdapter extends RecyclerView.Adapter<RunMeetLaneSplitTimesAdapter.ViewHolder> {
    private int totalSplitTimes;
    private List<SplitTime> splitTimes;
    /**
     * Index of the first split whose value is zero or less, or -1 when every split has a value and
     * no row is highlighted.
     */
    private int indicatorIndex;
    private boolean isRaceCompleted;
    private Context currentContext;

    public RunMeetLaneSplitTimesAdapter(Context context) {
        this.currentContext = context;
    }
    // Provide a reference to the views for each data item
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View ltInfo;
        TextView txtIndex;
        TextView txtTime;
        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.txtTime = itemView.findViewById(R.id.txtTime);
            this.txtIndex = itemView.findViewById(R.id.txtIndex);
            this.ltInfo = itemView.findViewById(R.id.ltInfo);
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return totalSplitTimes;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.run_meet_lane_split_time_item, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Falls back to an empty SplitTime if the position lies past the stored list.
        SplitTime splitTime = position < this.splitTimes.size() ? this.splitTimes.get(position) : new SplitTime();


        holder.txtIndex.setText(String.valueOf(position + 1));
        holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
        holder.txtIndex.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        if (position == indicatorIndex && !this.isRaceCompleted) {
            holder.txtIndex.setTextColor(UIHelper.getResourceColor(R.color.dark_red_text));
            holder.ltInfo.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.run_meet_current_lap));
        }

        // Sums the values of splits 0 through position. With values 30000, 31000 and 0, row 1 gets
        // 61000, and row 2 stays blank because its own value is 0.
        int currentMills = 0;
        for (int i = 0; i <= position; i++) {
            if (i < this.splitTimes.size()) {
                currentMills += this.splitTimes.get(i).toPercentages();
            }
        }

        if (splitTime.toPercentages() > 0) {
            holder.txtTime.setText(UIHelper.getRaceLapTimeString(splitTime.toPercentages(), currentMills));
        } else {
            holder.txtTime.setText("");
        }
    }

    public void clear() {
        notifyDataSetChanged();
    }
    public void restore() {
        notifyDataSetChanged();
    }

    /**
     * Values 30000, 0 and 0 give index 1. An all-positive list gives -1.
     */
    private void setIndicatorIndex() {
        this.indicatorIndex = -1;
        for (int i = 0; i < this.splitTimes.size(); i++) {
            if (this.splitTimes.get(i).toPercentages() <= 0) {
                this.indicatorIndex = i;
                break;
            }
        }
    }

    /**
     * An empty list gets one blank split added, so at least one row shows. The caller's list is
     * changed and kept, not copied.
     */
    public void bindSplitTimes(List<SplitTime> splitTimes, int currentAccountId){
        if (splitTimes.size() == 0) splitTimes.add(new SplitTime());
        this.splitTimes = splitTimes;
        this.totalSplitTimes = splitTimes.size();
        this.setIndicatorIndex();
        notifyDataSetChanged();
    }

    /**
     * Does not redraw. The highlight changes on the next bind.
     */
    public void setRaceCompleted(boolean raceCompleted) {
        isRaceCompleted = raceCompleted;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
