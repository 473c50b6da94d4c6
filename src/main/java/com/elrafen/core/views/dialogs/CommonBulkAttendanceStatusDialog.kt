/*
 * Shows a radio-style list of attendance states, remembers the latest pick, and hands that pick to
 * the listener when Done is tapped. The list's handler writes selectedState and the Done click
 * reads it, so the listener always gets the latest pick. The listener's return value decides
 * whether the dialog closes, and Cancel closes it without calling the listener.
 */
package com.elrafen.core.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.databinding.CommonBulkAttendanceStatusDlgBinding
import com.elrafen.core.views.CommonBulkAttendanceStateList
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.ui.dialogs.BaseDialog

class CommonBulkAttendanceStatusDialog<T : IAttendanceState>(private val attendanceTypes: List<T>) :
    BaseDialog() {
    private var _binding: CommonBulkAttendanceStatusDlgBinding? = null
    private val binding: CommonBulkAttendanceStatusDlgBinding
        get() = _binding!!
    /**
     * Starts on the first supplied type, so attendanceTypes must not be empty; this entry is shown
     * preselected in the list.
     */
    private var selectedState: T ?= attendanceTypes[0]
    init {
        dialogName = "AttendanceSettingsDialog"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the asserting getter fails fast if anything touches the
        // views before the next onCreateView inflates them again.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CommonBulkAttendanceStatusDlgBinding.inflate(inflater, container, false)
        binding.statusList.supportedStates = attendanceTypes
        // Radio mode lets only one state be selected at a time, which matches the single
        // selectedState held here.
        binding.statusList.useAsRadio = true
        selectedState?.let {
           binding.statusList.selectedState = it
        }
        binding.statusList.handler = object : CommonBulkAttendanceStateList.ISelectedItem{
            override fun onDidPickSelectItem(item: IAttendanceState) {
                selectedState = item as? T
            }
        }
        val dialog = this
        binding.bottomButtons.btnDone.setOnClickListener {
            listener?.let {
                // With no listener or no picked state the tap does nothing and the dialog stays
                // open.
                val safeSelectedState = selectedState ?: return@setOnClickListener
                // A false return leaves the dialog open, for example so the listener can reject
                // the pick and let the user choose again.
                if(it.onApplyButtonClicked(safeSelectedState)){
                    dialog.dismiss()
                }
            }
        }
        binding.bottomButtons.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        expandViewByWidth(binding.root)
        return binding.root
    }

    var listener: BulkAttendanceStatusDialogListener? = null

    interface BulkAttendanceStatusDialogListener {
        /**
         * @param attendanceType  Selected attendance type
         *
         * @return true if we allow dialog to dismiss else remain opening
         */
        fun onApplyButtonClicked(attendanceType: IAttendanceState): Boolean
    }

}
