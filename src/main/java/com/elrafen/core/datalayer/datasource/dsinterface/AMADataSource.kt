/*
 * Adds a single-member detail lookup by Int id and a paged upcoming-birthday query to the
 * basic-info contract. The detail result may hold null inside a successful DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MemberDetail

interface AMADataSource : AMAAttndGetBasicInfoDataSource {
    suspend fun getMemberDetailById(memberId : Int): DataResult<MemberDetail?>
    suspend fun getUpcomingBirthdayForMember(param: MemberPagination) : DataResult<PaginatedResponse<DataViewMemberInfo>>
}
