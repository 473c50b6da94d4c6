package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * A member who has to order a dress code item: the member's id and name, the order deadline (null
 * when there is none) and the link to the dress code.
 */
public class DressCodeMember implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int memberId;
    private final String memberName;
    private final Date deadlineDate;
    private final String dressCodeUrl;

    public DressCodeMember(int memberId, String memberName, Date deadlineDate, String dressCodeUrl) {
        this.memberId = memberId;
        this.memberName = memberName;
        this.deadlineDate = deadlineDate;
        this.dressCodeUrl = dressCodeUrl;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public Date getDeadlineDate() {
        return deadlineDate;
    }

    public String getDressCodeUrl() {
        return dressCodeUrl;
    }
}
