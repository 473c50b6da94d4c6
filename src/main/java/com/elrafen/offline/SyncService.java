/*
 * Base IntentService that runs sync tasks named by the SYNC_TASK_KEY extra, with subclasses doing
 * the work in syncData. onHandleIntent drops intents with no task key. For non-refresh requests it
 * records the key in runnableMap, so repeats are ignored until 30 seconds after that sync
 * finishes. The work is posted to a Handler built when the service is constructed, so syncData
 * runs on that thread rather than the worker thread.
 */
package com.elrafen.offline;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

public class SyncService extends IntentService {
    /**
     * Bound to the looper of the thread that constructs the service.
     */
    private Handler handler = new Handler();
    public static String SYNC_TASK_KEY = "SYNC_TASK_KEY";
    public static String IS_REFRESH_KEY = "IS_REFRESH";
    private Map<String, Runnable> runnableMap;

    public SyncService() {
        super("SyncService");
        setIntentRedelivery(true);
    }

    public SyncService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
            // Created on the first intent; the map is concurrent because the handler thread
            // removes keys while the worker thread reads and adds them.
            if(runnableMap == null) {
                runnableMap = new ConcurrentHashMap<>();
            }
            final String taskKey = intent.getStringExtra(SYNC_TASK_KEY);
            if (TextUtils.isEmpty(taskKey)) {
                return;
            }

            final boolean isRefresh = intent.getBooleanExtra(IS_REFRESH_KEY, false);
            // A key still pending or cooling down causes the intent to be ignored.
            if (!runnableMap.containsKey(taskKey)) {
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        syncData(intent);
                        // The key is released 30 seconds after syncData returns; a sync finishing
                        // at t=10s frees its key at t=40s.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runnableMap.remove(taskKey);
                            }
                        }, 30 * 1000);
                    }
                };
                // Refresh requests are not recorded, so they never block later requests, though a
                // recorded non-refresh key still blocks a refresh.
                if (!isRefresh) {
                    runnableMap.put(taskKey, myRunnable);
                }
                handler.post(myRunnable);
            }
    }

    /**
     * Does nothing here; subclasses override it to perform the actual sync.
     */
    protected synchronized void syncData(Intent intent) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
