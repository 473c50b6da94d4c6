// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** Reader models. */
public enum DeviceType {
    CHIPPER_1X, CHIPPER_2X, STRIPE_M2, WISEPAD_3, WISEPOS_E, STRIPE_S700, UNKNOWN
}
