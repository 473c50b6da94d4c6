/*
 * Declares the suspend data-access contract for accounts and members: paged lookups, searches by
 * id, upcoming birthdays, detail loads, member deletion and annual registration fee date updates.
 * Paged queries take an AccountPagination or MemberPagination and wrap a PagingResult in
 * DataResult, so callers check for success or error before reading a page.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.AnnualFeeDateResponse
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.dataviews.services.ServiceResult
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MemberDetail

import java.util.Date

interface AMARepository {
    suspend fun getBasicInfoForAccounts(paginationCriteria: AccountPagination
    ): DataResult<PagingResult<DataViewAccountInfo>>

    suspend fun getBasicInfoForMembers(
        paginationCriteria: MemberPagination
    ): DataResult<PagingResult<DataViewMemberInfo>>

    /**
     * Unlike the other calls, deletion reports through ServiceResult rather than DataResult.
     */
    suspend fun deleteMembers(memberIds: List<Int>): ServiceResult
    suspend fun searchMemberByIds(paginationCriteria: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>>
    suspend fun searchAccountByIds(paginationCriteria: AccountPagination): DataResult<PagingResult<DataViewAccountInfo>>
    suspend fun getUpcomingBirthdayForMember(
        param: MemberPagination
    ): DataResult<PagingResult<DataViewMemberInfo>>
    suspend fun getAccountDetail(accountId: Long)  : DataResult<Account>
    suspend fun getAccountFullDetail(accountId: Long): DataResult<Account>
    /**
     * Here the reload flag comes before the id, and the returned detail may be null even on
     * success.
     */
    suspend fun getMemberDetailById( reload: Boolean,memberId: Int): DataResult<MemberDetail?>
    /**
     * Both annual fee updates accept a nullable date and may return a null response.
     */
    suspend fun updateAnnualRegFeePaidDateForMember(
        memberId: Long, date: Date?
    ):DataResult<AnnualFeeDateResponse?>
    suspend fun updateAnnualRegFeePaidDateForAccount(
        accountId: Long, date: Date?
    ): DataResult<AnnualFeeDateResponse?>
}
