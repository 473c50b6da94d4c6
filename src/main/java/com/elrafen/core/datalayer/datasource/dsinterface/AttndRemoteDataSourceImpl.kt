/*
 * Turns AccountPagination and MemberPagination queries into the flat params IAttndService takes
 * and calls its messaging search endpoints. Both paths map paging and orders the same way and wrap
 * the reply in DataResult.Success, or any thrown Exception in DataResult.Error. The by-ids
 * searches just reuse these two paths, and the only state is the injected service.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.services.IAttndService
import com.elrafen.core.services.param.PagingOrderParam
import com.elrafen.core.services.param.SimpleAccountListParam
import com.elrafen.core.services.param.SimpleMemberListParam
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import javax.inject.Inject

class AttndRemoteDataSourceImpl @Inject constructor(
    private val attndService: IAttndService
) : AttndRemoteDataSource {

    /**
     * Paging copies as is: pageIndex 2 with count 20 goes out as start 2, count 20, not multiplied
     * into a row offset.
     */
    override suspend fun getBasicInfoForAccounts(param: AccountPagination): DataResult<PaginatedResponse<DataViewAccountInfo>> {
        return try {
            // pagingCriteria is flattened: count is kept and pageIndex becomes start. Each
            // order becomes a PagingOrderParam with its name, direction, null placement and case
            // rule.
            val paramsConverted = SimpleAccountListParam(
                accountIds = param.accountIds,
                accountStatusIds = param.accountStatusIds,
                count = param.pagingCriteria.count,
                start = param.pagingCriteria.pageIndex,
                term = param.term,
                orders = param.orders.map { PagingOrderParam(it.name, it.asc, it.nullSide, it.ignoreCase) }
            )

            // A failure here or in the order mapping above is returned as DataResult.Error, not
            // rethrown.
            val result = attndService.searchAccountsForMessaging(paramsConverted)
            DataResult.Success(result)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * Same request as getBasicInfoForAccounts; the ids come only from param.accountIds, not from a
     * separate argument.
     */
    override suspend fun searchBasicInfoAccountByIds(param: AccountPagination): DataResult<PaginatedResponse<DataViewAccountInfo>> {
        return getBasicInfoForAccounts(param)
    }

    override suspend fun getBasicInfoForMembers(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        return try {
            // Same flattening as for accounts, plus the member filters; ageFrom, ageTo and
            // upcomingBirthdayRangeDays pass through unchecked, so an inverted age range reaches
            // the service as given.
            val paramsConverted = SimpleMemberListParam(
                memberIds = param.memberIds,
                memberStatusIds = param.memberStatusIds,
                rosterGroupIds = param.rosterGroupIds,
                locationIds = param.locationIds,
                genderIds = param.genderIds,
                competitiveCategoryIds = param.competitiveCategoryIds,
                ageFrom = param.ageFrom,
                ageTo = param.ageTo,
                upcomingBirthdayRangeDays = param.upcomingBirthdayRangeDays,
                count = param.pagingCriteria.count,
                start = param.pagingCriteria.pageIndex,
                term = param.term,
                orders = param.orders.map { PagingOrderParam(it.name, it.asc, it.nullSide, it.ignoreCase) }
            )
            val result = attndService.searchMembersForMessaging(paramsConverted)
            DataResult.Success(result)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * Same request as getBasicInfoForMembers, filtered only through param.memberIds.
     */
    override suspend fun searchBasicInfoMemberByIds(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        return getBasicInfoForMembers(param)
    }
}
