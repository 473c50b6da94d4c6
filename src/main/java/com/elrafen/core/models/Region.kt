/*
 * A region record whose fields all default: id 0, text fields null.
 */
package com.elrafen.core.models

data class Region(
    val id: Int = 0,
    val name: String? = null,
    val code: String? = null,
    val displayName: String? = null,
)
