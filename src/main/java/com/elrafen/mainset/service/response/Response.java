package com.elrafen.mainset.service.response;

import java.util.List;

/**
 * A page of a mainset browse: the items found.
 */
public class Response<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }
}
