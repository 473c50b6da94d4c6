/*
 * Fetches practices and roster-location members from IPracticeService and wraps each outcome in
 * DataResult. Exceptions from the service reach callers as Error values rather than being thrown.
 * Nothing here reads or writes a cache.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.service.IPracticeService
import com.elrafen.ondeck.entities.Member
import javax.inject.Inject

class PracticeRemoteDataSourceImpl @Inject constructor(
  private val practiceService: IPracticeService
) : PracticeRemoteDataSource {

  override suspend fun getFullPracticeById(practiceScheduleId: Long): DataResult<Practice> {
    return try {
      // The Long id is converted with toInt() because the service is called with an Int; the
      // roster-location call below converts both ids the same way.
      val practice = practiceService.getFullPracticeById(practiceScheduleId.toInt())
      DataResult.Success(practice)
    } catch (e: Exception) {
      DataResult.Error(e)
    }
  }

  override suspend fun getMembersByRosterLocation(
    locationId: Long,
    rosterId: Long
  ): DataResult<List<Member>> {
    return try {
      val members = practiceService.getMembersByRosterLocation(
        locationId.toInt(),
        rosterId.toInt()
      )
      DataResult.Success(members)
    } catch (e: Exception) {
      DataResult.Error(e)
    }
  }
}
