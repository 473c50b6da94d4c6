/*
 * Stores an answer to a custom question as text, option ids, or both, plus who submitted it and
 * when.
 */
package com.elrafen.core.models

import java.io.Serializable
import java.util.Date

data class CustomAnswer(
    var id: Long,
    var accountId: Long?=null,
    var memberId: Long?=null,
    val questionId: Long? = null,
    var textAnswer: String? = "",
    var optionIds: MutableList<Long>? = null,
    var lastSubmittedAt: Date? = null,
    var lastSubmittedBy: Long = 0
): Serializable
{
    // No backing field: reads and writes go straight to lastSubmittedAt, so the two never differ.
    var lastModifiedAt: Date?
        get() { return  lastSubmittedAt }
        set(value) { lastSubmittedAt = value }
}
