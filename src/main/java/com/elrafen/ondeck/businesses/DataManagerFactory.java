package com.elrafen.ondeck.businesses;

import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.offline.IOfflineService;

/**
 * Gives the data managers whose implementation depends on the module of the team.
 */
public class DataManagerFactory {
    private DataManagerFactory() {
    }

    /**
     * The store of attendances taken offline: the calendar data manager of the running module
     * (practices for swim teams, classes for GoMotion teams), which keeps them until they are
     * synced.
     */
    public static IOfflineService getOfflineService() {
        return CalendarDataManger.getInstance();
    }
}
