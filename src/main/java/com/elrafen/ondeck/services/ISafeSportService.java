/*
 * Declares two argument-free POST calls of "usasSafeSportService": one returns a boolean for the
 * SafeSport-enabled check and one returns the SafeSport URL as a String.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiMethod;
import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.mainset.remoting.base.EndPoint;

@ApiService(name = "usasSafeSportService")
public interface ISafeSportService {
    @EndPoint(method = ApiMethod.POST, uri = "isSafeSportEnabledForMyTeam")
    boolean isSafeSportEnabledForMyTeam();
    @EndPoint(method = ApiMethod.POST, uri = "getSafeSportUrl")
    String getSafeSportUrl();
}
