// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/** Builds the legend's entries from the data and draws them as one row of form and label pairs. */
public class LegendRenderer extends Renderer {
    protected Legend mLegend;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    /** One entry per visible data set (per slice for a pie), unless the app set a custom legend. */
    public void computeLegend(ChartData<?> data) {
        if (data == null || mLegend.isLegendCustom()) return;
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            if (set == null || !set.isVisible()) continue;
            if (set instanceof IPieDataSet) {
                IPieDataSet pie = (IPieDataSet) set;
                for (int j = 0; j < pie.getEntryCount(); j++) {
                    PieEntry e = pie.getEntryForIndex(j);
                    colors.add(pie.getColor(j));
                    labels.add(e == null ? null : e.getLabel());
                }
            } else {
                // Here a non-pie set gives one entry with its first colour; MPAndroidChart gives
                // one entry per colour with the label only on the last, and stacked bar sets one
                // per stack label.
                colors.add(set.getColor());
                labels.add(set.getLabel());
            }
        }
        // Here no trailing entry is added for the pie set's own label, and the legend's dimensions
        // are not computed; MPAndroidChart adds that entry with no form, then calls the legend's
        // calculateDimensions.
        mLegend.setComputedEntries(colors, labels);
    }

    /** The height the legend takes above or below the content. */
    public float getHeight() {
        if (!mLegend.isEnabled() || mLegend.getColors().length == 0) return 0f;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        return Math.max(Utils.getLineHeight(mLegendLabelPaint), Utils.convertDpToPixel(mLegend.getFormSize())) + mLegend.getYOffset() * 2f;
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        int[] colors = mLegend.getColors();
        String[] labels = mLegend.getLabels();
        if (colors.length == 0) return;
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float lineHeight = Utils.getLineHeight(mLegendLabelPaint);
        float rowHeight = Math.max(lineHeight, formSize);
        float total = 0f;
        for (int i = 0; i < colors.length; i++) {
            String label = i < labels.length ? labels[i] : null;
            total += formSize + (label == null ? 0f : formToText + mLegendLabelPaint.measureText(label)) + xSpace;
        }
        total -= xSpace;
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (mViewPortHandler.getChartWidth() - total) / 2f;
                break;
            case RIGHT:
                x = mViewPortHandler.getChartWidth() - mLegend.getXOffset() - total;
                break;
            default:
                x = mLegend.getXOffset();
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = mLegend.isDrawInsideEnabled() ? mViewPortHandler.contentTop() + mLegend.getYOffset() : mLegend.getYOffset();
                break;
            case CENTER:
                y = (mViewPortHandler.getChartHeight() - rowHeight) / 2f;
                break;
            default:
                y = mLegend.isDrawInsideEnabled() ? mViewPortHandler.contentBottom() - rowHeight - mLegend.getYOffset()
                        : mViewPortHandler.getChartHeight() - rowHeight - mLegend.getYOffset();
        }
        boolean rtl = mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT;
        for (int k = 0; k < colors.length; k++) {
            int i = rtl ? colors.length - 1 - k : k;
            String label = i < labels.length ? labels[i] : null;
            if (formSize > 0 && mLegend.getForm() != Legend.LegendForm.NONE && mLegend.getForm() != Legend.LegendForm.EMPTY) {
                mLegendFormPaint.setColor(colors[i]);
                float top = y + (rowHeight - formSize) / 2f;
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE || mLegend.getForm() == Legend.LegendForm.DEFAULT) {
                    c.drawCircle(x + formSize / 2f, top + formSize / 2f, formSize / 2f, mLegendFormPaint);
                } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                    // The line form is always two pixels tall here, whereas MPAndroidChart strokes
                    // it with the legend's form line width.
                    c.drawRect(x, top + formSize / 2f - 1f, x + formSize, top + formSize / 2f + 1f, mLegendFormPaint);
                } else {
                    c.drawRect(x, top, x + formSize, top + formSize, mLegendFormPaint);
                }
            }
            x += formSize;
            if (label != null) {
                x += formToText;
                c.drawText(label, x, y + (rowHeight + lineHeight) / 2f - mLegendLabelPaint.getFontMetrics().descent, mLegendLabelPaint);
                x += mLegendLabelPaint.measureText(label);
            }
            x += xSpace;
        }
    }
}
