/*
 * Highlights a list row while it is dragged and while it is focused, using two independent
 * background swaps. The drag path restores the background captured at construction.
 * setFocused(true) saves the current background and padding, and setFocused(false) puts them back.
 * Calls are expected to alternate, because a second setFocused(true) overwrites the saved values
 * with the focused ones.
 */
package com.elrafen.mainset.ui.views;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.iiterface.FocusableViewHolder;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.ModernListView;

public class DraggableViewHolder extends RecyclerView.ViewHolder implements ModernListView.ItemTouchHelperViewHolder, FocusableViewHolder {
    private Drawable bgDrawable;
    private Drawable beforeFocusedBg;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    public DraggableViewHolder(View itemView) {
        super(itemView);
        // Captured once here, so onItemClear restores the background from construction time, not
        // any background set later.
        bgDrawable = (itemView != null ? itemView.getBackground() : null);
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundResource(R.drawable.border_rectangle_green);
    }

    @Override
    public void onItemClear() {
        itemView.setBackground(bgDrawable);
    }

    @Override
    public boolean isFocused() {
        return focused;
    }

    @Override
    public void setFocused(boolean focused) {
        this.focused = focused;
        // While the row is focused, its padding is 1 dp on each side, converted to pixels.
        int px = (int)UIHelper.dpToPixel(1);
        if(this.focused){
            beforeFocusedBg = itemView.getBackground();
            itemView.setBackgroundResource(R.drawable.border_rectangle_principal);
            paddingLeft = itemView.getPaddingLeft();
            paddingRight = itemView.getPaddingRight();
            paddingTop = itemView.getPaddingTop();
            paddingBottom = itemView.getPaddingBottom();
            itemView.setPadding(px, px, px, px);
        }
        else {
            // setPadding takes left, top, right, bottom, and the saved fields are passed back in
            // that order.
            itemView.setBackground(beforeFocusedBg);
            itemView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Starts false, so a first setFocused(false) applies a null background and zero padding.
     */
    private boolean focused = false;
}
