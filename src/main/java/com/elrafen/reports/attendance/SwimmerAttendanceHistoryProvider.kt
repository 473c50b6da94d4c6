/*
 * Stores a swimmer's loaded SwimmerPractice and offers open hooks that subclasses can override to
 * change how the attendance history screen loads, filters and shows its data. The default hooks do
 * nothing, pass tallies through unchanged, or build a plain AttendanceHistoryViewPager.
 */
package com.elrafen.reports.attendance

import android.content.Context
import android.view.View
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.entities.SwimmerPractice
import com.vn.daltenor.iinterface.IProgressWatcher

open class SwimmerAttendanceHistoryProvider{
    var swimmerPractice : SwimmerPractice? = null
        protected set


    open fun loadSwimmerPractice(
        member: Member,
        dateRange: DateRange?,
        successRunnable: Runnable,
        errorRunnable: Runnable,
        progressWatcher: IProgressWatcher?
    ) {
        // The result is stored in swimmerPractice before successRunnable runs, so the success
        // callback can read it. An error leaves the earlier value in place and runs only
        // errorRunnable.
        AttendanceDataManager.getSwimmerPracticesImmediately(member.id, dateRange, object : BaseDataManager.DataManagerListener<SwimmerPractice> {
            override fun onResponse(response: SwimmerPractice?) {
                swimmerPractice = response
                successRunnable.run()
            }

            override fun onError(message: String?) = errorRunnable.run()

            override fun onPrepare() {}
        }, progressWatcher)
    }


    open fun initUIControls(view: View){}

    /**
     * Returns the same list unchanged. Subclasses override this to drop or reorder tallies.
     */
    open fun filterAttendanceHistory(practiceTallies: List<PracticeTally>): List<PracticeTally> {
        return practiceTallies
    }

    open fun hideToolBar(isHide : Boolean){}

    open fun getAttendanceHistoryPager(context: Context): AttendanceHistoryViewPager{
        return AttendanceHistoryViewPager(context)
    }

}
