/*
 * Declares the calls of "usasOMRService": a GET check of whether OMR is connected, and a request
 * for a registration link built from a RegistrationContextRequest.
 */
package com.elrafen.ondeck.services;

import com.elrafen.dataviews.supports.restapi.Param;
import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.EndPoint;
import com.elrafen.mainset.remoting.exception.BaseException;
import com.elrafen.ondeck.entities.RegistrationContextRequest;

@ApiService(name = "usasOMRService")
public interface IUSASOMRService {
    @EndPoint(method = ApiMethod.GET, uri = "isOMRConnectedForMyTeam")
    boolean isOMRConnectedForMyTeam();

    @com.elrafen.mainset.remoting.base.Error(clazz = BaseException.class, code = 400)
    String getRegistrationLink(@Param("context") RegistrationContextRequest request);
}
