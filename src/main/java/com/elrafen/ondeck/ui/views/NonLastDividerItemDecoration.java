/*
 * Draws a divider below each attached RecyclerView child except the last one. The divider spans
 * the list's width inside its left and right padding and uses the drawable from the parent
 * decoration's getDivider.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class NonLastDividerItemDecoration extends SimpleDividerItemDecoration {

    public NonLastDividerItemDecoration(Context context) {
        super(context);
    }

    public NonLastDividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Counting one fewer skips the last attached child. That is the last child on screen, not
        // necessarily the last adapter item. With zero or one children, nothing is drawn.
        final int childCount = parent.getChildCount() - 1;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height, e.g. a child ending at 200 with margin 8 and a 2px
            // divider gives bounds 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + getDivider().getIntrinsicHeight();

            getDivider().setBounds(left, top, right, bottom);
            getDivider().draw(c);
        }
    }
}
