/*
 * Declares conversions of students into AttendeeUIStateODObject and of swimmers into
 * AttendeeUIState, singly and as lists; the list methods accept null.
 */
package com.elrafen.core.mapper.mapperstate

import com.elrafen.core.entities.Student
import com.elrafen.core.modeluistate.AttendeeUIState
import com.elrafen.core.modeluistate.AttendeeUIStateODObject
import com.elrafen.mainset.model.Swimmer

interface AttendeeUIStateMapper {
    fun mapAddStudentUIState(student: Student): AttendeeUIStateODObject
    fun mapAddStudentUIStateList(students: List<Student>?): List<AttendeeUIStateODObject>
    fun mapSwimmerToAttendeeUIState(swimmer: Swimmer): AttendeeUIState
    fun mapSwimmersToAttendeeUIStateList(swimmers: List<Swimmer>?): List<AttendeeUIState>
}
