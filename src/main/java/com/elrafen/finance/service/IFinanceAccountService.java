/*
 * Remote calls on financeAccountService scoped to the logged-in account, so none takes an account
 * id. Three of the calls read data, and saveMyEpmConfig writes that account's EPMConfig.
 */
package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.finance.model.AccountFinanceInfo;
import com.elrafen.finance.model.EPMConfig;
import com.elrafen.finance.model.PaymentRequisiteData;
import com.elrafen.finance.model.Wallet;
import com.elrafen.mainset.remoting.base.ApiService;

/**
 * The logged-in account's own finance: its summary, wallet, payment setup.
 */
@ApiService(name = "financeAccountService")
public interface IFinanceAccountService {
    AccountFinanceInfo getMyFinanceInfo();

    Wallet getMyWalletInfo();

    PaymentRequisiteData getRequisitePaymentData();

    void saveMyEpmConfig(@Param("epmConfig") EPMConfig epmConfig);
}
