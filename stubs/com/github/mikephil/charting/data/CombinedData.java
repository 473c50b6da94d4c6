// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Line and bar data drawn in one chart. Its own set list is the union of the parts' sets;
 * highlights name the part by data index (its place in getAllData()).
 */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private ScatterData mScatterData;
    private CandleData mCandleData;
    private BubbleData mBubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public void setData(BubbleData data) {
        mBubbleData = data;
        notifyDataChanged();
    }

    @Override
    public void calcMinMax() {
        if (mDataSets == null) mDataSets = new ArrayList<>();
        mDataSets.clear();
        for (ChartData<?> data : getAllData()) {
            for (Object set : data.getDataSets()) {
                @SuppressWarnings("unchecked")
                IBarLineScatterCandleBubbleDataSet<? extends Entry> s = (IBarLineScatterCandleBubbleDataSet<? extends Entry>) set;
                mDataSets.add(s);
            }
        }
        super.calcMinMax();
    }

    public List<BarLineScatterCandleBubbleData<?>> getAllData() {
        List<BarLineScatterCandleBubbleData<?>> data = new ArrayList<>();
        if (mLineData != null) data.add(mLineData);
        if (mBarData != null) data.add(mBarData);
        if (mScatterData != null) data.add(mScatterData);
        if (mCandleData != null) data.add(mCandleData);
        if (mBubbleData != null) data.add(mBubbleData);
        return data;
    }

    public BarLineScatterCandleBubbleData<?> getDataByIndex(int index) {
        List<BarLineScatterCandleBubbleData<?>> all = getAllData();
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    public int getDataIndex(ChartData<?> data) {
        return getAllData().indexOf(data);
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public BubbleData getBubbleData() {
        return mBubbleData;
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight == null) return null;
        BarLineScatterCandleBubbleData<?> data = getDataByIndex(highlight.getDataIndex());
        if (data == null) return null;
        // This stub returns the entry nearest to the highlight's x, and among those the one
        // nearest its y. MPAndroidChart instead returns only an entry whose x equals the
        // highlight's x and whose y equals its y (or any y when the highlight's y is NaN), and
        // otherwise null.
        return data.getEntryForHighlight(highlight);
    }

    @Override
    public void notifyDataChanged() {
        // Only the line and bar parts are told to recompute here, unlike MPAndroidChart, which
        // also notifies the scatter, candle and bubble parts before recomputing the union.
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mBarData != null) mBarData.notifyDataChanged();
        calcMinMax();
    }
}
