// Stand-in for the Datadog Android SDK (TrackingConsent): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.privacy;

public enum TrackingConsent { GRANTED, NOT_GRANTED, PENDING }
