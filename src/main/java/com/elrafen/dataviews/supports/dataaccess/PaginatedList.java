package com.elrafen.dataviews.supports.dataaccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list that the backend pages: the items of this page ("result") and how many
 * items the whole list holds ("count").
 */
public class PaginatedList<T> implements Serializable {
    private int count;
    private List<T> result;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** Never null; items added to it stay in this page. */
    public List<T> getResult() {
        if (result == null) result = new ArrayList<>();
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }
}
