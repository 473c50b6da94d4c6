/*
 * Declares the calls of "authInfoService", marked @NonAuthenticatedApi, for finding the teams
 * linked to an email and requesting a password reset.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.Header;
import com.elrafen.mainset.remoting.base.NonAuthenticatedApi;
import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.ondeck.dataservices.responses.TeamInfoListResponse;

import java.util.List;

@ApiService(name = "authInfoService")
@NonAuthenticatedApi
public interface INonAuthenticatedService {
    List<TeamInfoListResponse> getAssociatedTeamsOfEmail(@Param("email") String email);
    /**
     * The team alias goes as a parameter, while team is placed in the X-TU-Team request header.
     */
    ForgotPasswordResponse forgotPassword(
            @Param("email") String email,
            @Param("teamAlias") String teamAlias,
            @Header(key = "X-TU-Team") String team
    );
}
