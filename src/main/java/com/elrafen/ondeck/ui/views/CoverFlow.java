/*
 * Lays out one child per adapter item along a row; layoutCovers places, shrinks and turns each
 * child by its distance from the float offset. All touches go to a GestureDetector: a scroll
 * changes offset directly, while a fling or tap calls setSelection, which animates offset toward
 * the target with a ValueAnimator. On release, offset snaps to the nearest item.
 * getChildDrawingOrder paints the covers nearest the centre last, and positionAt tries the centre
 * cover first when a tap is hit-tested.
 */
package com.elrafen.ondeck.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

/**
 * Horizontal strip of covers (images) with the selected one in the middle, facing the viewer, and
 * the others turned away and smaller on both sides. A swipe moves the selection, a tap on a cover
 * reports it (setOnItemClickListener).
 */
public class CoverFlow extends CoverAdapterView<SpinnerAdapter> {
    /** The widest turn of a side cover, in degrees. */
    private static final float MAX_ROTATION = 60f;
    /** The side covers are drawn at least this much of their size. */
    private static final float MIN_SCALE = 0.7f;

    /**
     * Added to the shrunk cover width to get the step between cover centres.
     */
    private int spacing = 0;
    /** The scrolled position, in items: selectedPosition when at rest. */
    private float offset = 0f;
    /**
     * At most one animation runs; a new selection or a touch down cancels it.
     */
    private ValueAnimator animator;
    private final GestureDetector gestureDetector;

    /** Layout parameters of a cover (its width and height). */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public CoverFlow(Context context) {
        this(context, null);
    }

    public CoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this, getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops a running animation, so the finger takes over from the
                // current offset.
                if (animator != null) animator.cancel();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                float itemWidth = getItemWidth();
                // With no children the width is 0, so the division below is skipped.
                if (itemWidth <= 0) return false;
                // distanceX is the previous x minus the current x, so dragging left raises offset;
                // for example, with itemWidth 150, a 75px drag to the left adds 0.5, and clamp
                // keeps offset within 0 to count-1.
                offset = clamp(offset + distanceX / itemWidth);
                layoutCovers();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Moves one item per fling whatever the speed, and a leftward (negative) velocity
                // goes to the next item; for example, offset 2.4 with velocityX -800 gives target
                // 3.
                int target = Math.round(offset) + (velocityX < 0 ? 1 : -1);
                setSelection(target, true);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e.getX(), e.getY());
                if (position == INVALID_POSITION) return false;
                // A tap on a side cover only brings it to the centre; only a tap on the selected
                // cover is reported as a click.
                if (position != selectedPosition) {
                    setSelection(position, true);
                    return true;
                }
                View child = getChildAt(position);
                return performItemClick(child, position, adapter.getItemId(position));
            }
        });
    }

    /** The space between two covers, in pixels. */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    @Override
    public void setSelection(int position, boolean animate) {
        if (getCount() == 0) return;
        // Out-of-range positions are clamped, so with 5 items, 7 becomes 4 and -1 becomes 0.
        final int target = Math.max(0, Math.min(getCount() - 1, position));
        selectedPosition = target;
        if (animator != null) animator.cancel();
        // Jumps straight to the target when no animation is wanted or before the first layout,
        // when the width is still 0.
        if (!animate || getWidth() == 0) {
            offset = target;
            layoutCovers();
            return;
        }
        // Starts from the current offset, which may be fractional mid-drag, and lays out the
        // covers again on every frame of the 250 ms animation.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                layoutCovers();
            }
        });
        animator.start();
    }

    @Override
    protected void onDataChanged() {
        // Every child is rebuilt from the adapter with a null convertView, so no views are reused.
        removeAllViewsInLayout();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            View child = adapter.getView(i, null, this);
            if (child == null) continue;
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        // Keeps the selection in range after the count changes; with 0 items it becomes -1, and
        // the next check leaves it there.
        if (selectedPosition >= count) selectedPosition = count - 1;
        if (selectedPosition < 0 && count > 0) selectedPosition = 0;
        // The view snaps to the selection, or to 0 when there is none.
        offset = Math.max(selectedPosition, 0);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A positive size in the layout params is applied exactly; MATCH_PARENT and
            // WRAP_CONTENT both let the cover be at most the parent's size.
            int childWidthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
            int childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width takes all that the parent offers, while the height fits the tallest cover plus
        // padding.
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutCovers();
    }

    private float getItemWidth() {
        if (getChildCount() == 0) return 0;
        // The first child's width sets the step for every cover; for example, width 200 at
        // MIN_SCALE 0.7 plus spacing 10 gives 150.
        return getChildAt(0).getMeasuredWidth() * MIN_SCALE + spacing;
    }

    private float clamp(float value) {
        return Math.max(0, Math.min(getCount() - 1, value));
    }

    /** Places each cover around the middle, turned and shrunk by its distance from the centre. */
    private void layoutCovers() {
        int centerX = getWidth() / 2;
        int top = getPaddingTop();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float itemWidth = getItemWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The cover's signed distance from the centre in items; for example, offset 2.5 and i
            // 3 give 0.5, so the cover sits half a step to the right.
            float distance = i - offset;
            int left = (int) (centerX - w / 2f + distance * itemWidth);
            // Centres the cover vertically in the padded area, never above the top padding.
            int childTop = top + Math.max(0, (availableHeight - h) / 2);
            child.layout(left, childTop, left + w, childTop + h);
            // The effect stops growing one item away from the centre; distance 0.5 gives scale
            // 0.85 and rotation -30 degrees, and covers on the left turn the other way.
            float amount = Math.min(1f, Math.abs(distance));
            float scale = 1f - (1f - MIN_SCALE) * amount;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setRotationY(-Math.signum(distance) * MAX_ROTATION * amount);
        }
        invalidate();
    }

    /** The covers nearest the middle are drawn last, over the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Draws from both ends inward, taking whichever end is farther from the centre, with ties
        // going to the left; for 5 children and centre 2, the order is 0, 4, 1, 3, 2.
        int center = Math.round(clamp(offset));
        // Draw from both ends toward the centre.
        int left = 0;
        int right = childCount - 1;
        int index = 0;
        // The centre is returned if drawingPosition is never reached in the loop.
        int result = center;
        while (left <= right) {
            int pick;
            if (Math.abs(left - center) >= Math.abs(right - center)) {
                pick = left++;
            } else {
                pick = right--;
            }
            if (index == drawingPosition) {
                result = pick;
                break;
            }
            index++;
        }
        return result;
    }

    private int positionAt(float x, float y) {
        // The cover in the middle is above the others, so it is tried first.
        int center = Math.round(clamp(offset));
        // Hits are tested against layout bounds, not the scaled and turned image; after the centre
        // cover, the others are tried from the left.
        if (center < getChildCount() && hit(getChildAt(center), x, y)) return center;
        for (int i = 0; i < getChildCount(); i++) {
            if (hit(getChildAt(i), x, y)) return i;
        }
        return INVALID_POSITION;
    }

    private boolean hit(View child, float x, float y) {
        return x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never receive touches; this view's gesture detector handles every tap and
        // swipe.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // If neither a fling nor a tap has started an animation, lifting the finger snaps to the
        // nearest item; for example, offset 2.6 settles on 3.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (animator == null || !animator.isRunning()) {
                setSelection(Math.round(offset), true);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Covers added without layout params wrap their content.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Converts params read from XML into this class's own type.
        return new LayoutParams(super.generateLayoutParams(attrs));
    }
}
