/*
 * Loads paged account info by choosing a repository from the caller's permissions. The broader
 * check runs first, so a caller allowed to manage members or send messages gets AMARepository's
 * basic info. Otherwise the send-message check routes to AttndRepository's id search. With
 * neither, the caller gets a PermissionDeniedException error and no repository is called.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.core.accesspermissions.PermissionDeniedException
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.entities.DataViewAccountInfo

import javax.inject.Inject

class GetAccountInfosByIdUseCaseImpl @Inject constructor(
    val amaRepository: AMARepository,
    val attdRepository: AttndRepository
) : GetAccountInfosByIdUseCase, AccountMemberBasicInfoPermissionUseCase {

    override suspend fun run(params: AccountPagination): DataResult<PagingResult<DataViewAccountInfo>?> {
        return when {
            canGetAllTeamBasicAccount() -> {
                amaRepository.getBasicInfoForAccounts(params)
            }
            canGetAccountForSendMessage() -> {
                attdRepository.searchAccountByIds(params)
            }
            else -> DataResult.Error(PermissionDeniedException("Invalid permission"))
        }
    }
}
