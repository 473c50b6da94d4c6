// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.PieChartRenderer;

/** A pie (with a hole and centre text by default) whose slices follow the entries' values. */
public class PieChart extends Chart<PieData> {
    // no field initializers here: init() runs from Chart's constructor, before they would
    private boolean mDrawEntryLabels;
    private boolean mDrawHole;
    private boolean mUsePercentValues;
    private boolean mDrawCenterText;
    private CharSequence mCenterText;
    private Typeface mCenterTextTypeface;
    protected float mHoleRadiusPercent;
    protected float mRotationAngle;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mRenderer = new PieChartRenderer(this, mAnimator, mViewPortHandler);
        mDrawEntryLabels = true;
        mDrawHole = true;
        mUsePercentValues = false;
        mDrawCenterText = true;
        mCenterText = "";
        mHoleRadiusPercent = 50f;
        mRotationAngle = 270f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        // The library's pie also draws the highlighted slices here when values are highlighted;
        // this stub never draws highlights.
        mRenderer.drawData(canvas);
        mRenderer.drawExtras(canvas);
        mRenderer.drawValues(canvas);
        mLegendRenderer.renderLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        if (mLegend != null) mLegendRenderer.computeLegend(mData);
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        // The library works out each slice's draw angle at this step; this stub only recomputes
        // the data's bounds.
        mData.calcMinMax();
    }

    /** The pie takes the view less a small margin and the legend's row. */
    @Override
    protected void calculateOffsets() {
        float margin = com.github.mikephil.charting.utils.Utils.convertDpToPixel(5f);
        float top = margin + getExtraTopOffset();
        float bottom = margin + getExtraBottomOffset();
        if (mLegend != null && mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += mLegendRenderer.getHeight();
            else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) bottom += mLegendRenderer.getHeight();
        }
        mViewPortHandler.restrainViewPort(margin + getExtraLeftOffset(), top, margin + getExtraRightOffset(), bottom);
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        // The view's centre, whichever slice is highlighted; the library places the marker on the
        // highlighted slice.
        return new float[]{getWidth() / 2f, getHeight() / 2f};
    }

    @Override
    public float getYChartMax() {
        return 0;
    }

    @Override
    public float getYChartMin() {
        return 0;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintHole().setColor(color);
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setCenterTextTypeface(Typeface t) {
        mCenterTextTypeface = t;
    }

    public Typeface getCenterTextTypeface() {
        return mCenterTextTypeface;
    }

    /** The size is given in dp. */
    public void setCenterTextSize(float sizeDp) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setTextSize(com.github.mikephil.charting.utils.Utils.convertDpToPixel(sizeDp));
    }

    public void setCenterTextColor(int color) {
        ((PieChartRenderer) mRenderer).getPaintCenterText().setColor(color);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }
}
