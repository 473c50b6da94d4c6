package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * A field the text search of a saved view's configuration looks in.
 */
public class SearchField implements Serializable {
    private String field;
    private String title;

    public String getField() {
        return field;
    }

    public String getTitle() {
        return title;
    }
}
