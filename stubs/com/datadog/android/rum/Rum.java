// Stand-in for the Datadog Android SDK (Rum): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.rum;

import com.datadog.android.api.SdkCore;

public final class Rum {
    private Rum() {
    }

    public static void enable(RumConfiguration configuration, SdkCore sdkCore) {
        GlobalRumMonitor.register(sdkCore, configuration);
    }
}
