// Stand-in for the Twitter Kit SDK (Result): the value a Callback succeeds with.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
