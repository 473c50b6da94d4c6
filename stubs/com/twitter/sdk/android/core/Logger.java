// Stand-in for the Twitter Kit SDK (Logger): where the SDK writes its log.
package com.twitter.sdk.android.core;

public interface Logger {
    void d(String tag, String text);

    void e(String tag, String text, Throwable t);
}
