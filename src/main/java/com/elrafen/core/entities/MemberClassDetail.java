/*
 * Holds one member's details for one scheduled class: the member's name parts and id, the class
 * itself, payment status, invoice number, skills, instructor ids and names, and the registered
 * slot. It has only getters and presents the class through IClassInfo.
 */
package com.elrafen.core.entities;

import com.elrafen.core.interfaces.IClassInfo;
import com.elrafen.core.utilities.CollectionUtils;
import com.elrafen.ondeck.entities.ODObject;

import java.util.Collections;
import java.util.List;

public class MemberClassDetail extends ODObject implements IClassInfo {
    private String firstName;
    private String lastName;
    private int memberId;

    private String fullName;
    private ScheduledClass classDetail;
    private String memberPaymentStatus;
    private String memberInvoiceNumber;
    private List<Skill> skills;
    private List<Integer> instructorIds;
    private List<String> instructorNames;
    private ScheduledClass.Slot registeredSlot;

    public ScheduledClass getClassDetail() {
        return classDetail;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberPaymentStatus() {
        return memberPaymentStatus;
    }

    public String getMemberInvoiceNumber() {
        return memberInvoiceNumber;
    }

    /**
     * Passes the skills field through CollectionUtils.Companion.notNullList to deal with null.
     * getSkills below reads the same field but checks for null itself.
     */
    public List<Skill> getClassSkills() {
        return CollectionUtils.Companion.notNullList(skills);
    }

    public List<Integer> getInstructorIds() {
        return instructorIds;
    }

    public List<String> getInstructorNames() {
        return instructorNames;
    }

    public ScheduledClass.Slot getRegisteredSlot() {
        return registeredSlot;
    }

    /**
     * When skills is null this returns Collections.emptyList, which callers cannot add to.
     * Otherwise it returns the stored list itself.
     */
    @Override
    public List<Skill> getSkills() {
        if (skills == null) {
            return Collections.emptyList();
        }
        return skills;
    }
}
