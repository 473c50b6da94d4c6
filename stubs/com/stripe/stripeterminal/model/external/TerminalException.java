// Stand-in for the Stripe Terminal SDK (card readers), older package names some files import; written from the app's callers, not the SDK's code.
package com.stripe.stripeterminal.model.external;

/** The error a terminal call ends with. */
public class TerminalException extends Exception {
    private final TerminalErrorCode errorCode;
    private final String errorMessage;

    public TerminalException(TerminalErrorCode errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public TerminalErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
