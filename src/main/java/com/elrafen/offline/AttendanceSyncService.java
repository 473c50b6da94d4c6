/*
 * Runs attendance preloading as a foreground sync service. SyncService hands each accepted intent
 * to syncData, which reads the refresh flag and passes it to the offline service's
 * preloadAttendancesData. onCreate posts an ongoing notification that opens the app's main
 * activity when tapped. It then promotes the service to the foreground so the sync can keep
 * running while the app is not visible.
 */
package com.elrafen.offline;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AttendanceSyncService extends SyncService {
    public AttendanceSyncService() {
        super("AttendanceSyncService");
        // Asks the system to redeliver the intent if the process dies before handling finishes;
        // the name-taking constructor below does not set this.
        setIntentRedelivery(true);
    }

    public AttendanceSyncService(String name) {
        super(name);
    }

    @Override
    protected synchronized void syncData(Intent intent) {
        boolean isRefresh = intent.getBooleanExtra(IS_REFRESH_KEY, false);
        DataManagerFactory.getOfflineService().preloadAttendancesData(isRefresh);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent notificationIntent = new Intent(this, CoreAppService.getInstance().getMainActivityClass());
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent, and FLAG_IMMUTABLE
        // keeps other apps from altering the wrapped intent.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = CoreAppService.getInstance().createNotificationBuilder(AttendanceSyncService.class.getSimpleName());
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(UIHelper.appName())
                .setContentText("Syncing...")
                .setContentIntent(pendingIntent);

        // Android Q and later take a foreground service type, here data sync; older versions only
        // accept the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, builder.build(),  ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            startForeground(1, builder.build());
        }
    }
}
