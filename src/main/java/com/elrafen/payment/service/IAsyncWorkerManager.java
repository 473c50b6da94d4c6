package com.elrafen.payment.service;

import com.elrafen.mainset.remoting.NetworkResponse;
import com.elrafen.mainset.remoting.base.Api;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.AuthenticatedApi;
import com.elrafen.mainset.remoting.base.ContentType;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.base.Header;
import com.elrafen.mainset.remoting.base.Param;
import com.elrafen.mainset.remoting.base.RequestContentType;

import org.json.JSONObject;

/**
 * The asynchronous payment workers. Taken with ServiceFactory.get(IAsyncWorkerManager.class, true),
 * so each call returns the raw reply; the worker's client key travels as a header after the JSON
 * body.
 */
@Api(uri = "rest/asyncworker")
@AuthenticatedApi
public interface IAsyncWorkerManager {
    @EndPoint(uri = "state", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    NetworkResponse getWorkerState(@Param(name = "", postBody = true) JSONObject body,
                                   @Header(key = "X-Worker-Client-Key") String workerClientKey);

    @EndPoint(uri = "message/reply", method = ApiMethod.POST)
    @RequestContentType(contentType = ContentType.JSON)
    NetworkResponse replyMessageRequest(@Param(name = "", postBody = true) JSONObject body,
                                        @Header(key = "X-Worker-Client-Key") String workerClientKey);
}
