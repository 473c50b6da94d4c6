/*
 * Search and paging input for finding available students for one class slot on a given weekday and
 * date, Java-serializable.
 */
package com.elrafen.core.services.param

import com.elrafen.core.models.PagingOrderCriteria
import com.elrafen.core.services.requestmodel.SearchAvailableStudentsPagination
import java.io.Serializable
import java.util.Date

/**
 * groupBy defaults to NAME, but the parameters after it have no defaults, so a caller can leave it
 * out only by passing the rest as named arguments; term and orders may be null.
 */
data class SearchAvailableStudentParam(val classId: Int
                                       , val slot: Int
                                       , val weekDay: Int
                                       , val takenDate: Date
                                       , val groupBy: SearchAvailableStudentsPagination.Companion.GroupBy = SearchAvailableStudentsPagination.Companion.GroupBy.NAME
                                       , val count: kotlin.Int
                                       , val start: kotlin.Int
                                       , val term: kotlin.String?
                                       , val orders: kotlin.collections.List<PagingOrderCriteria>?): Serializable
