/*
 * Holds a two-thumb range selection as two fractions of the track, 0 ≤ min ≤ max ≤ 1, and converts
 * them to values of the bound's number type only when they are read. Touch events map x
 * coordinates to fractions with screenToNormalized and pass them to the clamping setters; onDraw
 * maps the fractions back with normalizedToScreen and hands rectangles to the overridable drawing
 * hooks. The absolute bounds serve only as the scale for these conversions, so replacing them
 * rescales the selected values while the fractions stay the same. The listener is called at the
 * end of each gesture and, if notifyWhileDragging is set, on every move of a grabbed thumb.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

import java.math.BigDecimal;

/**
 * Seek bar with two thumbs selecting a range [selected min, selected max] inside [absolute min,
 * absolute max]. Values are kept normalized (0..1) and converted to the number type of T.
 * Subclasses draw the track (drawBackgroundLine), the selected range (drawActiveRange), the thumbs
 * (drawThumb) and extras (customDraw). The listener is told the new values when a drag ends.
 *
 * @param <T> Integer, Long, Double, Float, Short, Byte or BigDecimal
 */
public class RangeSeekBar<T extends Number> extends AppCompatImageView {
    public static final int DEFAULT_COLOR = Color.argb(0xFF, 0x33, 0xB5, 0xE5);
    /**
     * Starting value of the active pointer id, kept until the first ACTION_DOWN stores a real id.
     */
    public static final int INVALID_POINTER_ID = 255;

    /**
     * Size of the generated default thumb in dp; it is turned into pixels with the display density
     * in createDefaultThumb.
     */
    private static final int DEFAULT_THUMB_SIZE_DP = 24;
    private static final float LINE_HEIGHT_DP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected Bitmap thumbImage;
    protected Bitmap thumbPressedImage;
    protected float thumbWidth;
    protected float thumbHalfWidth;
    protected float thumbHalfHeight;
    protected float lineHeight;
    /**
     * Equal to half the thumb width (set in setThumbs), so a thumb centred at either end of the
     * track still fits inside the view.
     */
    protected float padding;

    private T absoluteMinValue, absoluteMaxValue;
    private NumberType numberType;
    /**
     * Double copies of the bounds; all conversion arithmetic uses these rather than the T values.
     */
    private double absoluteMinValuePrim, absoluteMaxValuePrim;
    /**
     * Together with normalizedMaxValue, kept within 0 ≤ min ≤ max ≤ 1 by the two normalized
     * setters.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    /**
     * The thumb grabbed by the current gesture, or null; trackTouchEvent moves nothing while it is
     * null.
     */
    private Thumb pressedThumb = null;
    private boolean notifyWhileDragging = false;
    private OnRangeSeekBarChangeListener<T> listener;

    /**
     * x of the touch-down or pointer change, used as the reference point for the touch-slop check.
     */
    private float mDownMotionX;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Distance in pixels a finger must travel before a move counts as a drag.
     */
    private int mScaledTouchSlop;
    private boolean mIsDragging;

