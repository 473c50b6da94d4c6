package com.elrafen.finance.model;

import com.elrafen.ondeck.entities.ODObject;

import java.io.Serializable;

/**
 * A charge category of the team (tuition, fees ...). Charges and charge items are filed under one;
 * credits may be restricted to some.
 */
public class ChargeCategory extends ODObject implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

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
