package com.elrafen.mainset.service.request;

/**
 * Parameter set for the intensity reports: the date range (ISO text), whether it is for the
 * report screen, and the swimmer, roster group and location.
 */
public final class ReportParam extends BaseParam {
    static {
        appendSupportKey("from", String.class);
        appendSupportKey("to", String.class);
        appendSupportKey("forReport", Boolean.class);
        appendSupportKey("swimmer_id", Integer.class);
        appendSupportKey("roster_group_id", Integer.class);
        appendSupportKey("location_id", Integer.class);
    }
}
