/*
 * Reads swim report data from the user, meet and reports services and wraps each answer in a
 * DataResult. Every call switches to Dispatchers.IO and catches any Exception into
 * DataResult.Error, so callers get a result instead of a throw. The three no-argument queries
 * treat a null or empty list as a failure. The two parameterized swimmer queries turn null into an
 * empty list and still report Success.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.NotFoundMatchData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.services.dto.MemberWithBestTimeDto
import com.elrafen.mainset.service.IReportsService
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.services.IUserService

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only the three injected services and keeps no state between calls, so the methods can be
 * called in any order.
 */
class UserReportDataSourceImpl @Inject constructor(
        val userService: IUserService,
        val meetService: IMeetService,
        val reportService: IReportsService
): UserReportDataSource{

    override suspend fun getBestTimeEvents(): DataResult<List<BestTimeEvent>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = userService.bestTimeEvents
                // Both null and an empty list fall to NotFoundData, so a Success here always
                // carries at least one event.
                if(response != null && response.isNotEmpty()){
                    DataResult.Success(response)
                } else {
                    DataResult.Error(NotFoundData())
                }
            } catch (e: Exception) {
                // An exception from the service getter is passed through as the error itself, so
                // callers can tell it apart from the NotFoundData case.
                DataResult.Error(e)
            }
        }
    }

    override suspend fun getAllMeetSwimmersCount(): DataResult<List<MemberWithBestTimeDto>> {
        return withContext(Dispatchers.IO) {
            try {
                // Same null-or-empty rule as getBestTimeEvents: only a non-empty list becomes
                // Success.
                val response = meetService.allMeetSwimmersCount
                if(response != null && response.isNotEmpty()){
                    DataResult.Success(response)
                } else {
                    DataResult.Error(NotFoundData())
                }
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }

    /**
     * This one reports a missing or empty list as NotFoundMatchData, not NotFoundData. Like the
     * other calls, it runs on the IO dispatcher.
     */
    override suspend fun getAllTestSetReport(): DataResult<List<SwimSet>> {
        return withContext(Dispatchers.IO) {
            try {
                val response = reportService.allTestSetReport
                if(response == null || response.isEmpty()){
                     DataResult.Error(NotFoundMatchData())
                } else
                    DataResult.Success(response)
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }

    override suspend fun getBestTimeEventSwimmers(
            distance: Int,
            stroke: Int,
            course: Int
    ): DataResult<List<BestTimeSwimmer>> {
        return withContext(Dispatchers.IO) {
            try {
                val page = userService.
                getBestTimeEventSwimmers(distance, stroke, course)?: listOf()
                DataResult.Success(page)
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }

    override suspend fun getMeetSwimmerTopTimes(
            swimmerOrgId: String,
            distance: String,
            stroke: String,
            course: String
    ): DataResult<List<SwimmerTopTime>> {
        return withContext(Dispatchers.IO){
            try{
                // The string filters are passed on unchanged, and a null reply also becomes
                // Success with an empty list.
                val response = meetService.getMeetSwimmerTopTimes(swimmerOrgId, distance, stroke, course)?: listOf()
                DataResult.Success(response)
            } catch (e: Exception) {
                DataResult.Error(e)
            }
        }
    }

}
