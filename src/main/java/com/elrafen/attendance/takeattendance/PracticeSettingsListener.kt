/*
 * Implements the attendance settings dialog listener with empty callbacks, so applying settings
 * and waiting-message requests do nothing here.
 */
package com.elrafen.attendance.takeattendance

import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog

class PracticeSettingsListener : AttendanceSettingsDialog.AttendanceSettingsDialogListener {
    override fun onApplyButtonClicked() {
    }

    override fun displayWaitingMessage(message: String) {
    }

    override fun dismissWaitingMessage() {
    }
}
