/*
 * Lists conflict outcomes for instructor checks. Each constant's description equals its own name,
 * and the Gson names match too, so JSON strings map one-to-one under both Gson and kotlinx
 * serialization.
 */
package com.elrafen.attendance.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
enum class StateErrorCode(val description: String) {
    @SerializedName("NO_CONFLICT")
    NO_CONFLICT("NO_CONFLICT"),
    @SerializedName("NOT_FULL_DURATION")
    NOT_FULL_DURATION("NOT_FULL_DURATION"),
    @SerializedName("CONFLICT_TIME")
    CONFLICT_TIME("CONFLICT_TIME"),
    @SerializedName("INSTRUCTOR_NOT_AVAILABLE")
    INSTRUCTOR_NOT_AVAILABLE("INSTRUCTOR_NOT_AVAILABLE"),
    @SerializedName("OVERLAP_RESCHEDULE")
    OVERLAP_RESCHEDULE("OVERLAP_RESCHEDULE");

    /**
     * True only for NO_CONFLICT.
     */
    val isNoConflict: Boolean
        get() = this == NO_CONFLICT
    /**
     * Only NOT_FULL_DURATION gives true; CONFLICT_TIME, for example, gives false.
     */
    val isErrorNotOverride: Boolean
        get() = this == NOT_FULL_DURATION
}
