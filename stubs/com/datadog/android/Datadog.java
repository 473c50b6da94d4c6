// Stand-in for the Datadog Android SDK (Datadog): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android;

import android.content.Context;
import android.util.Log;

import com.datadog.android.api.SdkCore;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.privacy.TrackingConsent;

import java.util.HashMap;
import java.util.Map;

public final class Datadog {
    private static final Map<String, SdkCore> INSTANCES = new HashMap<>();
    private static final Map<String, TrackingConsent> CONSENTS = new HashMap<>();

    private Datadog() {
    }

    public static synchronized SdkCore initialize(String instanceName, Context context,
                                                  Configuration configuration, TrackingConsent trackingConsent) {
        SdkCore core = INSTANCES.get(instanceName);
        if (core == null) {
            core = new SdkCore(instanceName);
            INSTANCES.put(instanceName, core);
        }
        CONSENTS.put(instanceName, trackingConsent);
        Log.i("Datadog", "initialized " + instanceName + " for env " + configuration.getEnv());
        return core;
    }

    /** The named instance; one that was never initialized (or was stopped) is made anew and records nothing of note. */
    public static synchronized SdkCore getInstance(String instanceName) {
        SdkCore core = INSTANCES.get(instanceName);
        return core != null ? core : new SdkCore(instanceName);
    }

    public static synchronized boolean isInitialized(String instanceName) {
        return INSTANCES.containsKey(instanceName);
    }

    public static synchronized void stopInstance(String instanceName) {
        INSTANCES.remove(instanceName);
        CONSENTS.remove(instanceName);
    }

    public static synchronized void setTrackingConsent(String instanceName, TrackingConsent consent) {
        CONSENTS.put(instanceName, consent);
    }
}
