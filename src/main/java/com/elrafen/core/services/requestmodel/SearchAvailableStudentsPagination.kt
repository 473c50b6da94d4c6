/*
 * Holds the parameters of a paged student search: class id, slot, weekday, date, an optional term
 * and a grouping choice. The reload flag, paging criteria and order criteria are handed on to the
 * ListDataPagination base.
 */
package com.elrafen.core.services.requestmodel

import com.elrafen.core.models.ListDataPagination
import com.elrafen.core.models.PagingCriteria
import com.elrafen.core.models.PagingOrderCriteria
import java.util.Date

class SearchAvailableStudentsPagination(
    var classId: Int,
    var slot: Int,
    var weekDay: Int,
    var takenDate: Date,
    var groupBy: GroupBy = GroupBy.NAME,
    var term: String? = null,
    override var isReload: Boolean,
    override var pagingCriteria: PagingCriteria,
    override var orders: List<PagingOrderCriteria>?
): ListDataPagination(isReload, pagingCriteria, orders) {
    companion object {
        const val GROUP_BY_NAME = "NAME"
        const val GROUP_BY_GENDER = "GENDER"
        const val GROUP_BY_ROSTER = "ROSTER"
        const val GROUP_BY_CLASS = "CLASS"
        /**
         * Each constant wraps one of the string codes above in value. Grouping defaults to NAME
         * when none is given.
         */
        enum class GroupBy(val value: String) {
            NAME(GROUP_BY_NAME),
            CLASS(GROUP_BY_CLASS),
            GENDER(GROUP_BY_GENDER),
            ROSTER(GROUP_BY_ROSTER)
        }
    }
}
