/*
 * Open base for paged list requests: reload flag, paging criteria, optional orders.
 */
package com.elrafen.core.models

open class ListDataPagination(
    open val isReload: Boolean = false,
    open val pagingCriteria: PagingCriteria,
    open val orders: List<PagingOrderCriteria>? = null
)
