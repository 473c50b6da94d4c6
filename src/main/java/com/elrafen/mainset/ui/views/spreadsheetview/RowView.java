/*
 * Horizontal row for the sheet that keeps its children as alternating cell and divider views (cell
 * i at child 2*i, its divider at 2*i+1), with subViews holding only the cells so column indexes
 * map straight to cells. Rows are rebuilt with renderCells or patched with renderCellAtIndex.
 * Freeze state and data come from the attached RowModel when there is one, falling back to local
 * fields.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class RowView extends LinearLayout {
    public int row;
    private boolean isFreezeRow;
    private RowModel rowModel;
    /**
     * Divider width in pixels; it is also added to every width returned by getTotalWidthOfCell.
     */
    private int cellDivider = 1;
    /**
     * Only the constructor without attrs creates this list; otherwise the addViewCell methods
     * create it on first use.
     */
    private List<View> subViews;

    public RowView(Context context) {
        super(context);
        subViews = new ArrayList<>();
    }

    public RowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRow() {
        return row;
    }

    public RowModel getRowModel() {
        return rowModel;
    }

    public void setRowModel(RowModel rowModel) {
        this.rowModel = rowModel;
    }

    private void refreshView() {
        // Resets the row to full width and a fixed 50dp height, then drops all cells and dividers.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper.dpToPixel(50)));
        removeAllViews();
        subViews = new ArrayList<>();
    }

    public void setFreezeRow(boolean freezeRow) {
        isFreezeRow = freezeRow;
    }

    /**
     * Returns null when the row has no cells.
     */
    public View getRowItemViewAt(int col) {
        if (subViews != null && subViews.size() > 0)
            return subViews.get(col);
        return null;
    }

    protected void renderCells(List<View> cells) {
        refreshView();
        for (int i = 0; i < cells.size(); i++) {
            addViewCell(cells.get(i));
        }
    }

    protected void renderCellAtIndex(View cell, int index) {
        // index is a position in subViews; the cell is child 2 * index and its divider follows
        // it. A new divider is inserted after the cell.
        if (getChildCount() > 0 && 2 * index < getChildCount() && getChildAt(2 * index)!=null) {
            // The divider at 2*index+1 is removed first, so that the cell at 2*index keeps its
            // index while it is removed.
            removeViewAt(2 * index + 1);
            removeViewAt(2 * index);
            subViews.remove(index);
        }
        // If no cell was at index, the new cell is inserted there without any replacement.
        addViewCell(cell, index);
    }

    private void addViewCell(View cell, int index) {
        if (subViews == null) {
            subViews = new ArrayList<>();
        }
        // Inserting at 2*index keeps the cell and divider pairs aligned with subViews.
        addView(cell, 2 * index);
        addView(getDevider(), 2 * index + 1);
        subViews.add(index, cell);
    }

    private void addViewCell(View cell) {
        if (subViews == null) {
            subViews = new ArrayList<>();
        }

        addView(cell);
        addView(getDevider());
        subViews.add(cell);
    }

    /**
     * A RowModel, when set, takes precedence over the local freeze flag.
     */
    public boolean isFreezeRow() {
        if (rowModel != null)
            return rowModel.isFreezeRow();
        else return isFreezeRow;
    }

    public int getTotalWidthOfCell(int size) {
        int totalWidth = 0;
        // An index outside the cells adds only the divider width.
        if (getCellCount() != 0 && size< getCellCount()) {
            View cell = getRowItemViewAt(size);
            LayoutParams params = (LayoutParams) cell.getLayoutParams();
            totalWidth += params.width + params.leftMargin + params.rightMargin;
        }
        // Example: a 100px cell with no margins gives 101 with the default 1px divider.
        totalWidth += cellDivider;
        return totalWidth;
    }

    public Object getData() {
        if (rowModel != null)
            return rowModel.getData();

        return null;
    }

    /**
     * Each divider is a new 1px-wide, full-height view tagged "DEVIDER".
     */
    private View getDevider() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(cellDivider, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(UIHelper.getResourceColor(R.color.common_line_color));
        view.setTag("DEVIDER");
        return view;
    }

    public int getCellCount() {
        if(subViews != null) {
            return subViews.size();
        }
        return 0;
    }
}
