/*
 * Reports an "Attendance"/"continueOffline" action-tracking event when the user presses OK on the
 * info dialog.
 */
package com.elrafen.attendance.detail.practice

import com.elrafen.core.CoreAppService
import com.elrafen.ondeck.ui.dialogs.InfoDialog

class ContinueOfflineListener : InfoDialog.InfoDialogListener {
    override fun onOKButtonClicked() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "Attendance", "continueOffline")
    }
}
