package com.elrafen.mainset.service.response;

import java.io.Serializable;

/**
 * Whether a swim meet has swimmers assigned.
 */
public class SwimmeetResponse implements Serializable {
    private boolean hasSwimmers;

    public boolean isHasSwimmers() {
        return hasSwimmers;
    }

    public void setHasSwimmers(boolean hasSwimmers) {
        this.hasSwimmers = hasSwimmers;
    }
}
