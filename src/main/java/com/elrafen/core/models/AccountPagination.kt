/*
 * Parameters for a paged account query; reload and pagingCriteria are also passed to
 * ListDataPagination, and most defaults come from AccountPagingHelper.
 */
package com.elrafen.core.models

import com.elrafen.kotlinext.safe

data class AccountPagination(
        val accountIds: List<Long>,
        val accountStatusIds: List<Int> = listOf(AccountPagingHelper.ACTIVE_ACCOUNT_STATUS?.id.safe(20)),
        val reload: Boolean = false,
        val term: String? = null,
        override val pagingCriteria: PagingCriteria = AccountPagingHelper.ACTIVE_CRITERIA,
        override val orders: List<PagingOrderCriteria> = listOf(PagingOrderCriteria("first_name", true))): ListDataPagination(reload, pagingCriteria)
