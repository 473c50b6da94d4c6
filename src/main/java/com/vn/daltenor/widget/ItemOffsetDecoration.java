/*
 * Fixes a pixel offset at construction, given directly or read from a dimension resource, and
 * hands it to RecyclerView as the inset on all four sides of each item.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the same gap on every side of each item, so grid cells are spaced evenly.
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    protected int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Both neighbours add the offset, so with 4 px, cells sit 8 px apart and the list edges
        // get 4 px.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
