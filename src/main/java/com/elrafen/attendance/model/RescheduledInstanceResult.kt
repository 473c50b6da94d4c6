/*
 * Holds one rescheduled instance's error code, message and validated instructor list; Gson reads
 * that list from the JSON key "instructors", and it defaults to empty.
 */
package com.elrafen.attendance.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class RescheduledInstanceResult(
    @SerializedName("instructors")
    var validatedInstructors: List<RescheduledValidatedInstructorResult> = listOf(),
    val errorCode: StateErrorCode,
    val errorMessage: String = ""
)