    /**
     * Throws IllegalArgumentException through NumberType.fromNumber if the minimum is not one of
     * the supported number classes.
     */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) throws IllegalArgumentException {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = LINE_HEIGHT_DP * density;
        // Thumbs are set before anything is drawn or measured, because onMeasure reads the thumb
        // height and the drawing reads padding.
        setThumbs(createDefaultThumb(context, false), createDefaultThumb(context, true));
        setAbsoluteValues(absoluteMinValue, absoluteMaxValue);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static Bitmap createDefaultThumb(Context context, boolean pressed) {
        int size = (int) (DEFAULT_THUMB_SIZE_DP * context.getResources().getDisplayMetrics().density);
        // Clamped to at least 1 px because Bitmap.createBitmap rejects a zero size. Example:
        // density 2 gives 24 × 2 = 48 px.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(pressed ? Color.DKGRAY : Color.WHITE);
        // For 48 px, the fill has radius 23 and the 2 px ring has radius 22, so the ring covers 21
        // to 23 and stays inside the bitmap.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 1, p);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(DEFAULT_COLOR);
        p.setStrokeWidth(2);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 2, p);
        return bitmap;
    }

    /**
     * Uses the given drawables as the normal and pressed thumb images.
     */
    public void useDrawThumbs(int normalResId, int pressedResId) {
        Bitmap normal = BitmapFactory.decodeResource(getResources(), normalResId);
        Bitmap pressed = BitmapFactory.decodeResource(getResources(), pressedResId);
        // decodeResource returns null when it cannot decode the resource; in that case the current
        // thumbs stay in place.
        if (normal == null || pressed == null) {
            return;
        }
        setThumbs(normal, pressed);
        // A new thumb height changes the height onMeasure reports, so a layout pass is requested
        // as well as a redraw.
        requestLayout();
        invalidate();
    }

    private void setThumbs(Bitmap normal, Bitmap pressed) {
        thumbImage = normal;
        thumbPressedImage = pressed;
        thumbWidth = thumbImage.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbHalfHeight = 0.5f * thumbImage.getHeight();
        padding = thumbHalfWidth;
    }

    /**
     * Sets the absolute range; the selection is kept as a fraction of the range.
     */
    public void setAbsoluteValues(T absoluteMinValue, T absoluteMaxValue) throws IllegalArgumentException {
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        absoluteMinValuePrim = absoluteMinValue.doubleValue();
        absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
        // The type comes from the minimum only, and every selected value is converted to it.
        numberType = NumberType.fromNumber(absoluteMinValue);
        // The fractions are untouched. Example: a selection of 0.25 to 0.75 reads 25 to 75 on 0 to
        // 100, and 50 to 150 after the range becomes 0 to 200.
        invalidate();
    }

    public void setAbsoluteMinValue(T absoluteMinValue) {
        // The other bound is passed unchanged, so the conversion setup runs again for both.
        setAbsoluteValues(absoluteMinValue, absoluteMaxValue);
    }

    public void setAbsoluteMaxValue(T absoluteMaxValue) {
        setAbsoluteValues(absoluteMinValue, absoluteMaxValue);
    }

    public boolean isNotifyWhileDragging() {
        return notifyWhileDragging;
    }

    public void setNotifyWhileDragging(boolean flag) {
        this.notifyWhileDragging = flag;
    }

    public T getAbsoluteMinValue() {
        return absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return normalizedToValue(normalizedMinValue);
    }

    public void setSelectedMinValue(T value) {
        // With an empty range (min equals max), no value can be placed on the track, so the
        // minimum goes to the start.
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMinValue(0d);
        } else {
            setNormalizedMinValue(valueToNormalized(value));
        }
    }

    public T getSelectedMaxValue() {
        return normalizedToValue(normalizedMaxValue);
    }

    public void setSelectedMaxValue(T value) {
        // Same empty-range case; the maximum goes to the end, so the whole track stays selected.
        if (0 == (absoluteMaxValuePrim - absoluteMinValuePrim)) {
            setNormalizedMaxValue(1d);
        } else {
            setNormalizedMaxValue(valueToNormalized(value));
        }
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Sets the selected minimum as a fraction (0..1) of the range; it never passes the maximum.
     */
    public void setNormalizedMinValue(double value) {
        // The value is first capped at the current maximum, then forced into 0..1. Example: with
        // the max at 0.6, an input of 0.8 gives 0.6 and an input of -0.2 gives 0.
        normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, normalizedMaxValue)));
        invalidate();
    }

    /**
     * Sets the selected maximum as a fraction (0..1) of the range; it never goes below the
     * minimum.
     */
    public void setNormalizedMaxValue(double value) {
        // The value is first raised to the current minimum, then forced into 0..1. Example: with
        // the min at 0.3, an input of 0.1 gives 0.3 and an input of 1.4 gives 1.
        normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, normalizedMinValue)));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int pointerIndex;
        final int action = event.getAction();
        // Masking drops the pointer-index bits that ACTION_POINTER_DOWN and ACTION_POINTER_UP
        // carry in getAction.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
                pointerIndex = event.findPointerIndex(mActivePointerId);
                mDownMotionX = event.getX(pointerIndex);

                pressedThumb = evalPressedThumb(mDownMotionX);
                if (pressedThumb == null) {
                    // A touch away from both thumbs is left to the image view's own handling, and
                    // pressedThumb stays null.
                    return super.onTouchEvent(event);
                }

                setPressed(true);
                invalidate();
                onStartTrackingTouch();
                trackTouchEvent(event);
                // Stops a scrolling parent from intercepting the rest of the gesture and taking
                // over the drag.
                attemptClaimDrag();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    if (mIsDragging) {
                        trackTouchEvent(event);
                    } else {
                        pointerIndex = event.findPointerIndex(mActivePointerId);
                        final float x = event.getX(pointerIndex);
                        // When not dragging, the thumb moves only after the finger passes the
                        // touch slop from mDownMotionX.
                        if (Math.abs(x - mDownMotionX) > mScaledTouchSlop) {
                            setPressed(true);
                            invalidate();
                            onStartTrackingTouch();
                            trackTouchEvent(event);
                            attemptClaimDrag();
                        }
                    }

                    // Sends the values on every move while a thumb is held, even when they did not
                    // change.
                    if (notifyWhileDragging && listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                    setPressed(false);
                } else {
                    // A tap moves the thumb to the tapped place.
                    onStartTrackingTouch();
                    trackTouchEvent(event);
                    onStopTrackingTouch();
                }

                // Releasing the thumb here makes the next draw use the normal thumb image.
                pressedThumb = null;
                invalidate();
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The newest pointer becomes the active one, and its x becomes the new slop
                // reference.
                final int index = event.getPointerCount() - 1;
                mDownMotionX = event.getX(index);
                mActivePointerId = event.getPointerId(index);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    onStopTrackingTouch();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        // While enabled, every event reaching the end of the switch is consumed.
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        // Decodes the index of the pointer going up from the action bits.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // Hands control to another pointer: index 1 if pointer 0 left, else index 0.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mDownMotionX = ev.getX(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private void trackTouchEvent(MotionEvent event) {
        final int pointerIndex = event.findPointerIndex(mActivePointerId);
        // A negative index means the active pointer is not in this event, so the thumb is left
        // where it is.
        if (pointerIndex < 0) {
            return;
        }
        final float x = event.getX(pointerIndex);

        if (Thumb.MIN.equals(pressedThumb)) {
            setNormalizedMinValue(screenToNormalized(x));
        } else if (Thumb.MAX.equals(pressedThumb)) {
            setNormalizedMaxValue(screenToNormalized(x));
        }
    }

    private void attemptClaimDrag() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    void onStartTrackingTouch() {
        mIsDragging = true;
    }

    void onStopTrackingTouch() {
        mIsDragging = false;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A fixed 200 px wide when the parent sets no width constraint; otherwise the offered size
        // is used.
        int width = 200;
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(widthMeasureSpec)) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // As tall as the thumb bitmap, but never taller than a bounded height the parent offers.
        int height = thumbImage.getHeight();
        if (MeasureSpec.UNSPECIFIED != MeasureSpec.getMode(heightMeasureSpec)) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Any image set on the view is drawn first, under the track.
        super.onDraw(canvas);

        // The whole track, between the thumbs' centres at both ends.
        final RectF rect = new RectF(padding, 0.5f * (getHeight() - lineHeight), getWidth() - padding,
                0.5f * (getHeight() + lineHeight));
        // The selected part of the track.
        final RectF activeRect = new RectF(rect);
        // Both edges come from the same mapping as the thumb centres, so the selected part runs
        // exactly from one thumb centre to the other.
        activeRect.left = normalizedToScreen(normalizedMinValue);
        activeRect.right = normalizedToScreen(normalizedMaxValue);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        drawBackgroundLine(canvas, paint, rect, activeRect);

        // The style and colour are set again because drawBackgroundLine is overridable and
        // receives the same Paint.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(DEFAULT_COLOR);
        drawActiveRange(canvas, paint, activeRect);

        customDraw(canvas, paint, rect, activeRect);
    }

    /**
     * Draws the whole track; activeRect is the selected part of it.
     */
    protected void drawBackgroundLine(Canvas canvas, Paint paint, RectF rect, RectF activeRect) {
        canvas.drawRect(rect, paint);
    }

    /**
     * Draws the selected part of the track.
     */
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF activeRect) {
        canvas.drawRect(activeRect, paint);
    }

    /**
     * Draws what comes over the track; by default the two thumbs.
     */
    protected void customDraw(Canvas canvas, Paint paint, RectF rect, RectF activeRect) {
        // The max thumb is drawn after the min thumb, so it appears on top when they overlap.
        drawThumb(normalizedToScreen(normalizedMinValue), true, canvas, Thumb.MIN.equals(pressedThumb), paint);
        drawThumb(normalizedToScreen(normalizedMaxValue), false, canvas, Thumb.MAX.equals(pressedThumb), paint);
    }

    /**
     * Draws one thumb centred on screenCoord.
     */
    protected void drawThumb(float screenCoord, boolean isMinThumb, Canvas canvas, boolean pressed, Paint paint) {
        // The bitmap's top-left corner is offset by half its size, so the thumb is centred
        // horizontally on screenCoord and vertically in the view.
        canvas.drawBitmap(pressed ? thumbPressedImage : thumbImage, screenCoord - thumbHalfWidth,
                0.5f * getHeight() - thumbHalfHeight, paint);
    }

    /**
     * The thumb under touchX, or null; when both are, the one nearer the side the touch is on.
     */
    private Thumb evalPressedThumb(float touchX) {
        Thumb result = null;
        boolean minThumbPressed = isInThumbRange(touchX, normalizedMinValue);
        boolean maxThumbPressed = isInThumbRange(touchX, normalizedMaxValue);
        if (minThumbPressed && maxThumbPressed) {
            // Example: width 400 and both thumbs at the right end (x = 388 with 12 px padding); a
            // touch at 390 gives 0.975 > 0.5 and picks MIN, which can be dragged left. At the left
            // end the touch is below 0.5 and picks MAX, which can be dragged right.
            result = (touchX / getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            result = Thumb.MIN;
        } else if (maxThumbPressed) {
            result = Thumb.MAX;
        }
        return result;
    }

    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        // The hit zone is one thumb width wide, centred on the thumb, and is tested horizontally
        // only.
        return Math.abs(touchX - normalizedToScreen(normalizedThumbValue)) <= thumbHalfWidth;
    }

    @SuppressWarnings("unchecked")
    private T normalizedToValue(double normalized) {
        // Example: a range of 0 to 10 as Integer with fraction 0.34 gives 3.4, which INTEGER
        // rounds to 3.
        return (T) numberType.toNumber(absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim));
    }

    /**
     * Converts a value to its fraction (0..1) of the range; an empty range gives 0.
     */
    protected double valueToNormalized(T value) {
        if (0 == absoluteMaxValuePrim - absoluteMinValuePrim) {
            return 0d;
        }
        // Values outside the bounds give fractions below 0 or above 1; the normalized setters
        // clamp them.
        return (value.doubleValue() - absoluteMinValuePrim) / (absoluteMaxValuePrim - absoluteMinValuePrim);
    }

    /**
     * Converts a fraction of the range to an x coordinate on the view.
     */
    protected float normalizedToScreen(double normalizedCoord) {
        // Example: width 300 and padding 12 map 0.5 to 12 + 0.5 × 276 = 150.
        return (float) (padding + normalizedCoord * (getWidth() - 2 * padding));
    }

    private double screenToNormalized(float screenCoord) {
        int width = getWidth();
        // Covers a view too narrow for the track, or not yet laid out, which would otherwise
        // divide by zero or a negative width.
        if (width <= 2 * padding) {
            return 0d;
        }
        double result = (screenCoord - padding) / (width - 2 * padding);
        // Example: width 300 and padding 12 map x = 81 to (81 - 12) / 276 = 0.25; touches past
        // either end clamp to 0 or 1.
        return Math.min(1d, Math.max(0d, result));
    }

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private enum Thumb {
        MIN, MAX
    }

    private enum NumberType {
        LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE, BIG_DECIMAL;

        /**
         * Checked in a fixed order; any other Number subclass throws IllegalArgumentException.
         */
        static <E extends Number> NumberType fromNumber(E value) throws IllegalArgumentException {
            if (value instanceof Long) {
                return LONG;
            }
            if (value instanceof Double) {
                return DOUBLE;
            }
            if (value instanceof Integer) {
                return INTEGER;
            }
            if (value instanceof Float) {
                return FLOAT;
            }
            if (value instanceof Short) {
                return SHORT;
            }
            if (value instanceof Byte) {
                return BYTE;
            }
            if (value instanceof BigDecimal) {
                return BIG_DECIMAL;
            }
            throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
        }

        Number toNumber(double value) {
            switch (this) {
                case LONG:
                    // Math.round on a double yields a long, which is boxed as Long.
                    return Math.round(value);
                case DOUBLE:
                    return value;
                case INTEGER:
                    return (int) Math.round(value);
                case FLOAT:
                    // Float and DOUBLE keep the fraction with no rounding.
                    return (float) value;
                case SHORT:
                    return (short) Math.round(value);
                case BYTE:
                    return (byte) Math.round(value);
                case BIG_DECIMAL:
                    // BigDecimal.valueOf takes the double's shortest decimal string form.
                    return BigDecimal.valueOf(value);
            }
            // Every constant has a case above, so none of them reaches this line.
            throw new InstantiationError("can't convert " + this + " to a Number object");
        }
    }
}
