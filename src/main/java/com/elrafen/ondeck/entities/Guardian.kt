package com.elrafen.ondeck.entities

import java.io.Serializable

/**
 * A guardian of an account (AccountDetail.guardian1/guardian2): name and three phone numbers.
 * The constructor takes mobile, work and home phone, then last and first name, as the edit views
 * pass them.
 */
data class Guardian(
    var cellPhone: String? = null,
    var workPhone: String? = null,
    var homePhone: String? = null,
    var lastName: String? = null,
    var firstName: String? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
