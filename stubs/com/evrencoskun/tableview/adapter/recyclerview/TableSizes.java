// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;

/** Gives header and cell views their column's width and the table's row height. */
final class TableSizes {
    private TableSizes() {
    }

    private static int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /** Sets the view to its column's width (taking the view's own width when the column has none yet) and the given height. */
    static void applyColumnWidth(ITableView tableView, View view, int column, int height) {
        int width = tableView.getColumnWidth(column);
        if (width <= 0) {
            width = Math.max(measureWidth(view), (int) (view.getResources().getDisplayMetrics().density * 48));
            tableView.setColumnWidth(column, width);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
        lp.width = width;
        if (height != 0) lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Widens the table's row header column to the view's own width (or its content's), if that is wider. */
    static void fitRowHeaderWidth(ITableView tableView, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : measureWidth(view);
        if (width > tableView.getRowHeaderWidth()) tableView.setRowHeaderWidth(width);
    }

    /** Sets the view to the table's row height (taking the view's own height for the first row) and the given width. */
    static void applyRowHeight(ITableView tableView, View view, int width) {
        int height = tableView.getRowHeight();
        if (height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(tableView.getRowHeaderWidth(), 1), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = Math.max(view.getMeasuredHeight(), (int) (view.getResources().getDisplayMetrics().density * 40));
            tableView.setRowHeight(height);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
        lp.height = height;
        if (width != 0) lp.width = width;
        view.setLayoutParams(lp);
    }
}
