// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import java.util.ArrayList;
import java.util.List;

/** A recycler adapter over its own copy of a list, with the edits the table adapter makes. */
public abstract class AbstractRecyclerViewAdapter<T> extends RecyclerView.Adapter<AbstractViewHolder> {
    protected List<T> mItemList;
    protected Context mContext;

    public AbstractRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public AbstractRecyclerViewAdapter(Context context, List<T> itemList) {
        mContext = context;
        mItemList = itemList == null ? new ArrayList<>() : new ArrayList<>(itemList);
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    public List<T> getItems() {
        return mItemList;
    }

    public void setItems(List<T> itemList) {
        mItemList = itemList == null ? new ArrayList<>() : new ArrayList<>(itemList);
        notifyDataSetChanged();
    }

    public void setItems(List<T> itemList, boolean notifyDataSet) {
        mItemList = itemList == null ? new ArrayList<>() : new ArrayList<>(itemList);
        if (notifyDataSet) notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (position < 0 || position >= mItemList.size()) return null;
        return mItemList.get(position);
    }

    public void deleteItem(int position) {
        if (position < 0 || position >= mItemList.size()) return;
        mItemList.remove(position);
        notifyItemRemoved(position);
    }

    public void deleteItemRange(int positionStart, int itemCount) {
        int end = Math.min(positionStart + itemCount, mItemList.size());
        if (positionStart < 0 || positionStart >= end) return;
        mItemList.subList(positionStart, end).clear();
        notifyItemRangeRemoved(positionStart, end - positionStart);
    }

    public void addItem(int position, T item) {
        if (position < 0 || position > mItemList.size() || item == null) return;
        mItemList.add(position, item);
        notifyItemInserted(position);
    }

    public void addItemRange(int positionStart, List<T> items) {
        if (items == null || positionStart < 0 || positionStart > mItemList.size()) return;
        mItemList.addAll(positionStart, items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    public void changeItem(int position, T item) {
        if (position < 0 || position >= mItemList.size() || item == null) return;
        mItemList.set(position, item);
        notifyItemChanged(position);
    }

    public void changeItemRange(int positionStart, List<T> items) {
        if (items == null || positionStart < 0) return;
        for (int i = 0; i < items.size() && positionStart + i < mItemList.size(); i++) {
            mItemList.set(positionStart + i, items.get(i));
        }
        notifyItemRangeChanged(positionStart, items.size());
    }
}
