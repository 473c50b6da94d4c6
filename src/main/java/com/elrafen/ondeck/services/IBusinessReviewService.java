/*
 * Declares the review calls published as businessReviewService: checks for whether reviews and
 * feedback prompts are on, building a satisfied review for a contact id, reading contacts and the
 * last prompt, then sending feedback or a service review against a review id.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.ondeck.entities.AssociatedContact;
import com.elrafen.ondeck.entities.BusinessReview;
import com.elrafen.ondeck.entities.BusinessReviewContact;
import com.elrafen.ondeck.entities.ReviewPrompt;

import java.util.List;

/**
 * The review prompts shown to members (satisfied / feedback) and the team's review contacts.
 */
@ApiService(name = "businessReviewService")
public interface IBusinessReviewService {
    Boolean isBusinessReviewEnabled();

    Boolean isPromptingForFeedback();

    /**
     * Contacts are keyed by an int contactInfoId here, while the feedback calls below key reviews
     * by a long reviewId.
     */
    BusinessReview makeSatisfiedReview(@Param("contactInfoId") int contactInfoId);

    BusinessReviewContact getContactInfo(@Param("contactInfoId") int contactInfoId);

    ReviewPrompt getLastPromptingItem();

    List<AssociatedContact> getAssociatedContacts();

    void sendFeedback(@Param("reviewId") long reviewId, @Param("content") String content);

    void leaveReviewForService(@Param("reviewId") long reviewId, @Param("actedServiceType") String actedServiceType);

    /**
     * Takes no arguments, like markShowedPublicSharingFacebookHint below.
     */
    Boolean isShowedPublicSharingFacebookHint();

    void markShowedPublicSharingFacebookHint();
}
