/*
 * Stroke filter option whose name can be turned into a short two-letter code.
 */
package com.elrafen.ondeck.entities;

public class Stroke extends FilterOption{
	private static final long serialVersionUID = 4932975070441556313L;

	public Stroke(int id, String name){
		setId(id);
		setName(name);
	}

	public String getCode(){
		String name = getName();

		return Stroke.getCodeByName(name);
	}

	/**
	 * Matching ignores case, so "free" gives "FR"; an unknown name comes back unchanged and a null
	 * name throws.
	 */
	public static String getCodeByName(String name) {
		if (name.equalsIgnoreCase("Free")) {
			return "FR";
		}else if (name.equalsIgnoreCase("Back")) {
			return "BK";
		}else if (name.equalsIgnoreCase("Breast")) {
			return "BR";
		}else if (name.equalsIgnoreCase("Fly")) {
			return "FL";
		}else if (name.equalsIgnoreCase("Medley")) {
			return "IM";
		}
		return name;
	}
}
