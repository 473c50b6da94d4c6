/*
 * Stores member details and upcoming-birthday pages as JSON through DataCaching, on top of the
 * inherited basic-info cache. Every key is prefixed with the current team id and the logged-in
 * account id, so entries are separated per team and account. All member details share one list
 * under one key. Reads deserialize that list and pick an entry by id, while writes reload it,
 * replace the entry with the same id and save the whole list. Birthday pages get one key per
 * request hash. Reads report failures as DataResult, while writes print and swallow exceptions.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.save
import com.elrafen.core.datacaching.saveList
import com.elrafen.core.datalayer.NotFoundData
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.DataViewMemberInfo
import com.elrafen.ondeck.entities.MemberDetail
import javax.inject.Inject

class AMALocalDataSourceImpl @Inject constructor(
    dataCaching: DataCaching
): AMAAttndGetBasicInfoLocalDataSourceImpl(dataCaching), AMALocalDataSource
{
    companion object {
        private const val KEY_ALL_MEMBER_DETAIL = "key-member-details"
        private const val KEY_MEMBERS_UPCOMING_BIRTHDAY = "key-members-upcoming-birthday"

        /**
         * For example, with team id 7, account 42 and key "key-member-details", this gives
         * "7_42_key-member-details.json". When there is no current team, the team part is empty
         * and the key starts with "_".
         */
        private fun createCacheDataKey(key: String): String {
            return "${getCacheKey()}_${key}.json"
        }
        private fun getCacheKey(): String {
            return "${CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""}_${CacheDataManager.getCurrentLoggedInAccountId()}"
        }

        /**
         * This is a getter rather than a stored value, so the key is rebuilt on every access and
         * follows the team and account that are current at call time.
         */
        private val keyMemberDetails get() = createCacheDataKey(KEY_ALL_MEMBER_DETAIL)
    }
    override suspend fun getMemberDetailById(memberId: Int): DataResult<MemberDetail?> {
        return try {
            val key = keyMemberDetails
            // When shouldUseCachedData rejects the key, this returns a success with no member
            // instead of an error.
            if (!shouldUseCachedData(key)) return DataResult.Success(data = null)
            val json = dataCaching?.loadString(key)
            val data: List<MemberDetail>? =
                if (json == null) null
                else {
                    try {
                        // Generic arguments are erased at runtime, so the List<MemberDetail> type
                        // must be built explicitly. Without it, Gson would not produce
                        // MemberDetail objects.
                        val type = TypeToken.getParameterized(
                            MutableList::class.java,
                            MemberDetail::class.java
                        ).type
                        RemoteInvocationHandler.createDeserializeGson().fromJson(json, type)
                    } catch (e: Exception) {
                        // This rethrow adds the key to the parse failure, and the outer catch
                        // turns it into DataResult.Error.
                        throw Exception("Deserialization failed for array key: $key", e)
                    }
                }
            // An absent id, a missing string or an empty list all produce Success(null).
            val member = data?.find { it.id == memberId}
            return  DataResult.Success(data = member)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun cacheMemberById(memberId: Int, memberDetail: MemberDetail) {
        val key = keyMemberDetails
        try {
            // 1. Load dữ liệu cũ
            var cachedLists: List<MemberDetail>? = null

            // If the cache is not usable, the old entries are ignored and the saved list holds
            // only the new member, which overwrites whatever was stored.
            if (shouldUseCachedData(key)) {
                val json = dataCaching?.loadString(key)
                if (json != null) {
                    try {
                        val type = TypeToken.getParameterized(
                            MutableList::class.java,
                            MemberDetail::class.java
                        ).type
                        cachedLists = RemoteInvocationHandler.createDeserializeGson().fromJson(json, type)
                    } catch (e: Exception) {
                        // A parse failure aborts the whole write, and the catch below only prints
                        // the trace, so the stored list stays unchanged.
                        throw Exception("Deserialization failed for array key: $key", e)
                    }
                }
            }

            // 2. Xử lý logic (Merge/Update)
            val list = cachedLists ?: listOf()

            // Tạo list mới (loại bỏ cũ, thêm mới)
            val mutableList = list.toMutableList()
            // Removing before adding keeps ids unique. For example, a cached [1, 2] with memberId
            // 2 becomes [1, new 2], with the updated entry moved to the end.
            mutableList.removeAll { it.id == memberId }
            mutableList.add(memberDetail)

            // 3. Lưu (Persist)
            val savingInstance = dataCaching ?: return
            savingInstance.saveList(mutableList, key)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override suspend fun getUpcomingBirthdayForMember(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        // The key depends on param.hashCode(), and cacheUpcomingBirthdayForMember builds it the
        // same way, so the two must stay in step. Parameters with equal hashes share one entry.
        val key = "${KEY_MEMBERS_UPCOMING_BIRTHDAY}_${param.hashCode()}".run {
            createCacheDataKey(this)
        }
        return try {
            // Unlike the member detail lookup, a cache miss here is reported as
            // Error(NotFoundData()), not as an empty success.
            if (!shouldUseCachedData(key)) return DataResult.Error(NotFoundData())
            val instance = dataCaching ?: return DataResult.Error(NotFoundData())
            val json = instance.loadString(key)
            val cachedData: PaginatedResponse<DataViewMemberInfo>? =
                if (json == null) null
                else {
                    try {
                        // This builds the runtime type PaginatedResponse<DataViewMemberInfo>, so
                        // the page items deserialize as DataViewMemberInfo.
                        val type = TypeToken.getParameterized(PaginatedResponse::class.java, DataViewMemberInfo::class.java).type
                        RemoteInvocationHandler.createDeserializeGson().fromJson<PaginatedResponse<DataViewMemberInfo>>(json, type)
                    } catch (e: Exception) {
                        throw Exception("Deserialization failed for key: $key", e)
                    }
                }
            return  if(cachedData != null) DataResult.Success(data = cachedData) else DataResult.Error(NotFoundData())
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun cacheUpcomingBirthdayForMember(upcomingBirthdayResult: PaginatedResponse<DataViewMemberInfo>, requestParam: MemberPagination) {
        val key = "${KEY_MEMBERS_UPCOMING_BIRTHDAY}_${requestParam.hashCode()}".run {
            createCacheDataKey(this@run)
        }
        try {
            // The whole page is serialized under the request-specific key. Any failure is only
            // printed, and the caller is not told.
            dataCaching?.save(upcomingBirthdayResult, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
