// Stand-in for MPAndroidChart (PhilJay), written from the app's callers: not the library's code.
package com.github.mikephil.charting.utils;

/**
 * The horizontal bar chart's mapping: value x runs up the left side (first entry at the bottom),
 * value y runs from left to right. A value pair (x, y) becomes the pixel pair (y-pixel, x-pixel).
 */
public class TransformerHorizontalBarChart extends Transformer {

    public TransformerHorizontalBarChart(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    protected float horizontalLength() {
        return mViewPortHandler.contentHeight();
    }

    @Override
    protected float verticalLength() {
        return mViewPortHandler.contentWidth();
    }

    @Override
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            float x = pts[i];
            float y = pts[i + 1];
            pts[i] = mViewPortHandler.contentLeft() + (y - mYMin) * mScaleY;
            pts[i + 1] = mViewPortHandler.contentBottom() - (x - mXMin) * mScaleX;
        }
    }

    @Override
    public void pixelsToValue(float[] pixels) {
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            float px = pixels[i];
            float py = pixels[i + 1];
            pixels[i] = mXMin + (mViewPortHandler.contentBottom() - py) / mScaleX;
            pixels[i + 1] = mYMin + (px - mViewPortHandler.contentLeft()) / mScaleY;
        }
    }
}
