// Stand-in for the Datadog Android SDK (MixedViewTrackingStrategy): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.rum.tracking;

public class MixedViewTrackingStrategy implements ViewTrackingStrategy {
    private final boolean trackExtras;

    public MixedViewTrackingStrategy(boolean trackExtras) {
        this.trackExtras = trackExtras;
    }

    public boolean getTrackExtras() { return trackExtras; }
}
