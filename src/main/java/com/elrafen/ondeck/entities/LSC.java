package com.elrafen.ondeck.entities;

/**
 * A swimming region (Local Swimming Committee) that time standards belong to: its id, name and
 * code.
 */
public class LSC extends ODObject {
    private static final long serialVersionUID = -2816479358236418795L;

    private String name;
    private String lscCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLscCode() {
        return lscCode;
    }

    public void setLscCode(String lscCode) {
        this.lscCode = lscCode;
    }
}
