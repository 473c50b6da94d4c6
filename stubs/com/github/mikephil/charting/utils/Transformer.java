// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Maps values to pixels inside the content rectangle: x from left to right, y from bottom to top.
 * Points are (x, y) pairs in value space.
 */
public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    protected float mXMin;
    protected float mYMin;
    protected float mScaleX = 1f;
    protected float mScaleY = 1f;
    protected boolean mInverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    /** Sets the value ranges shown: x from xChartMin over deltaX, y from yChartMin over deltaY. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXMin = xChartMin;
        mYMin = yChartMin;
        mScaleX = deltaX == 0f ? 1f : horizontalLength() / deltaX;
        mScaleY = deltaY == 0f ? 1f : verticalLength() / deltaY;
    }

    protected float horizontalLength() {
        return mViewPortHandler.contentWidth();
    }

    protected float verticalLength() {
        return mViewPortHandler.contentHeight();
    }

    public void prepareMatrixOffset(boolean inverted) {
        mInverted = inverted;
    }

    protected float xToPixel(float x) {
        return mViewPortHandler.contentLeft() + (x - mXMin) * mScaleX;
    }

    protected float yToPixel(float y) {
        float d = (y - mYMin) * mScaleY;
        return mInverted ? mViewPortHandler.contentTop() + d : mViewPortHandler.contentBottom() - d;
    }

    protected float pixelToX(float px) {
        return mXMin + (px - mViewPortHandler.contentLeft()) / mScaleX;
    }

    protected float pixelToY(float py) {
        float d = mInverted ? py - mViewPortHandler.contentTop() : mViewPortHandler.contentBottom() - py;
        return mYMin + d / mScaleY;
    }

    /** Turns value pairs (x, y) in place into pixel pairs. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float x = pts[i];
            float y = pts[i + 1];
            pts[i] = xToPixel(x);
            pts[i + 1] = yToPixel(y);
        }
    }

    /** Turns pixel pairs in place back into value pairs (x, y). */
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            float px = pixels[i];
            float py = pixels[i + 1];
            pixels[i] = pixelToX(px);
            pixels[i + 1] = pixelToY(py);
        }
    }

    public void rectValueToPixel(RectF r) {
        float[] pts = {r.left, r.top, r.right, r.bottom};
        pointValuesToPixel(pts);
        r.set(Math.min(pts[0], pts[2]), Math.min(pts[1], pts[3]), Math.max(pts[0], pts[2]), Math.max(pts[1], pts[3]));
    }

    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointF.getInstance(pts[0], pts[1]);
    }

    public MPPointF getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        pixelsToValue(pts);
        return MPPointF.getInstance(pts[0], pts[1]);
    }
}
