/*
 * Records one class a member is registered in: its id, passed skill count, slot ids, per-slot
 * attendance records keyed by slot id, and the token slot instances of a token registration.
 */
package com.elrafen.core.entities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ScheduledClassRegistration implements Serializable {
    private int classId;
    private int passedSkills;
    private List<Integer> slots;
    public HashMap<Integer, ScheduledMember.MemberSlot> memberSlots;

    /**
     * ScheduledMember.isRegisterTokenBy reads this directly from the same package. That check also
     * requires a non-empty tokenSlotInstances.
     */
    boolean isTokenRegister;
    public List<ScheduledMember.TokenSlotViewItem> tokenSlotInstances;

    public int getClassId() {
        return classId;
    }

    public int getPassedSkills() {
        return passedSkills;
    }

    public List<Integer> getSlots() {
        return slots;
    }

    public HashMap<Integer, ScheduledMember.MemberSlot> getMemberSlots() {
        return memberSlots;
    }
}
