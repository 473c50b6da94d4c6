/*
 * Serializable request pairing an account id with a list of member ids.
 */
package com.elrafen.ondeck.entities

import java.io.Serializable

data class RegistrationContextRequest(val byAccountId: Int, val memberIds: List<Int>) : Serializable {
}
