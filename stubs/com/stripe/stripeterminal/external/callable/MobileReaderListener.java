// Stand-in for the Stripe Terminal SDK (card readers), written from the app's callers: not the SDK's code. One stand-in reader is found; its card is declined, unless a test's own call (Terminal.approveNextPayment) approves the next payment.
package com.stripe.stripeterminal.external.callable;

import com.stripe.stripeterminal.external.models.DisconnectReason;
import com.stripe.stripeterminal.external.models.ReaderDisplayMessage;
import com.stripe.stripeterminal.external.models.ReaderEvent;
import com.stripe.stripeterminal.external.models.ReaderInputOptions;
import com.stripe.stripeterminal.external.models.ReaderSoftwareUpdate;
import com.stripe.stripeterminal.external.models.TerminalException;

/** Told what a connected Bluetooth reader reports and asks for. */
public interface MobileReaderListener {
    default void onReportAvailableUpdate(ReaderSoftwareUpdate update) {
    }

    default void onReportReaderEvent(ReaderEvent event) {
    }

    default void onRequestReaderInput(ReaderInputOptions options) {
    }

    default void onRequestReaderDisplayMessage(ReaderDisplayMessage message) {
    }

    default void onReportLowBatteryWarning() {
    }

    default void onReportReaderSoftwareUpdateProgress(float progress) {
    }

    default void onStartInstallingUpdate(ReaderSoftwareUpdate update, Cancelable cancelable) {
    }

    default void onFinishInstallingUpdate(ReaderSoftwareUpdate update, TerminalException e) {
    }

    default void onDisconnect(DisconnectReason reason) {
    }
}
