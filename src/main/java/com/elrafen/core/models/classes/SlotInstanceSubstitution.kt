/*
 * Links a slot instance id to its nullable substitution list and an Int-keyed name map.
 */
package com.elrafen.core.models.classes

data class SlotInstanceSubstitution(
    val slotInstanceId: Int,
    val instructorSubstitutions: List<InstructorSubstitution>?,
    val substitutedInstructorName: Map<Int, String>
)
