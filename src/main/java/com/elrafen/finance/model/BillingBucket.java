package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * A billing bucket (the account of the club that collects a payment when the team bills through
 * several buckets).
 */
public class BillingBucket implements Serializable {
    private static final long serialVersionUID = 1L;

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
