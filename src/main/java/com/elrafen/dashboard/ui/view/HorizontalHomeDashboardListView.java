/*
 * Lays out dashboard cards side by side, with separate holders for the finance and wallet type
 * ids. Each card fills the list's height and takes most of its width. Every card except wallet
 * cards gets a small gap on its right.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class HorizontalHomeDashboardListView extends HomeDashboardListView {
    public HorizontalHomeDashboardListView(Context context) {
        super(context);
    }

    public HorizontalHomeDashboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalHomeDashboardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int resId) {
        switch (resId) {
            case HomeDashboardType.FINANCE_ID:
                return new HomeDashboardFinanceViewHolder(getContext());
            case HomeDashboardType.WALLET_ID:
                return new HomeDashboardWalletViewHolder(getContext());
            default:
                // Type ids other than finance and wallet get no holder here.
                return null;
        }
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        View holderView = holder.itemView;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holderView.getLayoutParams();
        // Each card takes six sevenths of the list width, in int arithmetic. For
        // example, 700 px gives 4200 / 7 = 600 px.
        int sizeW = getMeasuredWidth() * 6 / 7;
        // getMeasuredWidth is 0 until this list has been measured, so a card rendered before that
        // gets width 0.
        layoutParams.width = sizeW;
        layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
        if (!(holder instanceof HomeDashboardWalletViewHolder)) {
            // 6 dp is converted to pixels for the screen density and becomes the gap before the
            // next card.
            layoutParams.rightMargin = (int) UIHelper.dpToPixel(6);
        }
        holderView.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean isVerticalList() {
        return false;
    }
}
