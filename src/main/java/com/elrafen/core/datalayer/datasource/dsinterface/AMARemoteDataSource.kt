/*
 * Adds server-side operations to AMADataSource: deleting members, fetching an account by id, and
 * updating the annual registration fee paid date, with a nullable date, for a member or an
 * account. Ids here are Long, while getMemberDetailById takes an Int.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.AnnualFeeDateResponse
import com.elrafen.ondeck.entities.Account
import java.util.Date

interface AMARemoteDataSource : AMADataSource {
    suspend fun deleteMembers(memberIds: List<Long>) : DataResult<Boolean>
    suspend fun getAccountFullDetailById(accountId : Long) : DataResult<Account?>
    suspend fun updateAnnualRegFeePaidDateForMember(memberId : Long, date: Date?) : DataResult<AnnualFeeDateResponse?>
    suspend fun updateAnnualRegFeePaidDateForAccount(accountId : Long, date: Date? ): DataResult<AnnualFeeDateResponse?>
    suspend fun getAccountDetail(accountId: Long): DataResult<Account?>

}
