// Stand-in for the Datadog Android SDK (GlobalRumMonitor): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.rum;

import com.datadog.android.api.SdkCore;

import java.util.HashMap;
import java.util.Map;

public final class GlobalRumMonitor {
    private static final Map<String, RumMonitor> MONITORS = new HashMap<>();

    private GlobalRumMonitor() {
    }

    static synchronized void register(SdkCore sdkCore, RumConfiguration configuration) {
        MONITORS.put(sdkCore.getName(), new RumMonitor(configuration));
    }

    /** The monitor of an instance that RUM was enabled on; otherwise one that keeps nothing for long. */
    public static synchronized RumMonitor get(SdkCore sdkCore) {
        RumMonitor monitor = MONITORS.get(sdkCore.getName());
        return monitor != null ? monitor : new RumMonitor(null);
    }
}
