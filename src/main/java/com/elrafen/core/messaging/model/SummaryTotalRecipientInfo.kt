/*
 * Extends ExtraResult to return channel totals together with recipient id lists per channel, where
 * only the push list is non-nullable.
 */
package com.elrafen.core.messaging.model

import com.elrafen.dataviews.services.ExtraResult

data class SummaryTotalRecipientInfo(
    val totalRecipients: Int,
    val totalValidPush: Int,
    val totalValidSMS: Int,
    val totalValidEmail: Int,
    val validEmail: MutableList<Long>?,
    val validSMS: MutableList<Long>?,
    val validPush: MutableList<Long>,
) : ExtraResult()
