package com.elrafen.ondeck.entities;

/**
 * A filter option whose values come from the server (programs, sub-programs, classes, recipient
 * choices): an id and a display name.
 */
public class RemoteFilterOption extends FilterOption {
    private static final long serialVersionUID = 1L;

    public RemoteFilterOption() {
    }

    public RemoteFilterOption(int id, String name) {
        super(id, name);
    }
}
