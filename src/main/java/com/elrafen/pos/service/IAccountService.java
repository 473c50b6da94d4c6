package com.elrafen.pos.service;

import com.elrafen.dataviews.services.PaginatedResponse;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.pos.model.EmailAddress;

import java.util.Set;

@ApiService(name = "accountService")
public interface IAccountService {
    /**
     * Up to max e-mail addresses of the team's accounts matching term, leaving out excludedIds.
     */
    PaginatedResponse<EmailAddress> searchTeamAccountsByTerm(@Param("term") String term,
                                                             @Param("max") int max,
                                                             @Param("excludedIds") Set<Long> excludedIds);
}
