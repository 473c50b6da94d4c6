/*
 * A filter option whose id and name go straight to the parent constructor.
 */
package com.elrafen.ondeck.entities;

public class TUMAdminType extends FilterOption{
    private static final long serialVersionUID = 1995232404205530466L;

    public TUMAdminType(int id, String name) {
        super(id, name);
    }
}
