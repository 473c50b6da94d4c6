/*
 * Shows a checkable list of regions and keeps track of which ones are selected. bindRegionsData
 * copies the regions and seeds the selection from TimeStandardDataManager. A tap toggles a region
 * and reports its new state to the listener. Region id 0 is the "all regions" entry: selecting it
 * replaces every other selection, and while it is the only selection every other row is dimmed and
 * cannot be tapped.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TimeStandardRegionsAdapter extends RecyclerView.Adapter<TimeStandardRegionsAdapter.ViewHolder> {
    /**
     * Null until bindRegionsData runs, which must happen before the list counts items or binds
     * rows.
     */
    private List<LSC> selectedRegions;
    private List<LSC> regions;
    private TimeStandardRegionsAdapterListener listener;

    /**
     * The Context is not kept.
     */
    public TimeStandardRegionsAdapter(Context context){
    }

    @Override
    public TimeStandardRegionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_standard_region_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TimeStandardRegionsAdapter.ViewHolder holder, int position) {
        final LSC region = regions.get(position);
        final CheckBox chkSelect = holder.chkSelect;
        final TextView txtTitle = holder.txtTitle;

        txtTitle.setText(region.getName());
        chkSelect.setChecked(isRegionSelected(region));
        // isRegionSelected uses List.contains, so it relies on LSC equality.
        txtTitle.setTextColor(UIHelper.getResourceColor(isRegionSelected(region) ? R.color.primary_green : R.color.primary_black));

        // Also attached to the checkbox. A tap on the checkbox has already toggled it, so the
        // handler sets its checked state from the selection list to keep the two in step.
        View.OnClickListener regionItemClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRegionSelected(region)) {
                    chkSelect.setChecked(false);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                    deselectRegion(region);
                }else{
                    chkSelect.setChecked(true);
                    txtTitle.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
                    selectRegion(region);
                }

                // getListener() is used without a null check, so setListener must be called before
                // any row is tapped.
                getListener().onRegionSelectionChanged(region, chkSelect.isChecked());
            }
        };

        // All-regions mode holds only when region 0 is the sole selection. With regions 0 and 5
        // both selected, for example, every row stays enabled.
        if(region.getId() != 0 && isSelectedAllRegion()) { //"all regions" is selected
            holder.rootView.setAlpha(0.4f);
            // The listeners are removed rather than left alone, because recycled holders keep the
            // ones set on earlier binds.
            holder.rootView.setOnClickListener(null);
            chkSelect.setEnabled(false);
            chkSelect.setOnClickListener(null);
        } else {
            holder.rootView.setAlpha(1f);
            holder.rootView.setOnClickListener(regionItemClicked);
            chkSelect.setEnabled(true);
            chkSelect.setOnClickListener(regionItemClicked);
        }
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }
    /**
     * Both methods only make the list rebind from the current data.
     */
    public void clear(){
        notifyDataSetChanged();
    }
    public void restore(){
        notifyDataSetChanged();
    }
    public void bindRegionsData(List<LSC> regions) {
        if (regions == null) {
            this.regions = new ArrayList<>();
        } else {
            // Copied, so later changes to the caller's list do not alter the rows.
            this.regions = new ArrayList<>(regions);
        }
        this.selectedRegions = new ArrayList<>();
        for (LSC region : this.regions) {
            if (TimeStandardDataManager.isRegionSelected(region)) {
                selectedRegions.add(region);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isSelectedAllRegion() {
        return (this.selectedRegions.size() == 1 && this.selectedRegions.get(0).getId() == 0);
    }

    public boolean isRegionSelected(LSC region) {
        return this.selectedRegions.contains(region);
    }

    public void selectRegion(LSC region) {
        if(region.getId() == 0) {
            // Choosing all regions drops every other choice and rebinds all rows so that they dim.
            this.selectedRegions.clear();
            this.selectedRegions.add(region);
            this.notifyDataSetChanged();
        } else {
            if(!this.selectedRegions.contains(region)) {
                // Guarded so that a region appears at most once.
                this.selectedRegions.add(region);
            }
        }
    }
    public List<LSC> getSelectedRegions() {
        // Live list, so a caller that changes it also changes which rows show as selected.
        return this.selectedRegions;
    }
    public void deselectRegion(LSC region) {
        // Removes one entry equal to the region, if there is one.
        this.selectedRegions.remove(region);
        if(region.getId() == 0) {
            this.notifyDataSetChanged(); // update all rows because enable some region rows
        }
    }

    public TimeStandardRegionsAdapterListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardRegionsAdapterListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        CheckBox chkSelect;
        TextView txtTitle;

        public ViewHolder(View view){
            super(view);
            rootView = view;
            chkSelect = (CheckBox)rootView.findViewById(R.id.chkSelect);
            txtTitle = (TextView)rootView.findViewById(R.id.txtTitle);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface TimeStandardRegionsAdapterListener {
        void onRegionSelectionChanged(LSC region, boolean isSelected);
    }
}
