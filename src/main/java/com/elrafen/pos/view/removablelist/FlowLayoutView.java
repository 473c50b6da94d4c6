/*
 * Places child views left to right and wraps to a new row when the next child would pass the
 * width. onMeasure gives every row one height, stored in line_height, and records the total height
 * in contentHeight; onLayout reuses line_height, so it relies on a measure pass first. Children
 * must carry ItemLayoutParam, whose spacings follow each item.
 */
package com.elrafen.pos.view.removablelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayoutView extends ViewGroup {
    private float contentHeight;
    /**
     * Tallest visible child plus its vertical_spacing, shared by every row.
     */
    private int line_height;

    public FlowLayoutView(Context context) {
        super(context);
        contentHeight = 0;
    }

    public FlowLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentHeight = 0;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - this.getPaddingTop() - this.getPaddingBottom();
        final int childCount = this.getChildCount();
        int lineHeight = 0;
        int x = this.getPaddingLeft();
        int y = this.getPaddingTop();
        int rows = 0;

        // Children are capped at the available height only in AT_MOST mode; otherwise their height
        // is unbounded.
        int oldHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
            ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                ItemLayoutParam params = (ItemLayoutParam) child.getLayoutParams();
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), oldHeight);

                int childWidth = child.getMeasuredWidth();
                lineHeight = Math.max(lineHeight, (int) getItemHeight(child) + params.vertical_spacing);
                // With zero padding, width 300 and three 120-wide children spaced 5, x goes 0,
                // 125, 250; 250 + 120 passes 300, so the third child opens row two and rows
                // becomes 1.
                if (x + childWidth > width) { // 换行
                    x = this.getPaddingLeft();
                    ++rows;
                }

                x += childWidth + params.horizontal_spacing;
            }
        }
        // rows counts wraps, so there are rows + 1 rows; with a line height of 40 the example
        // gives y 40 and, when unspecified, a height of 80.
        y = this.getPaddingTop() + rows * lineHeight;
        line_height = lineHeight;

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = y + lineHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            // AT_MOST only shrinks to the content; EXACTLY keeps the given size less padding.
            if (y + lineHeight < height)
                height = y + lineHeight;
        }

        this.contentHeight = height;
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new ItemLayoutParam(1, 1);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only ItemLayoutParam passes, as measure and layout cast each child's params to it.
        return p instanceof ItemLayoutParam;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        int width = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final int childWidth = child.getMeasuredWidth();
                ItemLayoutParam params = (ItemLayoutParam) child.getLayoutParams();
                int childHeight = (int) getItemHeight(child);

                if (x + childWidth > width) { // 换行
                    x = getPaddingLeft();
                    y += line_height;
                }

                child.layout(x, y, x + childWidth, y + childHeight);
                x += childWidth + params.horizontal_spacing;
            }
        }
    }

    public float getContentHeight() {
        return contentHeight;
    }

    public static class ItemLayoutParam extends LayoutParams {
        public final int vertical_spacing;
        public final int horizontal_spacing;

        public ItemLayoutParam(int hs, int vs) {
            // Width and height start at 0, so the measured height counts unless height is set
            // later.
            super(0, 0);
            horizontal_spacing = hs;
            vertical_spacing = vs;
        }
    }

    private float getItemHeight(View view) {
        // A set params height above the measured height wins; negative MATCH_PARENT or
        // WRAP_CONTENT values never do.
        return Math.max(view.getMeasuredHeight(), view.getLayoutParams() != null ? view.getLayoutParams().height : 0);
    }
}
