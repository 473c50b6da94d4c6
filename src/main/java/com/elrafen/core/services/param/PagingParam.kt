/*
 * Combines page size, page index, a search term and a list of sort orders.
 */
package com.elrafen.core.services.param

data class PagingParam(
    val pageSize: Int,
    val pageIndex: Int,
    val term: String,
    val orders: List<PagingOrderParam>
)
