package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

import java.util.Map;

@ApiService(name = "businessPublisherIntegrationService")
public interface IBusinessPublisherIntegrationService {
    /**
     * Shares a team feed post (postId, tokenType) to the chosen pages (publishingTargetIds) and,
     * with sharePersonalPage, to the user's own page.
     */
    void shareTeamFeed(@Param("shareData") Map<String, Object> shareData);
}
