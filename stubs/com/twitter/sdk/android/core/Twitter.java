// Stand-in for the Twitter Kit SDK (Twitter): the sign-in service is not reachable from here. Keeps the config it is
// initialized with; nothing is sent.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
        if (twitterConfig.logger != null) {
            twitterConfig.logger.d("Twitter", "initialized (stand-in, no network)");
        }
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
