/*
 * Holds one lazily built lenient Gson instance and rewrites a URL so that only its last path
 * segment is percent-encoded.
 */
package com.elrafen.ondeck.utilities;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;

import java.net.URI;

public class CommonHelper {

    private static Gson gSon;
    public static Gson getGson() {
        // Built on first use and reused afterwards.
        if(gSon == null) {
            gSon = new GsonBuilder().setStrictness(Strictness.LENIENT).create();
        }

        return gSon;
    }

    public static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url))
            return null;
        int index = url.lastIndexOf('/') + 1;
        if (index < 1)
            return url;

        URI u = null;
        try {
            u = new URI(url.substring(0, index) +
                    Uri.encode(url.substring(index)));
        } catch (Throwable e) {
        }

        return u != null ? u.toString() : null;
    }
}
