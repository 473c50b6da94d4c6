/*
 * Immutable T-shirt size record whose fields all default, so TShirtSize() needs no arguments.
 */
package com.elrafen.core.models

data class TShirtSize(
    val id: Int = 0,
    val title: String? = null,
    val isUsed: Boolean = false,
    val isEditable: Boolean = false,
    val isDeleted: Boolean = false
)
