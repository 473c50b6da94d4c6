// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.models;

/** How to look for readers. */
public abstract class DiscoveryConfiguration {
    private final boolean isSimulated;

    protected DiscoveryConfiguration(boolean isSimulated) {
        this.isSimulated = isSimulated;
    }

    public boolean isSimulated() {
        return isSimulated;
    }

    /** Look for Bluetooth readers for timeout seconds (0: until cancelled). */
    public static class BluetoothDiscoveryConfiguration extends DiscoveryConfiguration {
        private final int timeout;

        public BluetoothDiscoveryConfiguration(int timeout, boolean isSimulated) {
            super(isSimulated);
            this.timeout = timeout;
        }

        public int getTimeout() {
            return timeout;
        }
    }
}
