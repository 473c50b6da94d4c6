// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.TerminalException;

/** Told whether a terminal call succeeded. */
public interface Callback {
    void onSuccess();

    void onFailure(TerminalException e);
}
