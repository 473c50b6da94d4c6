package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "financeStatusService")
public interface IFinanceStatusService {
    /**
     * Whether the team's finance module is active.
     */
    boolean isActive();
}
