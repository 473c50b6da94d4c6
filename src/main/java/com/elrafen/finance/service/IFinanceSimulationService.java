package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

import java.util.Date;

@ApiService(name = "financeSimulationService")
public interface IFinanceSimulationService {
    /**
     * Starts a billing simulation job and returns its job id; the result arrives through the job
     * request (JobRequestUtils).
     */
    String startBillingSimulationForAccount(@Param("accountId") int accountId, @Param("billedDate") Date billedDateToSimulation);
}
