/*
 * Loads paged member info by choosing a repository from the caller's permissions. The
 * manage-members check runs first and sends the request to AMARepository. Otherwise the
 * send-message check sends the same params to AttndRepository's method of the same name. With
 * neither permission, the caller gets a PermissionDeniedException error and no repository is
 * called.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.accesspermissions.PermissionDeniedException
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.entities.DataViewMemberInfo

import javax.inject.Inject

class GetMemberInfosByIdUseCaseImpl @Inject constructor(
    val amaRepository: AMARepository,
    val attndRepository: AttndRepository
) : GetMemberInfosByIdUseCase, AccountMemberBasicInfoPermissionUseCase {

    override suspend fun run(params: MemberPagination): DataResult<PagingResult<DataViewMemberInfo>?> {
        return when {
            canGetAllTeamBasicMember() -> {
                amaRepository.getBasicInfoForMembers(params)
            }
            canGetMemberForSendMessage() -> {
                attndRepository.getBasicInfoForMembers(params)
            }
            else -> DataResult.Error(PermissionDeniedException("Invalid permission"))
        }
    }
}
