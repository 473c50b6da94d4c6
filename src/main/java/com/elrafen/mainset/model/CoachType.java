package com.elrafen.mainset.model;

/**
 * The main set role of a coach. The select options give each type its server id and name
 * (60 assistant, 90 head, 30 videographer, anything else not a coach) and then lock it.
 */
public enum CoachType {
    HEAD(90, "Head Coach"), ASSISTANT(60, "Assistant Coach"), NAC(0, "Not A Coach"), VIDEOGRAPHER(30, "Videographer");

    private int id;
    private String name;
    private boolean locked;

    CoachType(int id, String name) {
        this.id = id;
        this.name = name;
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

    /**
     * The name, as shown on the coach type button.
     */
    @Override
    public String toString() {
        return name;
    }
}
