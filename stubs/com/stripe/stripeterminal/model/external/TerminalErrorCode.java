// Stand-in for the Stripe Terminal SDK (card readers), older package names some files import; written from the app's callers, not the SDK's code.
package com.stripe.stripeterminal.model.external;

/** What went wrong in a terminal call. */
public enum TerminalErrorCode {
    UNEXPECTED_OPERATION, CANCELED, NOT_CONNECTED_TO_READER, ALREADY_CONNECTED_TO_READER, BLUETOOTH_ERROR, BLUETOOTH_PERMISSION_DENIED, READER_BUSY, READER_ERROR, REQUEST_TIMED_OUT, CONNECTION_TOKEN_PROVIDER_ERROR, PAYMENT_DECLINED_BY_STRIPE_API, STRIPE_API_ERROR, UNSUPPORTED_OPERATION
}
