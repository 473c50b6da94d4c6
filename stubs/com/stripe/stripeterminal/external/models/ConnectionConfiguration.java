// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

import com.stripe.stripeterminal.external.callable.MobileReaderListener;

/** How to connect to a reader. */
public abstract class ConnectionConfiguration {
    private final String locationId;

    protected ConnectionConfiguration(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationId() {
        return locationId;
    }

    /** Connect to a Bluetooth reader registered to the location; the listener hears from the reader. */
    public static class BluetoothConnectionConfiguration extends ConnectionConfiguration {
        private final boolean autoReconnectOnUnexpectedDisconnect;
        private final MobileReaderListener listener;

        public BluetoothConnectionConfiguration(String locationId, boolean autoReconnectOnUnexpectedDisconnect, MobileReaderListener listener) {
            super(locationId);
            this.autoReconnectOnUnexpectedDisconnect = autoReconnectOnUnexpectedDisconnect;
            this.listener = listener;
        }

        public boolean getAutoReconnectOnUnexpectedDisconnect() {
            return autoReconnectOnUnexpectedDisconnect;
        }

        public MobileReaderListener getListener() {
            return listener;
        }
    }
}
