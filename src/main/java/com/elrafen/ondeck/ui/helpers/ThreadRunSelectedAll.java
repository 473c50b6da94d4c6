package com.elrafen.ondeck.ui.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A named action on the selected rows of a list. The list view fills in the selected ids with
 * setListID (expanding "select all" into every id first, which may take a server round trip) and
 * then calls run(), which reads them with getList().
 */
public abstract class ThreadRunSelectedAll<T> extends Thread {
    private List<T> list = new ArrayList<>();

    public ThreadRunSelectedAll(String name) {
        super(name);
    }

    public void setListID(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    /**
     * The ids set by setListID; empty, never null, before that.
     */
    public List<T> getList() {
        return list;
    }

    @Override
    public abstract void run();
}
