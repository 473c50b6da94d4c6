/*
 * Practice-detail header typed for PracticeAttendance items. Its only change is the title color
 * resource it reports.
 */
package com.elrafen.attendance.detail.practice

import android.content.Context
import com.elrafen.core.R
import com.elrafen.core.practice.detail.PracticeDetailHeaderView
import com.elrafen.ondeck.entities.PracticeAttendance

class NavigationHeaderView(context: Context) : PracticeDetailHeaderView<PracticeAttendance>(context){
    /**
     * Returns a non-null id, so the title uses the core primary text color.
     */
    override fun getTitleColorId(): Int? {
        return R.color.primary_text_color
    }
}
