package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "authInfoService")
public interface IAuthInfoService {
    /**
     * Starts the job that mails a password reset link to each account; returns the job id.
     */
    String sendPasswordResetEmailToAccounts(@Param("accountIds") Long[] accountIds);
}
