/*
 * Clears the fragment's loaded attendance and its changed flag before handing control to the
 * wrapped action.
 */
package com.elrafen.attendance.detail.practice

class PrepareNavigationRunnable(
    private val fragment: PracticeAttendanceDetailFragment,
    private val runnable: Runnable
): Runnable {

    override fun run() {
        fragment.detailViewModel.practiceAttendance = null
        fragment.setPracticeInfoStatusChanged(false)
        // Runs last, so the action sees the already reset state.
        runnable.run()
    }
}
