/*
 * Resolves account info for a list of ids, and the caller's permissions choose where it comes
 * from. The checks inherited from AccountMemberBasicInfoPermissionUseCase are tried in a fixed
 * order: the AMA repository when all team basic accounts may be read, else the attendance
 * repository when accounts may be fetched for messaging. Without either permission, only accounts
 * of the logged-in user held by UserDataManager are returned.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.accesspermissions.PermissionDeniedException
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.DataViewAccountInfo
import javax.inject.Inject

class SearchAccountByIdsUseCaseImpl @Inject constructor(val amaRepository: AMARepository, private val attdRepository: AttndRepository): SearchAccountByIdsUseCase,
    AccountMemberBasicInfoPermissionUseCase {

    /**
     * The first granted permission wins, so a caller with both permissions always gets the AMA
     * repository's result.
     */
    override suspend fun run(params: List<Long>): DataResult<PagingResult<DataViewAccountInfo>> {
        if (canGetAllTeamBasicAccount()) {
            return amaRepository.searchAccountByIds(AccountPagination(params, emptyList()))
        }
        if (canGetAccountForSendMessage()) {
            return attdRepository.searchAccountByIds(AccountPagination(params, emptyList()))
        }

        // Without search permissions, only the logged-in user's own accounts can be resolved
        val accountInfos = params
            .mapNotNull { accountId -> UserDataManager.getLoggedAccountById(accountId.toInt()) }
            .map { account -> AMAUtilities.convertAccountToDataViewAccountInfo(account) }
        // An empty outcome, from an empty id list or no owned accounts, is reported as a
        // permission error rather than an empty success.
        if (accountInfos.isNotEmpty()) {
            return DataResult.Success(PagingResult<DataViewAccountInfo>().also {
                // The count reflects resolved ids, not requested ones: three ids with two owned
                // accounts give a count of 2.
                it.count = accountInfos.size
                it.result = ArrayList(accountInfos)
            })
        }
        return DataResult.Error(PermissionDeniedException("Invalid permission"))
    }

}
