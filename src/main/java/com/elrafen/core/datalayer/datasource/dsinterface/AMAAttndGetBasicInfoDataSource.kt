/*
 * Declares suspend calls that fetch paged basic info for members and for accounts, either by
 * searching on ids or by plain listing. Each call takes a pagination parameter and wraps a
 * PaginatedResponse in a DataResult, so callers handle success and failure through one type.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo

interface AMAAttndGetBasicInfoDataSource {
    suspend fun searchBasicInfoMemberByIds(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>>
    suspend fun searchBasicInfoAccountByIds(param: AccountPagination): DataResult<PaginatedResponse<DataViewAccountInfo>>
    suspend fun getBasicInfoForMembers(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>>
    suspend fun getBasicInfoForAccounts(param: AccountPagination): DataResult<PaginatedResponse<DataViewAccountInfo>>
}
