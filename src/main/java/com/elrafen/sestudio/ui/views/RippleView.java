/*
 * Touch handling and drawing share a few fields. dispatchTouchEvent sees every lift of a finger,
 * even one that a child consumes, and it starts an animator that sweeps radius from zero to the
 * farthest corner. Each frame invalidates the view, and dispatchDraw paints the circle and the
 * title over the children only while animating is set. The end callback clears that state before
 * it notifies the listener. Detaching cancels a running ripple quietly, so no stale callback
 * reaches a recycled row.
 */
package com.elrafen.sestudio.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * Tap area that answers a tap with a circle of the ripple colour growing from the touch point,
 * the ripple title drawn in its middle, and tells the listener once the circle has filled the
 * view. Children still get their own touches; a disabled view shows no ripple.
 */
public class RippleView extends FrameLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    /**
     * Ripple length in milliseconds. The alpha is out of 255, so the circle stays partly
     * see-through over the children.
     */
    private static final int RIPPLE_DURATION = 400;
    private static final int RIPPLE_ALPHA = 200;
    private static final float TITLE_TEXT_SIZE_SP = 18f;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRippleCompleteListener onRippleCompleteListener;
    private String rippleTitle;
    private ValueAnimator rippleAnimator;
    private boolean animating;
    private float centerX;
    private float centerY;
    private float radius;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        ripplePaint.setStyle(Paint.Style.FILL);
        ripplePaint.setColor(Color.WHITE);
        ripplePaint.setAlpha(RIPPLE_ALPHA);
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The size is converted from sp to pixels with the display metrics, so the title follows
        // the user's font scale.
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TITLE_TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onRippleCompleteListener = listener;
    }

    /**
     * Takes a colour resource id, e.g. R.color.primary_green.
     */
    public void setRippleColor(@ColorRes int colorRes) {
        ripplePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        // setColor also takes the alpha of the resource colour, so the ripple alpha is set again;
        // otherwise an opaque colour would hide the children.
        ripplePaint.setAlpha(RIPPLE_ALPHA);
        invalidate();
    }

    public void setRippleTitle(String title) {
        this.rippleTitle = title;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This runs before the children see the event, and only on the lift. A tap while a ripple
        // is still running is ignored rather than restarting it.
        if (isEnabled() && !animating && event.getActionMasked() == MotionEvent.ACTION_UP) {
            startRipple(event.getX(), event.getY());
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Takes the gesture when no child does, so the ACTION_UP that starts the ripple arrives.
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRipple(float x, float y) {
        centerX = x;
        centerY = y;
        // This is the distance to the farthest corner, so the final circle covers the whole view.
        // A 200 by 100 view tapped at (50, 20) gives hypot(150, 80) = 170.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animating = true;
        rippleAnimator = ValueAnimator.ofFloat(0f, maxRadius);
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rippleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // State is reset before the listener runs, so the view is idle and drawn without a
                // ripple by the time it is notified.
                animating = false;
                radius = 0f;
                rippleAnimator = null;
                invalidate();
                if (onRippleCompleteListener != null) {
                    onRippleCompleteListener.onComplete(RippleView.this);
                }
            }
        });
        rippleAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the circle and the title land on top of them.
        super.dispatchDraw(canvas);
        if (!animating) {
            return;
        }
        canvas.drawCircle(centerX, centerY, radius, ripplePaint);
        if (!TextUtils.isEmpty(rippleTitle)) {
            // Ascent is negative and descent positive, so this centres the text box vertically. An
            // ascent of -40 and a descent of 10 give a baseline 15 pixels below the middle.
            float baseline = getHeight() / 2f - (titlePaint.descent() + titlePaint.ascent()) / 2f;
            canvas.drawText(rippleTitle, getWidth() / 2f, baseline, titlePaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row drops its unfinished ripple without telling the listener.
        if (rippleAnimator != null) {
            // Listeners are removed before cancel, because cancelling still ends the animator and
            // would otherwise run the end callback.
            rippleAnimator.removeAllListeners();
            rippleAnimator.removeAllUpdateListeners();
            rippleAnimator.cancel();
            rippleAnimator = null;
        }
        animating = false;
        radius = 0f;
        super.onDetachedFromWindow();
    }
}
