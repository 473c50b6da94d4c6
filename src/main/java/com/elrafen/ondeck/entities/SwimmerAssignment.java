package com.elrafen.ondeck.entities;

import android.text.TextUtils;

/**
 * An individual swimmer's assignment (heat, lane, entry time, races) in a meet event, as the meet
 * service lists it: the event assignment plus the swimmer's member id, names and ages.
 */
public class SwimmerAssignment extends EventAssignment {
    private static final long serialVersionUID = 1L;

    private int memberId;
    private String firstName;
    private String lastName;
    private int age;
    private int qualifiedAge;

    public int getMemberId() {
        return memberId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getAge() {
        return age;
    }

    public int getQualifiedAge() {
        return qualifiedAge;
    }

    /**
     * The name the server gives, otherwise "First Last".
     */
    @Override
    public String getName() {
        String name = super.getName();
        if (!TextUtils.isEmpty(name)) return name;
        StringBuilder full = new StringBuilder();
        if (!TextUtils.isEmpty(firstName)) full.append(firstName);
        if (!TextUtils.isEmpty(lastName)) {
            if (full.length() > 0) full.append(' ');
            full.append(lastName);
        }
        return full.toString();
    }

    /**
     * A member holding the swimmer's id and names.
     */
    public Member toMember() {
        Member member = new Member();
        member.setId(memberId);
        member.setFirstName(firstName);
        member.setLastName(lastName);
        return member;
    }
}
