package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The filters the user saved (for accounts, members, billings, ...), stored as one serialized
 * object in the user's persisted data.
 */
public class UserCustomizedFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CustomizedFilter> filters = new ArrayList<>();

    /**
     * The live list, never null; callers add to and replace in it.
     */
    public List<CustomizedFilter> getFilters() {
        if (filters == null) filters = new ArrayList<>();
        return filters;
    }

    public void setFilters(List<CustomizedFilter> filters) {
        this.filters = filters;
    }
}
