package com.elrafen.dataviews.supports.dataaccess;

import java.io.Serializable;

/**
 * Base of the records that the data views list and the backend keys by a long id (saved views,
 * point-of-sale orders and sessions ...).
 */
public class BaseDataModel implements Serializable {
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
