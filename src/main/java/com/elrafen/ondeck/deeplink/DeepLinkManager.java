/*
 * Routes an incoming deep link to a fixed, ordered list of handlers registered once in the static
 * initializer.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;

import com.elrafen.ondeck.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class DeepLinkManager {
    private static List<IDeepLinkHandler> handlers = new ArrayList<>();

    static {

        handlers.add(new TeamFeedPostHandler());
        handlers.add(new PracticeScrapBookPostHandler());
        handlers.add(new VideoMessageHandler());

    }

    public static void handle(MainActivity activity, Uri uri) {
        // Handlers are tried in list order and the first one returning true ends the search; if
        // none accepts the link, nothing happens.
        for (IDeepLinkHandler h : handlers
             ) {
            if (h.handle(activity, uri)) {
                break;
            }
        }
    }
}
