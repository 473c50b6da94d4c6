/*
 * Attendance variant of the send-message screen. It supplies its own Hilt-provided view model and
 * passes it the attendances carried by the launching intent.
 */
package com.elrafen.core.messaging.attendance

import androidx.activity.viewModels
import com.elrafen.compatibility.IntentCompat
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AttendanceSendMessageActivity : Hilt_AttendanceSendMessageActivity() {
    private val attendanceViewModel by viewModels<AttendanceSendMessageViewModel>()

    override fun initializeViewModel() {
        this.viewModel = attendanceViewModel
    }

    override fun readArguments() {
        super.readArguments()
        // A missing KEY_ATTENDANCES extra gives null, which the view model receives unchanged.
        val attendances = IntentCompat.getSerializableExtra(intent, "KEY_ATTENDANCES", UIObjectList::class.java)?.objects
        // The cast of viewModel needs initializeViewModel to have assigned it before this runs.
        @Suppress("UNCHECKED_CAST")
        (viewModel as AttendanceSendMessageViewModel).attendances = attendances as List<ICalendarUIModel>?
    }
}
