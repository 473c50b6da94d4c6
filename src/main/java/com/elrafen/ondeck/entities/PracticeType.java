/*
 * A filter option for one practice type; it matches a practice when that practice's type equals
 * its id.
 */
package com.elrafen.ondeck.entities;

public class PracticeType extends FilterOption {
    private static final long serialVersionUID = 7638840436440662009L;

    public PracticeType(int typeId, String typeName) {
        super();
        setId(typeId);
        setName(typeName);
    }

    public boolean isPracticeMatched(PracticeAttendance practiceAttendance) {
        return this.getId() == practiceAttendance.getPracticeType();
    }
}
