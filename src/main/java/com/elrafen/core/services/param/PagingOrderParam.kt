/*
 * One sort order entry; when decoded with kotlinx.serialization, any omitted flags take their
 * defaults.
 */
package com.elrafen.core.services.param

import kotlinx.serialization.Serializable

@Serializable
data class PagingOrderParam(
    val name: String,
    val asc: Boolean = true,
    val nullSide: Boolean = false,
    val ignoreCase: Boolean = false
)
