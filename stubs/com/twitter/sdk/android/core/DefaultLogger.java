// Stand-in for the Twitter Kit SDK (DefaultLogger): writes to the device log at or above the given level.
package com.twitter.sdk.android.core;

import android.util.Log;

public class DefaultLogger implements Logger {
    private final int level;

    public DefaultLogger(int logLevel) {
        level = logLevel;
    }

    @Override
    public void d(String tag, String text) {
        if (level <= Log.DEBUG) {
            Log.d(tag, text);
        }
    }

    @Override
    public void e(String tag, String text, Throwable t) {
        if (level <= Log.ERROR) {
            Log.e(tag, text, t);
        }
    }
}
