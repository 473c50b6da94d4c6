/*
 * Wraps a single Java-serializable flag that says whether email to the instructor may be sent.
 */
package com.elrafen.gomotion.booking.model

import java.io.Serializable

data class BookingRequisiteData(private val instructorEmailSendable: Boolean = false): Serializable {
    /**
     * Read-only view of the private constructor flag, false unless passed.
     */
    val isEmailToInstructorEnabled: Boolean
        get() = instructorEmailSendable
}
