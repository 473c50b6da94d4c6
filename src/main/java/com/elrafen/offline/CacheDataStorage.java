/*
 * Writes values into the offline cache on a background task, and builds the keys that both reads
 * and writes use. Each value is wrapped in a CachedData stamped with the current time. It is
 * stored under the caller's key combined with the server URL, team alias and username, and saved
 * through CacheDataAccess. Writes here and reads in CacheDataProvider share the same locker, and
 * either one gives up when it finds the lock flag set. Membership caching is a no-op, while
 * attendance data goes to its own preferences file.
 */
package com.elrafen.offline;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.configs.EnvironmentConfig;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.commons.asynctask.JavaAsyncTask;

import java.util.Date;

public class CacheDataStorage {
    /**
     * Shared with CacheDataProvider; both sides synchronize on it and check its lock flag before
     * touching preferences.
     */
    public static BaseDataManager.LockObject locker = new BaseDataManager.LockObject();
    /**
     * While true, data is cached even when offline attendance is disabled for the app.
     */
    private static boolean FORCE_STORE_OFFLINE_DATA = true;

    private static boolean isOfflineModeSupported() {
        return CoreAppService.getInstance().isEnableOfflineAttendance();
    }

    /**
     * The braces in the format are literal, so key CALENDAR_MY_PRACTICES_KEY becomes
     * OfflineModeData-{CALENDAR_MY_PRACTICES_KEY}-{url}-{team}-{user}; a changed server, team or
     * user therefore reads different entries.
     */
    public static String getCachedDataKey(String key) {
        String cachedDataKey = String.format("OfflineModeData-{%s}-{%s}-{%s}-{%s}",
                key,
                EnvironmentConfig.INSTANCE.getServerLocator().getUrl(),
                CacheDataManager.getCurrentLoggedInTeamAlias(),
                CacheDataManager.getCurrentLoggedInUsername());
        return cachedDataKey;
    }

    public static class MembershipDataStorage {
        public static String PREFERENCES_NAME = "MembershipPreferences";
        public static String CURRENT_ACCOUNT_KEY = "CURRENT_ACCOUNT_KEY";
        public static String ALL_ACCOUNTS_KEY = "ALL_ACCOUNTS_KEY";
        public static String ALL_MEMBERS_KEY = "ALL_MEMBERS_KEY";

        // Membership data is not cached.
        public static <T> void cacheData(String key, T data) {
        }
    }

    public static class AttendancesDataStorage {
        public static String PREFERENCES_NAME = "AttendancesPreferences";
        public static String CALENDAR_MY_PRACTICES_KEY = "CALENDAR_MY_PRACTICES_KEY";
        public static String ATTENDANCE_CALENDAR_PRACTICE_KEY = "ATTENDANCE_CALENDAR_PRACTICE_KEY";
        public static String ATTENDANCE_CALENDAR_BOOKING_KEY = "ATTENDANCE_CALENDAR_BOOKING_KEY";
        public static String ATTENDANCE_CALENDAR_CLASS_KEY = "ATTENDANCE_CALENDAR_CLASS_KEY";

        public static String OFFLINE_CLASS_ATTENDANCES = "OFFLINE_CLASS_ATTENDANCES";
        public static String OFFLINE_PRACTICE_ATTENDANCES = "OFFLINE_PRACTICE_ATTENDANCES";
        public static String PRESERVED_PRACTICE_INSTANCE = "PRESERVED_PRACTICE_INSTANCE";
        public static String PRESERVED_PRACTICE_INSTANCE_ATTENDANCE = "PRESERVED_PRACTICE_INSTANCE_ATTENDANCE";
        public static String PRESERVED_SLOT_INSTANCE_ATTENDANCE = "PRESERVED_SLOT_INSTANCE_ATTENDANCE";

        public static <T> void cacheData(String key, T data) {
            CacheDataStorage.cacheApplicationData(key, data, PREFERENCES_NAME);
        }
    }

    public static <T> void cacheApplicationData(String key, T data, String preferencesName) {
        // Skips caching only when offline mode is off and forcing is off; with
        // FORCE_STORE_OFFLINE_DATA true this check never returns early.
        if(!isOfflineModeSupported() && !FORCE_STORE_OFFLINE_DATA) return;
        // Serialization and commit happen off the caller's thread, so the write may land after
        // this method returns, and data is read only when the task runs.
        JavaAsyncTask.Companion.execute(() -> {
            synchronized (locker) {
                // A write that finds the lock flag set is dropped, not retried.
                if(locker.isLocked()) return;
                locker.lock();
                LogUtils.i("OnDeck - Caching data for key=" + key);
                String cachedDataKey = CacheDataStorage.getCachedDataKey(key);
                CachedData cachedData = CacheDataStorage.buildCachedData(data);
                CacheDataAccess.save(cachedDataKey, cachedData, preferencesName);
                locker.unlock();
                locker.notifyAll();
            }
        });
    }

    /**
     * The timestamp records when the value was cached, alongside the data itself.
     */
    public static <T> CachedData buildCachedData(T data) {
        return new CachedData<T>(new Date(), data);
    }
}
