/*
 * Binds one child row of the expandable navigation menu from a menu item: the title, an optional
 * description, and a title colour that depends on whether the item is active.
 */
package com.elrafen.mainset.ui.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.elrafen.core.R;
import com.elrafen.mainset.model.MainNavMenuItem;

public class MenuItemViewHolder extends ChildViewHolder {
    public static  final int MARGIN = 0;
    TextView titleTextView, descTextView;
    LinearLayout titleAndDesContainer;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.menu_item_title);
        descTextView = (TextView) itemView.findViewById(R.id.menu_item_description);
        titleAndDesContainer = (LinearLayout) itemView.findViewById(R.id.titleAndDesContainer);
    }

    /**
     * Both branches of each check set visibility explicitly, so a recycled holder shows no stale
     * description or hidden state. A null description hides its view, while an empty one stays
     * visible.
     */
    public void bind(MainNavMenuItem menuItem) {
        titleTextView.setText(menuItem.getTitle());

        String description = menuItem.getDescription();
        if(description == null) {
            descTextView.setVisibility(View.GONE);
        }
        else {
            descTextView.setText(description);
            descTextView.setVisibility(View.VISIBLE);
        }
        // A hidden item collapses the whole row, and the title colour is then not updated.
        if(menuItem.isHidden()) {
            itemView.setVisibility(View.GONE);
        }
        else {
            itemView.setVisibility(View.VISIBLE);
            int resId = R.color.primary_white;
            if (menuItem.isActive()){
                resId = R.color.principal;
            }
            titleTextView.setTextColor(itemView.getResources().getColor(resId));
        }
    }
}
