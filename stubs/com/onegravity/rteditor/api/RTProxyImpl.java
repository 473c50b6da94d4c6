// Stand-in for the onegravity Android-RTEditor (api.RTProxyImpl).
package com.onegravity.rteditor.api;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Only hands back the activity; the library's proxy also starts activities and opens dialog
 * fragments for the editor.
 */
public class RTProxyImpl implements RTProxy {
    private final WeakReference<Activity> activity;

    public RTProxyImpl(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public Activity getActivity() {
        return activity.get();
    }
}
