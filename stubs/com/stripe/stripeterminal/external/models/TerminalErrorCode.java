// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** What went wrong in a terminal call. */
public enum TerminalErrorCode {
    UNEXPECTED_OPERATION, CANCELED, NOT_CONNECTED_TO_READER, ALREADY_CONNECTED_TO_READER, BLUETOOTH_ERROR, BLUETOOTH_PERMISSION_DENIED, READER_BUSY, READER_ERROR, REQUEST_TIMED_OUT, CONNECTION_TOKEN_PROVIDER_ERROR, PAYMENT_DECLINED_BY_STRIPE_API, DECLINED_BY_READER, STRIPE_API_ERROR, UNSUPPORTED_OPERATION
}
