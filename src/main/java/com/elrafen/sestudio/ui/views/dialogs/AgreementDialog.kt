/*
 * Shows an agreement's HTML description in a full-screen, transparent dialog with an agree
 * checkbox and reports the outcome to a listener. setAgreement and setListener need to be called
 * before the view is created, because onCreateView binds and renders the agreement once. Save
 * builds a SignedData from the agreement and the checkbox state. Cancel, close and back press all
 * go through onCancelClicked, which asks before throwing away a checkbox change.
 */
package com.elrafen.sestudio.ui.views.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.AgreementDlgBinding
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.entities.Agreement
import com.elrafen.ondeck.entities.SignedData
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil

@Suppress("unused", "UNUSED_PARAMETER")
class AgreementDialog: DialogFragment() {
    private var binding: AgreementDlgBinding? = null
    private var listener: AgreementDialogListener? = null
    /**
     * When this is null, onSave does nothing and the description is rendered from a null value.
     */
    private var agreement: Agreement? = null

    interface AgreementDialogListener {
        fun onCancelButtonClicked()
        fun onSaveButtonClicked(signedData : SignedData)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return getAgreementDialog(requireActivity(), theme)
    }

    // Back press goes through the same unsaved-changes check as the cancel button
    private fun getAgreementDialog(context: Context?, theme: Int): Dialog {
        // Here context comes from requireActivity, so the non-null assertion holds.
        return object : Dialog(context!!, theme) {
            override fun onBackPressed() {
                onCancelClicked()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // This is done in onStart, once the dialog's window exists, so the dialog fills the
        // screen.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
        // A transparent decor view leaves the inflated layout as the only visible background.
        dialog?.window?.decorView?.setBackgroundColor(UIHelper.getResourceColor(context, android.R.color.transparent))
    }

    override fun onCreateView(inflater: LayoutInflater,container:
    ViewGroup?,savedInstanceState: Bundle?): View? {
        binding = AgreementDlgBinding.inflate(inflater, container, false)
        binding?.agreement = agreement
        // Relative image sources are resolved against the service URL
        binding?.wvContent?.loadDataWithBaseURL(
            null, UIHelper.getDisplayHtml(
                agreement?.agreementDescription, true, true
            ).replace(Regex("<img alt=\"\" src=\""),"<img alt=\"\" src=\"${ServiceFactory.URL}"), "text/html",
            "UTF-8", null
        )

        // Save starts disabled, and only the checkbox listener enables it again.
        UIHelper.setClickableViewStatusNotFocus(binding?.btnSave, false)

        initEvent()
        return binding?.root
    }

    private fun onSave() {
        if (agreement != null) {
            val signedData = SignedData()
            val agreement = agreement!!
            signedData.agreementId = agreement.currentAgreementId
            signedData.agreementKey = agreement.agreementKey
            // This is fixed at 0 rather than taken from the agreement.
            signedData.memberSignedAgreementId = 0
            signedData.memberId = agreement.signedMemberId
            // The non-null assertion throws if the view binding has already been cleared.
            signedData.isSigned = binding!!.ckAgree.isChecked
            // onSave does not dismiss the dialog itself.
            listener?.onSaveButtonClicked(signedData)
        }

    }

    private fun onCancel() {
        // The dialog is dismissed before the listener is notified.
        dismiss()

        listener?.onCancelButtonClicked()
    }

    private fun initEvent() {
        binding?.btnSave?.setOnClickListener { UIHelper.onRippleControlClicked {
                onSave()
            }
        }
        binding?.btnCancel?.setOnClickListener {
            UIHelper.onRippleControlClicked {
                onCancelClicked()
            }
        }
        // Save is only enabled when the checkbox differs from the signed state
        binding?.ckAgree?.setOnCheckedChangeListener { _, isChecked -> UIHelper.setClickableViewStatusNotFocus(
                binding?.btnSave,
                !(agreement?.isSignedLatestVersion == isChecked) ) }
        // When checkedVisibility is GONE, the dialog is read-only: Save is hidden and Cancel is
        // relabelled Close.
        if(agreement?.checkedVisibility == View.GONE) {
            UIHelper.setGoneView(binding?.btnSave, true)
            binding?.btnCancel?.setText(R.string.label_close)
        }

    }

    /**
     * Suppose the stored state is signed (true) and the user unchecks the box (false). The values
     * differ, so the user is asked whether to save, which runs onSave, or cancel, which runs
     * onCancel. If agreement is null but the checkbox exists, null never equals a Boolean, so the
     * prompt still appears.
     */
    fun onCancelClicked() {
        val oldChecked = agreement?.isSignedLatestVersion
        val newChecked = binding?.ckAgree?.isChecked
        if (oldChecked != newChecked) {
            UIUtil.askAndExecute(
                context,
                UIHelper.getResourceString(R.string.agreement_dlg_warning_dialog_title),
                UIHelper.getResourceString(R.string.agreement_dlg_warning_dialog_content),
                UIHelper.getResourceString(com.elrafen.core.R.string.label_save),
                UIHelper.getResourceString(com.elrafen.core.R.string.label_cancel),
                {
                    onSave()
                },
                {
                    onCancel()
                })
        } else {
            onCancel()
        }
    }

    /**
     * The listener must be set before any button is pressed, or the clicks go unreported.
     */
    fun setListener(listener: AgreementDialogListener?) {
        this.listener = listener
    }

    fun setAgreement(agreement: Agreement?) {
        this.agreement = agreement
    }

}
