/*
 * Interface over ICalendarUIModel for attendance data on a schedule item: ids, mentors, assigned
 * mentor ids, attendance list, capacity and visitor flags, and a view-permission check.
 */
package com.elrafen.ondeck.ui.entities

import com.elrafen.attendance.model.IAttendanceMentor
import com.elrafen.mainset.model.ICalendarUIModel

interface IAttendanceUIViewModel : ICalendarUIModel {
    val id: Int
    val scheduleId: Int
    val instanceMentors: List<IAttendanceMentor>?
    val assignedMentorIds: List<Int>?
    val attendanceList: List<*>?
    val isUnlimitedCapacity: Boolean
    val isAttendAsVisitor: Boolean
    fun canViewAttendance(): Boolean
}
