package com.elrafen.ondeck.entities;

import java.util.Date;

/**
 * A review the user started for a business contact (location); the id is used to leave it on a
 * social service or send feedback.
 */
public class BusinessReview extends ODObject {
    private static final long serialVersionUID = 1L;

    private Date reviewedAt;
    private int contactId;

    public Date getReviewedAt() {
        return reviewedAt;
    }

    /**
     * The id of the business contact (location) the review is for.
     */
    public int getContactId() {
        return contactId;
    }
}
