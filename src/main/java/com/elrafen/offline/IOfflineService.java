/*
 * Contract for the offline attendance store. It covers preloading, the pending offline attendances
 * keyed by integer, and per-model cache, delete, preserve and restore operations. It also covers
 * saving a practice instance so it can be restored later by id.
 */
package com.elrafen.offline;

import com.elrafen.mainset.model.ICalendarUIModel;
import com.elrafen.mainset.model.Practice;

import java.util.Map;

public interface IOfflineService {

    /**
     * AttendanceSyncService passes the sync intent's refresh flag here.
     */
    void preloadAttendancesData(boolean loadForce);

    Map<Integer, ICalendarUIModel> getOfflineAttendances();

    int getTotalOfflineAttendances();

    <T extends ICalendarUIModel> boolean deleteOfflineAttendance(T model);

    <T extends ICalendarUIModel> T getOfflineAttendance(T model);

    <T extends ICalendarUIModel> void cacheOfflineAttendance(T model);

    <T extends ICalendarUIModel> T restorePreservedAttendanceInfo(T model);

    <T extends ICalendarUIModel> void preserveAttendanceInfo(T model);

    <T extends ICalendarUIModel> boolean hasPreserveAttendanceInfo(T model);

    void preservePracticeInstance(Practice practice);

    Practice restorePreservedPracticeInstance(int id);
}
