/*
 * Immutable instructor record extending ODObject, with an identifier that falls back to the
 * inherited id.
 */
package com.elrafen.core.models.classes

import com.elrafen.ondeck.entities.ODObject

data class LessonInstructor(
    val instructorId: Long,
    val classId: Long?,
    val fullName: String?,
    val firstName: String?,
    val lastName: String?,
    val bio: String?,
    val coachTypeName: String?,
    val adminType: Int?,
    val coachType: Int?,
    val hasValidSms: Boolean = false,
    val hasValidEmail: Boolean = false
) : ODObject() {

    /**
     * Uses instructorId when it is above zero; 0 or a negative value such as -1 yields the
     * inherited id instead.
     */
    val instructorIdentifier get() = if (instructorId > 0) instructorId else id
}
