// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrencoskun.tableview.ITableView;

/** The vertical layout of the table's rows of cells; each row is measured again at every layout. */
public class CellLayoutManager extends LinearLayoutManager {
    protected final ITableView mTableView;

    public CellLayoutManager(Context context, ITableView tableView) {
        super(context, VERTICAL, false);
        this.mTableView = tableView;
        // a row measured once at a narrower width would otherwise keep it, and its cells past it
        setMeasurementCacheEnabled(false);
    }
}
