package com.elrafen.ondeck.dataservices.responses;

import com.elrafen.core.configs.ServerLocator;

import java.io.Serializable;

/**
 * Reply of the server locator: the region the request was served from and every region the user
 * may choose.
 */
public class LocatorResponse implements Serializable {
    private ServerLocator current;
    private ServerLocator[] regions = new ServerLocator[0];

    public ServerLocator getCurrent() {
        return current;
    }

    public void setCurrent(ServerLocator current) {
        this.current = current;
    }

    /**
     * Never null: a reply without regions gives an empty array.
     */
    public ServerLocator[] getRegions() {
        return regions == null ? new ServerLocator[0] : regions;
    }

    public void setRegions(ServerLocator[] regions) {
        this.regions = regions;
    }
}
