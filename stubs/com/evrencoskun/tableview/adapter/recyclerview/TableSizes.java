// Stand-in for evrencoskun TableView, written from the app's callers: not the library's code.
package com.evrencoskun.tableview.adapter.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.evrencoskun.tableview.ITableView;

import java.util.Map;
import java.util.WeakHashMap;

/** Gives header and cell views their column's width and the table's row height. */
public final class TableSizes {
    private TableSizes() {
    }

    /** The width each header or cell view was last given here, and the width the app's binding or layout asked of it. */
    private static final Map<View, Integer> GIVEN = new WeakHashMap<>();
    private static final Map<View, Integer> ASKED = new WeakHashMap<>();

    private static int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /** The widest of the view's content and the width its app asked of it (not a column's width it was given before). */
    private static int askedWidth(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return measureWidth(view);
        Integer given = GIVEN.get(view);
        if (given == null || lp.width != given) ASKED.put(view, lp.width);
        int asked = ASKED.get(view);
        int width = lp.width;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // a RelativeLayout keeps its own layout width as its least
        int content = measureWidth(view);
        lp.width = width;
        return Math.max(content, asked);
    }

    /** Sets the view to its column's width (widening the column to the view's own width where that is wider) and the given height. */
    static void applyColumnWidth(ITableView tableView, View view, int column, int height) {
        int width = tableView.getColumnWidth(column);
        int content = askedWidth(view);
        if (width <= 0 || content > width) {
            width = Math.max(content, width <= 0 ? (int) (view.getResources().getDisplayMetrics().density * 48) : width);
            tableView.setColumnWidth(column, width);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
        lp.width = width;
        GIVEN.put(view, width);
        if (height != 0) lp.height = height;
        view.setLayoutParams(lp);
    }

    /** Gives each shown header or cell of the sideways list its column's width. */
    public static void fitColumns(ITableView tableView, CellRecyclerView columns) {
        for (int i = 0; i < columns.getChildCount(); i++) {
            View child = columns.getChildAt(i);
            int width = tableView.getColumnWidth(columns.getChildAdapterPosition(child));
            if (width > 0 && child.getLayoutParams().width != width) {
                child.getLayoutParams().width = width;
                GIVEN.put(child, width);
                child.requestLayout();
            }
        }
    }

    /**
     * Widens the table's row header column to the view's own width (or its content's), if that is
     * wider, up to half the table's width (the window's while the table has none yet), so that its
     * columns keep room beside it.
     */
    static void fitRowHeaderWidth(ITableView tableView, View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int width = lp != null && lp.width > 0 ? lp.width : measureWidth(view);
        int table = tableView.getWidth() > 0 ? tableView.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        width = Math.min(width, table / 2);
        if (width > tableView.getRowHeaderWidth()) tableView.setRowHeaderWidth(width);
    }

    /**
     * Sets the view to the height its app's binding gave it, else to the table's row height
     * (taking the view's own height for the first row), and the given width.
     */
    static void applyRowHeight(ITableView tableView, View view, int width) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int height = lp != null && lp.height > 0 ? lp.height : tableView.getRowHeight();
        if (height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(Math.max(tableView.getRowHeaderWidth(), 1), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = Math.max(view.getMeasuredHeight(), (int) (view.getResources().getDisplayMetrics().density * 40));
            tableView.setRowHeight(height);
        }
        if (lp == null) lp = new ViewGroup.LayoutParams(width, height);
        lp.height = height;
        if (width != 0) lp.width = width;
        view.setLayoutParams(lp);
    }
}
