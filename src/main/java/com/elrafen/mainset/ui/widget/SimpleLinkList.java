package com.elrafen.mainset.ui.widget;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list whose items also know their neighbours: each item's previous and next item are kept in
 * step with the list order, so a row can tell whether it starts or ends its run (for example the
 * top and bottom of a bracket of swims).
 *
 * @param <T> type of the items
 */
public class SimpleLinkList<T extends SimpleLinkList.SimpleLinkItem<T>> extends ArrayList<T> {

    /**
     * An item of a SimpleLinkList; the links are set by the list.
     */
    public static class SimpleLinkItem<T> {
        T preItem;
        T nextItem;

        public T getPreItem() {
            return preItem;
        }

        public T getNextItem() {
            return nextItem;
        }
    }

    public SimpleLinkList() {
        super();
    }

    /**
     * The first item, or null when the list is empty.
     */
    public T getRootItem() {
        return isEmpty() ? null : get(0);
    }

    /**
     * The last item, or null when the list is empty.
     */
    public T getLastItem() {
        return isEmpty() ? null : get(size() - 1);
    }

    @Override
    public boolean add(T item) {
        T last = getLastItem();
        boolean added = super.add(item);
        if (item != null) {
            item.preItem = last;
            item.nextItem = null;
        }
        if (last != null) {
            last.nextItem = item;
        }
        return added;
    }

    @Override
    public void add(int index, T item) {
        super.add(index, item);
        relink();
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean changed = false;
        for (T item : items) {
            changed |= add(item);
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> items) {
        boolean changed = super.addAll(index, items);
        relink();
        return changed;
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        unlink(removed);
        relink();
        return removed;
    }

    @Override
    public boolean remove(Object item) {
        boolean removed = super.remove(item);
        if (removed && item instanceof SimpleLinkItem) {
            unlink((SimpleLinkItem<?>) item);
            relink();
        }
        return removed;
    }

    @Override
    public void clear() {
        for (T item : this) {
            unlink(item);
        }
        super.clear();
    }

    @Override
    public T set(int index, T item) {
        T old = super.set(index, item);
        unlink(old);
        relink();
        return old;
    }

    private static void unlink(SimpleLinkItem<?> item) {
        if (item != null) {
            item.preItem = null;
            item.nextItem = null;
        }
    }

    /**
     * Sets every item's links from the current order.
     */
    private void relink() {
        T previous = null;
        for (T item : this) {
            if (item != null) {
                item.preItem = previous;
                item.nextItem = null;
            }
            if (previous != null) {
                previous.nextItem = item;
            }
            previous = item;
        }
    }
}
