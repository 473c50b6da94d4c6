/*
 * Loads the home dashboard data from the remote user dashboard service in a background task and
 * keeps the result in a static field. The POS checks here read that field later.
 * loadAllDashboardData must succeed before isPOSAvailable or allowPOSSetupMessageDisplaying is
 * called, because both read the cached data without a null check. Listener callbacks follow the
 * task's prepare, response and error phases. With no usable network connection, an error is
 * reported at once and no task starts.
 */
package com.elrafen.sestudio.dashboard.business;

import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.sestudio.dashboard.model.DashboardData;
import com.elrafen.sestudio.dashboard.model.HomeDashboardPOS;
import com.elrafen.sestudio.dashboard.services.IUserDashboardService;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

public class DashboardManager extends com.elrafen.dashboard.business.DashboardManager {
    /**
     * Shared by all instances. It stays null until the first successful load and is replaced by
     * each later one.
     */
    private static DashboardData dashboardData;

    /**
     * Installs this subclass in the inherited _instance field, so the shared getInstance() hands
     * out this version.
     */
    public static void initInstance() {
        _instance = new DashboardManager();
    }

    @Override
    public void loadAllDashboardData(BaseDataManager.DataManagerListener<com.elrafen.dashboard.model.DashboardData> listener, IProgressWatcher detailProgressWatcher) {
        if (!ConnectionManager.hasUsableNetworkConnection()) {
            if (listener != null) {
                listener.onError("No Internet Connection");
            }
            return;
        }
        Task<Void, DashboardData> task = new Task<Void, DashboardData>() {

            @Override
            public void onPrepare() {
                if (listener != null) {
                    listener.onPrepare();
                }
            }

            @Override
            public DashboardData operate(Void... nulls) throws Exception {
                return ServiceFactory.get(IUserDashboardService.class).loadAllDashboardData();
            }

            @Override
            public void updateUI(DashboardData dashboardData) {
                // Stored before the listener is notified, so listener code that calls
                // getDashboardData() already sees the new data.
                DashboardManager.dashboardData = dashboardData;
                if (listener != null) {
                    listener.onResponse(dashboardData);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                // With a null listener, the error is dropped without any report.
                if (listener != null) {
                    listener.onError(error.getMessage());
                }
                return true;
            }
        };
        Invoker.invoke(task, detailProgressWatcher);
    }

    @Override
    public DashboardData getDashboardData() {
        return dashboardData;
    }

    @Override
    public boolean isPOSAvailable() {
        // Throws NullPointerException if no dashboard data has been loaded yet, because
        // getDashboardData() returns the static field unchecked.
        HomeDashboardPOS posData = getDashboardData().getPointOfSale();
        return POSDataManager.isPOSAvailable()
                && posData != null && posData.isSuccess() && posData.isPOSFullySetup();
    }

    @Override
    public boolean allowPOSSetupMessageDisplaying() {
        HomeDashboardPOS posData = getDashboardData().getPointOfSale();
        // True when POS is available and the server sent either no POS block or one that is not
        // fully set up. This does not look at posData.isSuccess().
        boolean isPOSNotFullyConfigured = POSDataManager.isPOSAvailable()
                && (posData == null || !posData.isPOSFullySetup());

        // Only users with full POS access get the setup prompt.
        return POSDataManager.isFullAccess() && isPOSNotFullyConfigured;
    }

    @Override
    public boolean isDashboardTypeVisible(HomeDashboardType dashboardType) {
        return TeamFeaturesManager.checkVisibleDashBoard(dashboardType);
    }
}
