/*
 * Holds the total recipient count and the counts valid for email, SMS and push.
 */
package com.elrafen.core.messaging.messagetype

data class MessageTypeUIState(
    val totalRecipients: Int,
    val totalEmailValid: Int,
    val totalSMSValid: Int,
    val totalPushValid: Int
)
