/*
 * Wraps a BiometricManager prompt for login and turns its callbacks into toasts and calls on an
 * optional BiometricListener. The prompt's title, subtitle with the app name, description and
 * negative button text are set once at construction, and startBiometricAuthentication shows it.
 * All three not-supported callbacks report onBiometricNotSupported. Permission, internal-error and
 * help callbacks only show a toast. When the listener is null, events still toast but go nowhere
 * else.
 */
package com.elrafen.sportsmotion.authentication.login

import android.content.Context
import com.elrafen.R
import com.elrafen.biometric.BiometricCallback
import com.elrafen.biometric.BiometricManager
import com.elrafen.biometric.BiometricUtils
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil

class BiometricHelper(val context: Context, val listener: BiometricListener?) : BiometricCallback {

    private var biometricManager: BiometricManager
    init {
        biometricManager = BiometricManager.BiometricBuilder(context)
            .setTitle(context.resources.getString(R.string.biometric_title))
            .setSubtitle(String.format(context.resources.getString(R.string.biometric_subtitle), UIHelper.appName()))
            .setDescription(context.resources.getString(R.string.biometric_description))
            .setNegativeButtonText(context.resources.getString(R.string.biometric_negative_button_text))
            .build()
    }

    fun startBiometricAuthentication() {
        biometricManager.authenticate(this)
    }

    fun cancelBiometric() {
        // Exceptions from cancel are printed and swallowed, so cancelling from
        // onAuthenticationCancelled cannot crash the callback.
        try {
            biometricManager.cancel()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSdkVersionNotSupported() {
        UIUtil.showShortToast(context, context.resources.getString(R.string.biometric_error_sdk_not_supported))
        listener?.onBiometricNotSupported()
    }

    override fun onBiometricAuthenticationNotSupported() {
        UIUtil.showShortToast(context, context.resources.getString(R.string.biometric_error_hardware_not_supported))
        listener?.onBiometricNotSupported()
    }

    override fun onBiometricAuthenticationNotAvailable() {
        UIUtil.showShortToast(context, context.resources.getString(R.string.biometric_error_fingerprint_not_available))
        listener?.onBiometricNotSupported()
    }

    override fun onBiometricAuthenticationPermissionNotGranted() {
        UIUtil.showShortToast(context, context.resources.getString(R.string.biometric_error_permission_not_granted))
    }

    override fun onBiometricAuthenticationInternalError(error: String?) {
        // A null error shows an empty toast.
        UIUtil.showShortToast(context, error?:"")
    }

    override fun onAuthenticationFailed() {
        UIUtil.showShortToast(context, context.resources.getString(R.string.biometric_failure))
        listener?.onBiometricAuthenticationFailed()
    }

    override fun onAuthenticationCancelled() {
        // The prompt is cancelled before the listener is told, so the listener sees an
        // already-cancelled prompt.
        cancelBiometric()
        listener?.onBiometricCancelled()
    }

    override fun onAuthenticationSuccessful() {
        listener?.onBiometricSuccess()
    }

    override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence?) {
        UIUtil.showShortToast(context, helpString?.toString()?:"")
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        // Errors are ignored entirely unless the device supports biometrics and the app's
        // biometric setting is on.
        if (BiometricUtils.isBiometricSupported(context) && ApplicationDataManager.isBiometricEnabled()) {
            //LockCode of android fingerprint is ERROR_LOCKOUT(7)
            if (errorCode == 7){
                // For lockout, the listener is notified from the dialog's callback instead of
                // right away.
                DialogHelper.displayWarningDialog(context, UIHelper.getResourceString(R.string.biometric_login_title),
                    String.format("%s\r\n%s", errString.toString(), UIHelper.getResourceString(R.string.biometric_authentication_error))) {
                    listener?.onBiometricAuthenticationError(errorCode, errString?.toString()?:"")
                }
            } else if (errorCode != 5 && errorCode != 10) {
                // ERROR_CANCELED(5) and ERROR_USER_CANCELED(10) are cancels, not failures, so they
                // do not turn biometric off.
                listener?.onBiometricAuthenticationError(errorCode, errString?.toString()?:"")
            }
        }
    }

    /**
     * Receives the outcomes that BiometricHelper passes on. Errors arrive with their code and a
     * non-null message.
     */
    interface BiometricListener {
        fun onBiometricSuccess()
        fun onBiometricCancelled()
        fun onBiometricAuthenticationFailed()
        fun onBiometricNotSupported()
        fun onBiometricAuthenticationError(errorCode: Int, errorMessage: String)
    }
}
