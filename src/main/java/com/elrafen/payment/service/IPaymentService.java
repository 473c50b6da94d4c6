/*
 * Declares the "posPaymentService" remote calls: one fetches a terminal reader connection token,
 * and one captures a terminal payment by its id, sent as "paymentId".
 */
package com.elrafen.payment.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.payment.model.PaymentResult;

@ApiService(name = "posPaymentService")
public interface IPaymentService {
	String getTerminalReaderConnectionToken();
	PaymentResult captureTerminalPayment(@Param("paymentId") String paymentIntentId);
}
