package com.elrafen.ondeck.entities;

/**
 * A meet-entry category of the team (id and name), used to group and filter meets. Id 0 stands
 * for uncategorized meets. Categories are map keys, so equality and hash code go by id.
 */
public class MEMeetCategory extends FilterOption {
    private static final long serialVersionUID = 1L;

    public MEMeetCategory() {
    }

    public MEMeetCategory(int id, String name) {
        super(id, name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MEMeetCategory && ((MEMeetCategory) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
