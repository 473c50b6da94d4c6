package com.elrafen.dataviews.services;

import java.io.Serializable;

/**
 * The common part of the data-view replies: how many rows match in all (the items of a page are
 * fewer).
 */
public class BaseResponse implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
