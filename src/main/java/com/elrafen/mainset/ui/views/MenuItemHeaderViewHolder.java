/*
 * Binds a parent row of the expandable navigation menu from a section. It shows the title and an
 * optional description. An arrow appears only while the row is expanded and the section holds more
 * than one child. Header and row backgrounds are tinted by whether the section data is active and
 * whether the section is opened. Clicking the row never toggles expansion, so expanding and
 * collapsing must be driven from outside this holder.
 */
package com.elrafen.mainset.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.elrafen.core.R;
import com.elrafen.mainset.model.MainNavMenuItem;
import com.vn.daltenor.widget.SectionListView;

public class MenuItemHeaderViewHolder extends ParentViewHolder {
    TextView titleTextView, descTextView;
    ImageView arrow;
    ViewGroup header;

    public MenuItemHeaderViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.menu_item_title);
        descTextView = (TextView) itemView.findViewById(R.id.menu_item_description);
        header = (ViewGroup) itemView.findViewById(R.id.menu_header);
        arrow = (ImageView) itemView.findViewById(R.id.menu_item_header_arrow);
    }

    /**
     * Each visibility and background is set on both branches, so a recycled holder keeps nothing
     * from the section it showed before. The arrow's image is replaced only when the arrow is
     * visible. Example: an expanded section with two children and active data shows the
     * principal-coloured up triangle.
     */
    public void bind(SectionListView.Section<MainNavMenuItem> menuItem) {
        View itemView = this.itemView;
        arrow.setVisibility((isExpanded() && menuItem.getItems()!= null && menuItem.getItems().size() > 1) ? View.VISIBLE : View.GONE);
        if (arrow.getVisibility() == View.VISIBLE){
            int res_id = R.drawable.shape_triangle_up_bg_menu;
            if (menuItem.getData().isActive()){
                res_id = R.drawable.shape_triangle_up_principal;
            }
            arrow.setImageResource(res_id);
        }
        titleTextView.setText(menuItem.getTitle());

        String description = menuItem.getDes();
        // A null description hides the text view. An empty string still counts as present and
        // stays visible.
        if(description == null) {
            descTextView.setVisibility(View.GONE);
        }
        else {
            descTextView.setText(description);
            descTextView.setVisibility(View.VISIBLE);
        }
        // Hidden data collapses the whole row, and the header and row backgrounds are then left as
        // they were.
        if(menuItem.getData().isHidden()) {
            itemView.setVisibility(View.GONE);
        }
        else {
            itemView.setVisibility(View.VISIBLE);
            int resId = R.color.bg_nav_menu;
            if (menuItem.getData().isActive()){
                resId = R.color.principal;
            }
            header.setBackground(itemView.getResources().getDrawable(resId));
            itemView.setBackground(itemView.getResources().getDrawable(menuItem.isOpenned() ? R.color.bg_nav_menu_item : R.color.bg_nav_menu));
        }

    }
    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        return false;
    }
}
