package com.elrafen.ondeck.deeplink;

import android.net.Uri;

import com.elrafen.ondeck.activities.MainActivity;

/**
 * One kind of app link. DeepLinkManager offers each link to its handlers in turn until one
 * returns true.
 */
public interface IDeepLinkHandler {
    /**
     * Opens what the link points to and returns true, or returns false when the link is not of
     * this handler's kind.
     */
    boolean handle(MainActivity activity, Uri uri);
}
