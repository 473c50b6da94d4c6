/*
 * Base for deep link handlers chosen by a regular expression over the whole URI string. handle
 * runs the pattern compiled in the constructor and, on a full match, passes the matcher and a
 * QueryString wrapper to the subclass. QueryString reads query parameters and falls back to the
 * given default when a value is missing or can't be parsed.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;

import com.elrafen.ondeck.activities.MainActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BasePatternDeepLinkHandler implements IDeepLinkHandler {

    private Pattern pattern = null;

    BasePatternDeepLinkHandler(String pattern) {
        this.pattern = Pattern.compile(pattern);
    }

    @Override
    public boolean handle(MainActivity activity, Uri uri) {
        Matcher matcher = this.pattern.matcher(uri.toString());
        // matches() requires the entire URI to fit the pattern, not just a part of it.
        if (matcher.matches()) {
            return handleMatching(activity, uri, new QueryString(uri), matcher);
        }
        return false;
    }

    protected abstract boolean handleMatching(MainActivity activity, Uri uri, QueryString queryString, Matcher matcher);

    static class QueryString {
        private Uri uri;

        QueryString(Uri uri) {
            this.uri = uri;
        }

        /**
         * A parameter that is present but empty returns an empty string, not the default.
         */
        String getString(String key, String defaultValue) {
            String value = this.uri.getQueryParameter(key);
            if (value == null) {
                return defaultValue;
            }
            return value;
        }

        int getInteger(String key, int defaultValue) {

            String value = this.uri.getQueryParameter(key);
            if (value != null) {
                try {
                    // Non-numeric or out-of-range text such as "12a" is logged and yields the
                    // default.
                    return Integer.parseInt(value, 10);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }

        long getLong(String key, long defaultValue) {
            String value = this.uri.getQueryParameter(key);
            if (value != null) {
                try {
                    return Long.parseLong(value, 10);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            return defaultValue;
        }

        boolean getBoolean(String key, boolean defaultValue) {
            String value = this.uri.getQueryParameter(key);
            if (value == null) {
                return defaultValue;
            }
            // Only "true" or "yes" in any case give true; any other present value, such as "1",
            // gives false rather than the default.
            return "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
        }
    }
}
