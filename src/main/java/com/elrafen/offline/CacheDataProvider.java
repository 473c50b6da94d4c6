/*
 * Reads cached values back out of the offline preferences, with one nested helper per preferences
 * file. Each read synchronizes on CacheDataStorage.locker, the lock writes also use. If the lock
 * flag is already set, the read returns null at once instead of waiting, so callers must treat
 * null as a cache miss as well as an absent value.
 */
package com.elrafen.offline;

import com.google.gson.reflect.TypeToken;
import com.elrafen.ondeck.entities.CachedData;
import com.elrafen.ondeck.utilities.LogUtils;

import javax.annotation.Nullable;

public class CacheDataProvider {

    public static class MembershipDataProvider {
        @Nullable
        public static <T> T getData(String key, TypeToken typeToken) {
            return CacheDataProvider.getData(key, typeToken, CacheDataStorage.MembershipDataStorage.PREFERENCES_NAME);
        }
    }

    public static class AttendancesDataProvider {
        @Nullable
        public static <T> T getData(String key, TypeToken typeToken) {
            return CacheDataProvider.getData(key, typeToken, CacheDataStorage.AttendancesDataStorage.PREFERENCES_NAME);
        }
    }

    @Nullable
    public static <T> T getData(String key, TypeToken typeToken, String preferencesName) {
        synchronized (CacheDataStorage.locker) {
            // Gives up immediately rather than waiting when the shared lock flag is already set.
            if(CacheDataStorage.locker.isLocked()) return null;
            CacheDataStorage.locker.lock();
            LogUtils.i("OnDeck - Retrieving data for key=" + key);
            // The stored key is scoped by server URL, team alias and username, so each account
            // only sees its own entries.
            String cachedDataKey = CacheDataStorage.getCachedDataKey(key);
            CachedData<T> value = CacheDataAccess.get(cachedDataKey, typeToken, preferencesName);
            T data = value.getData();
            CacheDataStorage.locker.unlock();
            // Wakes any threads waiting on the shared locker's monitor.
            CacheDataStorage.locker.notifyAll();
            return data;
        }
    }
}
