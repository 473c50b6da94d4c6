package com.elrafen.core.services.dto

import kotlinx.serialization.Serializable

/**
 * Notification recipient - who will receive the message
 */
@Serializable
enum class RecipientDto(val v: String) {
    /**
     * Send to instructors who are marked as for the slot and absent from the slot
     */
    INSTRUCTORS("INSTRUCTORS"),

    /**
     * Send to both instructors and members who are marked as for the slot and absent from the slot
     */
    INSTRUCTORS_AND_MEMBERS("INSTRUCTORS_AND_MEMBERS"),

    /**
     * Send to members who are marked as for the slot and absent from the slot
     */
    MEMBERS("MEMBERS"),

    /**
     * Send to no one
     */
    NONE("NONE")
}
