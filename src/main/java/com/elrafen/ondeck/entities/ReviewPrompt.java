package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * The last time the user was asked to review a business contact, and which contact it was.
 */
public class ReviewPrompt implements Serializable {
    private static final long serialVersionUID = 1L;

    private int contactId;
    private Date lastPromptedAt;

    public int getContactId() {
        return contactId;
    }

    public Date getLastPromptedAt() {
        return lastPromptedAt;
    }
}
