package com.elrafen.dashboard.services;

import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.mainset.remoting.base.ApiService;

/**
 * The home dashboard's data in one call. Modules narrow the return type (see
 * sestudio.dashboard.services.IUserDashboardService).
 */
@ApiService(name = "userDashboardService")
public interface IUserDashboardService {
    DashboardData loadAllDashboardData();
}
