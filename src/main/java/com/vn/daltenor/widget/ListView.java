package com.vn.daltenor.widget;

import android.view.View;

/**
 * Names shared by the list widgets of this package (ModernListView, SectionListView,
 * ExpandableRecyclerListView and their users): the display modes and the item callbacks.
 */
public final class ListView {

    private ListView() {
    }

    /**
     * How a list lays out its items. The names are stored in preferences (valueOf), so they must
     * not change.
     */
    public enum DisplayMode {
        List, Grid, StaggeredGrid
    }

    /**
     * Called when an item is tapped, with its position and item. The return value tells whether
     * the tap was handled; section headers toggle only when it was not.
     */
    public interface OnItemClicked<T> {
        boolean clicked(int position, T item);
    }

    /**
     * Called when an item is long-pressed; returning true consumes the long press.
     */
    public interface OnItemLongClicked<T> {
        boolean longClicked(int position, T item, View itemView);
    }

    /**
     * Told after each load how many items the list shows and how many exist in total, or that it
     * has none.
     */
    public interface OnItemsObserverListener {
        void onGotItems(int showing, int total);

        void onNoItem();
    }
}
