package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * An id with a display name and a string value: server error items, members of a class or
 * practice, and the choices of a search-view selection.
 */
public class NameValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String value;

    public NameValue() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
