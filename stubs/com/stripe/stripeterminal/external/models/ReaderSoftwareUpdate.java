// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. No reader is ever found.
package com.stripe.stripeterminal.external.models;

/** A software update for a reader. */
public class ReaderSoftwareUpdate {
    private final String version;

    public ReaderSoftwareUpdate(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
