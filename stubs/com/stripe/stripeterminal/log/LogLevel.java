// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.log;

/** How much the terminal logs. */
public enum LogLevel {
    NONE, ERROR, WARNING, INFO, DEBUG, VERBOSE
}
