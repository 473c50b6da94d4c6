/*
 * Handles an uncaught throwable by printing its stack trace, logging its message to Firebase
 * Crashlytics in non-debug builds, and then ending the whole process with exit status 0.
 */
package com.elrafen.ondeck.utilities;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.elrafen.core.CoreAppService;

public class TopExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Activity activity;

    public TopExceptionHandler(Activity activity) {
        this.activity = activity;
        Thread.getDefaultUncaughtExceptionHandler();
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        e.printStackTrace();

        if(!CoreAppService.BuildConfig.DEBUG){
            // log exception by firebase crashlytics
            FirebaseCrashlytics.getInstance().log(e.getMessage());
        }

        System.exit(0);
    }
}
