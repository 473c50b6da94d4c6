/*
 * Contract for swim report queries covering meet swimmer counts, top times, best-time events and
 * their swimmers, and test sets, each returned as a DataResult.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.services.dto.MemberWithBestTimeDto
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.entities.SwimmerTopTime

interface UserReportDataSource {

    suspend fun getAllMeetSwimmersCount(): DataResult<List<MemberWithBestTimeDto>>

    /**
     * The top-times query takes distance, stroke and course as strings.
     */
    suspend fun getMeetSwimmerTopTimes(swimmerOrgId: String, distance: String, stroke: String, course: String): DataResult<List<SwimmerTopTime>>

    suspend fun getBestTimeEvents(): DataResult<List<BestTimeEvent>>

    /**
     * The best-time swimmer query takes distance, stroke and course as Ints.
     */
    suspend fun getBestTimeEventSwimmers(distance: Int, stroke: Int, course: Int): DataResult<List<BestTimeSwimmer>>

    suspend fun getAllTestSetReport(): DataResult<List<SwimSet>>
}
