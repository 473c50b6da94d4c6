/*
 * Filters members by whether they have a valid email, using a Yes/No option copied from the given
 * YesNo.
 */
package com.elrafen.ondeck.entities;

public class MemberValidEmail extends YesNo {
    public MemberValidEmail(YesNo yesNo) {
        super();
        this.setId(yesNo.getId());
        this.setName(yesNo.getName());
        this.setOptionName(yesNo.getOptionName());
    }

    public boolean isMemberMatched(Member member) {
        return isValidEmail(member);
    }

    public boolean isSwimmerMatched(Swimmer swimmer) {
        return isValidEmail(swimmer.getMember());
    }

    /**
     * "Yes" matches members with a valid email and "No" matches those without one; a null member
     * matches only "No".
     */
    private boolean isValidEmail(Member member) {
        if (member == null) {
            return "No".equalsIgnoreCase(getName());
        }
        return (member.hasValidMemberEmail() && "Yes".equalsIgnoreCase(getName())) || (!member.hasValidMemberEmail() && "No".equalsIgnoreCase(getName()));
    }
}
