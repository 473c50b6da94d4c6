package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * One review left on a publishing target: who wrote it, the stars, the text, when, and the
 * business's reply if there is one. Passed in a Bundle to the reply dialog, so Serializable.
 */
public class ServicePublishingReviewInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The star rating as the service names it (ONE to FIVE).
     */
    public enum StarRating {
        ONE(1f), TWO(2f), THREE(3f), FOUR(4f), FIVE(5f);

        private final float star;

        StarRating(float star) {
            this.star = star;
        }

        public float getStar() {
            return star;
        }
    }

    /**
     * The author of a review.
     */
    public static class Reviewer implements Serializable {
        private static final long serialVersionUID = 1L;
        private String displayName;
        private String profilePhotoUrl;

        public String getDisplayName() {
            return displayName;
        }

        public String getProfilePhotoUrl() {
            return profilePhotoUrl;
        }
    }

    /**
     * The business's reply to a review.
     */
    public static class ReviewReply implements Serializable {
        private static final long serialVersionUID = 1L;
        private String replyText;
        private String replyDisplayName;
        private String replyPhotoUrl;
        private Date updateTime;

        public String getReplyText() {
            return replyText;
        }

        public String getReplyDisplayName() {
            return replyDisplayName;
        }

        public String getReplyPhotoUrl() {
            return replyPhotoUrl;
        }

        public Date getUpdateTime() {
            return updateTime;
        }
    }

    private String reviewId;
    private long targetId;
    private Reviewer reviewer;
    private StarRating starRating;
    private String reviewText;
    private Date createdTime;
    private Date updatedTime;
    private ReviewReply reviewReply;

    public String getReviewId() {
        return reviewId;
    }

    public long getTargetId() {
        return targetId;
    }

    public Reviewer getReviewer() {
        return reviewer;
    }

    public StarRating getStarRating() {
        return starRating;
    }

    public String getReviewText() {
        return reviewText;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    /**
     * When the review was last changed; the creation time when it never was.
     */
    public Date getUpdatedTime() {
        return updatedTime != null ? updatedTime : createdTime;
    }

    public ReviewReply getReviewReply() {
        return reviewReply;
    }

    public void setReviewReply(ReviewReply reviewReply) {
        this.reviewReply = reviewReply;
    }
}
