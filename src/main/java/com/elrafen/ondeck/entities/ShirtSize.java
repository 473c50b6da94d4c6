/*
 * Shirt size filter option holding an id and a name, set through inherited setters.
 */
package com.elrafen.ondeck.entities;

public class ShirtSize extends FilterOption {
	private static final long serialVersionUID = -1721727859391756597L;

	public ShirtSize(){}

	public ShirtSize(int id, String name){
		setId(id);
		setName(name);
	}
}
