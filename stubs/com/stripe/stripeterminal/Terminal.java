// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.stripe.stripeterminal.external.callable.Callback;
import com.stripe.stripeterminal.external.callable.ConnectionTokenCallback;
import com.stripe.stripeterminal.external.callable.Cancelable;
import com.stripe.stripeterminal.external.callable.ConnectionTokenProvider;
import com.stripe.stripeterminal.external.callable.DiscoveryListener;
import com.stripe.stripeterminal.external.callable.PaymentIntentCallback;
import com.stripe.stripeterminal.external.callable.ReaderCallback;
import com.stripe.stripeterminal.external.callable.TerminalListener;
import com.stripe.stripeterminal.external.models.CardPresentDetails;
import com.stripe.stripeterminal.external.models.Charge;
import com.stripe.stripeterminal.external.models.ConnectionConfiguration;
import com.stripe.stripeterminal.external.models.ConnectionTokenException;
import com.stripe.stripeterminal.external.models.ConnectionStatus;
import com.stripe.stripeterminal.external.models.DeviceType;
import com.stripe.stripeterminal.external.models.DiscoveryConfiguration;
import com.stripe.stripeterminal.external.models.Location;
import com.stripe.stripeterminal.external.models.PaymentIntent;
import com.stripe.stripeterminal.external.models.PaymentIntentStatus;
import com.stripe.stripeterminal.external.models.PaymentMethodDetails;
import com.stripe.stripeterminal.external.models.PaymentStatus;
import com.stripe.stripeterminal.external.models.Reader;
import com.stripe.stripeterminal.external.models.TerminalErrorCode;
import com.stripe.stripeterminal.external.models.TerminalException;
import com.stripe.stripeterminal.log.LogLevel;

import java.util.Collections;
import java.util.function.Consumer;

/**
 * The terminal, with one card reader that is not a device. Initializing asks the app's token
 * provider for a connection token (off the main thread, as the SDK does); discovery reports the
 * stand-in reader and finishes; connecting to it fetches a token when none is held and succeeds;
 * a payment intent is retrieved from its client secret and a card is collected on it, but
 * confirming the payment fails as a card the reader declines. Only a test's own call to
 * approveNextPayment makes the reader approve the next payment confirmed on it. Callbacks come on
 * the main thread, as the SDK answers.
 */
public final class Terminal {
    private static final String TAG = "StripeTerminal";
    private static final Reader STAND_IN_READER = new Reader(DeviceType.CHIPPER_2X, "STAND-IN-0001",
            "Card reader stand-in (not a device)", new Location("tml_stand_in", "Stand-in location"), 1f);
    private static Terminal instance;

    private final ConnectionTokenProvider tokenProvider;
    private final TerminalListener listener;
    private final LogLevel logLevel;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile String connectionToken;
    private Reader connectedReader;
    /** The card of the next payment the reader approves, set only by a test's call; null declines. */
    private static CardPresentDetails approvedCard;

    private Terminal(LogLevel logLevel, ConnectionTokenProvider tokenProvider, TerminalListener listener) {
        this.logLevel = logLevel;
        this.tokenProvider = tokenProvider;
        this.listener = listener;
    }

