/*
 * Declares suspending paged lookups of account and member view data, each taking pagination
 * criteria and returning a DataResult wrapping one PagingResult page.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo

interface AttndRepository {
    /**
     * Account and member variants come in pairs, each pair sharing one criteria type and one
     * result type.
     */
    suspend fun searchAccountByIds(paginationCriteria: AccountPagination): DataResult<PagingResult<DataViewAccountInfo>>
    suspend fun searchMemberByIds(paginationCriteria: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>>
    suspend fun getBasicInfoForAccounts(paginationCriteria: AccountPagination): DataResult<PagingResult<DataViewAccountInfo>>
    suspend fun getBasicInfoForMembers(paginationCriteria: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>>
}
