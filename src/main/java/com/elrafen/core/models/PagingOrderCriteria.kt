/*
 * Sorts by a named field, ascending and case-sensitive unless set otherwise.
 */
package com.elrafen.core.models

data class PagingOrderCriteria(
    val name: String,
    val asc: Boolean = true,
    val nullSide: Boolean = false,
    val ignoreCase: Boolean = false
)
