// Stand-in for the Google Cast framework (play-services-cast-framework, Session): a connection to a Cast device.
package com.google.android.gms.cast.framework;

public abstract class Session {
    public abstract String getSessionId();

    public boolean isConnected() {
        return false;
    }
}
