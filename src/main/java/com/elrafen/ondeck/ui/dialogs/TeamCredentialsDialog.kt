/*
 * Asks for a team password in a dialog with a title and an optional header, and reports login,
 * cancel or forgot-password through the listener. The three-argument constructor stores these
 * values; the no-argument one leaves title and header empty and the listener null. onCreateView
 * applies the title and wires the buttons, and onStart applies the header only when it is
 * non-empty. Login and Cancel dismiss the dialog first, while forgot-password leaves it open.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.TeamCredentialsDlgBinding

/**
 * Both constructors set dialogName, so the name is present whichever one is used.
 */
class TeamCredentialsDialog : BaseDialog {
    private var title: String = ""
    private var header: String = ""
    var listener: TeamCredentialsDialogListener? = null

    private var _binding: TeamCredentialsDlgBinding? = null

    /**
     * The binding is non-null only between onCreateView and onDestroyView, and reading it outside
     * that span throws.
     */
    private val binding get() = _binding!!

    constructor() {
        dialogName = "TeamCredentialsDialog"
    }

    constructor(title: String, header: String, listener: TeamCredentialsDialogListener?) {
        dialogName = "TeamCredentialsDialog"
        this.title = title
        this.header = header
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflater.inflate(R.layout.team_credentials_dlg, container, false)

        _binding = TeamCredentialsDlgBinding.inflate(inflater, container, false)
        binding.apply {
            txtTitle.text = title
            vOK.setOnClickListener {
                dismiss()

                // Strips leading and trailing characters up to and including the space character
                val password = txtPassword.text.toString().trim { it <= ' ' }

                // The trimmed password can be an empty string, and it is passed on unchecked.
                listener?.onLoginButtonClicked(password)
            }

            vCancel.setOnClickListener {
                dismiss()

                listener?.onCancelButtonClicked()
            }

            // This callback does not dismiss, so the dialog stays visible while the listener
            // handles it.
            txtForgotPassword.setOnClickListener {
                listener?.onForgotPasswordClicked()
            }
        }

        expandViewByWidth(binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // When no header is given, the layout keeps its own header text. A given header is shown
        // exactly as written, because all-caps is turned off first.
        if (!TextUtils.isEmpty(header)) {
            binding.txtHeader.isAllCaps = false
            binding.txtHeader.text = header
        }
    }

    interface TeamCredentialsDialogListener {
        fun onCancelButtonClicked()
        fun onLoginButtonClicked(password: String)
        fun onForgotPasswordClicked()
    }
}
