/*
 * Adds writes so a local store can keep a full practice and a location-roster member list, keyed
 * by the same ids the read methods take.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.mainset.model.Practice
import com.elrafen.ondeck.entities.Member

interface PracticeLocalDataSource : PracticeDataSource {
    suspend fun cacheFullPractice(practiceScheduleId: Long, practice: Practice)
    suspend fun cacheMembersByRosterLocation(locationId: Long, rosterId: Long, members: List<Member>)
}
