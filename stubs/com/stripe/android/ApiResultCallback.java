// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android;

/** Told the result of a Stripe call, or its error. */
public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
