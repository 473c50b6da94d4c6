// Stand-in for the onegravity Android-RTEditor (api.RTMediaFactoryImpl).
package com.onegravity.rteditor.api;

import android.content.Context;

/**
 * Keeps only its arguments and creates no media files, unlike the library's factory, which stores
 * pictures in internal or external storage.
 */
public class RTMediaFactoryImpl implements RTMediaFactory {
    private final Context context;
    private final boolean externalStorage;

    public RTMediaFactoryImpl(Context context, boolean externalStorage) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.externalStorage = externalStorage;
    }
}
