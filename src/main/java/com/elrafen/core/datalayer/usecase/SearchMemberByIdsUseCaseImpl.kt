/*
 * Resolves member info for a list of ids, choosing the source by permission in a fixed order. The
 * AMA repository is used when all team basic members may be read, else the attendance repository
 * when members may be fetched for messaging. Otherwise only members of the logged-in account known
 * to UserDataManager are returned.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.accesspermissions.PermissionDeniedException
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.PagingCriteria
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import javax.inject.Inject

class SearchMemberByIdsUseCaseImpl @Inject constructor(val amaRepository: AMARepository, val attndRepository: AttndRepository): SearchMemberByIdsUseCase,
    AccountMemberBasicInfoPermissionUseCase {

    override suspend fun run(params: List<Long>): DataResult<PagingResult<DataViewMemberInfo>> {
        if (canGetAllTeamBasicMember()) {
            // Both repository calls build the same MemberPagination, so results differ only by
            // which repository answers.
            return amaRepository.searchMemberByIds(MemberPagination(params, emptyList(), pagingCriteria = PagingCriteria(Int.MAX_VALUE, 0)))
        }
        if (canGetMemberForSendMessage()) {
            return attndRepository.searchMemberByIds(MemberPagination(params, emptyList(), pagingCriteria = PagingCriteria(Int.MAX_VALUE, 0)))
        }

        // Without search permissions, only members of the logged-in account can be resolved
        val memberInfos = params
            .mapNotNull { memberId -> UserDataManager.getMembersOfLoggedAccount(memberId.toInt()) }
            .map { member -> AMAUtilities.convertMemberToDataViewMemberInfo(member) }
        // No resolved member, including an empty id list, yields a permission error instead of an
        // empty page.
        if (memberInfos.isNotEmpty()) {
            return DataResult.Success(PagingResult<DataViewMemberInfo>().also {
                // The count is the number of ids that matched a member of the logged-in account,
                // not the number requested.
                it.count = memberInfos.size
                it.result = ArrayList(memberInfos)
            })
        }

        return DataResult.Error(PermissionDeniedException("Invalid permission"))
    }
}
