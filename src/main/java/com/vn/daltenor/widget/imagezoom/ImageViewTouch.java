/*
 * Adds touch control to the matrix-based image view. Every touch event goes first to a pinch
 * detector, and goes to a tap-and-drag detector only while no pinch is running. Both detectors act
 * through the base class's zoomTo and panBy. Zoom is measured against the fitted image, so the
 * minimum scale of 1 decides whether a drag pans the image or is left to the parent, and whether
 * horizontal scrolling is reported. Zoom changes from the base class pass through onZoomChanged to
 * the listener, but only when the value differs from the last one sent.
 */
package com.vn.daltenor.widget.imagezoom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image view: pinch to zoom, drag to pan a zoomed image, double tap to zoom in and back
 * out. While zoomed in, the parent (a pager) is kept from taking the drag. The zoom listener hears
 * every change of zoom level (1 is the fitted size).
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /**
     * Receives the user's zoom scale, where 1 is the fitted image. It is called only when the
     * scale differs from the last value sent.
     */
    public interface OnZoomListener {
        void onZoom(float zoomLevel);
    }

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnZoomListener zoomListener;
    /**
     * Starts at 1, so the reset to scale 1 that comes with loading an image is not reported.
     */
    private float lastNotifiedZoom = 1f;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds both detectors once for each constructor; onTouchEvent uses them without a null
     * check.
     */
    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by this step's factor, so pinch steps compound: at
                // 1.5 with a factor of 1.2 the request is 1.8. zoomTo then clamps the result to
                // the range from 1 to the maximum, around the pinch focus.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets GestureDetector go on to report scrolls and taps
                // for this gesture.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Works as a toggle: any scale above 1 goes back to 1. At 1 it zooms to 2, or to
                // the maximum scale if that is lower, around the tapped point.
                float target = getScale() > getMinScale() ? getMinScale() : Math.min(getMaxScale(), 2f);
                zoomTo(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At the fitted scale, or during a pinch, a drag is not a pan. Returning false
                // leaves the drag unconsumed here.
                if (getScale() <= getMinScale() || scaleDetector.isInProgress()) {
                    return false;
                }
                // GestureDetector gives the previous position minus the current one, so the
                // distances are negated to move the image with the finger. panBy then keeps the
                // image within the view.
                panBy(-distanceX, -distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after GestureDetector has ruled out a double tap, and then acts as an
                // ordinary click.
                return performClick();
            }
        });
    }

    public void setZoomListener(OnZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable the view falls back to plain image view touch handling.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // Skipping the tap-and-drag detector during a pinch keeps a two-finger move from also
        // counting as a pan or a tap.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // The parent is told not to intercept whenever the image is zoomed or more than one
        // pointer is down. It may take the gesture only at the fitted scale with one finger.
        if (getParent() != null) {
            // A zoomed image keeps the drag unless it is already at the edge being dragged to.
            getParent().requestDisallowInterceptTouchEvent(getScale() > getMinScale() || event.getPointerCount() > 1);
        }
        // Always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * At the fitted scale this reports no horizontal scroll in either direction. When zoomed, it
     * reports true while the image edge on the requested side lies more than one pixel past the
     * view. For example, in a view 1000 wide with the image spanning -200 to 1200, both directions
     * are true; once the image is panned so that its right edge is at 1000, a positive direction
     * is false.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getScale() <= getMinScale()) {
            return false;
        }
        RectF rect = getBitmapRect();
        if (rect == null) {
            return false;
        }
        if (direction > 0) {
            return rect.right > getWidth() + 1;
        }
        return rect.left < -1;
    }

    @Override
    protected void onZoomChanged(float scale) {
        super.onZoomChanged(scale);
        // Repeats are dropped here, such as a pinch held at the clamped maximum, where zoomTo
        // reports the same scale again.
        if (zoomListener != null && scale != lastNotifiedZoom) {
            lastNotifiedZoom = scale;
            zoomListener.onZoom(scale);
        }
    }
}
