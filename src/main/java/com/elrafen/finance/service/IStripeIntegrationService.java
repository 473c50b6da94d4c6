/*
 * Declares one remote operation, registered as stripeIntegrationService, that rejects a payment
 * intent by its transaction id.
 */
package com.elrafen.finance.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "stripeIntegrationService")
public interface IStripeIntegrationService {
    Boolean rejectPaymentIntent(@Param("transactionId") String transactionId);
}
