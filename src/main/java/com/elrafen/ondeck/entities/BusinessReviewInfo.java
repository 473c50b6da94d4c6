package com.elrafen.ondeck.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The reviews page of a publishing target: its rating summary, whether it can be reviewed now, and
 * the latest reviews (newest first).
 */
public class BusinessReviewInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Whether the target currently accepts reviews.
     */
    public static class ReviewableState implements Serializable {
        private static final long serialVersionUID = 1L;
        private boolean reviewable;

        public boolean getReviewable() {
            return reviewable;
        }
    }

    private ServicePublishingTargetRating ratingInfo;
    private ReviewableState reviewableState;
    private List<ServicePublishingReviewInfo> reviews;

    public ServicePublishingTargetRating getRatingInfo() {
        return ratingInfo;
    }

    public ReviewableState getReviewableState() {
        return reviewableState;
    }

    public List<ServicePublishingReviewInfo> getReviews() {
        return reviews;
    }
}
