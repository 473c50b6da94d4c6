/*
 * Member list query: filters, search term and paging, defaulting to active members ordered by
 * first_name.
 */
package com.elrafen.core.models

/**
 * The memberStatusIds default reads the cache on each construction; overriding orders means the
 * parent constructor keeps its null default while reads return this class's list.
 */
data class MemberPagination(val memberIds: List<Long> = listOf(),
    val memberStatusIds: List<Int> = listOf(MemberPagingHelper.ACTIVE_MEMBER_STATUS.id),
    val reload: Boolean = false,
    val term: String? = null,
    override val pagingCriteria: PagingCriteria = MemberPagingHelper.ACTIVE_CRITERIA,
    override val orders: List<PagingOrderCriteria> = listOf(PagingOrderCriteria("first_name", true)),
    val rosterGroupIds: List<Int>? = null,
    val locationIds: List<Int>? = null,
    val genderIds: List<Int>? = null,
    val competitiveCategoryIds: List<Int>? = null,
    val ageFrom: Int? = null,
    val ageTo: Int? = null,
    val upcomingBirthdayRangeDays: Int? = null) : ListDataPagination(reload, pagingCriteria = pagingCriteria) {

}
