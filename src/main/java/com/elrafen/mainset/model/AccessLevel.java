package com.elrafen.mainset.model;

/**
 * What a coach may do with practices: nothing, view own or all, edit own or all. The select
 * options give each level its server id (1 to 5) and name and then lock it.
 */
public enum AccessLevel {
    NONE(0), VIEW_SELF(1), VIEW_ALL(2), EDIT_SELF(3), VIEW_ALL_EDIT_SELF(4), EDIT_ALL(5);

    private int id;
    private String name;
    private boolean locked;

    AccessLevel(int id) {
        this.id = id;
    }

    /**
     * After this, setId and setName do nothing.
     */
    public void lock() {
        this.locked = true;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        if (locked)
            return;

        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (locked)
            return;

        this.name = name;
    }
}
