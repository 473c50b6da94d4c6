// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal;

import android.app.Application;

/** The hook the application calls from onCreate; the stand-in only notes the application. */
public final class TerminalApplicationDelegate {
    private static Application application;

    private TerminalApplicationDelegate() {
    }

    public static void onCreate(Application app) {
        application = app;
    }

    static Application getApplication() {
        return application;
    }
}
