package com.elrafen.mainset.ui.views.spreadsheetview;

/**
 * One row of a sheet: its 1-based row number, the object it shows, and whether it is a freeze
 * (header) row.
 */
public class RowModel {
    public int index;
    public boolean isFreezeRow;
    private final Object data;

    public RowModel(int index) {
        this(index, null);
    }

    public RowModel(int index, Object data) {
        this.index = index;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public boolean isFreezeRow() {
        return isFreezeRow;
    }
}
