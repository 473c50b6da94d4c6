/*
 * Filter option for a lesson admin type, plus an enum of admin types, each tied to an int id, and
 * a static lookup from id to that enum.
 */
package com.elrafen.ondeck.entities;

public class LessonAdminType extends FilterOption {
	private static final long serialVersionUID = 3408126944854395006L;

	public LessonAdminType(int id, String name) {
		super(id, name);
	}

	public enum Type {
		NO_ACCESS(0),
		FULL_ACCESS(65536),
		INTER_ACCESS(262144),
		LIMITED_ACCESS(131072),
		MOBILE_ATTND(524288),
		MOBILE_ATTND_MESSAGE(393216);

		private int id;

		Type(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}
	}

	/**
	 * Scans the constants in declaration order and returns the first with the same id, or null for
	 * an id not listed.
	 */
	public static Type getClassAdminType(int adminTypeId) {
		Type targetType = null;
		for (Type type : Type.values()) {
			if (adminTypeId == type.getId()) {
				targetType = type;
				break;
			}
		}

		return targetType;
	}
}
