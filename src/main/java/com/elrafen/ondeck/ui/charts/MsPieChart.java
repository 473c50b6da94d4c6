/*
 * Pie chart view that fills its one dataset from an adapter supplied by a pluggable render object.
 * The render provides the adapter, colours, hole radius, centre label and whether values are
 * drawn. notifyDataHasChange pulls all of these and passes the adapter to the inner helper. The
 * helper creates the dataset on first use and rebuilds its entries on every call.
 */
package com.elrafen.ondeck.ui.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class MsPieChart extends PieChart {
    private IPieChartRender chartRender;
    private PieChartHelper chartHelper;
    private IChartAdapter adapter;

    public MsPieChart(Context context) {
        super(context);
    }

    public MsPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChartRender(IPieChartRender chartRender){
        this.chartRender = chartRender;
    }

    /**
     * Entries are rebuilt only when the helper and the render are set and the render supplies an
     * adapter. The render is asked
     * for its adapter again on every call, so it may hand back a new one.
     */
    public void notifyDataHasChange(){
        if(chartHelper != null && chartRender != null
                && (this.adapter = chartRender.getChartAdapter()) != null) {
            chartHelper.setAdapters(adapter);
            PieData data = getData();
            // The dataset is created only on the first successful call, so its label comes from
            // the adapter present at that time; later calls reuse it and only replace its entries.
            if (data == null) {
                data = new PieData();
                chartHelper.initDataSet(data);
                setData(data);
            }
            chartHelper.initEntries(data);

            PieDataSet set = (PieDataSet) data.getDataSet();
            set.setDrawValues(chartRender.isDrawChartValue());
            // With a null or empty colour array, the dataset keeps the colours it already has.
            if(!ArrayUtils.isEmpty(chartRender.getCustomDataColor()))
                set.setColors(chartRender.getCustomDataColor());

            // A radius of zero or less falls back to 80 (for example, 0 gives 80); init starts the
            // chart at 90.
            setHoleRadius(chartRender.getHoleRadius() <= 0 ? 80 : chartRender.getHoleRadius());
            setCenterText(chartRender.getChartCenterLabel());
        }
        // These redraw steps run even when the guard above fails, so the chart repaints whatever
        // data it already holds.
        this.notifyDataSetChanged();
        if (getData() != null)
            getData().notifyDataChanged();
        invalidate();
        refreshDrawableState();
    }

    public IChartAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void init(){
        super.init();
        setTouchEnabled(false);
        setDescription("");
        setHoleRadius(90);
        setUsePercentValues(false);
        setCenterTextTypeface(UIHelper.defaultAppBoldFont);

        Legend l = getLegend();
        l.setEnabled(false);

        // The helper exists only after init, and notifyDataHasChange skips its rebuild while the
        // helper is null.
        chartHelper = new PieChartHelper();

    }
    private class PieChartHelper{

        IChartAdapter adapter;
        public PieChartHelper(){

        }

        public void setAdapters(IChartAdapter chartAdapter){
            this.adapter = chartAdapter;
        }

        public void initDataSet(PieData data){
            if(adapter == null) return;

            ArrayList<PieEntry> entries = new ArrayList<>();

            PieDataSet dataSet = new PieDataSet(entries, adapter.getLabel());
            data.addDataSet(dataSet);
        }

        /**
         * Clears the existing entry list in place and refills it, so setAdapters must already have
         * been called with a non-null adapter. Each key gives one entry per value from
         * diffPercentByTotal, and all of them share the key's text: key "A" with [30, 20] yields
         * two slices labelled "A". A null key is labelled with the empty string.
         */
        public void initEntries(PieData pieData){
            PieDataSet set = (PieDataSet) pieData.getDataSet();
            List<PieEntry> entries = set.getValues();
            entries.clear();
            for (Object obj : adapter.getKeys()) {
                String label = obj == null ? "" : obj instanceof String ? (String) obj : obj.toString();
                for (Float v : (List<Float>) adapter.diffPercentByTotal(obj)) {
                    entries.add(new PieEntry(v, label));
                }
            }

            set.setValues(entries);
        }

    }
    public interface IPieChartRender<T extends ODObject>{
        int[] getCustomDataColor();
        IChartAdapter getChartAdapter();
        String getChartCenterLabel();
        /**
         * Zero or less selects the default radius of 80.
         */
        float getHoleRadius();
        boolean isDrawChartValue();

    }
}
