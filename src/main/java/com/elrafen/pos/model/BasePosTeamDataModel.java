package com.elrafen.pos.model;


/**
 * A named point-of-sale property (brand, category, colour, size, refund reason) of the team.
 */
public class BasePosTeamDataModel extends BasePosDataModel {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
