package com.elrafen.finance.model;

import java.io.Serializable;

/**
 * A charge category of the team (tuition, fees ...). Charges and charge items are filed under one;
 * credits may be restricted to some.
 */
public class ChargeCategory implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name != null ? name : "";
    }
}
