package com.elrafen.ondeck.entities;

import java.util.Date;

/**
 * A data-view row of the USA Swimming online member registration (OMR) list: the member's
 * registration record plus the new and old USA Swimming ids, the registration status key, and
 * whether and when the member was last invited to register.
 */
public class DataViewMemberOMRRegistration extends DataViewMemberRegistration {
    private static final long serialVersionUID = 1L;

    private String newUSASId;
    private String oldUSASId;
    private String usasRegStatus;
    private Boolean invitationSent;
    private Date lastInvited;

    public String getNewUSASId() {
        return newUSASId;
    }

    public String getOldUSASId() {
        return oldUSASId;
    }

    /**
     * The status key (e.g. as listed in the data view's enum map), not display text.
     */
    public String getUsasRegStatus() {
        return usasRegStatus;
    }

    public Boolean getInvitationSent() {
        return invitationSent;
    }

    public Date getLastInvited() {
        return lastInvited;
    }
}
