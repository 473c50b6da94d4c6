/*
 * A base list that shows dashboard objects on top of ModernListView. Each object's type id becomes
 * its view type, and each holder is filled through HomeDashboardViewHolder.initData. Helper
 * methods swap, remove or find items and notify the adapter. Drag and drop stays off unless a
 * subclass turns it on.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.vn.daltenor.widget.ModernListView;

import java.util.Collections;

public abstract class HomeDashboardListView<T extends HomeDashboardObject> extends ModernListView<T> {
    public HomeDashboardListView(Context context) {
        super(context);
    }

    public HomeDashboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeDashboardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder viewHolder, int index, T obj) {
        // Every holder a subclass creates must be a HomeDashboardViewHolder, or this cast throws
        // ClassCastException.
        HomeDashboardViewHolder<T> dataSource = (HomeDashboardViewHolder<T>) viewHolder;
        dataSource.initData(obj);
    }

    @Override
    protected int getItemViewTypeByDataType(T obj) {
        return obj.getType().getId();
    }

    public void swapPositionHomeDashboard(int from, int to) {
        Collections.swap(getItems(), from, to);
        adapter.notifyItemMoved(from, to);
    }

    public void removePositionHomeDashboard(int pos) {
        getItems().remove(pos);
        adapter.notifyItemRemoved(pos);
        // The items after the removed one move down one index, so they are rebound too. With 5
        // items and pos 1, 4 remain, and indexes 1 to 3 are refreshed.
        adapter.notifyItemRangeChanged(pos, getItems().size() - pos);
    }

    public int getPositionFromHomeDashboardTypeId(int type) {
        for (int i = 0; i < getItems().size(); i++) {
            if (getItemAt(i).getType().getId() == type) {
                return i;
            }
        }
        // -1 means no item has that type id. If type ids repeat, the first match wins.
        return -1;
    }

    @Override
    protected boolean dragAndDropEnabled() {
        return false;
    }
}
