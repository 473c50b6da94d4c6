/*
 * Shows a dialog that asks for an SMS verification code tied to a person and an order code, and
 * can request a new code. OK checks the typed code locally, then sends it through
 * UserDataManager.verifySMSCode. A reply starting with "success" in any case closes the dialog and
 * calls the listener's OK callback; other results are shown as warnings. Cancel and back both
 * report cancellation. Each server call shows a waiting screen in onPrepare, and displayMessage
 * removes it before showing text.
 */
package com.elrafen.ama.dialog

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.VerifySmsDlgBinding
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class VerifySMSDialog: BaseDialog {
    /**
     * With this constructor, person, orderCode and listener stay null, so resend and verify send
     * null for both values.
     */
    constructor() : super()
    /**
     * Holds the elapsedRealtime time, in ms, of the last OK tap that got past the 2000 ms check.
     */
    private var mLastTimeClick: Long = 0
    private var person: Person? = null
    private var orderCode: String? = null
    private var listener: ConfirmDialog.ConfirmDialogListener? = null
    private var _binding: VerifySmsDlgBinding? = null
    /**
     * Read from resources in onCreateView and stays 0 until then.
     */
    private var codeLength = 0
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    constructor(person: Person?, orderCode: String?, listener: ConfirmDialog.ConfirmDialogListener?) : super() {
        this.person = person
        this.orderCode = orderCode
        this.listener = listener
    }

    public override fun onDialogBackPressed() {
        super.onDialogBackPressed()
        if (this.listener != null) {
            listener?.onCancelButtonClicked()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = VerifySmsDlgBinding.inflate(inflater, container, false)
        UIHelper.makeClearableEditText(binding.txtCode)
        binding.txtCode.setHint(R.string.label_sms_verification)
        binding.btnOK.setOnClickListener {_ ->
            onVerify()
        }
        binding.btnCancel.setOnClickListener { _ ->
            onCancel()
        }
        binding.btnResend.setOnClickListener { _ ->
            resend()
        }
        initWaitingLayer(view)
        codeLength = resources.getInteger(R.integer.sms_verification_code_length)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the dialog keeps no reference to views that have been destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onAttach(activity: Activity) {
        // Set before super.onAttach so it is already assigned while the base class runs its attach
        // code.
        dialogName = "VerifySMSDialog"
        super.onAttach(activity)
    }

    private fun resend() {
        UserDataManager.sendSMSVerificationCode(person, orderCode, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                showWaitingScreen()
            }

            override fun onResponse(resultObj: String) {
                // An empty reply shows the fixed check-mail text. Any other reply text is shown as
                // it is.
                if (TextUtils.isEmpty(resultObj)) {
                    displayMessage(null, getString(R.string.sms_verification_message_check_mail_for_code))
                } else {
                    displayMessage(null, resultObj)
                }
            }

            override fun onError(errorMessage: String) {
                // Only the exact string "per_access_denied" gets the access-denied title. Every
                // other error shows a generic message with the person's name and drops
                // errorMessage.
                if (errorMessage == "per_access_denied"){
                    displayMessage(R.string.label_error_access_denied, UIHelper.getResourceString(R.string.message_error_access_denied_verify_sms))
                } else {
                    displayMessage(R.string.label_error, java.lang.String.format("The account \"%s\" has not set up the primary SMS", person?.fullName))
                }
            }
        }, null)
    }

    private fun onVerify() {
        // Preventing multiple clics, using threshold of 2000 ms
        if (SystemClock.elapsedRealtime() - mLastTimeClick < 2000) {
            return
        }
        // The time is stored before validation, so even a rejected empty code blocks taps for 2 s.
        // For example, a tap at 10000 then one at 11500 is ignored (1500 < 2000), and a tap at
        // 12100 is accepted.
        mLastTimeClick = SystemClock.elapsedRealtime()
        val code = binding.txtCode.text.toString().trim()

        if (TextUtils.isEmpty(code)) {
            displayMessage(
                R.string.label_warning,
                resources.getString(R.string.sms_verification_error_code_required)
            )
            return
        }

        // Only the upper bound is checked. With codeLength 6, "1234567" is rejected but "123"
        // still goes to the server.
        if (code.length > codeLength) {
            displayMessage(
                R.string.label_warning,
                resources.getString(R.string.sms_verification_error_code_length_exceeded)
            )
            return
        }

        UserDataManager.verifySMSCode(person, orderCode, code, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                showWaitingScreen()
            }

            override fun onResponse(resultObj: String) {
                // An empty reply is sent through onError so it ends up on the warning path.
                if (TextUtils.isEmpty(resultObj)) {
                    val message = getString(R.string.message_no_response)
                    onError(message)
                } else if ("(?i)^success.*".toRegex().matches(resultObj)) {
                    displayMessage(null, resultObj)
                    onDone()
                } else {
                    onError(resultObj)
                }
            }

            override fun onError(errorMessage: String) {
                val message = when {
                    // Errors beginning with "404", such as "404 Not Found", are replaced by the
                    // incorrect-code text. Other errors are shown unchanged.
                    errorMessage.startsWith("404") -> getString(R.string.sms_verification_error_code_incorrect)
                    else -> errorMessage
                }
                displayMessage(R.string.label_warning, message)
            }
        }, null)
    }

    private fun onDone() {
        // The dialog is dismissed before the callback runs.
        dismiss()
        if (listener != null)
            listener!!.onOKButtonClicked()
    }

    private fun onCancel() {
        dismiss()
        if (listener != null)
            listener!!.onCancelButtonClicked()
    }

    private fun showWaitingScreen() {
        // Shows nothing when the dialog is not attached to an activity.
        activity?.let { context -> displayWaitingScreen(context.getString(R.string.message_sending)) }
    }

    private fun displayMessage(titleResId: Int?, message: String?) {
        // If the dialog is detached, nothing happens here, including removing the waiting screen.
        activity?.let { context ->
            context.runOnUiThread {
                dismissWaitingScreen()
            }
            // An empty message only removes the waiting screen.
            if (!TextUtils.isEmpty(message)) {
                if (titleResId == null) {
                    DialogHelper.displayInfoDialog(
                        context,
                        message
                    )
                } else {
                    DialogHelper.displayInfoDialog(
                        this@VerifySMSDialog.context,
                        resources.getString(titleResId),
                        message
                    )
                }
            }
        }
    }
}
