/*
 * Declares the calls of the remote "bpiService" API for a team's review-site listings. A contact's
 * listings come from getAssociatedContactTargets, and a listing's id then picks its reviews in
 * getContactBusinessReview. Replies are written and removed by listing id and review id.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.BusinessPerformanceInfo;
import com.elrafen.ondeck.entities.BusinessReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingReviewInfo;
import com.elrafen.ondeck.entities.ServicePublishingTarget;

import java.util.List;

/**
 * Business performance: the team's listings on review sites, their reviews and replies.
 */
@ApiService(name = "bpiService")
public interface IBPIService {
    Boolean isBPITeamActive();

    PaginatedList<ServicePublishingTarget> getAssociatedContactTargets(@Param("contactInfoId") int contactInfoId);

    /**
     * Takes both a page token and a page number, along with a sort key, to choose which slice of
     * reviews comes back.
     */
    BusinessReviewInfo getContactBusinessReview(@Param("servicePublishingTargetId") int servicePublishingTargetId,
                                                @Param("nextPageToken") String nextPageToken,
                                                @Param("sortBy") String sortBy,
                                                @Param("page") int page);

    List<BusinessPerformanceInfo> getContactBusinessPerformances(@Param("contactInfoId") int contactInfoId);

    /**
     * Declared as Void, so a caller gets no result back; unlike replyBusinessReview it also takes
     * a service type.
     */
    Void deleteBusinessReplyReview(@Param("publishingTargetId") long publishingTargetId,
                                   @Param("serviceType") String serviceType,
                                   @Param("reviewId") String reviewId);

    ServicePublishingReviewInfo.ReviewReply replyBusinessReview(@Param("publishingTargetId") long publishingTargetId,
                                                               @Param("reviewId") String reviewId,
                                                               @Param("replyText") String replyText);
}
