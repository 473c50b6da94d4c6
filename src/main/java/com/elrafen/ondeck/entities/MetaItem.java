package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A list of name/value items the server attaches to a record; as "errors" each item is one
 * validation error (name is the error key, value the message).
 */
public class MetaItem implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<NameValue> items;

    public List<NameValue> getItems() {
        return items;
    }

    public void setItems(List<NameValue> items) {
        this.items = items;
    }
}
