/*
 * Thin pass-through to android.util.Log, with one method per level plus an error variant that also
 * logs a Throwable; tag and message reach Log unchanged.
 */
package com.elrafen.ondeck.utilities;

import android.util.Log;

public class Logger {
    public static void i(String Tag, String message) {
        Log.i(Tag, message);
    }
    public static void d(String Tag, String message) {
        Log.d(Tag, message);
    }
    public static void v(String Tag, String message) {
        Log.v(Tag, message);
    }
    public static void e(String Tag, String message) {
        Log.e(Tag, message);
    }
    public static void e(String Tag, String message, Throwable e) { Log.e(Tag, message, e);    }
    public static void w(String Tag, String message) {
        Log.w(Tag, message);
    }
}
