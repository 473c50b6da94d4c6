/*
 * Shows one RecyclerView row per roster group, each with a 0–100 range seekbar that edits that
 * roster's medium and fair attendance percentages. bindData must run before rows appear: it copies
 * the cached rosters, sorts them by name ignoring case, appends an unspecified roster and builds a
 * parallel list of legend copies. The lower thumb maps to the medium percent and the upper thumb
 * to the fair percent. Moving a thumb writes into the legend at the same position and tells the
 * listener, and getLegends returns the edited copies.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.entities.HistoryPercentLegend;
import com.elrafen.ondeck.ui.widgets.AttendanceLegendsSeekbar;
import com.vn.daltenor.widget.RangeSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AttendanceHistoryLegendsAdapter extends RecyclerView.Adapter<AttendanceHistoryLegendsAdapter.ViewHolder> {
    /**
     * rosterGroups and legends are parallel lists: index i of one belongs to index i of the other.
     */
    protected List<RosterGroup> rosterGroups;
    protected List<HistoryPercentLegend> legends = new ArrayList<>();
    /**
     * Stays 0 until bindData runs, so onBindViewHolder is never reached while the lists are unset.
     */
    private int totalRosters;
    private final Context currentContext;
    private AttendanceHistoryLegendsAdapterListener listener;

    public AttendanceHistoryLegendsAdapter(Context context, AttendanceHistoryLegendsAdapterListener listener) {
        this.currentContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_history_legend_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final RosterGroup rosterGroup = rosterGroups.get(position);
        final HistoryPercentLegend legend = legends.get(position);
        holder.txtName.setText(rosterGroup.getName());
        // Resets the selection to the full range before applying this legend's values, so a
        // recycled row starts from a known state.
        holder.seekBar.setSelectedMaxValue(100L);
        holder.seekBar.setSelectedMinValue(0L);
        holder.seekBar.setSelectedMaxValue((long) legend.getFairPercent());
        holder.seekBar.setSelectedMinValue((long) legend.getMediumPercent());
        // A new listener is set on every bind, replacing the previous one, so a recycled seekbar
        // writes only into the legend it currently shows. Values are cut to int.
        holder.seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Long>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Long minValue, Long maxValue) {
                legend.setMediumPercent(minValue.intValue());
                legend.setFairPercent(maxValue.intValue());
                listener.onLegendDataChanged();
            }
        });
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup rootView;
        TextView txtName;
        AttendanceLegendsSeekbar seekBar;
        public ViewHolder(View view) {
            super(view);
            rootView = (ViewGroup) view;
            txtName = rootView.findViewById(R.id.txtName);
            // The seekbar is looked up among the direct children only; if none is found, seekBar
            // stays null.
            for (int i =0; i<rootView.getChildCount(); i++) {
                if (rootView.getChildAt(i) instanceof AttendanceLegendsSeekbar) {
                    seekBar = (AttendanceLegendsSeekbar) rootView.getChildAt(i);
                    seekBar.setAbsoluteValues(0L, 100L);
                    seekBar.setupUI();

                    // Editing is allowed only when the permission helper grants this key;
                    // otherwise the seekbar is disabled.
                    seekBar.setEnabled(PermissionHelper.Companion.isAllow("attendance_Take_Calendar_attn"));
                    break;
                }
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return totalRosters;
    }

    /**
     * Both clear and restore only ask for a redraw; they leave rosterGroups and legends as they
     * are.
     */
    public void clear() {
        notifyDataSetChanged();
    }

    public void restore() {
        notifyDataSetChanged();
    }

    public void bindData() {
        legends = new ArrayList<>();
        // Works on a copy, so sorting and adding the unspecified roster leave the cached list
        // untouched.
        rosterGroups = new ArrayList<>(CacheDataManager.getSelectOptions().getRosters());
        Comparator<RosterGroup> rosterSort = new Comparator<RosterGroup>() {
            @Override
            public int compare(RosterGroup o1, RosterGroup o2) {
                // Roster names must be non-null; lowercasing uses the default locale.
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        };
        Collections.sort(rosterGroups, rosterSort);
        // Added after sorting, so the unspecified roster is always the last row.
        RosterGroup noRoster = ApplicationDataManager.createUnSpecifiedRosterGroup();
        rosterGroups.add(noRoster);
        for (int i = 0; i < rosterGroups.size(); i++) {
            // The stored legend must be non-null; a new object is built from its values so seekbar
            // edits change the copy, not the object returned here.
            HistoryPercentLegend oldHistoryLegend = AttendanceDataManager.getHistoryPercentLegendByRosterId(rosterGroups.get(i).getId());
            HistoryPercentLegend newHistoryLegend = new HistoryPercentLegend(oldHistoryLegend.getMediumPercent(), oldHistoryLegend.getFairPercent(),
                    oldHistoryLegend.getLegendId(), "Roster - " + rosterGroups.get(i).getName());
            legends.add(newHistoryLegend);
        }
        totalRosters = rosterGroups.size();
        notifyDataSetChanged();
    }

    public List<HistoryPercentLegend> getLegends() {
        return legends;
    }

    public interface AttendanceHistoryLegendsAdapterListener {
        void onLegendDataChanged();
    }
}
