/*
 * Carries a nullable error code and a message, serializable by both Gson and kotlinx
 * serialization.
 */
package com.elrafen.attendance.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class AssignmentErrorState(
    @SerializedName("errorCode")
    val errorCode: StateErrorCode?,
    val errorMessage: String
)
