/*
 * Serializable recipient record with id, email, name and validity flags for email, SMS and push.
 */
package com.elrafen.core.messaging.model

import java.io.Serializable

data class RecipientInfo(val id: Long, val email: String?, val fullName: String?, val isValidEmail: Boolean, val isValidSMS: Boolean, val isValidPush: Boolean) : Serializable
