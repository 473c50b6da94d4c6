package com.elrafen.mainset.model;

/**
 * Where a content item sits in a scrapbook layout: its column and row.
 */
public class LayoutLocation {
    private int column;
    private int row;

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
