/*
 * Reads the theme's android:listDivider drawable once, in the constructor. RecyclerView then calls
 * getItemOffsets for each item to make room for the divider, and onDraw on each frame to paint the
 * divider into that room. Both branch on the orientation, which is set only through setOrientation
 * and is limited there to the two LinearLayoutManager values. When the theme has no divider
 * drawable, nothing is drawn and no room is reserved.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider (android:listDivider) between items, below each item in a
 * vertical list and to the right of each item in a horizontal one, and reserves room for it.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Equal to the LinearLayoutManager constants, so a layout manager's orientation can be passed
     * straight to setOrientation.
     */
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    /**
     * One-element attribute list, so index 0 of the TypedArray read in the constructor is the
     * listDivider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * Null when the theme defines no listDivider; onDraw and getItemOffsets both check for this
     * before using it.
     */
    private final Drawable mDivider;
    private int mOrientation;

    public DividerItemDecoration(Context context) {
        this(context, VERTICAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        // The TypedArray is recycled as soon as the drawable has been read, which returns it to
        // the platform's pool.
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Any other value throws, so the two branches in onDraw and getItemOffsets cover every
        // orientation that can be stored.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // A vertical list's divider spans the list's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin and moves with translationY,
            // so it follows items while they animate. For example, bottom 200, margin 8,
            // translation 0 and a 2 px divider give bounds 208 to 210.
            final int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same as drawVertical turned sideways: the divider sits right of the right margin and
            // spans the height inside the padding.
            final int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == VERTICAL) {
            // Every item, the last included, gets room as tall as the divider below it; this
            // matches drawVertical, which draws after every child.
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
