package com.elrafen.pos.model;

import java.io.Serializable;

/**
 * An address a sale order receipt is mailed to.
 */
public class RecipientEmail implements Serializable {
    private static final long serialVersionUID = 1L;
    private String fullName;
    private String address;

    public RecipientEmail(String fullName, String address) {
        this.fullName = fullName;
        this.address = address;
    }

    /** A typed-in address, with no name. */
    public RecipientEmail(String address) {
        this(null, address);
    }

    public String getFullName() {
        return fullName;
    }

    public String getAddress() {
        return address;
    }
}
