package com.vn.daltenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.iinterface.IPaginatedLoaderFilterSource;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the views that show the items of a source and let the user pick some of them: it keeps
 * the items, the selection and the selection rules, and tells a listener when the selection
 * changes. Subclasses lay the items out (renderItems), fill each item's cell
 * (render(container, index, item)) and call toggle when the user taps one.
 *
 * @param <T> type of the items
 */
public abstract class AbstractSelectionView<T> extends android.widget.LinearLayout {

    /**
     * The control shown beside each item: it also sets the default selection mode (RADIO picks
     * one item, CHECKBOX and SWITCH several, NONE none).
     */
    public enum SelectionViewType {
        RADIO, CHECKBOX, SWITCH, NONE
    }

    /**
     * Told each time the selection changes; fromUser is true when the user changed it.
     */
    public interface ISelectionItemChangedListener<T> {
        void onSelectionItemChange(boolean fromUser);
    }

    private IFilterSource<T> source;
    private final List<T> items = new ArrayList<>();
    private final List<T> selectedItems = new ArrayList<>();
    private SectionListView.SelectionMode selectionMode;
    private ISelectionItemChangedListener<T> itemChangedListener;

    public AbstractSelectionView(Context context) {
        super(context);
    }

    public AbstractSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract SelectionViewType getSelectionViewType();

    /**
     * Lays out the given items (all of them, in order) after render has read them from the
     * source.
     */
    protected abstract void renderItems(List<T> items);

    /**
     * Fills the cell (container) of the item at index.
     */
    protected abstract void render(ViewGroup container, int index, T data);

    /**
     * Called after an item's cell has been filled; a place for extra styling.
     */
    protected void postSetup(View view, T data) {
    }

    public void setSource(IFilterSource<T> source) {
        this.source = source;
    }

    public IFilterSource<T> getSource() {
        return source;
    }

    /**
     * Reads the items from the source again and shows them. Selected items that are no longer
     * among them are dropped from the selection.
     */
    public void render() {
        if (source instanceof IPaginatedLoaderFilterSource) {
            // Such a source hands its items only through its loader (its allItems is empty): its
            // pages are read off the UI thread, as ModernListView reads a loader, until one is
            // null or empty, and shown when they have come.
            final PaginatedLoader<T> loader = ((IPaginatedLoaderFilterSource<T>) source).getLoader();
            Invoker.invoke(new Task<Void, List<T>>() {
                @Override
                public List<T> operate(Void... params) {
                    List<T> all = new ArrayList<>();
                    List<T> page;
                    for (int index = 0; (page = loader.loadNext(index, 10)) != null && !page.isEmpty(); index++) {
                        all.addAll(page);
                    }
                    return all;
                }

                @Override
                public void updateUI(List<T> all) {
                    showItems(all);
                }
            }, (IProgressWatcher) null);
            return;
        }
        showItems(source == null ? null : source.allItems());
    }

    private void showItems(List<T> all) {
        items.clear();
        if (all != null) {
            items.addAll(all);
        }
        List<T> kept = new ArrayList<>();
        for (T selected : selectedItems) {
            if (indexOf(selected) >= 0) {
                kept.add(selected);
            }
        }
        boolean changed = kept.size() != selectedItems.size();
        selectedItems.clear();
        selectedItems.addAll(kept);
        renderItems(items);
        if (changed) {
            onSelectionItemChanged(false);
        }
    }

