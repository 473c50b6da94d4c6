/*
 * Draws a divider drawable under each visible RecyclerView item, from the list's left padding to
 * its right padding, on top of the items. The one-argument constructor uses the default list
 * divider; the other takes a drawable id, and an id of 0 or less leaves no divider, so nothing is
 * drawn.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    public SimpleDividerItemDecoration(Context context) {
        mDivider = UIHelper.getDrawable(context, R.drawable.recycler_list_divider);
    }

    public SimpleDividerItemDecoration(Context context, int idDrawableBackgroundDecoration) {
        if (idDrawableBackgroundDecoration <= 0)
            return;

        mDivider = UIHelper.getDrawable(context, idDrawableBackgroundDecoration);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null)
            return;

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // The divider's top edge is the bottom of the child's margin, and its height is the
            // drawable's own height. No item offsets are set here, so no extra space is made for
            // it.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    protected Drawable getDivider(){
        return mDivider;
    }
}
