/*
 * Reads and writes slot attendance records in the DataCaching store as JSON strings. Both paths
 * build their key with cacheKey. That key combines the current team, the logged-in account, a
 * fixed prefix and the query values, so an entry saved by cacheSlotInstanceAttendance is only
 * found by a read with the same team, account and arguments. The freshness rule comes from the
 * base class's shouldUseCachedData. Reads report every failure as a DataResult.Error instead of
 * throwing.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.save
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import java.util.Date
import javax.inject.Inject

class SlotAttendanceDetailLocalDataSourceImpl @Inject constructor(dataCaching: DataCaching):
    BaseDataSource(dataCaching), SlotAttendanceDetailLocalDataSource {

    override suspend fun getSlotInstanceAttendances(classId: Int, slot: Int, weekDay: Int, takenDate: Date): DataResult<SlotInstanceAttendance> {
        return try {
            // NotFoundData means there is no usable cached entry.
            if (!shouldUseCachedData(cacheKey = cacheKey(classId, slot, weekDay, takenDate))) {
                return DataResult.Error(NotFoundData())
            }
            val key = cacheKey(classId, slot, weekDay, takenDate)
            // A null dataCaching or a missing string also yields NotFoundData.
            val cached = dataCaching?.loadString(key)?.let { json ->
                try {
                    // A parse failure is rethrown with the key attached. The outer catch then
                    // turns it into DataResult.Error carrying that wrapped exception.
                    RemoteInvocationHandler.createDeserializeGson().fromJson(json, SlotInstanceAttendance::class.java)
                } catch (e: Exception) {
                    throw Exception("Deserialization failed for key: $key", e)
                }
            }
            cached?.let { DataResult.Success(it) } ?: DataResult.Error(NotFoundData())
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun cacheSlotInstanceAttendance(slotInstanceAttendance: SlotInstanceAttendance, classId: Int, slot: Int, weekDay: Int, takenDate: Date) {
        // When dataCaching is null, nothing is saved and no error is raised.
        dataCaching?.save(obj = slotInstanceAttendance, key = cacheKey(classId, slot, weekDay, takenDate))
    }

    /**
     * Example: classId 12, slot 3, weekDay 2 gives the key
     * orgId_accountId_prefix_12_3_2_isoDate.json. Without a current team the orgId part is empty,
     * so the key starts with an underscore.
     */
    private fun cacheKey(classId: Int, slot: Int, weekDay: Int, takenDate: Date): String {
        val orgId = CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""
        val username = CacheDataManager.getCurrentLoggedInAccountId()
        val dateStr = DateFormatUtils.dateToStringISO(takenDate)
        val param = "${classId}_${slot}_${weekDay}_$dateStr"
        return "${orgId}_${username}_${DataCachingConstant.TAKE_ATTND_SLOT_DETAIL}_$param.json"
    }
}
