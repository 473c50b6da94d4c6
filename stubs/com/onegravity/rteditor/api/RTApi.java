// Stand-in for the onegravity Android-RTEditor (api.RTApi): what the manager is given: context, proxy, media factory.
package com.onegravity.rteditor.api;

import android.content.Context;

public class RTApi {
    private final Context context;
    private final RTProxy proxy;
    private final RTMediaFactory mediaFactory;

    public RTApi(Context context, RTProxy proxy, RTMediaFactory mediaFactory) {
        this.context = context;
        this.proxy = proxy;
        this.mediaFactory = mediaFactory;
    }

    public Context getContext() {
        return context;
    }

    public RTProxy getProxy() {
        return proxy;
    }

    public RTMediaFactory getMediaFactory() {
        return mediaFactory;
    }
}
