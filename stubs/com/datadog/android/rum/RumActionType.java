// Stand-in for the Datadog Android SDK (RumActionType): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.rum;

public enum RumActionType { TAP, SCROLL, SWIPE, CLICK, BACK, CUSTOM }
