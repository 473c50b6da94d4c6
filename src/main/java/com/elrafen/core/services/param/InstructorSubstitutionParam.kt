/*
 * Pairs a string slot instance id with AssignedInstructorParam entries, which kotlinx
 * serialization needs marked @Serializable.
 */
package com.elrafen.core.services.param

import kotlinx.serialization.Serializable

@Serializable
data class InstructorSubstitutionParam (
    val slotInstanceId :String,
    val instructorSubstitutions :List<AssignedInstructorParam>
)
