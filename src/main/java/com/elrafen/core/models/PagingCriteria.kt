/*
 * Holds page size and page index, defaulting to twenty items, index zero.
 */
package com.elrafen.core.models

data class PagingCriteria(
    val count: Int = 20,
    val pageIndex: Int = 0)
