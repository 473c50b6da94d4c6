/*
 * Lists every Constants.MENU_ITEMS value as a menu row with a caption and icon, and highlights the
 * row whose position matches selectedItem. Clicking a row records its position and passes the
 * position and item to the listener. A switch over the item chooses the caption, which comes from
 * string resources for some items and from fixed text for others.
 */
package com.elrafen.ondeck.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class MenuItemAdapter extends ArrayAdapter<Constants.MENU_ITEMS> {
    /**
     * Filled in the constructor with all enum values in declaration order. setMenuItems can swap
     * it for a caller's list.
     */
    private List<Constants.MENU_ITEMS> menuItems = new ArrayList<>();
    private MenuItemAdapterListener listener;
    /**
     * Holds a position, not an item, so after setMenuItems it points at whatever sits at that
     * index. The starting value of 0 highlights the first row.
     */
    private int selectedItem = 0;

    public MenuItemAdapter(Activity context) {
        super(context, R.layout.menu_button);

        for (Constants.MENU_ITEMS item : Constants.MENU_ITEMS.values()) {
            menuItems.add(item);
        }
    }

    @Override
    public Constants.MENU_ITEMS getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        final Constants.MENU_ITEMS item = getItem(position);

        MenuViewHolder holder;

        if (row == null) {
            row = View.inflate(getContext(), R.layout.menu_button, null);
            holder = new MenuViewHolder();
            // get view
            holder.leftIcon = (ImageView) row.findViewById(R.id.imgLeft);
            holder.txtCaption = (TextView) row.findViewById(R.id.txtCaption);
            row.setTag(holder);
        } else {
            holder = (MenuViewHolder) row.getTag();
        }

        if (holder != null) {
            // init data bind
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the position is stored here. No notify is called, so the red background
                    // moves when the rows are next bound.
                    selectedItem = position;

                    if (listener != null) {
                        listener.onItemClicked(position, item);
                    }
                }
            });

            // Recycled rows need the else branch to restore the selector; without it, a row that
            // was once red would stay red.
            if (selectedItem == position) {
                row.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
            } else {
                row.setBackgroundResource(R.drawable.menu_item_selector);
            }

            // Each named case sets its own caption and icon. Any other value falls to default,
            // which shows the accounts and members label with the account settings icon.
            switch (item) {
                case STOPWATCH: {
                    holder.txtCaption.setText(getContext().getResources().getString(R.string.label_stopwatch));
                    holder.leftIcon.setBackgroundResource(R.drawable.stop_watch);
                    break;
                }
                case TIME_CONVERTER: {
                    holder.txtCaption.setText("Time Converter");
                    holder.leftIcon.setBackgroundResource(R.drawable.time_converter);
                    break;
                }
                case FEEDBACK: {
                    holder.txtCaption.setText("Feedback");
                    holder.leftIcon.setBackgroundResource(R.drawable.feedback);
                    break;
                }
                case JOB_MANAGER: {
                    holder.txtCaption.setText("Job Manager");
                    holder.leftIcon.setBackgroundResource(R.drawable.jobs_white);
                    break;
                }
                case SWITCH_TEAM: {
                    holder.txtCaption.setText("Switch Team");
                    holder.leftIcon.setBackgroundResource(R.drawable.switch_team);
                    break;
                }
                default: {
                    holder.txtCaption.setText(UIHelper.getResourceString(getContext(), R.string.label_accounts_members));
                    holder.leftIcon.setBackgroundResource(R.drawable.account_settings);
                    break;
                }
            }
        }
        return row;
    }

    // ---Listener---
    public static interface MenuItemAdapterListener {
        public void onItemClicked(int i, Constants.MENU_ITEMS item);
    }

    public void setListener(MenuItemAdapterListener listener) {
        this.listener = listener;
    }

    public List<Constants.MENU_ITEMS> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(List<Constants.MENU_ITEMS> items) {
        // Stores the given list itself and redraws. selectedItem is left unchanged.
        this.menuItems = items;
        notifyDataSetChanged();
    }

    static class MenuViewHolder {
        TextView txtCaption;
        ImageView leftIcon;
    }
}
