/*
 * Declares the remote dashboard service under the name userDashboardService, narrowing
 * loadAllDashboardData to return GMDashboardData.
 */
package com.elrafen.sestudio.dashboard.services;

import com.elrafen.mainset.remoting.base.ApiService;
import com.elrafen.sestudio.dashboard.model.GMDashboardData;

@ApiService(name = "userDashboardService")
public interface IUserDashboardService extends com.elrafen.dashboard.services.IUserDashboardService{
    @Override
    GMDashboardData loadAllDashboardData();
}
