// Stand-in for the Stripe Android SDK, written from the app's callers: not the SDK's code. Nothing is sent to Stripe.
package com.stripe.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.stripe.android.model.ConfirmSetupIntentParams;

/**
 * The Stripe client. Stripe cannot be reached from here: confirming a setup intent hands the
 * activity a setup result at once (through onActivityResult, as the SDK does), and
 * onSetupResult then ends in the callback's onError.
 */
public class Stripe {
    private static final String TAG = "Stripe";
    /** The request code of setup results handed to the activity. */
    public static final int REQUEST_CODE_SETUP_INTENT = 50001;
    private static final String EXTRA_CLIENT_SECRET = "com.stripe.android.setup.client_secret";

    private final Context context;
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.publishableKey = publishableKey;
    }

    public String getPublishableKey() {
        return publishableKey;
    }

    /** Starts confirming the setup intent; its result comes back to the activity's onActivityResult. */
    public void confirmSetupIntent(Activity activity, ConfirmSetupIntentParams confirmSetupIntentParams) {
        Log.w(TAG, "Stripe is not reachable; the setup intent is not confirmed");
        Intent data = new Intent().putExtra(EXTRA_CLIENT_SECRET, confirmSetupIntentParams == null ? null : confirmSetupIntentParams.getClientSecret());
        try {
            PendingIntent result = activity.createPendingResult(REQUEST_CODE_SETUP_INTENT, data,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            if (result != null) result.send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException | RuntimeException e) {
            Log.w(TAG, "could not hand back the setup result", e);
        }
    }

    /** Whether an activity result is a setup result of this client. */
    public boolean isSetupResult(int requestCode, Intent data) {
        return requestCode == REQUEST_CODE_SETUP_INTENT && data != null;
    }

    /** Reads a setup result: here always an error, since Stripe could not be reached. */
    public boolean onSetupResult(int requestCode, Intent data, ApiResultCallback<SetupIntentResult> callback) {
        if (!isSetupResult(requestCode, data)) return false;
        callback.onError(new Exception("Stripe could not be reached; the card was not set up."));
        return true;
    }
}
