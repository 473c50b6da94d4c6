/*
 * Asks for a name and contact details, optionally prefilled from an existing extra-info string,
 * and hands the result back as one composed string. The keyboard is forced open when the view is
 * created. Either button hides it again and dismisses the dialog before the listener is notified.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.elrafen.core.R
import com.elrafen.core.databinding.SignupOtherDlgBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class SignUpOtherDialog : BaseDialog {
    private var _binding: SignupOtherDlgBinding? = null
    private val binding get() = _binding!!

    private var mgr: InputMethodManager? = null
    /**
     * Encoded name and contact info used to prefill the fields; it stays empty when the
     * no-argument constructor is used.
     */
    private var extraInfo: String = ""
    var listener: SignUpOtherDialogListener? = null

    init {
        dialogName = "SignUpOtherDialog"
    }

    constructor() : super()

    constructor(extraInfo: String) : super() {
        this.extraInfo = extraInfo
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SignupOtherDlgBinding.inflate(inflater, container, false)
        mgr = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        mgr?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        binding.btnOK.setOnClickListener {
            mgr?.hideSoftInputFromWindow(binding.txtName.windowToken, 0)
            dismiss()
            listener?.apply {
                // Both fields are trimmed of leading and trailing spaces and control characters,
                // then packed together by UIHelper.composeExtraInfo into the single string the
                // listener receives.
                onOKButtonClicked(UIHelper.composeExtraInfo(
                    binding.txtName.text.toString().trim { it <= ' ' },
                    binding.txtContactInfo.text.toString().trim { it <= ' ' }
                ))
            }
        }
        binding.btnCancel.setOnClickListener {
            mgr?.hideSoftInputFromWindow(binding.txtName.windowToken, 0)
            dismiss()
            listener?.apply {
                onCancelButtonClicked()
            }
        }
        // Splits the stored string back into parts: the first fills the name field, and the second
        // fills contact info only when it is present.
        val tempParams = UIHelper.extractExtraInfo(extraInfo)
        binding.txtName.setText(tempParams[0])
        if (tempParams.size > 1)
            binding.txtContactInfo.setText(tempParams[1])
        expandViewByWidth(binding.root)
        return binding.root
    }

    /**
     * Returns false, shows a warning and moves focus to the name field when the name is empty;
     * otherwise returns true.
     */
    private fun validateName(name: String): Boolean {
        if (TextUtils.isEmpty(name)) {
            DialogHelper.displayWarningDialog(activity, UIHelper.getResourceString(context, R.string.message_name_required))
            binding.txtName.requestFocus()
            return false
        }
        return true
    }

    interface SignUpOtherDialogListener {
        fun onOKButtonClicked(name: String)
        fun onCancelButtonClicked()
    }
}
