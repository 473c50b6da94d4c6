/*
 * Draws a row of page-indicator dots under a RecyclerView's items, with one dot per adapter item,
 * and fills in the dot of the first fully visible item. getItemOffsets reserves indicatorHeight
 * pixels below each child, and onDrawOver paints into that space after the items are drawn.
 * onDrawOver centres the row horizontally, draws every dot as a filled circle with an outline,
 * then lays the active dot over its slot. The three Paint objects are set up once in the
 * constructor and reused on every draw.
 */
package com.elrafen.dashboard.customs;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import javax.annotation.Nonnull;

public class DotsIndicatorDecoration extends RecyclerView.ItemDecoration {
    private final int radius;
    private final int indicatorHeight;
    private final Paint inactivePaint = new Paint();
    private final Paint activePaint = new Paint();
    private final Paint paint = new Paint();
    /**
     * Outline width in pixels, 1.2 dp from the system display density; for example, density 2.0
     * gives 2.4 px. It is also subtracted from the active dot's radius so the active fill sits
     * inside the outline.
     */
    private float strokeWidth = (float) (Resources.getSystem().getDisplayMetrics().density * 1.2);

    private final int indicatorItemPadding;

    /**
     * All sizes are pixels and colors are packed ARGB ints. The unselected stroke color outlines
     * every dot, the unselected color fills every dot, and the selected color fills only the
     * active dot.
     */
    public DotsIndicatorDecoration(int radius, int indicatorItemPadding, int indicatorHeight, int indicatorUnselectedStrokeColor, int indicatorSelectedColor, int indicatorUnselectedColor) {
        this.radius = radius;
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setStrokeWidth(strokeWidth);
        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(indicatorUnselectedStrokeColor);

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(indicatorUnselectedColor);

        activePaint.setStrokeCap(Paint.Cap.ROUND);
        activePaint.setStrokeWidth(strokeWidth);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);
        activePaint.setColor(indicatorSelectedColor);

        this.indicatorItemPadding = indicatorItemPadding;
        this.indicatorHeight = indicatorHeight;
    }

    @Override
    public void onDrawOver(@Nonnull Canvas c, @Nonnull RecyclerView parent, @Nonnull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            int itemCount = adapter.getItemCount();

            // center horizontally, calculate width and subtract half from center
            float totalLength = this.radius * 2 * itemCount;
            // Gaps fall only between dots, so n dots have n-1 gaps, and with zero items max keeps
            // this at 0. Example: radius 4, padding 8 and 3 items give 24 + 16 = 40 px, so in a
            // 200 px wide parent the row starts at x = 80.
            float paddingBetweenItems = Math.max(0, itemCount - 1) * indicatorItemPadding;
            float indicatorTotalWidth = totalLength + paddingBetweenItems;
            float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

            // center vertically in the allotted space
            float indicatorPosY = parent.getHeight() - (float) indicatorHeight / 2F;

            // Inactive dots are drawn first so the active dot paints on top of its outlined
            // circle.
            drawInactiveDots(c, indicatorStartX, indicatorPosY, itemCount);

            int activePosition;
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                // Only an item that lies wholly on screen counts as active. Between two pages no
                // item may be fully visible; that yields NO_POSITION, and every dot stays
                // unhighlighted. Layout managers other than these two get no active dot at all.
                activePosition = ((GridLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            } else
                return;

            if (activePosition == RecyclerView.NO_POSITION) {
                return;
            }

            // only highlight when the active item's view is laid out
            final View activeChild = parent.getLayoutManager().findViewByPosition(activePosition);
            if (activeChild == null) {
                return;
            }

            drawActiveDot(c, indicatorStartX, indicatorPosY, activePosition);
        }
    }

    /**
     * Each dot's centre is indicatorStartX + radius + i * (2 * radius + padding); with the example
     * above the centres are x = 84, 100 and 116.
     */
    private void drawInactiveDots(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        // width of item indicator including padding
        final float itemWidth = (this.radius * 2) + indicatorItemPadding;
        float start = indicatorStartX + this.radius;
        for (int i = 0; i < itemCount; i++) {
            // The fill is drawn before the outline so the stroke stays visible on the dot's edge.
            // Both calls land on the same centre: one computes it from the index, the other from
            // the running start value.
            c.drawCircle(indicatorStartX + this.radius + itemWidth * i, indicatorPosY, this.radius, paint);
            c.drawCircle(start, indicatorPosY, this.radius, inactivePaint);

            // then increase the start position for the next item
            start += itemWidth;
        }
    }

    private void drawActiveDot(Canvas c, float indicatorStartX, float indicatorPosY, int highlightPosition) {
        // width of item indicator including padding
        final float itemWidth = (this.radius * 2) + indicatorItemPadding;
        float highlightStart = indicatorStartX + this.radius + (itemWidth * highlightPosition);
        // The radius is reduced by the stroke width so the active fill covers the inside of the
        // dot and leaves the outline ring showing around it.
        c.drawCircle(highlightStart, indicatorPosY, this.radius - strokeWidth, activePaint);
    }

    @Override
    public void getItemOffsets(@Nonnull Rect outRect, @Nonnull View view, @Nonnull RecyclerView parent, @Nonnull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each child is laid out with indicatorHeight of empty space below it. onDrawOver centres
        // the dots vertically in the bottom indicatorHeight of the parent, so in a single-row list
        // that space is where they appear.
        outRect.bottom = indicatorHeight;
    }
}
