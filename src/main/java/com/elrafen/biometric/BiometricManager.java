/*
 * Runs one biometric authentication and reports each outcome through a BiometricCallback.
 * authenticate() first rejects missing texts and unsupported devices through the callback. It then
 * either shows the system BiometricPrompt or listens to the fingerprint sensor through
 * FingerprintManagerCompat. Both paths map their library callbacks onto the same BiometricCallback
 * methods. Each path keeps its own cancellation signal, which cancel() uses to stop whichever one
 * is running.
 */
package com.elrafen.biometric;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.util.concurrent.Executor;

/**
 * Shows the system biometric prompt (API 28 and later) or, on older devices, listens to the
 * fingerprint sensor, and reports every outcome to a BiometricCallback. Built with BiometricBuilder.
 */
public class BiometricManager {
    /**
     * Used for the device checks, the main executor, the prompt builder and the fingerprint
     * manager.
     */
    private final Context context;
    /**
     * title and negativeButtonText are required, which authenticate() checks; subtitle and
     * description are optional and skipped when null.
     */
    private final String title;
    private final String subtitle;
    private final String description;
    private final String negativeButtonText;

    /**
     * Set only by displayBiometricPrompt and cleared by cancel(); the compat signal below plays
     * the same role for the sensor path.
     */
    private CancellationSignal cancellationSignal;
    private androidx.core.os.CancellationSignal compatCancellationSignal;

    /**
     * Reached through build(); the builder's values are copied as they are, with no checks at this
     * point.
     */
    protected BiometricManager(BiometricBuilder builder) {
        this.context = builder.context;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.negativeButtonText = builder.negativeButtonText;
    }

    /**
     * The device checks run first, in this order: SDK, permission, hardware, enrolled biometrics.
     * The first that fails is reported and no prompt is shown.
     */
    public void authenticate(final BiometricCallback callback) {
        // The text checks run before the device checks, so a missing title is reported even on a
        // device without biometrics.
        if (title == null) {
            callback.onBiometricAuthenticationInternalError("Biometric Dialog title cannot be null");
            return;
        }
        if (negativeButtonText == null) {
            callback.onBiometricAuthenticationInternalError("Biometric Dialog negative button text cannot be null");
            return;
        }
        if (!BiometricUtils.isSdkVersionSupported()) {
            callback.onSdkVersionNotSupported();
            return;
        }
        if (!BiometricUtils.isPermissionGranted(context)) {
            callback.onBiometricAuthenticationPermissionNotGranted();
            return;
        }
        if (!BiometricUtils.isHardwareSupported(context)) {
            callback.onBiometricAuthenticationNotSupported();
            return;
        }
        if (!BiometricUtils.isFingerprintAvailable(context)) {
            callback.onBiometricAuthenticationNotAvailable();
            return;
        }

        // Any exception thrown while building or starting the prompt or listener is reported as an
        // internal error with its message, which can be null.
        try {
            // BiometricUtils chooses between the system prompt and the sensor path; the device
            // checks above apply to both.
            if (BiometricUtils.isBiometricPromptEnabled()) {
                displayBiometricPrompt(callback);
            } else {
                listenFingerprint(callback);
            }
        } catch (Exception e) {
            callback.onBiometricAuthenticationInternalError(e.getMessage());
        }
    }

    /**
     * Stops a running prompt or sensor listener. Does nothing when none is running.
     */
    public void cancel() {
        // Each signal is cancelled at most once and then dropped, so a repeated cancel() does
        // nothing and the next authenticate() starts with a fresh signal.
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
        cancellationSignal = null;
        if (compatCancellationSignal != null && !compatCancellationSignal.isCanceled()) {
            compatCancellationSignal.cancel();
        }
        compatCancellationSignal = null;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private void displayBiometricPrompt(final BiometricCallback callback) {
        // The main executor makes the button handler and the authentication callbacks run on the
        // main thread.
        Executor executor = context.getMainExecutor();
        BiometricPrompt.Builder builder = new BiometricPrompt.Builder(context)
                .setTitle(title)
                .setNegativeButton(negativeButtonText, executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        callback.onAuthenticationCancelled();
                    }
                });
        if (subtitle != null) builder.setSubtitle(subtitle);
        if (description != null) builder.setDescription(description);

        // A new signal for each prompt, kept in the field so cancel() can stop this prompt.
        cancellationSignal = new CancellationSignal();
        // A success is reported as onAuthenticationSuccessful, while error, help and failed keep
        // their names; failed means a biometric was read but did not match, whereas an error ends
        // the prompt.
        builder.build().authenticate(cancellationSignal, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                callback.onAuthenticationError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
                callback.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                callback.onAuthenticationSuccessful();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                callback.onAuthenticationFailed();
            }
        });
    }

    /**
     * Before API 28 there is no system prompt: the sensor is listened to directly and the results
     * are passed on the same way.
     */
    private void listenFingerprint(final BiometricCallback callback) {
        compatCancellationSignal = new androidx.core.os.CancellationSignal();
        // Passes no crypto object, flags 0 and a null handler; the results map onto the callback
        // the same way as in the prompt path.
        FingerprintManagerCompat.from(context).authenticate(null, 0, compatCancellationSignal,
                new FingerprintManagerCompat.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        super.onAuthenticationError(errMsgId, errString);
                        callback.onAuthenticationError(errMsgId, errString);
                    }

                    @Override
                    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                        super.onAuthenticationHelp(helpMsgId, helpString);
                        callback.onAuthenticationHelp(helpMsgId, helpString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onAuthenticationSuccessful();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        callback.onAuthenticationFailed();
                    }
                }, null);
    }

    /**
     * Each setter stores its value and returns the builder for chaining; nothing is validated
     * until authenticate().
     */
    public static class BiometricBuilder {
        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String negativeButtonText;

        public BiometricBuilder(Context context) {
            this.context = context;
        }

        public BiometricBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BiometricBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public BiometricBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public BiometricBuilder setNegativeButtonText(String negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * Builds even without a title or button text; those gaps surface only later, as internal
         * errors from authenticate().
         */
        public BiometricManager build() {
            return new BiometricManager(this);
        }
    }
}
