package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The rating summary of a publishing target: the average star rating and how many reviews (Google)
 * or ratings (Facebook) it is based on. A null average means the target has no rating.
 */
public class ServicePublishingTargetRating implements Serializable {
    private static final long serialVersionUID = 1L;

    private Double averageRating;
    private Long totalReviewCount;
    private Long totalRatingCount;

    public Double getAverageRating() {
        return averageRating;
    }

    public Long getTotalReviewCount() {
        return totalReviewCount;
    }

    public Long getTotalRatingCount() {
        return totalRatingCount;
    }
}
