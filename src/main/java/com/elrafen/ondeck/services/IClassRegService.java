/*
 * One yes/no query about class payment plans, published as classRegService.
 */
package com.elrafen.ondeck.services;

import com.elrafen.mainset.remoting.base.ApiService;

@ApiService(name = "classRegService")
public interface IClassRegService {
    Boolean isUsingClassPaymentPlan();
}
