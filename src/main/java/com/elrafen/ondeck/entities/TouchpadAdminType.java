/*
 * A FilterOption subtype that only passes an id and option name to its parent.
 */
package com.elrafen.ondeck.entities;

public class TouchpadAdminType extends FilterOption {
	private static final long serialVersionUID = -3032009054985699988L;
	public TouchpadAdminType(int id, String optionName) {
        super(id, optionName);
    }
}
