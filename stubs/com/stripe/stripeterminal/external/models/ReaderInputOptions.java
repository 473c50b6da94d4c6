// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

import java.util.ArrayList;
import java.util.List;

/** The ways the reader offers to read a card. */
public class ReaderInputOptions {
    public enum ReaderInputOption {
        NONE, INSERT, SWIPE, TAP, MANUAL_ENTRY
    }

    private final List<ReaderInputOption> options;

    public ReaderInputOptions(List<ReaderInputOption> options) {
        this.options = options == null ? new ArrayList<>() : options;
    }

    public List<ReaderInputOption> getOptions() {
        return options;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        for (ReaderInputOption o : options) {
            if (b.length() > 0) b.append(" / ");
            b.append(o.name().charAt(0)).append(o.name().substring(1).toLowerCase().replace('_', ' '));
        }
        return b.toString();
    }
}
