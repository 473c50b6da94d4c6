package com.elrafen.attendance.detail.practice

class LeavePracticeRunnable(
    private val job: Runnable?,
    private val fragment: PracticeAttendanceDetailFragment
): Runnable {
    override fun run() {
        // Without a pending job, drop the unsaved state and return to the practice list
        job?.run() ?: kotlin.run {
            fragment.setPracticeInfoStatusChanged(false)
            fragment.goBackToPracticeListAndForceReloadPractices()
        }
    }
}