    public static synchronized Terminal initTerminal(Context context, LogLevel logLevel, ConnectionTokenProvider tokenProvider,
                                                     TerminalListener listener) throws TerminalException {
        if (instance != null) return instance;
        instance = new Terminal(logLevel, tokenProvider, listener);
        instance.fetchToken(null);
        return instance;
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized Terminal getInstance() {
        if (instance == null) throw new IllegalStateException("Terminal has not been initialized");
        return instance;
    }

    /**
     * For tests: the next payment confirmed on the reader succeeds, paid with the given card; the
     * ones after it are declined again.
     */
    public static synchronized void approveNextPayment(CardPresentDetails card) {
        approvedCard = card;
    }

    public void clearCachedCredentials() {
        connectionToken = null;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectedReader != null ? ConnectionStatus.CONNECTED : ConnectionStatus.NOT_CONNECTED;
    }

    public PaymentStatus getPaymentStatus() {
        return connectedReader != null ? PaymentStatus.READY : PaymentStatus.NOT_READY;
    }

    public Reader getConnectedReader() {
        return connectedReader;
    }

    private static TerminalException noReader() {
        return new TerminalException(TerminalErrorCode.NOT_CONNECTED_TO_READER, "No card reader is connected.");
    }

    private void log(String message) {
        if (logLevel != LogLevel.NONE) Log.i(TAG, message);
    }

    /** Asks the app's provider for a token on a worker thread; then runs next (if any) on the main thread with the error, or null. */
    private void fetchToken(Consumer<TerminalException> next) {
        new Thread(() -> {
            TerminalException error = null;
            try {
                tokenProvider.fetchConnectionToken(new ConnectionTokenCallback() {
                    @Override
                    public void onSuccess(String token) {
                        connectionToken = token;
                    }

                    @Override
                    public void onFailure(ConnectionTokenException e) {
                        log("fetchConnectionToken failed: " + e.getMessage());
                    }
                });
            } catch (RuntimeException e) {
                log("fetchConnectionToken failed: " + e);
            }
            if (connectionToken == null) {
                error = new TerminalException(TerminalErrorCode.CONNECTION_TOKEN_PROVIDER_ERROR, "No connection token.");
            }
            if (next != null) {
                TerminalException result = error;
                handler.post(() -> next.accept(result));
            }
        }, "StripeTerminalToken").start();
    }

    /** Reports the stand-in reader and finishes the discovery. */
    public Cancelable discoverReaders(DiscoveryConfiguration config, DiscoveryListener discoveryListener, Callback callback) {
        log("discoverReaders: the stand-in reader");
        Done done = new Done();
        handler.post(() -> {
            if (done.completed) return;
            discoveryListener.onUpdateDiscoveredReaders(Collections.singletonList(STAND_IN_READER));
            done.completed = true;
            callback.onSuccess();
        });
        return done;
    }

    /** Connects to the stand-in reader, once the app's provider has given a token. */
    public void connectReader(Reader reader, ConnectionConfiguration config, ReaderCallback callback) {
        if (connectedReader != null) {
            handler.post(() -> callback.onFailure(new TerminalException(TerminalErrorCode.ALREADY_CONNECTED_TO_READER, "A card reader is already connected.")));
            return;
        }
        Consumer<TerminalException> connect = error -> {
            if (error != null) {
                callback.onFailure(error);
                return;
            }
            connectedReader = reader;
            listener.onConnectionStatusChange(ConnectionStatus.CONNECTED);
            callback.onSuccess(reader);
        };
        if (connectionToken == null) fetchToken(connect);
        else handler.post(() -> connect.accept(null));
    }

    public void disconnectReader(Callback callback) {
        handler.post(() -> {
            if (connectedReader == null) {
                callback.onFailure(noReader());
                return;
            }
            connectedReader = null;
            listener.onConnectionStatusChange(ConnectionStatus.NOT_CONNECTED);
            callback.onSuccess();
        });
    }

    /** The intent the client secret names ("pi_x_secret_y" gives "pi_x"), waiting for a card. */
    public void retrievePaymentIntent(String clientSecret, PaymentIntentCallback callback) {
        String id = clientSecret.contains("_secret_") ? clientSecret.substring(0, clientSecret.indexOf("_secret_")) : clientSecret;
        handler.post(() -> callback.onSuccess(new PaymentIntent(id, 0, "usd", PaymentIntentStatus.REQUIRES_PAYMENT_METHOD, null)));
    }

    /** The stand-in reader takes a card: the intent waits for confirmation. */
    public Cancelable collectPaymentMethod(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        Done done = new Done();
        handler.post(() -> {
            if (done.completed) return;
            done.completed = true;
            if (connectedReader == null) {
                callback.onFailure(noReader());
                return;
            }
            callback.onSuccess(new PaymentIntent(paymentIntent.getId(), paymentIntent.getAmount(), paymentIntent.getCurrency(),
                    PaymentIntentStatus.REQUIRES_CONFIRMATION, null));
        });
        return done;
    }

    /**
     * The reader declines the card, unless a test approved this payment: then the app's intent (its
     * id and amount) succeeds with one charge paid by the test's card.
     */
    public void confirmPaymentIntent(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        final CardPresentDetails card;
        synchronized (Terminal.class) {
            card = connectedReader == null ? null : approvedCard;
            if (connectedReader != null) approvedCard = null;
        }
        handler.post(() -> {
            if (connectedReader == null) {
                callback.onFailure(noReader());
            } else if (card == null) {
                callback.onFailure(new TerminalException(TerminalErrorCode.DECLINED_BY_READER, "The card was declined by the reader."));
            } else {
                Charge charge = new Charge("ch_" + paymentIntent.getId(), paymentIntent.getAmount(), new PaymentMethodDetails(card));
                callback.onSuccess(new PaymentIntent(paymentIntent.getId(), paymentIntent.getAmount(), paymentIntent.getCurrency(),
                        PaymentIntentStatus.SUCCEEDED, Collections.singletonList(charge)));
            }
        });
    }

    public void cancelPaymentIntent(PaymentIntent paymentIntent, PaymentIntentCallback callback) {
        handler.post(() -> callback.onSuccess(new PaymentIntent(paymentIntent.getId(), paymentIntent.getAmount(), paymentIntent.getCurrency(),
                PaymentIntentStatus.CANCELED, null)));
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
