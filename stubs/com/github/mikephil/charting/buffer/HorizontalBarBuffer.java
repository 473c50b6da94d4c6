// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Bars for the horizontal chart. Each bar is two value pairs that TransformerHorizontalBarChart
 * turns into (left, top, right, bottom) pixels: (x + width/2, low y) and (x - width/2, high y).
 */
public class HorizontalBarBuffer extends BarBuffer {

    public HorizontalBarBuffer(int size, int dataSetCount, boolean containsStacks) {
        super(size, dataSetCount, containsStacks);
    }

    @Override
    public void feed(IBarDataSet data) {
        reset();
        float size = data.getEntryCount() * phaseX;
        float barWidthHalf = mBarWidth / 2f;
        for (int i = 0; i < size; i++) {
            BarEntry e = data.getEntryForIndex(i);
            if (e == null) continue;
            float x = e.getX();
            float y = e.getY() * phaseY;
            float low = Math.min(0f, y);
            float high = Math.max(0f, y);
            addBar(x + barWidthHalf, low, x - barWidthHalf, high);
        }
        if (index < buffer.length) {
            float[] exact = new float[index];
            System.arraycopy(buffer, 0, exact, 0, index);
            buffer = exact;
        }
        index = buffer.length;
    }
}
