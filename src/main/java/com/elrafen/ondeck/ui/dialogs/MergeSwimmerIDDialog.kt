/*
 * A dialog that asks for an incorrect swimmer ID and a correct swimmer ID to merge. OK closes it
 * and passes both IDs, trimmed, to the listener, while Cancel closes it and tells the listener;
 * nothing is sent if no listener is set.
 */
package com.elrafen.ondeck.ui.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.databinding.MergeSwimmerIdDlgBinding

class MergeSwimmerIDDialog : BaseDialog() {
    interface MergeSwimmerIDDialogListener {
        fun onOKButtonClicked(incorrectId: String?, correctId: String?)
        fun onCancelButtonClicked()
    }

    var listener: MergeSwimmerIDDialogListener? = null
    private var _binding: MergeSwimmerIdDlgBinding? = null
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = MergeSwimmerIdDlgBinding.inflate(inflater)
        binding.btnOK.setOnClickListener {
            dismiss()
            val incorectID = binding.txtIncorrectID.text
            val correctID = binding.txtCorrectID.text
            // The trim removes leading and trailing characters with codes up to the space
            // character, so blank input arrives as an empty string rather than null.
            if (listener != null) listener!!.onOKButtonClicked(
                incorectID.toString().trim { it <= ' ' },
                correctID.toString().trim { it <= ' ' })
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
            if (listener != null) listener!!.onCancelButtonClicked()
        }
        expandViewByWidth(binding.root)
        return binding.root
    }

    override fun onAttach(activity: Activity) {
        // dialogName is set before the base class handles attachment.
        dialogName = "MergeSwimmerIDDialog"

        super.onAttach(activity)
    }
}
