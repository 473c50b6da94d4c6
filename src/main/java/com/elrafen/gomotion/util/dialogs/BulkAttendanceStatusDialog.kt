/*
 * Shows the attendance states as a pick-one list, starting on PRESENT, and reports the chosen
 * state when Done is tapped. The list's handler copies each pick into selectedState, which Done
 * passes to the listener. The dialog closes only when the listener returns true, while Cancel
 * always closes it. The view binding exists only between onCreateView and onDestroyView.
 */
package com.elrafen.gomotion.util.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.entities.ClassAttendanceType
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.gomotion.databinding.BulkAttendanceStatusDlgBinding
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.sestudio.ui.views.KBulkAttendanceStateList

class BulkAttendanceStatusDialog: BaseDialog() {
    fun interface BulkAttendanceStatusDialogListener {
        /**
         * Return true to let the dialog dismiss itself; false keeps it open with the current
         * selection.
         */
        fun onApplyButtonClicked(attendanceType: IAttendanceState): Boolean
    }
    init {
        dialogName = AttendanceSettingsDialog::class.java.getSimpleName()
    }
    private var _binding: BulkAttendanceStatusDlgBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding get() = _binding!!
    var listener: BulkAttendanceStatusDialogListener? = null
    var attendanceTypes = CoreClassDataManager.getAllAttendancesState()
    private var selectedState: IAttendanceState = ClassAttendanceType.Type.PRESENT
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BulkAttendanceStatusDlgBinding.inflate(inflater, container, false)

        binding.statusList.supportedStates = attendanceTypes
        binding.statusList.useAsRadio = true
        binding.statusList.selectedState = selectedState
        binding.statusList.handler = (object : KBulkAttendanceStateList.ISelectedItem {
            override fun onDidPickSelectItem(item: IAttendanceState) {
                selectedState = item
            }
        })
        binding.bottomButtons.btnDone.setOnClickListener {
            // With no listener the comparison is null == true, which is false, so Done does
            // nothing.
            if (listener?.onApplyButtonClicked(selectedState) == true) {
                dismiss()
            }
        }
        binding.bottomButtons.btnCancel.setOnClickListener {
            dismiss()
        }
        expandViewByWidth(binding.root)
        return binding.root
    }
}
