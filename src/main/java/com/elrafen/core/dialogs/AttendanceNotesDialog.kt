/*
 * A dialog that hosts a notes view for one attendance record and the swimmer's notes, and acts as
 * that view's listener for the waiting screen. The constructor stores the record and notes,
 * onCreateView hands them to the view, and onStart asks the view to show its data once it exists.
 * When there is no record, or it is not a practice attendance, the title becomes "Class Notes".
 * Cancel stops audio before dismissing.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.databinding.AttendanceNotesDlgBinding
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.dialogs.PickBaseDialog
import com.elrafen.ondeck.ui.views.BaseView

class AttendanceNotesDialog : PickBaseDialog, BaseView.BaseViewListener {
    private var _binding:AttendanceNotesDlgBinding?=null
    private val binding:AttendanceNotesDlgBinding
        get() = _binding!!

    private var currentPracticeAttendance:PracticeAttendance?=null
    private var swimmerNotes: String?=null
    /**
     * Leaves the record and notes null, so the title switches to "Class Notes".
     */
    constructor():super() {
        dialogName = AttendanceNotesDialog::class.java.simpleName
    }
    constructor(practiceAttendance: PracticeAttendance?, notes:String?):super() {
        dialogName = AttendanceNotesDialog::class.java.simpleName
        currentPracticeAttendance = practiceAttendance
        swimmerNotes = notes
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AttendanceNotesDlgBinding.inflate(inflater, container, false)
        binding.apply {
            attendanceNotesView.setListener(this@AttendanceNotesDialog)
            attendanceNotesView.setPracticeAttendance(currentPracticeAttendance)
            attendanceNotesView.setSwimmerNotes(swimmerNotes)
            btnCancel.setOnClickListener {
                // Audio in the notes view is stopped before the dialog is dismissed.
                attendanceNotesView.stopAudio()
                this@AttendanceNotesDialog.dismiss()
            }

        }
        // A null record is treated the same as a non-practice record.
        if(currentPracticeAttendance==null||!currentPracticeAttendance!!.isPracticeAttendance){
            setTitle("Class Notes")
            binding.lblHeaderTitle.setText("Class Notes")
        }
        expandViewByWidth(binding.root)
        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // This runs after onCreateView has passed the data to the view. It runs again each time
        // the dialog is started.
        binding.attendanceNotesView.showData()
    }

    /**
     * The notes view calls back through BaseViewListener, and the dialog forwards the call to its
     * own waiting screen.
     */
    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }
}
