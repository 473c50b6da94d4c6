package com.elrafen.ondeck.ui.draglistview;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one column of a BoardView: a list of items whose rows can be dragged, within the
 * column or to another one. A row starts a drag from its grab view (ViewHolder), on touch or on a
 * long press.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** Told by the rows when a drag starts from them; the BoardView of the column listens. */
    interface DragStartCallback {
        boolean startDrag(View itemView, long itemId);

        boolean isDragging();
    }

    protected List<T> mItemList = new ArrayList<>();
    private DragStartCallback dragStartCallback;
    private long dragItemId = RecyclerView.NO_ID;
    private boolean dragEnabled = true;

    public DragItemAdapter() {
        setHasStableIds(true);
    }

    /** A stable id of the item at position, the same for the item wherever it moves. */
    public abstract long getUniqueItemId(int position);

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    public List<T> getItemList() {
        return mItemList;
    }

    public void setItemList(List<T> itemList) {
        mItemList = itemList == null ? new ArrayList<>() : itemList;
        notifyDataSetChanged();
    }

    public int getPositionForItem(T item) {
        return mItemList.indexOf(item);
    }

    public int getPositionForItemId(long id) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getUniqueItemId(i) == id) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    public void addItem(int pos, T item) {
        if (mItemList != null && pos >= 0 && pos <= mItemList.size()) {
            mItemList.add(pos, item);
            notifyItemInserted(pos);
        }
    }

    public T removeItem(int pos) {
        if (mItemList != null && pos >= 0 && pos < mItemList.size()) {
            T item = mItemList.remove(pos);
            notifyItemRemoved(pos);
            return item;
        }
        return null;
    }

    public void changeItemPosition(int fromPos, int toPos) {
        if (mItemList != null && fromPos >= 0 && fromPos < mItemList.size()
                && toPos >= 0 && toPos < mItemList.size() && fromPos != toPos) {
            T item = mItemList.remove(fromPos);
            mItemList.add(toPos, item);
            notifyItemMoved(fromPos, toPos);
        }
    }

    /** The row being dragged is left blank in its column while its drag view is shown. */
    long getDragItemId() {
        return dragItemId;
    }

    void setDragItemId(long dragItemId) {
        this.dragItemId = dragItemId;
    }

    void setDragStartedListener(DragStartCallback callback) {
        this.dragStartCallback = callback;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        long itemId = getItemId(position);
        holder.mItemId = itemId;
        holder.mAdapter = this;
        holder.itemView.setVisibility(dragItemId == itemId ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        // Set here too, for subclasses whose onBindViewHolder does not call this one.
        holder.mAdapter = this;
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            holder.mItemId = getUniqueItemId(position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        holder.itemView.setVisibility(View.VISIBLE);
    }

    /**
     * A row of the column. The grab view (handleResId, or the whole row) starts the drag, at once
     * or after a long press.
     */
    public static abstract class ViewHolder extends RecyclerView.ViewHolder {
        public View mGrabView;
        public long mItemId;
        DragItemAdapter<?, ?> mAdapter;

        public ViewHolder(final View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            View grab = itemView.findViewById(handleResId);
            mGrabView = grab != null ? grab : itemView;

            if (dragOnLongPress) {
                mGrabView.setOnLongClickListener(view -> {
                    if (startDrag()) return true;
                    return itemView == mGrabView && onItemLongClicked(view);
                });
            } else {
                mGrabView.setOnTouchListener((view, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        return startDrag();
                    }
                    return mAdapter != null && mAdapter.dragStartCallback != null && mAdapter.dragStartCallback.isDragging();
                });
            }

            itemView.setOnClickListener(this::onItemClicked);
            if (itemView != mGrabView) {
                itemView.setOnLongClickListener(this::onItemLongClicked);
            }
        }

        private boolean startDrag() {
            if (mAdapter == null || mAdapter.dragStartCallback == null || !mAdapter.dragEnabled) return false;
            return mAdapter.dragStartCallback.startDrag(itemView, mItemId);
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
