/*
 * Holds member-list filters, a paging window (start, count), an optional search term and sort
 * orders, serializable through kotlinx.serialization.
 */
package com.elrafen.core.services.param

import kotlinx.serialization.Serializable

/**
 * Only memberIds, count, start and orders are non-nullable; every other field may be null.
 */
@Serializable
data class SimpleMemberListParam(
    val memberIds: List<Long>,
    val memberStatusIds : List<Int>?,
    val rosterGroupIds : List<Int>?,
    val locationIds : List<Int>?,
    val genderIds: List<Int>?,
    val competitiveCategoryIds: List<Int>?,
    val ageFrom : Int?,
    val ageTo : Int?,
    val upcomingBirthdayRangeDays: Int?,
    val count : Int,
    val start : Int,
    val term: String?,
    val orders: List<PagingOrderParam>
)
