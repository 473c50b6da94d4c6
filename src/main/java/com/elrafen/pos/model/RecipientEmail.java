package com.elrafen.pos.model;

import java.io.Serializable;

/**
 * An address a sale order receipt is mailed to.
 */
public class RecipientEmail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String address;

    public RecipientEmail(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
