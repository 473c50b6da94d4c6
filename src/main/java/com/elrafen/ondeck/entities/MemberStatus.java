/*
 * Member-status filter option that matches members, numbers and swimmer results by status id.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.model.TestSetReport;

public class MemberStatus extends FilterOption {

    private static final long serialVersionUID = -7743326993753509030L;

    public MemberStatus(int id, String name) {
        super(id, name);
    }

    /**
     * True when the member's status equals this option's id.
     */
    public boolean isMemberMatched(Member member) {
        return member.getStatus() == this.getId();
    }

    /**
     * A Number is matched by its int value against the id, a SwimmerResult goes to
     * isSwimmerResultMatched(), and any other object goes to the superclass.
     */
    @Override
    public boolean isMatched(Object object) {
        if (object instanceof Number) {
            return getId() == ((Number)object).intValue();
        }
        if(object instanceof TestSetReport.SwimmerResult) {
            return isSwimmerResultMatched((TestSetReport.SwimmerResult)object);
        }
        return super.isMatched(object);
    }

    public boolean isSwimmerResultMatched(TestSetReport.SwimmerResult swimmerResult) {
        return true;
    }
}
