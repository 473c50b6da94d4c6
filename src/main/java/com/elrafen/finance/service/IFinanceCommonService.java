package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "financeCommonService")
public interface IFinanceCommonService {
    /**
     * Whether the account must set up auto pay before going on; an empty accountId asks for the
     * logged-in account.
     */
    boolean autoPaySetupRequired(@Param("accountId") String accountId);
}
