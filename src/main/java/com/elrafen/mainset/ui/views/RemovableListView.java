/*
 * Provides an abstract list view whose adapter data holds the real items followed by null
 * placeholder entries for an "all" cell and an inline add-more cell. setItems rebuilds that
 * layout, and getRealItems strips it again. getItemViewType, the span counts and the click routing
 * all read the placeholders. setItemIds resolves ids through the subclass's provideItem, locally
 * first, and fetches the rest through an Invoker task. While a task runs, the progress callbacks
 * swap the whole list for one loading cell. Clicks go to add-more for placeholders, to removal for
 * removable items, or back into the chooser for exclusive lists.
 */
package com.elrafen.mainset.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.vn.daltenor.commons.Logger;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RemovableListView<T> extends ModernListView<T> implements IProgressWatcher {
    /**
     * Sentinel -1 meaning no height cap, used both for maxHeight and as the attribute fallback.
     */
    public static int MAX_HEIGHT_DEFAULT = -1;
    /**
     * View types returned by getItemViewType: null placeholders map to ADD_MORE or ALL, real items
     * to ITEM, and LOADING replaces every position while a task runs.
     */
    public static final int TYPE_ADD_MORE = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_ALL = 2;
    private static final int TYPE_LOADING = 3;

    public interface IItemsSelectionChanged<T> {
        void onItemsSelection(List<T> selectedItems);
    }

    private int maxHeight = MAX_HEIGHT_DEFAULT;

    /**
     * When true, setItems appends a null "all" placeholder and getSpanSizeOf gives every position
     * the full grid width.
     */
    private boolean allItemSelected = false;
    protected boolean supportAllItemSelected = false;
    protected boolean isLoading = false;
    /**
     * Set from the collection given to setItems before nulls are stripped, so a collection holding
     * only nulls counts as non-empty.
     */
    protected boolean isEmptyList;
    protected IItemsSelectionChanged<T> selectionChanged;
    private boolean exclusiveSelection;
    /**
     * While true, which is the default, removableItem is false and clicks never remove items.
     */
    boolean showEditIndicator = true;

    public void setShowEditIndicator(boolean showEditIndicator) {
        this.showEditIndicator = showEditIndicator;
    }

    private View addMoreView = null;

    public void setAddMoreView(View addMoreView) {
        // Setting an external view makes useExternalAddView true, which stops the inline add-more
        // placeholder from being appended or counted; the list is not rebuilt here, so the change
        // shows on the next setItems.
        this.addMoreView = addMoreView;

        if (this.addMoreView != null) {
            this.addMoreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddMoreClick();
                }
            });
        }
    }


    public void setSupportAllItemSelected(boolean supportAllItemSelected) {
        this.supportAllItemSelected = supportAllItemSelected;
    }

    public void setAllItemSelected(boolean allItemSelected) {
        this.allItemSelected = allItemSelected;
    }

    public boolean isAllItemsSelected() {
        return this.allItemSelected;
    }

    public void setSelectionChanged(IItemsSelectionChanged<T> selectionChanged) {
        this.selectionChanged = selectionChanged;
    }

    protected boolean supportAddItem() {
        return true;
    }

    protected boolean exclusiveSelection() {
        return this.exclusiveSelection;
    }

    protected boolean useExternalAddView() {
        return addMoreView != null;
    }

    protected boolean removableItem(int position, T item) {
        return !this.showEditIndicator;
    }

    protected ListView.DisplayMode defaultDisplayMode() {
        return ListView.DisplayMode.StaggeredGrid;
    }

    @Override
    public StaggeredGridLayoutManager getStaggeredGridLayoutManager() {
        // E.g. not loading and non-exclusive with 3 real items and inline add-more gives
        // getColumnCount() = min(4, preferredColumns()); exclusive gives 2 spans with inline
        // add-more and 1 without; loading always gives 1.
        boolean exclusive = exclusiveSelection();
        int spanCount = 1;
        if (!isLoading) {
            if (exclusive == false) {
                spanCount = this.getColumnCount();
            } else {
                if (supportAddItem() && !this.useExternalAddView()) {
                    spanCount = 2;
                } else {
                    spanCount = 1;
                }
            }
        }
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        return layoutManager;
    }

    protected int getColumnCount() {
        // Fixed cells are the "all" and inline add-more placeholders; e.g. no real items with both
        // present gives max(1, 2) = 2 columns, and 5 real items plus add-more is capped by
        // preferredColumns().
        if (this.isLoading)
            return 1;
        int fixedViewCount = this.isAllItemsSelected() ? 1 : 0;
        int addMoreCount = (this.supportAddItem() && !this.useExternalAddView()) ? 1 : 0;
        fixedViewCount += addMoreCount;
        List<T> realItems = this.getRealItems();
        if (realItems == null || realItems.size() == 0) {
            return Math.max(1, fixedViewCount);
        } else {
            return Math.min(realItems.size() + fixedViewCount, preferredColumns());
        }
    }

    @Override
    protected boolean isVerticalList() {
        // Exclusive lists lay out horizontally; the same flag turns nested scrolling off in init.
        return !this.exclusiveSelection();
    }

    public void performSelection() {
        // Disabled views ignore it; otherwise it acts like tapping add-more.
        if (!this.isEnabled()) return;
        Logger.trace("performSelection");
        this.onAddMoreClick();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Rebuilding is needed because setItems appends the inline add-more placeholder only while
        // the view is enabled.
        setItems(getRealItems()); // reset data source to rebind data
    }

    /**
     * Subclasses resolve an id here: null with false queues the id for the server pass, and null
     * with true drops it.
     */
    protected T provideItem(int id, boolean forceLoadFromServer) {
        return null;
    }

    /**
     * A null ids list throws NullPointerException in the loop; an empty one just clears the list
     * to its placeholders.
     */
    public void setItemIds(final List<Integer> ids) {
        List<T> existingItems = new ArrayList<>();
        List<Integer> needToFetchToServerList = new ArrayList<>();
        for (Integer id : ids) {
            System.out.println("Provide data with id = " + id);
            T item = provideItem(id, false);
            if (item != null) {
                existingItems.add(item);
            } else {
                needToFetchToServerList.add(id);
            }
        }
        // Locally resolved items appear at once, and the server pass appends the rest after them,
        // so order is local-first rather than the order of ids.
        setItems(existingItems);
        refreshView();
        if (needToFetchToServerList.size() == 0) return;

        // operate resolves the queued ids with forceLoadFromServer true and keeps only non-null
        // results; updateUI then merges them, and does nothing if none came back.
        Invoker.invoke(new Task<List<Integer>, Void>() {
            List<T> loadLaters = null;

            @Override
            public Void operate(List<Integer>... params) throws Exception {
                List<Integer> forceItemIds = params[0];
                loadLaters = new ArrayList<>();
                for (Integer id : forceItemIds) {
                    T item = provideItem(id, true);
                    if (item != null) {
                        loadLaters.add(item);
                    }
                }
                return null;
            }

            @Override
            public void updateUI(Void unused) {
                if (loadLaters != null && loadLaters.size() > 0) {
                    List<T> realItems = getRealItems();
                    // getRealItems may return a filtered copy or the backing list; either way
                    // setItems then rebuilds with the placeholders re-appended after the new
                    // items.
                    realItems.addAll(loadLaters);
                    setItems(realItems);
                    refreshView();
                }
            }
        }, getProgressIndicator(), needToFetchToServerList);
    }

    @Override
    protected GridLayoutManager getGridLayoutManager() {
        GridLayoutManager manager = super.getGridLayoutManager();
        // Only lists with an add-more option get the custom span lookup.
        if (this.supportAddItem()) {
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getSpanSizeOf(position, getItemAt(position));
                }
            });
        }
        return manager;
    }

    protected int getSpanSizeOf(int position, T item) {
        // Gives -1 when the current layout manager is not a grid. While the "all" cell is on,
        // every position, real items included, takes the full width; otherwise null placeholders
        // take it unless supportAllItemSelected is set, and real items take one span.
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) return -1;
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        if (this.isAllItemsSelected()) return gridLayoutManager.getSpanCount();
        if (!supportAllItemSelected && item == null) return gridLayoutManager.getSpanCount();
        return 1;
    }

    protected void onItemClickImpl(int position, final T item) {
        // Order matters: placeholders go to add-more, then removable items are removed, then
        // exclusive lists reopen the chooser; a removed item never reopens it.
        if (!this.isEnabled()) return;
        if (item == null) {
            if (this.supportAddItem() && !this.useExternalAddView())
                onAddMoreClick();
            return;
        }

        if (this.removableItem(position, item)) {
            removeItem(position, item);
            return;
        }

        if (this.exclusiveSelection()) {
            this.onAddMoreClick();
        }
    }

    public RemovableListView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RemovableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RemovableListView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // init runs from this class's constructors, before subclass field initializers, so
        // overridden hooks see subclass fields at their defaults; exclusiveSelection is still
        // false here, so nested scrolling starts enabled and is set again once the attribute is
        // read.
        ViewCompat.setNestedScrollingEnabled(this, !this.exclusiveSelection());

        this.setOnItemClicked(new ListView.OnItemClicked<T>() {
            @Override
            public boolean clicked(int position, T item) {
                onItemClickImpl(position, item);
                return true;
            }
        });
        // Seeds an empty list so the inline add-more placeholder is there from the start.
        if (supportAddItem() && !this.useExternalAddView()) {
            setItems(new ArrayList<T>());
        }

        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.MsScrollView, 0, 0);
        int maxHeight = MAX_HEIGHT_DEFAULT;
        try {
            // getDimension yields pixels as a float, truncated here; the -1 fallback leaves the
            // height uncapped.
            maxHeight = (int) styledAttributes.getDimension(R.styleable.MsScrollView_maxHeight, MAX_HEIGHT_DEFAULT);
        } finally {
            styledAttributes.recycle();
        }
        if (maxHeight != MAX_HEIGHT_DEFAULT) setMaxHeight(maxHeight);

        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MsRemovableListView, 0, 0);

        try {
            this.exclusiveSelection = ta.getBoolean(R.styleable.MsRemovableListView_exclusiveSelection, false);
        } finally {
            ta.recycle();
        }
        ViewCompat.setNestedScrollingEnabled(this, !this.exclusiveSelection());
        ListView.DisplayMode mode = defaultDisplayMode();
        this.showMode(mode);

        // Only the staggered grid keeps over-scroll effects.
        if (mode != ListView.DisplayMode.StaggeredGrid) {
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    protected void onRemoveItem(T item) {
    }

    public void removeItem(int position, T item) {
        // position indexes the backing list, placeholders included. If the last real item goes and
        // supportAllItemSelected is set, the view switches to the "all" state and rebuilds so that
        // placeholder appears; the listener is told either way.
        onRemoveItem(item);
        List<T> data = getItems();
        data.remove(position);
        super.notifyDataRemoved(position);
        if (this.getRealItems().size() == 0 && supportAllItemSelected) {
            this.allItemSelected = true;
            this.setItems(new ArrayList<T>());
        } else {
            this.refreshView();
        }
        this.notifyItemsChanged();
    }

    @Override
    protected int getMinColumnWidth() {
        return getResources().getDimensionPixelSize(R.dimen.minimum_tag_item_width);
    }

    @Override
    protected int getItemViewType(int position) {
        // E.g. with allItemSelected the data [A, B, null, null] gives ITEM, ITEM, ALL (previous is
        // B), ADD_MORE (previous is null); [null, null] gives ALL then ADD_MORE.
        if (this.isLoading) return TYPE_LOADING;
        final T item = getItemAt(position);
        // Placeholders follow the real items in the layout setItems builds: the "all"
        // placeholder first, then add-more.
        if (allItemSelected && item == null) {
            if (position == 0 || getItemAt(position - 1) != null) {
                return TYPE_ALL;
            } else {
                return TYPE_ADD_MORE;
            }
        } else {
            if (item == null) {
                return TYPE_ADD_MORE;
            }
            return TYPE_ITEM;
        }
    }

    @Override
    public void onTaskBegins() {
        // Re-applying the current mode rebuilds the layout; isLoading then forces one span and one
        // loading cell until onTaskEnds.
        this.isLoading = true;
        this.showMode(this.getCurrentViewMode());
    }

    @Override
    public int getItemCount() {
        if (this.isLoading) return 1;
        return super.getItemCount();
    }

    @Override
    public void onTaskEnds() {
        this.isLoading = false;
        this.showMode(this.getCurrentViewMode());
    }

    @Override
    public void onInfo(float percentage, String msg) {

    }

    @Override
    protected RecyclerView.LayoutParams getGridItemLayoutParams() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return params;
    }

    @Override
    protected RecyclerView.LayoutParams getListItemLayoutParams() {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return params;
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int position) {
        // List mode reuses the grid holders and binding.
        return getGridItemHolder(position);
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder holder, int position, T item) {
        setupGridItem(holder, position, item);
    }

    @Override
    protected RecyclerView.ViewHolder getGridItemHolder(int position) {
        // The argument is compared with the view-type constants from getItemViewType; TYPE_ALL and
        // TYPE_ITEM both get the item holder.
        if (position == TYPE_LOADING) {
            return new SimpleViewHolder<T>(this.getContext(), R.layout.progress_bar) {
                @Override
                public void init(T item) {
                    ImageView loadingImage = itemView.findViewById(R.id.loadingImageView);
                    Drawable loadDrawable = loadingImage.getDrawable();
                    // Starts the frame animation only when the progress image holds an
                    // AnimationDrawable.
                    if (loadDrawable != null && loadDrawable instanceof AnimationDrawable) {
                        AnimationDrawable animation = (AnimationDrawable) loadDrawable;
                        animation.run();
                    }
                }
            };
        }
        if (position == TYPE_ADD_MORE) {
            return getAddMoreViewHolder();
        }
        return getItemViewHolder();
    }

    protected abstract RecyclerView.ViewHolder getAddMoreViewHolder();

    protected abstract RecyclerView.ViewHolder getItemViewHolder();

    protected abstract void onAddMoreClick();

    @Override
    public void setItems(Collection<T> items) {
        // Nulls in the input are dropped, then the "all" placeholder and, when inline add-more
        // applies and the view is enabled, the add-more placeholder are appended in that order;
        // the listener is told and the default mode re-applied.
        isEmptyList = items == null || items.size() == 0;
        List<T> newItems = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item == null) {
                    continue;
                }
                newItems.add(item);
            }
        }
        if (allItemSelected) newItems.add(null);
        if (this.supportAddItem() && !this.useExternalAddView() && this.isEnabled()) newItems.add(null);
        super.setItems(newItems);
        this.notifyItemsChanged();
        this.showMode(defaultDisplayMode());
    }

    private void notifyItemsChanged() {
        // Reports real items only, placeholders excluded, after every setItems and removeItem.
        if (this.selectionChanged != null)
            this.selectionChanged.onItemsSelection(this.getRealItems());
    }

    /**
     * Placeholders are filtered out when add-more is inline or the "all" cell is present.
     * Otherwise the backing list is returned as is.
     */
    public List<T> getRealItems() {
        if ((supportAddItem() && !useExternalAddView()) || allItemSelected) {
            List<T> items = super.getItems();
            if (items != null) {
                List<T> rs = new ArrayList<>();
                for (T item : items) {
                    if (item == null) continue;
                    rs.add(item);
                }
                return rs;
            }
            return new ArrayList<>();
        }
        // Here the backing list itself is returned, so callers that mutate it, as setItemIds does,
        // change the view's data directly.
        return super.getItems();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST caps the height at maxHeight pixels and replaces the parent's height spec;
        // exceptions from measuring are caught and printed rather than rethrown.
        if (maxHeight != MAX_HEIGHT_DEFAULT) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            LogUtil.d("Make max height spec ---> " + heightSpec);
        }
        try {
            super.onMeasure(widthSpec, heightSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
