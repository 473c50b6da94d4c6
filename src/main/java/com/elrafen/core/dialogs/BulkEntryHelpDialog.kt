/*
 * Help dialog whose only control dismisses it and then notifies an optional listener. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.databinding.BulkEntryHelpDlgBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper

class BulkEntryHelpDialog : BaseDialog {

    constructor() { dialogName = "BulkEntryHelpDialog" }
    constructor(listener: BulkEntryHelpDialogListener) {
        dialogName = "BulkEntryHelpDialog"
        this.listener = listener
    }

    private var _binding: BulkEntryHelpDlgBinding? = null
    /**
     * The non-null assertion throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    var listener : BulkEntryHelpDialogListener? =null

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BulkEntryHelpDlgBinding.inflate(inflater, container, false)

        binding.btnGot.setOnClickListener {
            UIHelper.onRippleControlClicked {
                // dismiss() is called before the listener is notified.
                dismiss()
                listener?.let { l -> l.onOKButtonClicked() }
            }
        }

        return binding.root
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    /**
     * A fun interface, so the constructor can take a lambda.
     */
    fun interface BulkEntryHelpDialogListener {
        fun onOKButtonClicked()
    }
}
