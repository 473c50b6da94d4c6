/*
 * Abstract dialog fragment that shows either a failure or a success layout for a payment,
 * depending on whether its arguments carry an error message. Callers build those arguments with
 * createProcessingPaymentFailed. readArguments stores the message, and onCreateView sets the title
 * and calls initUIControls to look up the views. onStart then toggles the two layouts and calls
 * one of two subclass hooks. The base passes a new, empty View to initUIControls, so every view
 * field is nullable and is only reached through safe calls.
 */
package com.elrafen.core.ui.payment.result

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.elrafen.core.R
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.ui.helpers.UIHelper

abstract class PaymentResultDialog : BaseDialogFragment() {

    companion object {
        private const val PROCESSING_PAYMENT_FAILED = "ErrorMessage"

        /**
         * A null or empty message still produces a bundle. Because readArguments falls back to "",
         * such a bundle leads to the success layout, exactly like having no arguments at all.
         */
        fun createProcessingPaymentFailed(errorMessage: String?): Bundle {
            return bundleOf(PROCESSING_PAYMENT_FAILED to errorMessage)
        }
    }

    /**
     * Holds null or "" when there is no error, and isProcessingPaymentFailed treats both as
     * success.
     */
    private var errorMessage: String? = null

    protected var txtAccount: TextView? = null
    protected var txtAmount: TextView? = null
    protected var txtPaymentType: TextView? = null
    protected var txtTransactionTime: TextView? = null
    protected var txtOrderNumber: TextView? = null
    protected var lblAmount: TextView? = null
    protected var lblAccountHasEmail: TextView? = null
    protected var lblError: TextView? = null

    protected var ltFail: View? = null
    protected var ltSuccess: View? = null

    override fun readArguments() {
        // get error message from arguments
        errorMessage = arguments?.getString(PROCESSING_PAYMENT_FAILED, "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTitle(UIHelper.getResourceString(context, R.string.label_payment_process))
        return initUIControls(inflater, View(context))
    }


    protected open fun initUIControls(inflater: LayoutInflater, view: View): View? {

        txtAccount = view.findViewById(R.id.txtAccount)
        txtAmount = view.findViewById(R.id.txtAmount)
        txtPaymentType = view.findViewById(R.id.txtPaymentType)
        txtTransactionTime = view.findViewById(R.id.txtTransactionTime)
        txtOrderNumber = view.findViewById(R.id.txtOrderNumber)
        lblAmount = view.findViewById(R.id.lblAmount)
        lblAccountHasEmail = view.findViewById(R.id.lblAccountHasEmail)

        lblError = view.findViewById(R.id.lblError)
        ltFail = view.findViewById(R.id.ltFail)
        ltSuccess = view.findViewById(R.id.ltSuccess)
        return view
    }

    override fun onStart() {
        super.onStart()

        // For example, an argument of "Card declined" takes this branch and shows that text in
        // lblError, while "" takes the else branch.
        if (isProcessingPaymentFailed) {
            // The subclass hook runs before the layouts are toggled and the error text is set, so
            // anything it writes to ltFail, ltSuccess or lblError is overwritten below.
            showProcessingPaymentFailure()

            ltFail?.setVisibility(View.VISIBLE)
            ltSuccess?.setVisibility(View.GONE)

            lblError?.text = errorMessage

        } else {
            ltFail?.setVisibility(View.GONE)
            ltSuccess?.setVisibility(View.VISIBLE)

            // Here the order is reversed: visibility is switched first and the success hook runs
            // last.
            showCompletedPaymentStatus()
        }
    }

    /**
     * Processing payment has failed
     */
    protected abstract fun showProcessingPaymentFailure()

    /**
     * Processing payment has completed
     */
    protected abstract fun showCompletedPaymentStatus()

    /**
     * The base version only closes the dialog. Subclasses may override it to add a retry.
     */
    protected open fun tryPaymentAgain() {
        dismissSelf()
    }

    protected val isProcessingPaymentFailed: Boolean
        /**
         * TextUtils.isEmpty returns true for both null and "", so only a message with at least one
         * character counts as a failure.
         */
        protected get() = !TextUtils.isEmpty(errorMessage)

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }
}
