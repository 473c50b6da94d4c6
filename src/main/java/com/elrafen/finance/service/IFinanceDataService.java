package com.elrafen.finance.service;

import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;
import com.elrafen.mainset.service.request.JSONStringParam;

import org.json.JSONObject;

/**
 * Taken with ServiceFactory.get(IFinanceDataService.class, true): every call returns the raw reply
 * for the caller to parse.
 */
@Api(uri = "rest/finance")
@AuthenticatedApi
public interface IFinanceDataService {
    /**
     * Body: appliedChargeAmounts, payment, processParams.
     */
    @EndPoint(uri = "payment/make", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    NetworkResponse makePayment(@Param(name = "", postBody = true) JSONObject payment);

    /**
     * Body: the filters plus offset and limit.
     */
    @EndPoint(uri = "payment/verification/list", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    NetworkResponse getPaymentVerificationList(@Param(name = "", postBody = true) JSONStringParam filter);

    /**
     * Body: the sale cart, account or guest details and paymentInfo.
     */
    @EndPoint(uri = "pos/payment", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    NetworkResponse processPosPayment(@Param(name = "", postBody = true) JSONObject payload);
}
