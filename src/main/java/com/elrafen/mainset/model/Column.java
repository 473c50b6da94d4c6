package com.elrafen.mainset.model;

import java.io.Serializable;

/**
 * A column of a saved view's configuration: the field it shows and its title.
 */
public class Column implements Serializable {
    private String field;
    private String title;

    public String getField() {
        return field;
    }

    public String getTitle() {
        return title;
    }
}
