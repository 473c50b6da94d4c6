/*
 * Filters members on their deleted-record flag by a Yes/No option; the constructor copies the id,
 * name and option name of the given YesNo.
 */
package com.elrafen.ondeck.entities;

public class MemberDeletedRecord extends YesNo {
    public MemberDeletedRecord(YesNo yesNo) {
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
     * "Yes" matches every member, including a null one; "No" matches only non-null members not
     * flagged as deleted; any other name matches nothing.
     */
    private boolean isValidEmail(Member member) {
        if (member == null) {
            return "Yes".equalsIgnoreCase(getName());
        }
        return "Yes".equalsIgnoreCase(getName()) || (!member.isDeletedRecord() && "No".equalsIgnoreCase(getName()));
    }
}
