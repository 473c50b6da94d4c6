package com.elrafen.ondeck.entities;

/**
 * Filter option for a roster group type, with the ID and name set through inherited setters.
 */
public class RosterGroupType extends FilterOption {
    private static final long serialVersionUID = 2195083840190292390L;

    public RosterGroupType(int id, String name) {
        super();
        setId(id);
        setName(name);
    }
}
