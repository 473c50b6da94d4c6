package com.vn.daltenor.widget.imagezoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its drawable through a matrix: a base matrix fits the image into the
 * view as the display type says, and a supplementary matrix holds the user's zoom and pan on top
 * of it. Zoom is kept between 1 (the fitted size) and getMaxScale.
 */
public class ImageViewTouchBase extends AppCompatImageView {

    public enum DisplayType {
        /**
         * The image keeps its own size, centred.
         */
        NONE,
        /**
         * The image is scaled, up or down, to fit the view.
         */
        FIT_TO_SCREEN,
        /**
         * The image is scaled down to fit the view when bigger than it, else left at its size.
         */
        FIT_IF_BIGGER
    }

    protected static final float DEFAULT_MAX_SCALE = 4f;

    protected final Matrix mBaseMatrix = new Matrix();
    protected final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private final float[] mMatrixValues = new float[9];
    private final RectF mBitmapRect = new RectF();

    protected DisplayType mScaleType = DisplayType.FIT_IF_BIGGER;
    protected float mMaxZoom = DEFAULT_MAX_SCALE;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType type) {
        if (type != mScaleType) {
            mScaleType = type;
            resetDisplay();
        }
    }

    public DisplayType getDisplayType() {
        return mScaleType;
    }

    public float getMaxScale() {
        return mMaxZoom;
    }

    public float getMinScale() {
        return 1f;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetDisplay();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetDisplay();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetDisplay();
        }
    }

    /**
     * Fits the image again and drops the user's zoom and pan.
     */
    public void resetDisplay() {
        if (mSuppMatrix == null) {
            // Called by the super constructor (an android:src drawable) before this class's fields exist.
            return;
        }
        Drawable drawable = getDrawable();
        mSuppMatrix.reset();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            mBaseMatrix.reset();
        } else {
            computeBaseMatrix(drawable, mBaseMatrix);
        }
        setImageMatrix(getImageViewMatrix());
        onZoomChanged(getScale());
    }

    private void computeBaseMatrix(Drawable drawable, Matrix matrix) {
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        matrix.reset();
        if (w <= 0 || h <= 0) {
            return;
        }
        float scale = 1f;
        float fit = Math.min(viewWidth / w, viewHeight / h);
        if (mScaleType == DisplayType.FIT_TO_SCREEN) {
            scale = fit;
        } else if (mScaleType == DisplayType.FIT_IF_BIGGER) {
            scale = Math.min(1f, fit);
        }
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2f + getPaddingLeft(), (viewHeight - h * scale) / 2f + getPaddingTop());
    }

    protected Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    /**
     * The user's zoom: 1 is the fitted size.
     */
    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        return mMatrixValues[Matrix.MSCALE_X];
    }

    protected RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        mBitmapRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(mBitmapRect);
        return mBitmapRect;
    }

    /**
     * Zooms to scale (clamped to the allowed range) around the point (centerX, centerY).
     */
    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        float delta = scale / getScale();
        mSuppMatrix.postScale(delta, delta, centerX, centerY);
        center();
        setImageMatrix(getImageViewMatrix());
        onZoomChanged(getScale());
    }

    /**
     * Zooms to scale (clamped to the allowed range) around the view's centre, animated over
     * durationMs milliseconds; 0 or less zooms at once.
     */
    public void zoomTo(float scale, float durationMs) {
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;
        final float target = Math.max(getMinScale(), Math.min(getMaxScale(), scale));
        if (durationMs <= 0) {
            zoomTo(target, centerX, centerY);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), target);
        animator.setDuration((long) durationMs);
        animator.addUpdateListener(animation -> zoomTo((Float) animation.getAnimatedValue(), centerX, centerY));
        animator.start();
    }

    protected void panBy(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        center();
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Keeps the image inside the view: centred along a side where it is smaller than the view,
     * edge to edge where it is bigger.
     */
    protected void center() {
        RectF rect = getBitmapRect();
        if (rect == null) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        int viewHeight = getHeight();
        int viewWidth = getWidth();
        if (height < viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        if (width < viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Called whenever the zoom changes.
     */
    protected void onZoomChanged(float scale) {
    }
}
