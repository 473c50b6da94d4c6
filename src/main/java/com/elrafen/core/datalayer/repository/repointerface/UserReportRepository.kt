/*
 * Declares report queries about swimmers' best times, top times and test sets, each returning a
 * DataResult. Only the test-set report takes a reload flag. The event-swimmer query filters by
 * numeric distance, stroke and course, while the top-times query takes them as strings.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.entities.SwimmerTopTime

interface UserReportRepository {
    suspend fun getAllMeetSwimmersCount(): DataResult<out List<MemberWithBestTime>>
    suspend fun getBestTimeEvents(): DataResult<out List<BestTimeEvent>>
    suspend fun getBestTimeEventSwimmers(distance: Int, stroke: Int, course: Int): DataResult<out List<BestTimeSwimmer>>
    suspend fun getMeetSwimmerTopTimes(swimmerOrgId: String, distance: String, stroke: String, course: String): DataResult<out List<SwimmerTopTime>>
    suspend fun getAllTestSetReport(isReload: Boolean): DataResult<out List<SwimSet>>
}
