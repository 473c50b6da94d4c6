// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.stripe.stripeterminal.external.callable.Callback;
import com.stripe.stripeterminal.external.callable.Cancelable;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.callable.DiscoveryListener;
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback;
import com.stripe.stripeterminal.external.callable.ReaderCallback;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.PaymentStatus;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.TerminalErrorCode;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.log.LogLevel;

import java.util.Collections;

/**
 * The terminal. It initializes, but no card reader is ever found: discovery reports an empty list
 * and finishes, and connecting, collecting, confirming or cancelling a payment fails through its
 * callback (on the main thread, as the SDK answers).
 */
public final class Terminal {
    private static final String TAG = "StripeTerminal";
    private static Terminal instance;

    private final ConnectionTokenProvider tokenProvider;
    private final TerminalListener listener;
    private final LogLevel logLevel;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Terminal(LogLevel logLevel, ConnectionTokenProvider tokenProvider, TerminalListener listener) {
        this.logLevel = logLevel;
        this.tokenProvider = tokenProvider;
        this.listener = listener;
    }

    public static synchronized Terminal initTerminal(Context context, LogLevel logLevel, ConnectionTokenProvider tokenProvider,
                                                     TerminalListener listener) throws TerminalException {
        if (instance != null) return instance;
        instance = new Terminal(logLevel, tokenProvider, listener);
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized Terminal getInstance() {
        if (instance == null) throw new IllegalStateException("Terminal has not been initialized");
        return instance;
    }

    public void clearCachedCredentials() {
    }

    public ConnectionStatus getConnectionStatus() {
        return ConnectionStatus.NOT_CONNECTED;
    }

    public PaymentStatus getPaymentStatus() {
        return PaymentStatus.NOT_READY;
    }

    public Reader getConnectedReader() {
        return null;
    }

    private static TerminalException noReader() {
        return new TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No card reader is connected.");
    }

    private void log(String message) {
        if (logLevel != LogLevel.NONE) Log.i(TAG, message);
    }

    /** Reports that no reader was found and finishes the discovery. */
    public Cancelable discoverReaders(DiscoveryConfiguration config, DiscoveryListener discoveryListener, Callback callback) {
        log("discoverReaders: no reader available");
        Done done = new Done();
        handler.post(() -> {
            if (done.completed) return;
            discoveryListener.onUpdateDiscoveredReaders(Collections.<Reader>emptyList());
            done.completed = true;
            callback.onSuccess();
        });
        return done;
    }

    public void connectReader(Reader reader, ConnectionConfiguration config, ReaderCallback callback) {
        handler.post(() -> callback.onFailure(new TerminalException(TerminalErrorCode.BLUETOOTH_ERROR, "The card reader could not be reached.")));
    }

    public void disconnectReader(Callback callback) {
        handler.post(() -> callback.onFailure(noReader()));
    }

    public void retrievePaymentIntent(String clientSecret, PaymentIntentCallback callback) {
        handler.post(() -> callback.onFailure(new TerminalException(TerminalErrorCode.STRIPE_API_ERROR, "Stripe could not be reached.")));
    }

    public Cancelable collectPaymentMethod(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        Done done = new Done();
        handler.post(() -> {
            done.completed = true;
            callback.onFailure(noReader());
        });
        return done;
    }

    public void confirmPaymentIntent(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        handler.post(() -> callback.onFailure(noReader()));
    }

    public void cancelPaymentIntent(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        handler.post(() -> callback.onFailure(noReader()));
    }

    /** An operation that finishes on its own; cancelling it after that fails, as in the SDK. */
    private static final class Done implements Cancelable {
        volatile boolean completed;

        @Override
        public void cancel(Callback callback) {
            if (completed) {
                callback.onFailure(new TerminalException(TerminalErrorCode.CANCELED, "The operation has already completed."));
            } else {
                completed = true;
                callback.onSuccess();
            }
        }

        @Override
        public boolean isCompleted() {
            return completed;
        }
    }
}
