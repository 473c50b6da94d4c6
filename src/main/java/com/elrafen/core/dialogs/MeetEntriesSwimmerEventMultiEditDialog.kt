/*
 * Shows a modal with bonus and exhibition checkboxes and reports the choices to a listener.
 * Callers use the companion's display function, which builds the dialog with its title and
 * listener and hands it to the dialog helper. onCreateView then inflates the binding, fills the
 * title, sets the checkbox font and wires Done and Cancel, and onDestroyView drops the binding.
 * Either button dismisses the dialog before calling the listener.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.elrafen.core.databinding.MeetEntriesSwimmerEventMultiEditDlgBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class MeetEntriesSwimmerEventMultiEditDialog : BaseDialog {
    private var _binding: MeetEntriesSwimmerEventMultiEditDlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var title: String? = null
    private var numberOfEvents = 0
    var listener: MeetEntriesSwimmerEventMultiEditDialogListener? = null

    /**
     * The no-argument form leaves the title and listener null, so the dialog shows no title text
     * and button taps reach no one unless listener is set afterwards.
     */
    constructor() {
        dialogName = "MeetEntriesSwimmerEventMultiEditDialog"
    }

    constructor(
        numberOfEvents: Int,
        title: String?,
        listener: MeetEntriesSwimmerEventMultiEditDialogListener?
    ) {
        dialogName = "MeetEntriesSwimmerEventMultiEditDialog"
        this.title = title
        this.numberOfEvents = numberOfEvents
        this.listener = listener
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MeetEntriesSwimmerEventMultiEditDlgBinding.inflate(inflater, container, false)
        val view = binding.root
        binding.txtTitle.text = title
        binding.chkBonus.typeface = UIHelper.defaultAppRegularFont
        binding.chkExhibition.typeface = UIHelper.defaultAppRegularFont

        val dialog = this
        binding.bottomButtons.btnDone.setOnClickListener {
            UIHelper.onRippleControlClicked {
                dialog.dismiss()
                // Passes the checkbox states as read at the moment of the tap, bonus first and
                // exhibition second.
                listener?.onOKButtonClicked(
                    binding.chkBonus.isChecked,
                    binding.chkExhibition.isChecked
                )
            }
        }
        binding.bottomButtons.btnCancel.setOnClickListener {
            UIHelper.onRippleControlClicked {
                dialog.dismiss()
                listener?.onCancelButtonClicked()
            }
        }

        this.expandViewByWidth(view, 200, 200)
        return view
    }

    interface MeetEntriesSwimmerEventMultiEditDialogListener {
        fun onOKButtonClicked(isBonus: Boolean, isExhibition: Boolean)
        fun onCancelButtonClicked()
    }

    companion object {
        fun displayMeetEntriesSwimmerEventMultiEditDialog(
            activity: FragmentActivity,
            numberOfEvents: Int, title: String?,
            listener: MeetEntriesSwimmerEventMultiEditDialogListener?
        ) {
            val dialog = MeetEntriesSwimmerEventMultiEditDialog(numberOfEvents, title, listener)
            dialog.listener = listener
            DialogHelper.displayDialog(activity, dialog as DialogFragment)
        }
    }
}
