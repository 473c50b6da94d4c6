/*
 * One selectable option: an id, its text and an optional questionId.
 */
package com.elrafen.ama.customdata

class CustomSelectionValueField constructor(
    val id: Long,
    val value: String?,
    val questionId: Long? = null
)
