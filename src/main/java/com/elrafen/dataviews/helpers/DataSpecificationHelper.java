/*
 * Returns the team time zone name of the named data view specification when DataViewManager
 * reports a time zone mismatch for it, for display as a date range dialog warning, and otherwise
 * returns an empty string.
 */
package com.elrafen.dataviews.helpers;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.services.DataViewManager;

public class DataSpecificationHelper {
    public static String getWarningTimeZoneInfoForDateRangeDialog(String specName) {
        DataTableViewSpecification dataTableViewSpecification = DataViewManager.getSpecification(specName);
        boolean isMismatch = DataViewManager.checkTeamTimezoneForSpec(dataTableViewSpecification);
        if (isMismatch) return dataTableViewSpecification.getLocalConfig().getTimeZoneName();
        return "";
    }
    
}
