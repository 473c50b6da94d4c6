/*
 * Adapts IAMAService and IUserService calls to the AMARemoteDataSource and
 * AMAAttndGetBasicInfoDataSource contracts. Every public method wraps its remote work in a
 * DataResult: Success with the value, or Error with any thrown Exception, so callers never see the
 * exception itself. Paged searches copy fields from AccountPagination or MemberPagination into the
 * service's list parameter objects, turning each sort order into a PagingOrderParam. The account
 * methods build an Account, attach the detail info from the service and call fullLoaded on it
 * last. The only state is the two injected services.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.managers.AmaCommonManager
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.AnnualFeeDateResponse
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.services.param.PagingOrderParam
import com.elrafen.core.services.param.SimpleAccountListParam
import com.elrafen.core.services.param.SimpleMemberListParam
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.service.request.UserParam
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.services.IAMAService
import com.elrafen.ondeck.services.IUserService
import java.util.Date
import javax.inject.Inject

class AMARemoteDataSourceImpl @Inject constructor(
    val amaService: IAMAService,
    val userService: IUserService,
) : AMARemoteDataSource, AMAAttndGetBasicInfoDataSource {

    /**
     * Same contract as the other methods, written with a return inside each branch rather than a
     * try expression.
     */
    override suspend fun getMemberDetailById(memberId: Int): DataResult<MemberDetail> {
        try {
            val member = amaService.getMemberById(memberId)
            return DataResult.Success(member)
        } catch (e: Exception) {
            return DataResult.Error(e)
        }
    }

    /**
     * The service call is made with this one parameter object, and the page it returns is passed
     * through unchanged.
     */
    override suspend fun getBasicInfoForAccounts(param: AccountPagination): DataResult<PaginatedResponse<DataViewAccountInfo>> {
        return try {
            val data = amaService.searchAccounts(
                SimpleAccountListParam(
                    accountIds = param.accountIds,
                    accountStatusIds = param.accountStatusIds,
                    count = param.pagingCriteria.count,
                    start = param.pagingCriteria.pageIndex,
                    term = param.term,
                    orders = param.orders.map {
                        // Fields are passed by position, so their order must match the
                        // PagingOrderParam constructor.
                        PagingOrderParam(
                            it.name,
                            it.asc,
                            it.nullSide,
                            it.ignoreCase
                        )
                    }
                )
            )
            DataResult.Success(data)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * Delegates unchanged, so ids only narrow the search through param.accountIds; an empty or
     * null list adds no extra filter here.
     */
    override suspend fun searchBasicInfoAccountByIds(
        param: AccountPagination
    ): DataResult<PaginatedResponse<DataViewAccountInfo>> {
        return getBasicInfoForAccounts(param)
    }

    /**
     * Builds the same field mapping as mapMemberPaginationToSimpleMemberListParam, but written
     * inline.
     */
    override suspend fun getBasicInfoForMembers(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        return try {
            val data = amaService.searchMembers(
                SimpleMemberListParam(
                    rosterGroupIds = param.rosterGroupIds,
                    memberStatusIds = param.memberStatusIds,
                    genderIds = param.genderIds,
                    competitiveCategoryIds = param.competitiveCategoryIds,
                    ageFrom = param.ageFrom,
                    ageTo = param.ageTo,
                    upcomingBirthdayRangeDays = param.upcomingBirthdayRangeDays,
                    locationIds = param.locationIds,
                    memberIds = param.memberIds,

                    count = param.pagingCriteria.count,
                    start = param.pagingCriteria.pageIndex,
                    term = param.term,
                    orders = param.orders.map {
                        PagingOrderParam(
                            it.name,
                            it.asc,
                            it.nullSide,
                            it.ignoreCase
                        )
                    }
                )
            )
            DataResult.Success(data)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    /**
     * Delegates unchanged; narrowing to specific members relies entirely on param.memberIds.
     */
    override suspend fun searchBasicInfoMemberByIds(
        param: MemberPagination
    ): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        return getBasicInfoForMembers(param)
    }

    /**
     * Uses the shared mapper, so upcomingBirthdayRangeDays and every other filter in param reach
     * the service.
     */
    override suspend fun getUpcomingBirthdayForMember(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        return try {
            val data = amaService.getMembersWithUpcomingBirthday(
                mapMemberPaginationToSimpleMemberListParam(param)
            )
            DataResult.Success(data)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun deleteMembers(memberIds: List<Long>): DataResult<Boolean> {
        return try {
            val params = UserParam()
            // The ids go to the service under the single key "ids" as one list.
            params.put("ids", memberIds)

            val response = userService.deleteMembers(params)
            // A response that reports failure still becomes Success(false); only a thrown
            // exception becomes Error.
            DataResult.Success(response.isSuccess)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun getAccountFullDetailById(accountId: Long): DataResult<Account> {
        val id = accountId.toInt()
        return try {
            // Prefers the account UserDataManager holds for the logged user; otherwise a blank
            // account with this id is filled in, and the fields below are set on whichever object
            // is returned.
            val account = UserDataManager.getLoggedAccountById(id)
                ?: AMAUtilities.createEmptyAccount(id)

            val accountDetailInfo = amaService.getAccountById(id)
                .apply {
                    // The same detail object is kept in accountDetailInfo, so the later member and
                    // answer assignments also reach account.detailInfo.
                    account.detailInfo = this
                }

            // A null member list throws at !!, and the catch below turns it into DataResult.Error.
            val memberList = amaService.getMembersByAccountId(id)!!.map { mem ->
                Member.create(mem)
            }
            account.memberList = memberList
            // One list instance is shared by the account and its detail info, so changes to it
            // show through both.
            accountDetailInfo.memberList = memberList

            // Only a mutable answer list is kept; anything else clears the answers
            val accountAnswers = AmaCommonManager.getAccountQuestionsAnswers(accountId)
            accountDetailInfo.accountAnswers = if (accountAnswers is MutableList) accountAnswers else null

            // Called only after members and answers are attached, so the detail is marked loaded
            // only once every part has been set.
            accountDetailInfo.fullLoaded()

            DataResult.Success(account)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun getAccountDetail(accountId: Long): DataResult<Account> {
        return try {
            // Always starts from a blank account, never from the logged one, and loads no member
            // list or answers.
            val accountDetail = AMAUtilities.createEmptyAccount(accountId.toInt())
                .apply {
                    amaService.getAccountById(accountId.toInt()).let {
                        detailInfo = it
                        // fullLoaded runs right after the fetch, although only the detail info has
                        // been loaded here.
                        it.fullLoaded()
                    }
                }
            DataResult.Success(accountDetail)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun updateAnnualRegFeePaidDateForMember(
        memberId: Long,
        date: Date?
    ): DataResult<AnnualFeeDateResponse> {
        return try {
            // A null date is sent as an empty string instead of a formatted timestamp.
            val dateString = if (date != null) {
                DateFormatUtils.dateToStringWithoutRegion(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            } else {
                ""
            }
            // The service's reply is returned as is, wrapped in Success.
            val response = amaService.updateMemberAnnualRegPaidDate(memberId, dateString)
            DataResult.Success(response)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun updateAnnualRegFeePaidDateForAccount(
        accountId: Long,
        date: Date?
    ): DataResult<AnnualFeeDateResponse> {
        return try {
            // Same date handling as the member variant; only the id and the service method differ.
            val dateString = if (date != null) {
                DateFormatUtils.dateToStringWithoutRegion(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            } else {
                ""
            }
            val response = amaService.updateAccountAnnualRegPaidDate(accountId, dateString)
            DataResult.Success(response)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }


    /**
     * Copies every filter plus paging and ordering; start again takes pageIndex directly.
     */
    private fun mapMemberPaginationToSimpleMemberListParam(pagination: MemberPagination): SimpleMemberListParam {
        return SimpleMemberListParam(
            rosterGroupIds = pagination.rosterGroupIds,
            memberStatusIds = pagination.memberStatusIds,
            genderIds = pagination.genderIds,
            competitiveCategoryIds = pagination.competitiveCategoryIds,
            ageFrom = pagination.ageFrom,
            ageTo = pagination.ageTo,
            upcomingBirthdayRangeDays = pagination.upcomingBirthdayRangeDays,
            locationIds = pagination.locationIds,
            memberIds = pagination.memberIds,

            count = pagination.pagingCriteria.count,
            start = pagination.pagingCriteria.pageIndex,
            term = pagination.term,
            orders = pagination.orders.map {
                PagingOrderParam(
                    it.name,
                    it.asc,
                    it.nullSide,
                    it.ignoreCase
                )
            }
        )
    }
}
