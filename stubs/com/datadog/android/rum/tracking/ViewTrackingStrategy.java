// Stand-in for the Datadog Android SDK (ViewTrackingStrategy): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.rum.tracking;

public interface ViewTrackingStrategy {
}
