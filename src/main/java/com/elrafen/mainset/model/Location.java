package com.elrafen.mainset.model;

/**
 * A location of the team (pool, site) as the main set module sees it: an option with an id and a
 * name.
 */
public class Location extends BaseOption {
    public Location() {
    }

    public Location(String name, int id) {
        super(name, id);
    }

    /**
     * The id widened to long, for filters that keep location ids as longs.
     */
    public long getLongId() {
        return getId();
    }
}
