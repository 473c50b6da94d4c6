/*
 * Specializes the shared entry-time adjustment dialog for meet management: both constructors pass
 * straight to the base dialog, and course codes are resolved through MeetUtils.courseByCode.
 */
package com.elrafen.core.meetmanagement.dialogs

import com.elrafen.core.dialogs.AdjustEntryTimeDialog
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.ondeck.entities.Course

class MeetAdjustEntryTimeDialog : AdjustEntryTimeDialog {
    constructor(title: String, time: Int) : super(title, time)
    constructor(title: String, time: Int, course: Course?) : super(title, time, course)

    override fun findCourseByCode(code: String): Course? =
        MeetUtils.courseByCode(code)
}
