// Stand-in for the Twitter Kit SDK (its R class): the one resource the app takes from it, the logo, is the app's own Twitter
// picture.
package com.twitter.sdk.android.core;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int tw__ic_logo_default = com.elrafen.core.R.drawable.ic_twitter_blue;

        private drawable() {
        }
    }
}
