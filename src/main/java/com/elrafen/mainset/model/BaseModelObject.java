package com.elrafen.mainset.model;

/**
 * Base of the main set models (sets, videos, meet events, swimmers ...): an id object with a name.
 */
public class BaseModelObject extends IdObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
