/*
 * Groups nullable lists of students, roster-group elements and classes for one slot instance.
 */
package com.elrafen.core.entities

import com.elrafen.ondeck.entities.ODObject

class SlotInstanceAvailableStudents : ODObject() {
    var students : MutableList<Student>? = null
    var rosterGroups : List<AttendanceElement>? = null
    var classes : List<Class>? = null

    /**
     * Null when classes is unset or no class matches.
     */
    fun getClassById(classId: Int): Class? = classes?.firstOrNull { classId == it.id }
}
