/*
 * Declares the two boolean refund-allowed checks of "paymentUtilService", one keyed by a
 * transaction id string and one by a transaction Date.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

import java.util.Date;

@ApiService(name = "paymentUtilService")
public interface IPaymentUtilService {
    boolean isRefundAllowedByTransactionId(@Param("transactionId") String transactionId);
    boolean isRefundAllowedByTransactionDate(@Param("transactionDate") Date transactionDate);
}
