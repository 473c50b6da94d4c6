/*
 * Declares one remote call that creates the card-present payment intent for a sale cart and
 * returns its id and client secret for the card reader.
 */
package com.elrafen.payment.service;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.payment.model.TerminalPaymentIntentInfo;

@ApiService(name = "paymentTerminalService")
public interface IPaymentTerminalService {
    /**
     * A card-present payment intent for the sale cart, paid by the account or, with accountId 0,
     * by the guest named here.
     */
    TerminalPaymentIntentInfo createTerminalPaymentIntent(@Param("saleCartId") long saleCartId,
                                                          @Param("accountId") long accountId,
                                                          @Param("guestFirstName") String guestFirstName,
                                                          @Param("guestLastName") String guestLastName,
                                                          @Param("guestEmail") String guestEmail,
                                                          @Param("guestPhone") String guestPhone,
                                                          @Param("skipProcessingFee") boolean skipProcessingFee);
}
