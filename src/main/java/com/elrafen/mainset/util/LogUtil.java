/*
 * Logs debug and error messages under one tag, and only when Constants.LOG_ENABLED is set; long
 * debug text is split into several log calls.
 */
package com.elrafen.mainset.util;

import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.utilities.Logger;

public class LogUtil {

    private static final String LOG_TAG = "Mainset";
    public static void d(String text){
        if(Constants.LOG_ENABLED){
            logLargeString(text);
        }
    }

    // Logs the string in chunks of maxLogSize characters.
    private static void logLargeString(String str) {

        if(str == null){
            Logger.d(LOG_TAG, "NULL");
            return;
        }

        // Example: a 5000-character string logs the ranges 0 to 2038 and 2038 to 4076, then the
        // 924-character tail; a length that is an exact multiple leaves no tail.
        int maxLogSize = 2038;

        int i = 0;

        for (i = 0; i+maxLogSize <= str.length(); i += maxLogSize)  {
            Logger.d(LOG_TAG, str.substring(i, i + maxLogSize));
        }

        if (i < str.length()) {
            Logger.d(LOG_TAG, str.substring(i));
        }
    }

    public static void e(String msg, Throwable throwable){
        if(Constants.LOG_ENABLED){
            Logger.e(LOG_TAG, msg, throwable);
        }
    }
}
