// Stand-in for the Datadog Android SDK (RumConfiguration): the service is not used here. Keeps what it is told in
// memory and writes it to the device log; nothing is sent.
package com.datadog.android.rum;

import com.datadog.android.rum.tracking.ViewTrackingStrategy;

public class RumConfiguration {
    private final String applicationId;
    private final boolean userInteractions, nonFatalAnrs, backgroundEvents;
    private final ViewTrackingStrategy viewTrackingStrategy;

    private RumConfiguration(Builder b) {
        applicationId = b.applicationId;
        userInteractions = b.userInteractions;
        nonFatalAnrs = b.nonFatalAnrs;
        backgroundEvents = b.backgroundEvents;
        viewTrackingStrategy = b.viewTrackingStrategy;
    }

    public String getApplicationId() { return applicationId; }
    public boolean getTrackUserInteractions() { return userInteractions; }
    public boolean getTrackNonFatalAnrs() { return nonFatalAnrs; }
    public boolean getTrackBackgroundEvents() { return backgroundEvents; }
    public ViewTrackingStrategy getViewTrackingStrategy() { return viewTrackingStrategy; }

    public static class Builder {
        private final String applicationId;
        private boolean userInteractions, nonFatalAnrs, backgroundEvents;
        private ViewTrackingStrategy viewTrackingStrategy;

        /**
         * In this stub every option starts off and the view tracking strategy null until a setter
         * is called, unlike the SDK's builder, which starts from defaults of its own.
         */
        public Builder(String applicationId) { this.applicationId = applicationId; }

        public Builder trackUserInteractions() { userInteractions = true; return this; }
        public Builder trackNonFatalAnrs(boolean enabled) { nonFatalAnrs = enabled; return this; }
        public Builder trackBackgroundEvents(boolean enabled) { backgroundEvents = enabled; return this; }
        public Builder useViewTrackingStrategy(ViewTrackingStrategy strategy) { viewTrackingStrategy = strategy; return this; }
        public RumConfiguration build() { return new RumConfiguration(this); }
    }
}
