/*
 * Fetches one member by id and chooses between two paths. The detail path runs when the caller may
 * view all account info or the id belongs to the current account's kids; it asks AMARepository for
 * the full detail and converts it with AMAUtilities. Every other caller takes the basic path,
 * which reuses SearchMemberByIdsUseCase and keeps its first entry. Both paths turn a non-success
 * result into an Error, falling back to NotFoundData when no throwable is available.
 */
package com.elrafen.core.datalayer.usecase

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.models.paging.firstOrNull
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member

import javax.inject.Inject

class GetMemberDetailUseCaseImpl @Inject constructor(
        val amaRepository: AMARepository,
        val searchMemberByIdsUseCase: SearchMemberByIdsUseCase
) : GetMemberDetailUseCase {
    override suspend fun run(params: Long): DataResult<Member?> {

        return when {
            canViewAllAccountMemberInfo() ||
                    CacheDataManager.isCurrentAccountKids(params.toInt()) -> {
                searchMemberDetail(params)
            }
            else -> {
                searchFirstMemberBasicInfo(params)
            }
        }

    }

    private suspend fun searchFirstMemberBasicInfo(id: Long): DataResult<Member?> {
        val result = searchMemberByIdsUseCase(listOf(id))
        return if (result is DataResult.Success) {
            // A successful search with no data or no entries yields Success(null) rather than an
            // error.
            val basicMember = result.data?.firstOrNull()
            DataResult.Success(basicMember)
        } else {
            // A non-success result that is not an Error still becomes an Error carrying
            // NotFoundData.
            val error = (result as? DataResult.Error)?.throwable
                    ?: NotFoundData()
            DataResult.Error(error)
        }
    }

    private suspend fun searchMemberDetail(id: Long): DataResult<Member?> {
        val result = amaRepository.getMemberDetailById(false, id.toInt())
        return if (result.successData() != null) {
            val member = AMAUtilities.iniMemberFromDetail(result.successData()!!)
            DataResult.Success(member)
        } else {
            val error = (result as? DataResult.Error)?.throwable
                    ?: NotFoundData()
            DataResult.Error(error)
        }
    }

}
