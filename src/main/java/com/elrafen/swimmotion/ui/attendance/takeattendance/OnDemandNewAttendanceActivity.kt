/*
 * Screen that takes attendance for an on-demand practice. It receives the Practice through a
 * bundle stored in CoreAppService under this class's simple name, keeps it in a field, and hands
 * it to an OnDemandPracticeAttendanceDetailFragment. Pressing back logs a cancel event and closes
 * the screen.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance

import android.os.Bundle
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailFragment
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.mainset.model.Practice
import com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnDemandNewAttendanceActivity : Hilt_OnDemandNewAttendanceActivity() {
    private lateinit var practice: Practice
    /**
     * The lateinit practice is assigned before super.onCreate, because
     * initializePracticeAttendanceFragment reads it and must not run before it is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = CoreAppService.getInstance().getBundle(javaClass.simpleName)
        // If the stored bundle lacks a "Practice" entry, an empty Practice() is used instead.
        practice = BundleCompat.getSerializable(bundle, "Practice", Practice::class.java) ?: Practice()
        super.onCreate(savedInstanceState)
    }

    override fun initializePracticeAttendanceFragment(bundle: Bundle?): PracticeAttendanceDetailFragment {
        // The caller's bundle, or a new one when it is null, gets the practice added under
        // "Practice" before it is passed to the fragment.
        val bundleData = (bundle ?: Bundle())
        bundleData.putSerializable("Practice", practice)
        return OnDemandPracticeAttendanceDetailFragment(bundleData)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("Attendance", "take_attendance_now", "cancel_discard")
        finish()
    }
}
