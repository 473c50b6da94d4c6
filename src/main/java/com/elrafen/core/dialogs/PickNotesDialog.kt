/*
 * Collects a free-text note and hands it to a listener. onCreateView inflates the binding and
 * titles the dialog with the edit-member-note string unless customTitle is non-empty. It also
 * wires Done and Cancel, each of which dismisses the dialog before notifying noteListener. onStart
 * then brings up the keyboard on the notes field.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.R
import com.elrafen.core.databinding.PracticePickNoteDlgBinding
import com.elrafen.ondeck.ui.dialogs.PickBaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil

class PickNotesDialog : PickBaseDialog() {
    private var _binding: PracticePickNoteDlgBinding? = null
    private val binding: PracticePickNoteDlgBinding get() = _binding!!
    var noteListener: PickNotesDialogListener? = null
    /**
     * Must be set before the view is created; null or empty keeps the default resource title.
     */
    var customTitle: String? = null

    init {
        dialogName = "PickNotesDialog"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PracticePickNoteDlgBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.lblTitle.text = UIHelper.getResourceString(context, R.string.label_edit_member_note)
        val dialog = this
        binding.bottomButtons.btnDone.setOnClickListener {
            dialog.dismiss()
            if (noteListener != null) {
                // The text is read only when a listener exists, so with no listener the typed note
                // is discarded.
                val notes = binding.txtNotes.text.toString()
                // Strips leading and trailing control characters and spaces
                val text = notes.trim { it <= ' ' }
                noteListener!!.onDoneButtonClicked(text)
            }
        }
        binding.bottomButtons.btnCancel.setOnClickListener {
            dialog.dismiss()
            if (noteListener != null) noteListener!!.onCancelButtonClicked()
        }
        if (!TextUtils.isEmpty(customTitle)) {
            binding.lblTitle.text = customTitle
        }
        this.expandViewByWidth(view)
        return view
    }

    /**
     * Runs after onCreateView has set the binding, so the notes field exists when the keyboard is
     * requested.
     */
    override fun onStart() {
        super.onStart()
        UIUtil.showKeyboard(binding.txtNotes)
    }

    interface PickNotesDialogListener {
        fun onDoneButtonClicked(notes: String?)
        fun onCancelButtonClicked()
    }
}
