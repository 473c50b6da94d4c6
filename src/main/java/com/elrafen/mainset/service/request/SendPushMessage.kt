/*
 * Immutable push payload: optional message text plus account and member ids.
 */
package com.elrafen.mainset.service.request

data class SendPushMessage(
    val message: String?,
    val accountIds: List<Long>,
    val memberIds: List<Long>
)
