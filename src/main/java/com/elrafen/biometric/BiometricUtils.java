/*
 * Reports whether fingerprint authentication can be used on this device. isBiometricSupported
 * joins four checks with short-circuit &&, in the order SDK, sensor hardware, enrolled
 * fingerprints and then the USE_FINGERPRINT permission, so each check runs only when every earlier
 * one passed. isBiometricPromptEnabled stands apart and only tests for Android P (API 28) or
 * later.
 */
package com.elrafen.biometric;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class BiometricUtils {
    public static final boolean SHOW_PROMPT_DIALOG = true;
    public static final int ERROR_CODE_MAX_ATTEMPTS = 7;

    public static boolean isBiometricPromptEnabled() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P);
    }

    public static boolean isSdkVersionSupported() {
        // Always true, so the SDK step never rejects a device.
        return true;
    }

    public static boolean isHardwareSupported(Context context) {
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

        return fingerprintManager.isHardwareDetected();
    }

    public static boolean isFingerprintAvailable(Context context) {
        try {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

            return fingerprintManager.hasEnrolledFingerprints();
        }
        catch (Exception e) { }

        return false;
    }

    public static boolean isPermissionGranted(Context context) {
        return (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED);

    }

    public static boolean isBiometricSupported(Context context) {
        return (isSdkVersionSupported() && isHardwareSupported(context) &&
                isFingerprintAvailable(context) && isPermissionGranted(context));
    }
}
