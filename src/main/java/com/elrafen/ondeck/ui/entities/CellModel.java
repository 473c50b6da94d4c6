/*
 * One table cell for the TableView sort API: an id, the shown value and a color flag, plus a width
 * that is set separately.
 */
package com.elrafen.ondeck.ui.entities;

import com.evrencoskun.tableview.sort.ISortableModel;

public class CellModel implements ISortableModel {
    private String mId;
    private Object mData;
    private boolean showWithColor;
    /**
     * The constructor does not set this, so it stays 0 until setWidth is called.
     */
    private int width;
    public CellModel(String id, Object data, boolean showWithColor) {
        this.mId = id;
        this.mData = data;
        this.showWithColor = showWithColor;
    }
    public Object getData() {
        return mData;
    }
    public boolean isShowWithColor() {
        return showWithColor;
    }

    public void setShowWithColor(boolean showWithColor) {
        this.showWithColor = showWithColor;
    }

    @Override
    public String getId() {
        return mId;
    }

    /**
     * Returns the same object as getData; this is the value the sortable-model interface exposes
     * as the cell's content.
     */
    @Override
    public Object getContent() {
        return mData;
    }
    public int getWidth() {
        return width;
    }
    public void setWidth(int width) {
        this.width = width;
    }
}