    /**
     * Drops the items and the selection.
     */
    public void reset() {
        items.clear();
        boolean hadSelection = !selectedItems.isEmpty();
        selectedItems.clear();
        renderItems(items);
        if (hadSelection) {
            onSelectionItemChanged(false);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public T getItemAt(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
        if (getSelectionMode() == SectionListView.SelectionMode.None && !selectedItems.isEmpty()) {
            selectedItems.clear();
            onSelectionItemChanged(false);
        } else if (getSelectionMode() == SectionListView.SelectionMode.Exclusive && selectedItems.size() > 1) {
            T first = selectedItems.get(0);
            selectedItems.clear();
            selectedItems.add(first);
            onSelectionItemChanged(false);
        }
    }

    /**
     * The mode set by setSelectionMode, else the one the selection view type implies.
     */
    public SectionListView.SelectionMode getSelectionMode() {
        if (selectionMode != null) {
            return selectionMode;
        }
        SelectionViewType type = getSelectionViewType();
        if (type == SelectionViewType.RADIO) {
            return SectionListView.SelectionMode.Exclusive;
        }
        if (type == SelectionViewType.CHECKBOX || type == SelectionViewType.SWITCH) {
            return SectionListView.SelectionMode.MultiSelection;
        }
        return SectionListView.SelectionMode.None;
    }

    /**
     * Whether two items are the same; index is the position of the first in the items.
     */
    protected boolean equals(int index, T item, T other) {
        return item == other || (item != null && item.equals(other));
    }

    private int indexOf(T item) {
        for (int i = 0; i < items.size(); i++) {
            if (equals(i, items.get(i), item)) {
                return i;
            }
        }
        return -1;
    }

    private int selectedIndexOf(int index, T item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (equals(index, item, selectedItems.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public boolean isSelected(int index) {
        T item = getItemAt(index);
        return index >= 0 && index < items.size() && selectedIndexOf(index, item) >= 0;
    }

    /**
     * Selects or unselects the item at index as the user asked: in exclusive mode the item
     * replaces the selection (tapping the selected item keeps it), in multi-selection it is
     * toggled, in None nothing happens.
     */
    public void toggle(int index) {
        SectionListView.SelectionMode mode = getSelectionMode();
        if (mode == SectionListView.SelectionMode.None || index < 0 || index >= items.size()) {
            return;
        }
        T item = items.get(index);
        int selectedIndex = selectedIndexOf(index, item);
        if (mode == SectionListView.SelectionMode.Exclusive) {
            if (selectedIndex >= 0 && selectedItems.size() == 1) {
                return;
            }
            selectedItems.clear();
            selectedItems.add(item);
        } else if (selectedIndex >= 0) {
            selectedItems.remove(selectedIndex);
        } else {
            selectedItems.add(item);
        }
        onSelectionItemChanged(true);
    }

    /**
     * Replaces the selection with the given items (those among the items); exclusive mode keeps
     * the first only.
     */
    public void setSelectedsData(List<T> selecteds) {
        selectedItems.clear();
        if (selecteds != null && getSelectionMode() != SectionListView.SelectionMode.None) {
            for (T selected : selecteds) {
                int index = indexOf(selected);
                T item = index >= 0 ? items.get(index) : selected;
                if (selectedIndexOf(index, item) < 0) {
                    selectedItems.add(item);
                }
                if (getSelectionMode() == SectionListView.SelectionMode.Exclusive) {
                    break;
                }
            }
        }
        onSelectionItemChanged(false);
    }

    /**
     * Selects the given items as the defaults.
     */
    public void selectDefaults(List<T> defaults) {
        setSelectedsData(defaults);
    }

    /**
     * The list that shows the items, where the view keeps one; this base keeps none.
     */
    public ModernListView<T> getListView() {
        return null;
    }

    /**
     * Sets how the list shows the items, where the view keeps one.
     */
    public void showMode(ListView.DisplayMode mode) {
    }

    public void setSelectedData(T selected) {
        List<T> list = new ArrayList<>();
        if (selected != null) {
            list.add(selected);
        }
        setSelectedsData(list);
    }

    /**
     * The selected items, in the order of the items.
     */
    public List<T> getSelectedsData() {
        List<T> result = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (selectedIndexOf(i, items.get(i)) >= 0) {
                result.add(items.get(i));
            }
        }
        // Items selected before they were rendered are kept after the rendered ones.
        for (T selected : selectedItems) {
            if (indexOf(selected) < 0) {
                result.add(selected);
            }
        }
        return result;
    }

    /**
     * The first selected item, or null.
     */
    public T getSelectedData() {
        List<T> selecteds = getSelectedsData();
        return selecteds.isEmpty() ? null : selecteds.get(0);
    }

    public void setItemChangedListener(ISelectionItemChangedListener<T> itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }

    /**
     * Called each time the selection changes; subclasses redraw their cells here and must call
     * super so the listener is told.
     */
    protected void onSelectionItemChanged(boolean fromUser) {
        if (itemChangedListener != null) {
            itemChangedListener.onSelectionItemChange(fromUser);
        }
    }
}
