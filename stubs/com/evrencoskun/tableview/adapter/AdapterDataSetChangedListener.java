// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter;

import java.util.List;

/** Told when the table adapter's lists are replaced. */
public abstract class AdapterDataSetChangedListener<CH, RH, C> {

    public void onColumnHeaderItemsChanged(List<CH> columnHeaderItems) {
    }

    public void onRowHeaderItemsChanged(List<RH> rowHeaderItems) {
    }

    public void onCellItemsChanged(List<List<C>> cellItems) {
    }

    public void onDataSetChanged(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
    }
}
