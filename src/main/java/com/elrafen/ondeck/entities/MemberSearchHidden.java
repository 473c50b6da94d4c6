/*
 * Filters members by whether they are hidden from search, using a Yes/No option copied from the
 * given YesNo.
 */
package com.elrafen.ondeck.entities;

public class MemberSearchHidden extends YesNo {
    public MemberSearchHidden(YesNo yesNo) {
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
     * "Yes" matches hidden members and "No" matches visible ones; a null member matches only "No".
     */
    private boolean isValidEmail(Member member) {
        if (member == null) {
            return "No".equalsIgnoreCase(getName());
        }
        return (member.isHiddenFromSearch() && "Yes".equalsIgnoreCase(getName())) || (!member.isHiddenFromSearch() && "No".equalsIgnoreCase(getName()));
    }
}
