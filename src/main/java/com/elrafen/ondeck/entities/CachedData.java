/*
 * Wraps a cached value together with the time it was last synced, which is stored as text.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.core.utilities.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

public class CachedData <T> implements Serializable {
    /**
     * This pattern, with milliseconds and a numeric zone offset, formats the sync time.
     */
    public final static String SYNCED_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private T data;
    private String lastSyncedTime;

    /**
     * Leaves both the data and the sync time null.
     */
    public CachedData() {
    }

    public CachedData(Date lastSyncedTime, T data) {
        this.data = data;
        this.lastSyncedTime = DateFormatUtils.Companion.dateToStringWithoutRegion(lastSyncedTime, SYNCED_TIME_FORMAT);
    }

    public String getLastSyncedTime() {
        return lastSyncedTime;
    }

    public T getData() {
        return data;
    }
}
