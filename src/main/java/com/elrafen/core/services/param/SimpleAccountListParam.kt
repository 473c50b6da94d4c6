/*
 * Paged account-list query for kotlinx.serialization; term defaults to null, so decoded input may
 * omit it.
 */
package com.elrafen.core.services.param

import kotlinx.serialization.Serializable

@Serializable
data class SimpleAccountListParam(
    val accountIds: List<Long>,
    val accountStatusIds: List<Int>,
    val count: Int,
    val start: Int,
    val term: String? = null,
    val orders: List<PagingOrderParam>
)
