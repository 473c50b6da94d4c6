// Stand-in for Firebase (FirebaseRemoteConfigSettings): Firebase is not served here. 
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long interval) { minimumFetchIntervalInSeconds = interval; }

    public long getMinimumFetchIntervalInSeconds() { return minimumFetchIntervalInSeconds; }

    public static class Builder {
        private long interval = 12 * 60 * 60;
        /**
         * A negative interval is accepted here; the Firebase builder throws
         * IllegalArgumentException for one.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) { interval = seconds; return this; }
        public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(interval); }
    }
}
