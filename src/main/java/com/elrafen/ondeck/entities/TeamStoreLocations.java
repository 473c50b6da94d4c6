package com.elrafen.ondeck.entities;

import com.elrafen.pos.model.TeamStoreLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The team's point-of-sale store locations as the AMA service lists them: a count and the
 * locations.
 */
public class TeamStoreLocations implements Serializable {
    private static final long serialVersionUID = 1L;

    private int count;
    private List<TeamStoreLocation> result;

    public int getCount() {
        return count;
    }

    /**
     * Never null: an empty list when the reply held none.
     */
    public List<TeamStoreLocation> getResult() {
        if (result == null) result = new ArrayList<>();
        return result;
    }
}
