/*
 * Declares the conversion of students into selectable addition rows, given makeup setting, section
 * and selected ids.
 */
package com.elrafen.core.mapper.mapperstate

import com.elrafen.core.entities.Student
import com.elrafen.core.modeluistate.AdditionStudentAdapterUIState

interface AdditionStudentUIStateMapper {
    fun mapStudentsToAdditionStudentsUIState(students: List<Student>, isMakeupEnabled: Boolean, sectionId: String?, selectedStudentIds: List<Int>):List<AdditionStudentAdapterUIState>
}
