/*
 * Describes one skill as an attendance element: its ids, its name, and whether the member passed
 * it.
 */
package com.elrafen.core.entities;

import java.util.Date;

public class Skill extends AttendanceElement {
    private int skillId;
    private String skillName;
    private int skillItemId;
    private boolean passed;
    private Date passedDate;

    public boolean isPassed() {
        return passed;
    }

    /**
     * Only sets the inherited title; the ids, name and passed flag keep their default values.
     */
    public Skill(String text) {
        setTitle(text);
    }

    public int getSkillId() {
        return skillId;
    }

    public String getSkillName() {
        return skillName;
    }

    public int getSkillItemId() {
        return skillItemId;
    }
}
