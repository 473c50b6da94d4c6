package com.elrafen.ondeck.entities;

/**
 * A server-valued filter category of which only one option can be chosen at a time; selectId is
 * the id of the option chosen by default.
 */
public class SingleOptionFilterCategory extends RemoteFilterCategory {
    private static final long serialVersionUID = 1L;

    private int selectId;

    public SingleOptionFilterCategory(String name, String alias) {
        super(name, alias);
    }

    public int getSelectId() {
        return selectId;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
