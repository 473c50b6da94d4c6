/*
 * Serves swimmer report data by delegating to UserReportDataSource, mostly returning its results
 * unchanged. The test set report call is moved onto the IO dispatcher. The swimmer count result is
 * converted from DTOs into MemberWithBestTime models, while errors pass straight through.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.UserReportDataSource
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.core.services.dto.MemberWithBestTimeDto
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.entities.SwimmerTopTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserReportRepositoryImpl @Inject constructor(
    val dataSource: UserReportDataSource
) : UserReportRepository {
    override suspend fun getBestTimeEvents(): DataResult<List<BestTimeEvent>> {
        return dataSource.getBestTimeEvents()
    }

    override suspend fun getBestTimeEventSwimmers(
        distance: Int,
        stroke: Int,
        course: Int
    ): DataResult<List<BestTimeSwimmer>> {
        return dataSource.getBestTimeEventSwimmers(distance, stroke, course)
    }

    override suspend fun getMeetSwimmerTopTimes(
        swimmerOrgId: String,
        distance: String,
        stroke: String,
        course: String
    ): DataResult<List<SwimmerTopTime>> {
        return dataSource.getMeetSwimmerTopTimes(
            swimmerOrgId = swimmerOrgId,
            distance = distance,
            stroke = stroke,
            course = course
        )
    }

    override suspend fun getAllTestSetReport(isReload: Boolean): DataResult<List<SwimSet>> {
        // Runs the data source call on Dispatchers.IO; the caller resumes on its own dispatcher
        // with the result.
        return withContext(Dispatchers.IO) {
            dataSource.getAllTestSetReport()
        }
    }

    override suspend fun getAllMeetSwimmersCount(): DataResult<List<MemberWithBestTime>> {
        // Success is mapped to models, Error is returned as it is, and any other result becomes an
        // Error with an "Unknown error" message.
        return when (val result = dataSource.getAllMeetSwimmersCount()) {
            is DataResult.Success -> {
                // A null list is treated as empty and null entries are dropped, so a list of [dto,
                // null] yields one member.
                val data = result.data.orEmpty().mapNotNull {
                    mapToMemberWithMember(it)
                }
                return DataResult.Success(data)
            }
            is DataResult.Error -> {
                return result
            }
            else -> {
                DataResult.Error(BaseException("Unknown error"))
            }
        }
    }

    /**
     * Returns null only for a null DTO; otherwise it builds the model from the constructor
     * arguments and then copies the remaining fields in apply.
     */
    private fun mapToMemberWithMember(dto: MemberWithBestTimeDto?) : MemberWithBestTime?{
        dto?.let {
            return MemberWithBestTime(
                it.bestTimeNumber,
                it.dob,
                it.genderId,
                it.memberId,
                it.isUSAReg,
            ).apply {
                this.locationID = it.locationId
                this.rosterGroupID = it.rosterGroupId
                // id takes memberId, the same value already passed to the constructor.
                this.id = it.memberId
                this.sexCode = it.sexCode
                this.status = it.status
                this.lastName = it.lastName
                this.preferredName = it.preferredName
                this.firstName = it.firstName
                this.competitiveCategory = it.competitiveCategory
                this.swimmerOrgId = it.swimmerOrgId
            }
        }
        // Reached only when dto is null, because the let block returns from the function.
        return null
    }
}
