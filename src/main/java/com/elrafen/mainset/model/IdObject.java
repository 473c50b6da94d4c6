package com.elrafen.mainset.model;

import com.elrafen.ondeck.entities.ODObject;

/**
 * A model identified by its integer id (ODObject's id).
 */
public class IdObject extends ODObject {
    /**
     * The id widened to long, for maps and filters that keep ids as longs.
     */
    public long getLongId() {
        return getId();
    }
}
