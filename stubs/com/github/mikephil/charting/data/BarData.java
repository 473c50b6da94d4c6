// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Bar data sets, their bar width (in x units) and grouping side by side. */
public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {
    private float mBarWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Lays the i-th entries of all sets out side by side from fromX: each group is the sets' bars
     * with barSpace between them, then groupSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = mDataSets.size();
        if (setCount <= 1) return;
        int maxEntryCount = 0;
        for (IBarDataSet set : mDataSets) maxEntryCount = Math.max(maxEntryCount, set.getEntryCount());
        float groupSpaceWidthHalf = groupSpace / 2f;
        float barSpaceHalf = barSpace / 2f;
        float barWidthHalf = mBarWidth / 2f;
        float interval = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < maxEntryCount; i++) {
            float start = fromX;
            fromX += groupSpaceWidthHalf;
            for (IBarDataSet set : mDataSets) {
                fromX += barSpaceHalf;
                fromX += barWidthHalf;
                if (i < set.getEntryCount()) {
                    BarEntry entry = set.getEntryForIndex(i);
                    if (entry != null) entry.setX(fromX);
                }
                fromX += barWidthHalf;
                fromX += barSpaceHalf;
            }
            fromX += groupSpaceWidthHalf;
            float end = fromX;
            float innerInterval = end - start;
            float diff = interval - innerInterval;
            if (diff > 0 || diff < 0) fromX += diff;
        }
        notifyDataChanged();
    }

    /** The width of one group: each set's bar and bar space, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (mBarWidth + barSpace) + groupSpace;
    }
}
