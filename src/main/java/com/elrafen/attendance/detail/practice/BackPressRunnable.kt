/*
 * Sends a back press to the fragment's activity, and does nothing once detached.
 */
package com.elrafen.attendance.detail.practice

class BackPressRunnable(private val fragment: PracticeAttendanceDetailFragment): Runnable {
    override fun run() {
        fragment.activity?.onBackPressed()
    }
}
