/*
 * Extends RecyclerView with its own item list, an internal adapter and a switch between linear,
 * grid and staggered layouts. Items arrive through setItems, addItem or a Loader. Binding a row at
 * or past the last adapter position calls checkLoadNext, which runs a Task through Invoker. That
 * Task calls loadNext(nextPageIndex, pageSize), filters the results with acceptResult and appends
 * them, and a null result stops further paging until reset. When showEmpty is on and no items
 * remain, isShowingEmptyView turns the list into a single placeholder row of EMPTY_VIEW_TYPE,
 * which getItemCount and every adapter callback check first. An optional ItemTouchHelper lets rows
 * be dragged, reordering items through onMove and reporting the drop through onItemsOrderChanged.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vn.daltenor.R;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;
import com.vn.daltenor.iinterface.PaginatedLoader;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class ModernListView<T> extends RecyclerView {
    public final static String TAG = "MORE";
    /**
     * View type the adapter reports for every position while the placeholder is shown;
     * onCreateViewHolder builds the placeholder holder when it sees this value.
     */
    public static final int EMPTY_VIEW_TYPE = -1;
    /**
     * Static, so one customization is shared by every instance; when set, it is called at the end
     * of each normal bind.
     */
    private static IListItemCustomization listItemCustomization;
    private ListView.DisplayMode currentViewMode = ListView.DisplayMode.List;
    protected Adapter adapter;
    /**
     * Backing list read by the adapter by position; setDataItems replaces it with a new list, so a
     * reference taken earlier from getItems stops tracking the view.
     */
    List<T> items = new ArrayList<>();
    private ItemTouchHelper touchHelper;
    private IItemViewLifeCycleListener viewLifeCycleListener;

    /**
     * Set through setLoader; a non-null loader is what makes supportLazyLoad true.
     */
    private Loader<T> loader;
    /**
     * Set when the loader returns null, and from then on checkLoadNext does nothing until reset
     * clears it.
     */
    private boolean noResult = false;
    private int pageSize = 10;
    /**
     * Page passed to loadNext; it goes up by one after each load that returns a non-null list, and
     * stays put after an error.
     */
    private int nextPageIndex = 0;
    private boolean supportReOrderItems = false;
    private boolean autoCalculateColumns = false;
    /**
     * While true, getItemCount returns 1, every view type is EMPTY_VIEW_TYPE and clicks are
     * ignored; checkEmptyResult sets it, while addItem and reset clear it.
     */
    protected boolean isShowingEmptyView = false;

    /**
     * Read through showEmptyView; it only has an effect the next time checkEmptyResult runs.
     */
    boolean showEmpty = false;

    private IProgressWatcher progressIndicator;

    /**
     * Starts as null, and selectOrUnSelect treats null like any non-None, non-Exclusive mode, so
     * items toggle.
     */
    private SectionListView.SelectionMode selectionMode;
    /**
     * Returned as is by getSelectedItems; entries are compared with equals.
     */
    private List<T> selectedItems = new ArrayList<>();
    /**
     * Height cap in dp taken from the max_height attribute; 0 leaves measuring to the parent's
     * spec.
     */
    private int maxHeightDp = 0;
    /**
     * Span count of each GridLayoutManager that getGridLayoutManager creates.
     */
    private int preferredColumns = 3;

    private ListView.OnItemLongClicked onItemLongClicked = null;
    protected ListView.OnItemClicked onItemClicked = null;
    /**
     * Together with maxExpectedColumn, the inclusive range a computed column count must fall in
     * before autoCalculateColumns applies it.
     */
    int minExpectedColumn = 1;
    int maxExpectedColumn = 3;
    /**
     * Minimum column width in pixels; the default 0 turns column auto-calculation off.
     */
    int minColWidth = 0;
    private ListView.OnItemsObserverListener observerListener;
    /**
     * Non-null while a page load is running; checkLoadNext won't start another until updateUI or
     * handleErrorInUI clears it or reset cancels it.
     */
    ICancelableTask loadMoreTask;

    /**
     * No attributes, so maxHeightDp stays 0.
     */
    public ModernListView(Context context) {
        super(context);
        init();
    }

    /**
     * Items not in the list are ignored. Exclusive mode replaces the selection; any other non-None
     * mode, including an unset (null) one, toggles the item. The given item's row is rebound, and in
     * Exclusive mode so are the rows of the items it deselects.
     */
    public void selectOrUnSelect(T item) {
        // None ignores all requests, so selection is left as it is.
        if (selectionMode == SectionListView.SelectionMode.None)
            return;
        // indexOf uses equals, so with duplicate items the first match is the row rebound.
        int pos = getIndexOf(item);
        if (pos < 0 || pos >= getItemCount())
            return;

        if (selectionMode == SectionListView.SelectionMode.Exclusive) {
            // Each old selection still in the list is rebound so it can drop its selected look;
            // the new item's own row is skipped because it is rebound at the end anyway.
            for (T old : selectedItems) {
                int oldPos = getIndexOf(old);
                if (oldPos >= 0 && oldPos != pos)
                    notifyDataChanged(oldPos);
            }
            selectedItems.clear();
            selectedItems.add(item);
        } else {
            // Toggle: a second call with an equal item removes it again.
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
        }

        notifyDataChanged(pos);
    }

    /**
     * Changing the mode keeps whatever is already in selectedItems.
     */
    public void setSelectionMode(SectionListView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public SectionListView.SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public ListView.DisplayMode getCurrentViewMode() {
        return currentViewMode;
    }

    public void setViewLifeCycleListener(IItemViewLifeCycleListener viewLifeCycleListener) {
        this.viewLifeCycleListener = viewLifeCycleListener;
    }

    public boolean isShowingEmptyView() {
        return isShowingEmptyView;
    }

    public void setAutoCalculateColumns(boolean autoCalculateColumns) {
        this.autoCalculateColumns = autoCalculateColumns;
    }

    com.vn.daltenor.iinterface.ItemDecoration<T> itemDecoration;

    public void setItemDecoration(
            com.vn.daltenor.iinterface.ItemDecoration<T> itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public com.vn.daltenor.iinterface.ItemDecoration<T> getItemDecoration() {
        return itemDecoration;
    }

    /**
     * This is the live list; changes made by the caller alter the selection but rebind no rows.
     */
    public List<T> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Any Throwable from the RecyclerView detach is printed and swallowed, so detaching never
     * throws out of this view.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    /**
     * Per-pair veto checked before ItemTouchHelper's own canDropOver; the default allows every
     * target.
     */
    protected boolean canDropOver(ViewHolder current, ViewHolder target) {
        return true;
    }

    /**
     * Checked first in onMove; returning false rejects the move before it is recorded or forwarded
     * to the adapter.
     */
    protected boolean canMoveItem(ViewHolder src, ViewHolder trg) {
        return true;
    }

    /**
     * The old helper is detached before a new one is made, so only one helper ever listens to this
     * view. The callback drags up and down and swipes right, but swiping stays off unless
     * isItemViewSwipeEnabled is overridden.
     */
    public void setSupportReOrderItems(boolean supportReOrderItems) {
        this.supportReOrderItems = supportReOrderItems;
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }

        if (supportReOrderItems) {
            touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.RIGHT) {
                // Hold the positions of the latest accepted move step. onMove uses them to skip an
                // identical repeated step, and clearView passes them to onDrop. When a drag passes
                // one row at a time from 2 to 5, the steps are (2,3), (3,4), (4,5), so onDrop
                // receives 4 and 5.
                private Integer lastFrom = null;
                private Integer lastTo = null;

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

                    if (!canMoveItem(source, target))
                        return false;

                    int from = source.getAdapterPosition();
                    int to = target.getAdapterPosition();
                    // lastTo is non-null whenever lastFrom is, so unboxing it here is fine.
                    if (lastFrom != null && lastFrom == from && lastTo == to) return false;

                    this.lastFrom = from;
                    this.lastTo = to;

                    // The built-in adapter implements ItemTouchHelperAdapter and forwards to
                    // onMove; a replacement adapter that doesn't implement it turns every move
                    // into a no-op.
                    if (adapter instanceof ItemTouchHelperAdapter) {
                        return ((ItemTouchHelperAdapter) adapter).onItemMove(source, target);
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean isLongPressDragEnabled() {
                    return dragAndDropEnabled();
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    // While swiping, the row fades linearly with its horizontal offset: dX of 150
                    // on a 300 px wide row gives alpha 0.5, and a full-width swipe gives 0.
                    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                        float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                        viewHolder.itemView.setAlpha(alpha);
                        viewHolder.itemView.setTranslationX(dX);
                    } else {
                        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    }
                }

                @Override
                public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
                    // The subclass veto runs first, so super only sees pairs it allowed.
                    if (!ModernListView.this.canDropOver(current, target)) return false;

                    return super.canDropOver(recyclerView, current, target);
                }

                @Override
                public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
                    // If the hook returns false, no target is chosen, so the dragged row doesn't
                    // swap at this pointer position.
                    if (processDroppingTargets(selected, dropTargets, curX, curY)) {
                        return super.chooseDropTarget(selected, dropTargets, curX, curY);
                    } else {
                        return null;
                    }
                }

                @Override
                public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                    // A negative value from the hook means use ItemTouchHelper's default; the hook
                    // returns -1 unless overridden.
                    long ret = ModernListView.this.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
                    if (ret >= 0)
                        return ret;

                    return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
                }

                @Override
                public boolean isItemViewSwipeEnabled() {
                    return ModernListView.this.isItemViewSwipeEnabled();
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    if (adapter instanceof ItemTouchHelperAdapter) {
                        ((ItemTouchHelperAdapter) adapter).onItemSwipe(viewHolder);
                    }
                }

                @Override
                public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
                    return ModernListView.this.getMoveThreshold(viewHolder);
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    // Only the start of a drag or swipe is reported here; its end reaches the
                    // holder through clearView.
                    if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                        if (viewHolder instanceof ItemTouchHelperViewHolder) {
                            // Let the view holder know that this item is being moved or dragged
                            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                            itemViewHolder.onItemSelected();
                        }
                    }

                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);

                    // Undoes the alpha that onChildDraw set during a swipe, since recycled views
                    // would otherwise keep the faded look.
                    viewHolder.itemView.setAlpha(1.0f);

                    // Tell the view holder it's time to restore the idle state
                    if (viewHolder instanceof ItemTouchHelperViewHolder) {
                        ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                        itemViewHolder.onItemClear();
                    }

                    // lastFrom and lastTo are set whenever onMove gets past canMoveItem and the
                    // repeat check, even if the adapter then refused the move, so a drag with no
                    // such step reports no drop.
                    if (lastFrom != null && lastTo != null && adapter instanceof ItemTouchHelperAdapter) {
                        ((ItemTouchHelperAdapter) adapter).onDrop(viewHolder, lastFrom, lastTo);
                    }

                    // Cleared so the next drag's first step isn't mistaken for a repeat.
                    lastFrom = lastTo = null;
                }

                @Override
                public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                    // super combines the constructor's drag and swipe directions; the subclass
                    // hook may change them per holder.
                    int flags = super.getMovementFlags(recyclerView, viewHolder);
                    return ModernListView.this.getMovementFlags(viewHolder, flags);
                }
            });
            touchHelper.attachToRecyclerView(this);
        } else {
            touchHelper = null;
        }
    }

    protected boolean isItemViewSwipeEnabled() {
        return false;
    }


    /**
     * Called through InternalAdapter.onDrop with the last move step's positions once a drag ends.
     */
    protected void onItemsOrderChanged(View view, int fromPos, int toPos) {

    }

    /**
     * Receives the flags ItemTouchHelper computed; return 0 to lock a row.
     */
    protected int getMovementFlags(RecyclerView.ViewHolder viewHolder, int flags) {
        return flags;
    }
    protected boolean dragAndDropEnabled() {
        return true;
    }
    /**
     * Fraction of the row's size the drag must cover before a move is considered; 0.5 is half a
     * row.
     */
    protected float getMoveThreshold(ViewHolder viewHolder) {
        return 0.5f;
    }

    protected boolean processDroppingTargets(ViewHolder selected, List<ViewHolder> dropTargets, int curX, int curY) {
        return true;
    }

    protected long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        return -1;
    }

    /**
     * The item moves by adjacent swaps, so the rows between the two positions shift by one. From 1
     * to 4, swaps (1,2), (2,3), (3,4) put the item at 4 and move the old items 2 to 4 up to 1 to
     * 3.
     */
    protected boolean onMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        int step;
        if (fromPosition < toPosition) {
            for (step = fromPosition; step < toPosition; step++) {
                Collections.swap(items, step, step + 1);
            }
        } else {
            for (step = fromPosition; step > toPosition; step--) {
                Collections.swap(items, step, step - 1);
            }
        }

        // Tells RecyclerView about the single move, which is what lets the dragged row animate
        // instead of the whole list rebinding.
        this.adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Passes the row's view to ItemTouchHelper as if it had been detached, so the helper gives up
     * any drag or swipe it holds on that view.
     */
    public void discardMoving(ViewHolder viewHolder) {
        if (touchHelper != null) {
            touchHelper.onChildViewDetachedFromWindow(viewHolder.itemView);
        }
    }

    public boolean isSupportReOrderItems() {
        return supportReOrderItems;
    }

    /**
     * The touch callback checks for this interface on the adapter before forwarding moves, swipes
     * and drops.
     */
    public interface ItemTouchHelperAdapter {
        /**
         * Implement to swap items
         *
         * @return true if the item was moved
         */
        boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        boolean onItemSwipe(RecyclerView.ViewHolder viewHolder);

        void onDrop(RecyclerView.ViewHolder viewHolder, int previousPosition, int newPosition);
    }

    public interface ItemTouchHelperViewHolder {
        /**
         * Called when the {@link androidx.recyclerview.widget.ItemTouchHelper} first registers an item as being moved or swiped. Implementations should update
         * the item view to indicate it's active state.
         */
        void onItemSelected();


        /**
         * Called when the {@link androidx.recyclerview.widget.ItemTouchHelper} is finished moving or swiping an item. Implementations should restore the
         * item view to it's neutral state.
         */
        void onItemClear();
    }

    /**
     * Used by the next checkLoadNext; a null watcher makes loads run with a no-op watcher.
     */
    public void setProgressIndicator(IProgressWatcher progressIndicator) {
        this.progressIndicator = progressIndicator;
    }

    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    /**
     * With 20 items getLoadNextPosition is 19, so binding row 19 asks for the next page, provided
     * lazy loading is on.
     */
    protected boolean needLoadMore(int position) {
        return (position >= getLoadNextPosition()
                && supportLazyLoad());
    }

    protected boolean supportLazyLoad() {
        return getLoader() != null;
    }

    /**
     * Reads max_height from XML before the adapter and layout are built.
     */
    public ModernListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ModernListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    protected void init() {
        init(null);
    }

    /**
     * Reads the height cap, builds the single adapter used for the view's life, then picks the
     * first layout: list if showListAtInitialize, else grid if supportGridMode, else staggered.
     */
    protected void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ModernListView, 0, 0);
            // recycle runs in finally so the TypedArray is returned even if reading the attribute
            // throws.
            try {
                maxHeightDp = a.getInteger(R.styleable.ModernListView_max_height, 0);
            } finally {
                a.recycle();
            }
        }

        // Both listeners are created once here and shared by every row, which then finds its own
        // position through its holder.
        adapter = new InternalAdapter() {
            private final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("onclick at view = " + v);
                    // The placeholder has no entry in items, so its clicks are dropped.
                    if (!isShowingEmptyView) {
                        ViewHolder holder = getChildViewHolder(v);
                        int pos = holder
                                .getAdapterPosition();
                        // The adapter position is NO_POSITION while updates are pending, so the
                        // layout position is used in that case.
                        if (pos == NO_POSITION) {
                            pos = holder
                                    .getLayoutPosition();
                        }
                        if (pos < 0 || pos > getItemCount() - 1)
                            return;

                        onItemClicked.clicked(pos,
                                items.get(pos));
                    }
                }
            };

            private final OnLongClickListener onLongClickListener = new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so nothing else acts on it while
                    // rows animate or the placeholder is shown.
                    if (isAnimating() || isShowingEmptyView)
                        return true;

                    ViewHolder holder = getChildViewHolder(v);
                    int pos = holder
                            .getAdapterPosition();

                    if (pos == NO_POSITION) {
                        pos = holder
                                .getLayoutPosition();
                    }
                    if (pos < 0 || pos > getItemCount() - 1)
                        return true;

                    return onItemLongClicked.longClicked(pos, items.get(pos), holder.itemView);
                }
            };

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup arg0, final int viewType) {
                ViewHolder holder;
                final boolean staggerMode = currentViewMode == ListView.DisplayMode.StaggeredGrid;
                // The placeholder uses the subclass's holder if any, else a SimpleViewHolder on
                // the default layout whose init hands the view to setupEmptyView. It fills the
                // parent and returns before customItemHolderRender.
                if (viewType == EMPTY_VIEW_TYPE) {
                    holder = getEmptyViewHolder();
                    if (holder == null) {
                        holder = new SimpleViewHolder<T>(getContext()) {
                            @Override
                            public void init(T item) {
                                setupEmptyView(itemView);
                            }
                        };
                    }

                    holder.itemView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    return holder;
                } else {
                    // Staggered mode reuses list holders and list layout params; only Grid mode
                    // asks getGridItemHolder.
                    if (isShowList() || staggerMode) {
                        holder = getListItemHolder(viewType);
                        holder.itemView.setLayoutParams(getListItemLayoutParams());
                    } else {
                        holder = getGridItemHolder(viewType);
                        final LayoutParams lp = getGridItemLayoutParams();
                        // getGridItemHolder returns null unless overridden, and this check then
                        // skips setting layout params.
                        if (lp != null && holder != null && holder.itemView != null) {
                            holder.itemView.setLayoutParams(lp);
                        }
                    }
                }

                customItemHolderRender(holder);

                return holder;
            }

            @Override
            public long getItemId(int position) {
                // ModernListView.getItemId is final and returns -1 for every row.
                return ModernListView.this.getItemId(getItemAt(position), position);
            }

            @Override
            public int getItemViewType(int position) {
                // Overrides every type while the placeholder is shown, so no item holder is
                // created then.
                if (isShowingEmptyView)
                    return EMPTY_VIEW_TYPE;

                return ModernListView.this.getItemViewType(position);
            }

            @Override
            public void onBindViewHolder(ViewHolder arg0, int position) {

                // A placeholder bind only calls init(null) on a SimpleViewHolder and skips
                // decoration, listeners and paging; a custom empty holder of another type gets no
                // bind call here.
                if (isShowingEmptyView && arg0 instanceof SimpleViewHolder) {
                    ((SimpleViewHolder) arg0).init(null);
                    return;
                }

                // A position beyond items gives null data, so setup methods and the decoration
                // must accept null.
                final T data = position >= items.size() ? null
                        : items.get(position);
                final boolean staggerMode = currentViewMode == ListView.DisplayMode.StaggeredGrid;
                if (isShowList() || staggerMode) {
                    setupListItem(arg0, position, data);
                } else {
                    setupGridItem(arg0, position, data);
                }

                // The last argument is always false on this path.
                if (itemDecoration != null) {
                    itemDecoration.decorate(arg0.itemView, position, data, false);
                }

                // Listeners are set only when a callback exists at bind time, so rows bound before
                // the callback was set stay without one until they are rebound.
                if (onItemClicked != null) {
                    arg0.itemView.setOnClickListener(onClickListener);
                }

                if (onItemLongClicked != null) {
                    arg0.itemView.setOnLongClickListener(onLongClickListener);
                } else if (isSupportReOrderItems()) {

                }
                // Every bind of a real row checks whether it is time to fetch the next page.
                loadMoreTask(position);

                if (listItemCustomization == null) {
                    return;
                }

                listItemCustomization.onListItemBinded(arg0.itemView);
            }


            @Override
            public void onViewAttachedToWindow(ViewHolder holder) {
                super.onViewAttachedToWindow(holder);

                // The position can be NO_POSITION, in which case getItemAt gives the listener a
                // null item.
                int position = holder.getAdapterPosition();
                if (viewLifeCycleListener != null) {
                    viewLifeCycleListener.onAttach(position, getItemAt(position));
                }
            }

            @Override
            public void onViewRecycled(ViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public void onViewDetachedFromWindow(ViewHolder holder) {
                // The subclass hook runs before the listener; the position may again be
                // NO_POSITION with a null item.
                ModernListView.this.onViewDetachedFromWindow(holder);
                int position = holder.getAdapterPosition();
                if (viewLifeCycleListener != null)
                    viewLifeCycleListener.onDestroy(position, getItemAt(position));
            }

            @Override
            public int getItemCount() {
                return ModernListView.this.getItemCount();
            }

            @Override
            public boolean onFailedToRecycleView(ViewHolder holder) {
                return true;
            }
        };

        if (showListAtInitialize()) {
            showMode(ListView.DisplayMode.List);
        } else {
            if (supportGridMode()) {
                showMode(ListView.DisplayMode.Grid);
            } else {
                showMode(ListView.DisplayMode.StaggeredGrid);
            }
        }
    }

    protected boolean showListAtInitialize() {
        return true;
    }

    protected boolean supportGridMode() {
        return true;
    }

    protected boolean supportListMode() {
        return true;
    }

    protected void onViewDetachedFromWindow(ViewHolder holder) {
    }

    /**
     * Bound positions outside the paging window or without a loader do nothing.
     */
    protected void loadMoreTask(int position) {
        if (needLoadMore(position)) {
            checkLoadNext();
        }
    }

    protected LayoutParams getListItemLayoutParams() {
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        return params;
    }

    protected LayoutParams getGridItemLayoutParams() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        return params;
    }

    /**
     * Final, so subclasses can't supply ids; the adapter's getItemId always yields -1.
     */
    protected final long getItemId(T item, int position) {
        return -1;
    }

    /**
     * getItemAt returns null past the end, so getItemViewTypeByDataType must accept null.
     */
    protected int getItemViewType(int position) {
        return getItemViewTypeByDataType(getItemAt(position));
    }

    protected int getItemViewTypeByDataType(T dataObject) {
        return 0;
    }

    protected abstract ViewHolder getListItemHolder(int itemViewType);

    protected ViewHolder getGridItemHolder(int itemViewType) {
        return null;
    }

    protected ViewHolder getEmptyViewHolder() {
        return null;
    }

    /**
     * Unchecked cast: the holder's type parameter is assumed to match T.
     */
    protected void setupGridItem(ViewHolder vh, final int position, final T data) {
        if (vh instanceof SimpleViewHolder) {
            ((SimpleViewHolder<T>) vh).init(data);
        }
    }

    protected void setupListItem(ViewHolder vh, final int position, final T data) {
        if (vh instanceof SimpleViewHolder) {
            ((SimpleViewHolder<T>) vh).init(data);
        }
    }

    public void customItemHolderRender(ViewHolder vh) {

    }

    protected boolean isVerticalList() {
        return true;
    }

    /**
     * Only grid managers made later by getGridLayoutManager use the new value; the current one
     * keeps its span count.
     */
    public void setPreferredColumns(int preferredColumns) {
        this.preferredColumns = preferredColumns;
    }

    protected int preferredColumns() {
        return preferredColumns;
    }

    public void setOnItemClicked(ListView.OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    /**
     * Bounds use getItemCount, which is 1 while the placeholder is shown, so position 0 then
     * reports a null item.
     */
    public void performItemClick(int position) {
        if (onItemClicked != null && position >= 0 && position < getItemCount()) {
            T item = getItemAt(position);
            onItemClicked.clicked(position, item);
        }
    }

    public void setOnItemLongClicked(ListView.OnItemLongClicked onItemLongClicked) {
        this.onItemLongClicked = onItemLongClicked;
    }

    /**
     * Each call installs a new layout manager. clearViews then removes the adapter, so refreshView
     * reattaches it with swapAdapter and every row is recreated for the new layout.
     */
    public void showMode(ListView.DisplayMode mode) {
        currentViewMode = mode;

        if (currentViewMode == ListView.DisplayMode.List) {
            LinearLayoutManager layoutMgr = getLinearLayoutManager();
            if (isVerticalList()) {
                layoutMgr.setOrientation(LinearLayoutManager.VERTICAL);
            } else {
                layoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
            }
            setLayoutManager(layoutMgr);
        } else if (currentViewMode == ListView.DisplayMode.StaggeredGrid) {
            setLayoutManager(getStaggeredGridLayoutManager());
        } else {
            setLayoutManager(getGridLayoutManager());
        }

        clearViews();
        refreshView();
    }

    /**
     * Overrides smooth scrolling so the target row lands at the top edge rather than just inside
     * the viewport.
     */
    protected LinearLayoutManager getLinearLayoutManager() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext()) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                               int position) {
                RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext(), this);
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        };
        lm.setAutoMeasureEnabled(true);
        return lm;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is replaced by an AT_MOST cap in pixels: 200 dp at density 2.0
        // gives at most 400 px.
        if (maxHeightDp > 0) {
            Resources r = getContext().getResources();
            heightSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, maxHeightDp, r.getDisplayMetrics()), MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, heightSpec);
        // Runs after every measure so the grid span count follows the measured width.
        autoCalculateColumns();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Only acts in Grid mode with a GridLayoutManager and a positive minimum column width.
     */
    protected void autoCalculateColumns() {
        if (autoCalculateColumns && currentViewMode == ListView.DisplayMode.Grid) {
            int colWidth = getMinColumnWidth();
            if (colWidth > 0 && getLayoutManager() instanceof GridLayoutManager) {
                int w = getWidth();
                if (w <= 0) {
                    w = getMeasuredWidth();
                }
                // Rounds up: w 1000 and colWidth 300 give 3 plus 1 for the remainder, 4 columns of
                // 250 px; w 900 gives exactly 3. A width of 0 still gives 1.
                int cols = Math.max(1, w / colWidth + (w % colWidth == 0 ? 0 : 1));

                // A count outside the expected range is ignored and the current span count stays.
                if (minExpectedColumns() <= cols && cols <= maxExpectedColumns()) {
                    ((GridLayoutManager) getLayoutManager()).setSpanCount(cols);
                }
            }
        }
    }

    public void setMaxExpectedColumn(int maxExpectedColumn) {
        this.maxExpectedColumn = maxExpectedColumn;
    }

    public void setMinExpectedColumn(int minExpectedColumn) {
        this.minExpectedColumn = minExpectedColumn;
    }

    protected int minExpectedColumns() {
        return minExpectedColumn;
    }

    protected int maxExpectedColumns() {
        return maxExpectedColumn;
    }

    public void setMinColWidth(int minColWidth) {
        this.minColWidth = minColWidth;
    }

    protected int getMinColumnWidth() {
        return minColWidth;
    }

    protected GridLayoutManager getGridLayoutManager() {
        return new GridLayoutManager(getContext(), preferredColumns());
    }

    /**
     * Replacing a loader resets the list; setting the first one starts no load, which begins on
     * the next setItems or row bind.
     */
    public void setLoader(Loader<T> loader) {
        if (this.loader != null) {
            reset();
        }
        this.loader = loader;
    }

    /**
     * findViewByPosition returns null for positions not currently laid out.
     */
    public View getViewAt(int index) {
        LayoutManager mgr = getLayoutManager();
        if (mgr == null)
            return null;

        return mgr.findViewByPosition(index);
    }

    /**
     * An existing non-empty list, or a shown placeholder, is reset first, which also cancels
     * loading and sets the page
     * index back to 0. The incoming collection is copied into a new list. A null collection gives
     * an empty list. checkLoadNext then requests the first page if a loader is set.
     */
    private void setDataItems(Collection<T> items) {
        // reset cancels any running load, sets the page index to 0, clears noResult and recreates
        // the views.
        if ((this.items != null && this.items.size() > 0) || isShowingEmptyView) {
            reset();
        }
        if (items != null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items = new ArrayList<>();
        }

        // notifyItemRangeInserted also runs checkEmptyResult.
        if (this.items.size() > 0) {
            notifyItemRangeInserted(0, this.items.size());
        }

        onSetItems();
        checkLoadNext();
    }

    public void setItems(Collection<T> items) {
        setDataItems(items);
    }

    public void setListItems(List<T> items) {
        setDataItems(items);
    }


    protected void onSetItems() {

    }

    /**
     * Only works while no placeholder is shown; once shown, getItemCount stays 1, so only addItem
     * or reset removes it. Setting the flag rebinds the whole adapter.
     */
    protected void checkEmptyResult() {
        if (showEmptyView() && !isShowingEmptyView) {
            isShowingEmptyView = getItemCount() == 0;
            refreshView();
        }
    }

    protected boolean showEmptyView() {
        return showEmpty;
    }

    /**
     * Hook for the default placeholder; called on each bind of that placeholder with its inflated
     * view.
     */
    protected void setupEmptyView(View emptyView) { }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // A zero width or height is skipped because the column count would be meaningless.
        if (w == 0 || h == 0)
            return;

        autoCalculateColumns();
    }


    /**
     * Logs every call before rebinding that one row.
     */
    public void notifyDataChanged(int position) {
        Log.d("NOTIFY", "Notify changeed: " + position);
        adapter.notifyItemChanged(position);
    }

    /**
     * Each of these notify methods forwards to the adapter and then rechecks whether the
     * placeholder should appear.
     */
    public void notifyDataRemoved(int index){
        adapter.notifyItemRemoved(index);
        checkEmptyResult();
    }

    public void notifyDataAdded(int index){
        adapter.notifyItemInserted(index);
        checkEmptyResult();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        checkEmptyResult();
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
        checkEmptyResult();
    }

    /**
     * Layout requests made during this view's own layout pass are dropped instead of being queued.
     */
    @Override
    public void requestLayout() {
        if (ViewCompat.isInLayout(this)) {
            return;
        }
        super.requestLayout();
    }

    /**
     * After clearViews the adapter is detached, so it is reattached with swapAdapter, recycling
     * old views; otherwise every row is rebound.
     */
    public void refreshView() {
        if (adapter == null)
            return;

        if (getAdapter() == null) {
            swapAdapter(adapter, true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends at the end; see addItem(int, T) for placeholder handling.
     */
    public void addItem(T item) {
        addItem(items.size(), item);
    }

    /**
     * The list must be non-null; its items go in front in their given order.
     */
    public void appendToTop(List<T> list) {
        if (items == null){
            items = new ArrayList<>();
        }
        items.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }

    /**
     * The placeholder row is announced as removed before the flag is cleared, so the adapter sees
     * the count go 1, 0, then 1 with the new item.
     */
    public void addItem(int index, T item) {
        if (isShowingEmptyView) {
            adapter.notifyItemRangeRemoved(0, 1);
        }
        isShowingEmptyView = false;
        items.add(index, item);
        adapter.notifyItemInserted(index);
    }

    /**
     * Returns null instead of throwing for any index outside items.
     */
    public T getItemAt(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    public Loader<T> getLoader() {
        return loader;
    }

    /**
     * Empties the recycled pool and the current layout, then detaches the adapter; callers follow
     * with refreshView to show rows again.
     */
    public void clearViews() {
        RecycledViewPool pool = getRecycledViewPool();
        if (pool != null) {
            pool.clear();
        }
        LayoutManager layout = getLayoutManager();
        if (layout != null) {
            layout.removeAllViews();
        }

        this.setAdapter(null);
    }

    /**
     * Cancels and drops the in-flight load first, so its result can no longer append to the
     * emptied list.
     */
    public void reset() {
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
            loadMoreTask = null;
        }

        if (items != null) {
            int size = items.size();
            if (size > 0) {
                items.clear();
            }
            // Runs even when size is 0. Its checkEmptyResult may set the placeholder flag, but the
            // assignment below clears it again.
            notifyItemRangeRemoved(0, size);
        }

        nextPageIndex = 0;
        noResult = false;
        isShowingEmptyView = false;

        clearViews();
        refreshView();
    }

    public int getNextPageIndex() {
        return nextPageIndex;
    }

    /**
     * Lets a caller choose the page the next load asks for.
     */
    public void setNextPageIndex(int nextPageIndex) {
        this.nextPageIndex = nextPageIndex;
    }

    /**
     * Applied to each loaded item in operate; rejected items are dropped before reaching the list.
     */
    protected boolean acceptResult(T data) {
        return true;
    }

    protected void checkLoadNext() {
        // At most one load runs at a time, and none after the loader has returned null.
        if (supportLazyLoad() && loadMoreTask == null && !noResult) {
            final Loader<T> currentLoader = getLoader();
            // Reached only when an overridden supportLazyLoad returns true without a loader;
            // observers are then told the current count.
            if (currentLoader == null) {
                notifyItems();
                return;
            }

            Task<Void, List<T>> loadNextTask = new Task<Void, List<T>>() {

                @Override
                public List<T> operate(Void... params) {
                    // nextPageIndex is read when the task runs, not when it was queued.
                    List<T> newItems = currentLoader.loadNext(
                            nextPageIndex, pageSize);

                    List<T> acceptableItems = new ArrayList<>();
                    if (newItems != null) {
                        for (T item : newItems) {
                            if (acceptResult(item)) {
                                acceptableItems.add(item);
                            }
                        }
                    }
                    // Null is kept apart from an empty list: null marks the end, while an empty
                    // list (or all items rejected) only means this page added nothing.
                    return newItems == null ? null : acceptableItems;
                }

                @Override
                public String getDescription() {
                    return null;
                }

                @Override
                public void updateUI(List<T> result) {
                    // Cleared first so a load triggered by the binds that follow can start.
                    loadMoreTask = null;
                    // Receives the index of the page just loaded, before it is incremented.
                    onLoadDone(nextPageIndex);
                    if (result == null || result.size() == 0) {
                        // Null stops paging. For an empty but non-null page the index still
                        // advances: if page 3 yields 10 items and all are rejected, the next load
                        // asks for page 4.
                        noResult = (result == null);
                        if (!noResult) {
                            scrollToPosition(getItemCount());
                            nextPageIndex++;
                        }

                        notifyItems();
                    } else {
                        // A non-empty page advances the index and appends its items after the
                        // existing ones.
                        nextPageIndex++;
                        addResultLoadMoreToListView(result);
                    }
                }

                @Override
                public boolean handleErrorInUI(Throwable e) {
                    // On error the index and noResult stay as they were, so the next trigger
                    // retries the same page.
                    loadMoreTask = null;
                    if (currentLoader != null && currentLoader instanceof PaginatedLoader) {
                        ((PaginatedLoader<T>) currentLoader).onError(e);
                    }
                    e.printStackTrace();
                    onLoadDone(nextPageIndex);
                    return true;
                }
            };

            // The returned handle is kept in loadMoreTask so reset can cancel it; a no-op watcher
            // is used when none was set.
            loadMoreTask = Invoker.invoke(loadNextTask, progressIndicator == null ? new IProgressWatcher() {

                @Override
                public void onTaskEnds() {

                }

                @Override
                public void onTaskBegins() {

                }

                @Override
                public void onInfo(float percent, String message) {

                }
            } : progressIndicator, new Void[]{null});
        }
    }

    protected void onLoadDone(int index) {
    }

    /**
     * With 10 items and a 10-item page, observers hear 20 from notifyItems first, then rows 10 to
     * 19 are announced inserted.
     */
    protected void addResultLoadMoreToListView(List<T> result) {
        int orgSize = items.size();
        items.addAll(result);
        int newSize = result.size();

        notifyItems();
        notifyItemRangeInserted(orgSize, newSize);
    }

    protected void notifyItems() {
        // Uses the adapter count, which is 1 while the placeholder shows. The total comes from
        // PaginatedLoader.getTotalResult when available, otherwise it equals that count.
        int size = adapter.getItemCount();
        if (observerListener != null) {
            if (size == 0) {
                observerListener.onNoItem();
            } else {
                observerListener.onGotItems(size, loader instanceof PaginatedLoader ? ((PaginatedLoader<T>) loader).getTotalResult() : size);
            }
        }

        checkEmptyResult();
    }

    /**
     * Falls back to this view if a subclass implements IProgressWatcher; checkLoadNext reads the
     * field directly instead of this getter.
     */
    public IProgressWatcher getProgressIndicator() {
        if (progressIndicator != null)
            return progressIndicator;

        if (this instanceof IProgressWatcher)
            return (IProgressWatcher) this;

        return null;
    }

    public void setObserverListener(ListView.OnItemsObserverListener listener) {
        this.observerListener = listener;
    }

    /**
     * Last adapter position; -1 with no rows, so any bind meets it.
     */
    protected int getLoadNextPosition() {
        return adapter.getItemCount() - 1;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        if (isShowingEmptyView)
            return 1;

        return items == null ? 0 : items.size();
    }

    public boolean isShowList() {
        return currentViewMode == ListView.DisplayMode.List;
    }

    /**
     * Read each time a load starts; loads already running keep the old size.
     */
    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public int getIndexOf(T item) {
        return items == null ? -1 : items.indexOf(item);
    }

    /**
     * Bridges the touch callback to the outer class: moves go to onMove, drops to
     * onItemsOrderChanged, and swipes are not handled.
     */
    private abstract class InternalAdapter extends Adapter implements ItemTouchHelperAdapter {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            return ModernListView.this.onMove(source, target);
        }

        @Override
        public void onDrop(RecyclerView.ViewHolder viewHolder, int previousPosition, int newPosition) {
            ModernListView.this.onItemsOrderChanged(viewHolder.itemView, previousPosition, newPosition);
        }

        @Override
        public boolean onItemSwipe(ViewHolder viewHolder) {
            return false;
        }
    }

    public interface IListItemCustomization {
        void onListItemBinded(View v);
    }

    /**
     * Always 3 horizontal spans, whatever isVerticalList returns.
     */
    public StaggeredGridLayoutManager getStaggeredGridLayoutManager() {
        return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.HORIZONTAL);
    }

    /**
     * Each item is offered the changed object, and rows whose item reports a change are rebound;
     * with the default tryImportRelatedChange none are.
     */
    public void onModelObjectModificationDetected(Object obj) {
        List<T> listItems = getItems();
        if (listItems != null && !listItems.isEmpty()) {
            int pos = 0;
            for (T item : listItems) {
                if (tryImportRelatedChange(item, obj)) {
                    notifyDataChanged(pos);
                }
                pos++;
            }
        }
    }

    protected boolean tryImportRelatedChange(T item, Object obj) {
        return false;
    }

    /**
     * Static, so this affects binds in every instance.
     */
    public static void setListItemCustomization(IListItemCustomization listItemCustomization) {
        ModernListView.listItemCustomization = listItemCustomization;
    }

    /**
     * Snaps the target row to the start vertically; horizontal snapping keeps
     * LinearSmoothScroller's default.
     */
    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        LinearLayoutManager linearLayoutManager;

        public TopSnappedSmoothScroller(Context context, LinearLayoutManager linearLayoutManager) {
            super(context);
            this.linearLayoutManager = linearLayoutManager;
        }

        /**
         * Direction comes from the list's own LinearLayoutManager.
         */
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return linearLayoutManager
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return super.getHorizontalSnapPreference();
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * onAttach and onDestroy can receive NO_POSITION with a null item when the holder has no
     * adapter position.
     */
    public interface IItemViewLifeCycleListener<T> {
        void onAttach(int position, T item);
        void onDestroy(int position, T item);
    }

    /**
     * Holder whose init is called on every bind with the row's item, or null for out-of-range rows
     * and the placeholder.
     */
    public static abstract class SimpleViewHolder<T> extends ViewHolder {

        public SimpleViewHolder(Context ctx) {
            this(ctx, R.layout.text_view);
        }

        public SimpleViewHolder(Context ctx, int itemLayoutId) {
            // Inflating with a null parent ignores the layout's root layout_ attributes; the
            // adapter sets layout params itself in onCreateViewHolder.
            super(LayoutInflater.from(ctx).inflate(itemLayoutId, null));
        }

        public SimpleViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void init(T item);
    }

}
