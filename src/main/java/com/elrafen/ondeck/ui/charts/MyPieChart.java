/*
 * Compound view that holds a pie chart, a legend, a percent switch, a breakdown button and a
 * no-data panel, all taken from one inflated layout. A caller sets a render and a listener, then
 * calls notifyDataHasChange. That call refreshes the chart, shows either the chart or the no-data
 * panel, and rebuilds the legend from the chart's current adapter. Legend rows take their colour
 * from the chart's slices by label and their text from the adapter, unless the listener returns
 * its own label or value. The percent switch toggles legend values between sums and rounded
 * percentages, and the button opens a popover with a list-style legend.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.PieDataSet;
import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.util.SortUtil;
import com.vn.daltenor.widget.LinearLayout;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MyPieChart extends LinearLayout {
    protected MsPieChart pieChart;
    PieChartLegendListView legendListView;
    private ViewGroup legendGroup;
    private View distanceBtn;
    private ViewGroup chartContainer;
    private ViewGroup noDataPanel;
    private SwitchCompat percentSwitch;
    private MsPopoverView popoverView;
    private IMyPieChartListener listener;
    /**
     * Read only while the legend builds its keys, so a change takes effect at the next
     * notifyDataHasChange; false hides keys whose values sum to zero or less.
     */
    private boolean isShowAllLabels = true;
    /**
     * Applied to the button only inside notifyDataHasChange.
     */
    private boolean hasDistanceBtn = true;

    public MyPieChart(Context context) {
        super(context);
        init();
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setEnableDistanceButton(boolean isEnable){
        this.hasDistanceBtn = isEnable;
    }
    public void notifyDataHasChange(){
        distanceBtn.setVisibility(hasDistanceBtn ? VISIBLE : GONE);
        // The chart is refreshed first so that getAdapter below returns the adapter the render
        // supplies now.
        pieChart.notifyDataHasChange();
        IChartAdapter adapter = pieChart.getAdapter();
        // There is no data when the adapter is missing or its maximum is zero or less, for example
        // when every value is 0; in that case the placeholder panel replaces the chart and legend.
        boolean isNoDataAvailable = (adapter == null || adapter.getMaxValue() <= 0);
        noDataPanel.setVisibility(isNoDataAvailable ? VISIBLE : GONE);
        chartContainer.setVisibility(isNoDataAvailable ? GONE : VISIBLE);
        // The legend is rebuilt only when data exists; otherwise it keeps its previous items
        // behind the hidden container.
        if(!isNoDataAvailable) {
            legendListView.setAdapter(adapter);
        }
    }
    public void setListener(IMyPieChartListener listener){
        this.listener = listener;
    }
    public void setRender(MsPieChart.IPieChartRender render){
        pieChart.setChartRender(render);
    }
    public void setShowAllLabels(boolean showAllLabels){
        isShowAllLabels = showAllLabels;
    }
    public void setShowAsPercent(boolean isShow){
        if(percentSwitch == null) return;
        // Changing the checked state fires the switch listener set in init, which notifies the
        // listener and updates the legend.
        percentSwitch.setChecked(isShow);
    }
    public boolean isShowAsPercent(){
        return percentSwitch.isChecked();
    }
    protected void init(){
        // Inflated without a parent and then added at full size below, so the layout root's own
        // layout_ attributes are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pie_chart_view, null);
        pieChart = view.findViewById(R.id.pieChart);
        // Slice labels are turned off because the legend rows already show them.
        pieChart.setDrawEntryLabels(false);
        legendGroup = view.findViewById(R.id.pieChartLegend);
        distanceBtn = view.findViewById(R.id.distanceBtn);
        chartContainer = view.findViewById(R.id.chart_container);
        noDataPanel = view.findViewById(R.id.no_chart_available);
        percentSwitch = view.findViewById(R.id.percentSwitch);

        // pie chart legend
        legendListView = new PieChartLegendListView(getContext());
        legendGroup.addView(legendListView, new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        percentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The external listener hears about the change before the legend re-renders its
                // values in the new mode.
                if(listener != null){
                    listener.onPercentCheckChange(isChecked);
                }

                if(legendListView != null){
                    legendListView.setShowAsPercent(isChecked);
                }
            }
        });

        distanceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any open popover is closed first and the reference cleared, so each tap builds a
                // new popover with current data.
                dismissPopup();

                showDistancePopup();
            }


            private void dismissPopup() {
                if(popoverView != null && popoverView.isOpening()){
                    popoverView.dismissToolTips();
                }
                popoverView = null;
            }
        });

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    private void showDistancePopup() {
        if(pieChart == null || pieChart.getAdapter() == null)
            return ;

        // A separate legend whose overridden isListLayout makes it measure freely, display as a
        // list, and pass list layout to the listener hooks.
        final PieChartLegendListView distanceLegendView = new PieChartLegendListView(getContext()){
            @Override
            public boolean isListLayout(){
                return true;
            }
        };
        distanceLegendView.setAdapter(pieChart.getAdapter());

        final ViewGroup vGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.distance_breakdown_view, null);
        final ViewGroup rootContainer = vGroup.findViewById(R.id.attendance_distance_group);
        rootContainer.addView(distanceLegendView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A popover is opened only when none is tracked; the click handler clears the reference
        // before calling here.
        if(popoverView == null)
            popoverView = MsPopoverView.showPopup(distanceBtn, vGroup, null, 0, 1f);
    }
    /**
     * Scans the first dataset for the first entry whose label matches and returns that slice's
     * colour, or 0 when there is no data or no match. Because a key can produce several entries,
     * the first one wins. The chart library cycles its colour list by index, so with three colours
     * the entry at index 4 gets the second colour.
     */
    protected  int getLegendColorFromChart(String label){
        if (pieChart.getData() == null || pieChart.getData().getDataSetCount() < 1)
            return 0;

        PieDataSet pieDataSet = (PieDataSet) pieChart.getData().getDataSetByIndex(0);
        for(int i=0; i<pieDataSet.getEntryCount(); i++){
            if(pieChart.getData().getDataSetByIndex(0).getEntryForIndex(i)
                    .getLabel().equals(label))
                return pieDataSet.getColor(i);
        }

        return 0;
    }
    protected String validateLegendLabel(String label, boolean isListLayout){
        // A non-null answer from the listener replaces the label; a null answer, or no listener,
        // keeps the key.
        String customLbl = (listener == null ? null : listener.onValidateLegendLabel(pieChart.getAdapter(), label, isListLayout));
        return customLbl != null ? customLbl : label;
    }
    /**
     * Returns an empty string when there is no adapter. A non-null listener result, even an empty
     * one, is used as is; otherwise the key's values are summed. In percent mode the sum is
     * rounded, so [12.4, 20.3] gives 32.7 and the text "33 %"; otherwise it is printed as a float,
     * such as "5.0".
     */
    protected String validateLegendValue(String label, boolean isShowAsPercent, boolean isListLayout){
        String customValue = "";
        if(pieChart == null || pieChart.getAdapter() == null) return customValue;

        IChartAdapter adapter = pieChart.getAdapter();

        customValue = (listener == null ? null : listener.onValidateLegendValue(adapter, label, isShowAsPercent, isListLayout));
        if (customValue != null)
            return customValue;

        List<Float> data = isShowAsPercent ? adapter.diffPercentByTotal(label) : adapter.getDataByKey(label);
        float number = 0;
        for(float item : data){
            number += item;
        }
        return isShowAsPercent ? String.format("%s %s", String.valueOf(Math.round(number)), "%") : String.valueOf(number);
    }

    public interface IMyPieChartListener{
        String onValidateLegendLabel(IChartAdapter adapter, String label, boolean isListLayout);
        String onValidateLegendValue(IChartAdapter adapter, String label, boolean isPercentValue, boolean isListLayout);
        void onPercentCheckChange(boolean isChecked);
    }
    /**
     * Legend whose items are the adapter's keys; each row shows a colour taken from the chart plus
     * a label and a value, and the listener may override either of those.
     */
    protected class PieChartLegendListView extends ModernListView<String>{
        boolean  showAsPercent = false;
        IChartAdapter<String> adapter;

        public PieChartLegendListView(Context context) {
            super(context);
            // The column count is calculated automatically only in grid mode; isListLayout is
            // called as an ordinary overridable method, so a subclass override changes this.
            setAutoCalculateColumns(!isListLayout());
        }

        public PieChartLegendListView(Context context, AttributeSet attrs){
            super(context, attrs);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if(isListLayout()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }else{
                // In grid mode the height is forced to exactly the legend container's current
                // height, ignoring the spec passed in.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(legendGroup.getHeight(), MeasureSpec.EXACTLY));
            }
        }

        @Override
        protected int getMinColumnWidth() {
            // Half the measured width, in line with the two-column maximum below.
            return getMeasuredWidth() / 2;
        }

        @Override
        protected boolean supportGridMode() {
            return !isListLayout();
        }

        public void setShowAsPercent(boolean showAsPercent) {
            this.showAsPercent = showAsPercent;
            refreshView();
        }

        /**
         * Keeps every key, or, when isShowAllLabels is false, only keys whose values sum above
         * zero, then orders them by total value before showing them.
         */
        public void setAdapter(final IChartAdapter<String> adapter){
            this.adapter = adapter;
            List<String> data = new ArrayList<>();
            for(String s : adapter.getKeys()){
                float totalValue = 0;
                for(float value : adapter.getDataByKey(s)){
                    totalValue += value;
                }
                if(!isShowAllLabels && totalValue <= 0)
                    continue;
                data.add(s);
            }
            Collections.sort(data, new Comparator<String>() {
                @Override
                public int compare(String s, String t1) {
                    // Uses the final parameter adapter, not the field; a key with no data list
                    // counts as 0.
                    float a = adapter != null && adapter.getDataByKey(s) != null ? ChartAdapter.getTotalValue(adapter.getDataByKey(s)) : 0;
                    float b = adapter != null && adapter.getDataByKey(t1) != null ? ChartAdapter.getTotalValue(adapter.getDataByKey(t1)) : 0;
                    // The totals are passed as b then a, which reverses the order
                    // SortUtil.compareNumber gives for (a, b).
                    return SortUtil.compareNumber(b, a);
                }
            });
            setItems(data);
            showMode(isListLayout() ? ListView.DisplayMode.List : ListView.DisplayMode.Grid);
        }

        @Override
        protected void onSetItems(){
            super.onSetItems();
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder viewHolder, int i, String data) {
            // Colour, label and value all go through the enclosing view's helpers, so the chart's
            // colours and the listener's overrides apply to every row.
            int color = getLegendColorFromChart(data);
            String label = validateLegendLabel(data, isListLayout());
            String value = validateLegendValue(data, showAsPercent, isListLayout());
            ((PieLegendHolder)viewHolder).init(label, value, color);
        }

        @Override
        protected void setupGridItem(RecyclerView.ViewHolder viewHolder, int i, String data) {
            // Grid cells share the list row layout and binding.
            setupListItem(viewHolder, i, data);
        }

        @Override
        protected RecyclerView.ViewHolder getGridItemHolder(int i) {
            return getListItemHolder(i);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int i) {
            return new PieLegendHolder(LayoutInflater.from(getContext()).inflate(R.layout.pie_legend_item, null, false));
        }

        @Override
        protected boolean isVerticalList() {
            return true;
        }
        /**
         * False for the chart's own legend; overriding it to true changes measuring, grid support,
         * display mode and the flag sent to the listener.
         */
        public boolean isListLayout() {
            return false;
        }

        @Override
        protected int maxExpectedColumns() {
            return 2;
        }

        @Override
        protected boolean showListAtInitialize() {
            return false;
        }

        class PieLegendHolder extends RecyclerView.ViewHolder{
            private TextView value;
            private TextView label;
            private ImageView typeImg;
            public PieLegendHolder(View itemView) {
                super(itemView);
                value = itemView.findViewById(R.id.value);
                label = itemView.findViewById(R.id.label);
                typeImg = itemView.findViewById(R.id.typeImg);
            }
            public void init(String label, String value, int color){
                this.value.setText(value);
                // The label is shown upper-cased using the default locale.
                this.label.setText(label.toUpperCase());

                // Colour 0 means no matching slice was found, so the icon's tint is left as it is.
                if(color != 0) {
                    typeImg.setColorFilter(color);
                }
            }
        }
    }
}
