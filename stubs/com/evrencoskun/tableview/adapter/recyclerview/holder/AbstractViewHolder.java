// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of every column header, row header and cell. */
public abstract class AbstractViewHolder extends RecyclerView.ViewHolder {

    public enum SelectionState {
        SELECTED, UNSELECTED, SHADOWED
    }

    private SelectionState mSelectionState = SelectionState.UNSELECTED;

    public AbstractViewHolder(View itemView) {
        super(itemView);
    }

    public void setSelected(SelectionState selectionState) {
        mSelectionState = selectionState;
        itemView.setSelected(selectionState == SelectionState.SELECTED);
    }

    public boolean isSelected() {
        return mSelectionState == SelectionState.SELECTED;
    }

    public boolean isShadowed() {
        return mSelectionState == SelectionState.SHADOWED;
    }

    public void setBackgroundColor(int color) {
        itemView.setBackgroundColor(color);
    }

    public void onViewRecycled() {
    }

    public boolean onFailedToRecycleView() {
        return false;
    }
}
