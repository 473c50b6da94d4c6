package com.elrafen.ondeck.services;

import com.elrafen.ondeck.dataservices.responses.ForgotPasswordResponse;
import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.NonAuthenticatedApi;
import com.elrafen.mainset.service.request.UserParam;
import com.elrafen.ondeck.dataservices.responses.SignInResponse;
import com.elrafen.ondeck.entities.Authorization;

/**
 * Sign-in and credential calls. They run before a session exists (or to check one), so no auth
 * token is required.
 */
@ApiService(name = "credentialsService")
@NonAuthenticatedApi
public interface ICredentialsService {
    /**
     * Signs in across every team of the user. The reply lists the teams and their login results.
     */
    SignInResponse signIn(@Param("username") String username, @Param("password") String password);

    /**
     * Signs in to the one team with the given alias.
     */
    SignInResponse authentication(@Param("username") String username,
                                  @Param("password") String password,
                                  @Param("teamAlias") String teamAlias);

    /**
     * Gives the authorization the token stands for; null when it is no longer valid.
     */
    Authorization verifyToken(@Param("token") String token);

    /**
     * Asks the team to send a password reset to the login email carried in param.
     */
    ForgotPasswordResponse resetTeamPassword(@Param("teamAlias") String teamAlias, @Param("param") UserParam param);
}
