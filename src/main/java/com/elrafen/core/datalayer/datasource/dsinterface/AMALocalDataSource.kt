/*
 * Combines the member data source with the basic-info cache contract. Adds writes for one member
 * detail and for an upcoming-birthday page, which is stored with the request that produced it.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.models.MemberPagination
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MemberDetail

interface AMALocalDataSource: AMADataSource, AMAAttndGetBasicInfoLocalDataSource {
    suspend fun cacheMemberById(memberId : Int, memberDetail: MemberDetail)
    suspend fun cacheUpcomingBirthdayForMember (upcomingBirthdayResult: PaginatedResponse<DataViewMemberInfo>, requestParam: MemberPagination)
}
