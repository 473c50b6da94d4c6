/*
 * Reads and writes cached account and member info in the local DataCaching store and wraps every
 * read in a DataResult. Each kind is stored in two shapes: a list per request, keyed by the
 * pagination parameter's hashCode(), and one merged map by id, keyed by the bare prefix. The
 * getBasicInfoFor* methods only find lists that cacheAccountInfos or cacheMemberInfos saved for a
 * parameter with the same hashCode(). The searchBasicInfo*ByIds methods read the map that the
 * cache*ByIds methods merge into. Reads return Error(NotFoundMatchData) when shouldUseCachedData
 * rejects the key, nothing is stored or nothing matches; writes only print exceptions.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.reflect.TypeToken
import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.save
import com.elrafen.core.datacaching.saveList
import com.elrafen.core.datalayer.NotFoundMatchData
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.MemberPagination
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.entities.DataViewMemberInfo

/**
 * dataCaching is reached through ?., so when it is null every read ends in
 * Error(NotFoundMatchData) and every write does nothing.
 */
open class AMAAttndGetBasicInfoLocalDataSourceImpl(dataCaching: DataCaching) : BaseDataSource(dataCaching),
    AMAAttndGetBasicInfoLocalDataSource{

    companion object {
        /**
         * Each prefix is used both alone, for the id map, and with a hashCode suffix, for request
         * lists; for org 7, account 42 and hash 123 the list key is
         * "7_42_key-dv-account-details_123.json".
         */
        private const val KEY_ALL_ACCOUNT_DETAIL_DV = "key-dv-account-details"
        private const val KEY_ALL_MEMBER_DETAIL_DV = "key-dv-member-details"
    }

    override suspend fun getBasicInfoForAccounts(param: AccountPagination): DataResult<PaginatedResponse<DataViewAccountInfo>> {
        // Two parameters hit the same entry only if their hashCode() values are equal, so this
        // must match the key built in cacheAccountInfos.
        val orgKey = createCacheDataKey("${KEY_ALL_ACCOUNT_DETAIL_DV}_${param.hashCode()}")
        return try {
            // This return leaves the function before any load; the gate applies to this exact key.
            if (!shouldUseCachedData(cacheKey = orgKey)) {
                val noCachedException = NotFoundMatchData()
                return DataResult.Error(noCachedException)
            }

            val details = dataCaching?.loadString(orgKey)?.let { json ->
                try {
                    // Passing the parameterized List type makes Gson build DataViewAccountInfo
                    // elements instead of generic maps.
                    val type = TypeToken.getParameterized(List::class.java, DataViewAccountInfo::class.java).type
                    RemoteInvocationHandler.createDeserializeGson().fromJson<List<DataViewAccountInfo>?>(json, type)
                } catch (e: Exception) {
                    // Rethrown with the key in the message; the outer catch turns it into
                    // DataResult.Error, so the caller sees the cause.
                    throw Exception("Deserialization failed for array key: $orgKey", e)
                }
            }?.let {
                // The whole cached list comes back as one page, with count equal to its size; the
                // parameter is used only for the key, not for slicing.
                PaginatedResponse<DataViewAccountInfo>().apply {
                    this.items=ArrayList(it)
                    this.count = it.size
                }
            }

            // details is null when nothing is stored under the key or the stored JSON parses to
            // null.
            if (details != null) {
                DataResult.Success(details)
            } else {
                val cacheException = NotFoundMatchData()
                DataResult.Error(cacheException)
            }
        } catch (ex: Exception) {
            DataResult.Error(ex)
        }
    }

    /**
     * Same steps as getBasicInfoForAccounts, using the member prefix and type.
     */
    override suspend fun getBasicInfoForMembers(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        val orgKey = createCacheDataKey("${KEY_ALL_MEMBER_DETAIL_DV}_${param.hashCode()}")
        return try {
            if (!shouldUseCachedData(cacheKey = orgKey)) {
                val noCachedException = NotFoundMatchData()
                return DataResult.Error(noCachedException)
            }

            val details = dataCaching?.loadString(orgKey)?.let { json ->
                try {
                    val type = TypeToken.getParameterized(List::class.java, DataViewMemberInfo::class.java).type
                    RemoteInvocationHandler.createDeserializeGson().fromJson<List<DataViewMemberInfo>?>(json, type)
                } catch (e: Exception) {
                    throw Exception("Deserialization failed for array key: $orgKey", e)
                }
            }?.let {
                PaginatedResponse<DataViewMemberInfo>().apply {
                    this.items=ArrayList(it)
                    this.count = it.size
                }
            }

            if (details != null) {
                DataResult.Success(details)
            } else {
                val cacheException = NotFoundMatchData()
                DataResult.Error(cacheException)
            }
        } catch (ex: Exception) {
            DataResult.Error(ex)
        }
    }

    override suspend fun searchBasicInfoAccountByIds(param: AccountPagination): DataResult<PaginatedResponse<DataViewAccountInfo>> {
        // The bare key reads the merged id map written by cacheAccountInfosByIds, not the
        // per-request lists.
        val orgKey = getKeyAccountDataViewDetails()
        return try {
            if (!shouldUseCachedData(cacheKey = orgKey)) {
                val noCachedException = NotFoundMatchData()
                return DataResult.Error(noCachedException)
            }
            dataCaching?.loadString(orgKey)?.let { json ->
                try {
                    // Long::class.javaObjectType makes Gson parse the JSON object's names into
                    // boxed Long keys.
                    val type = TypeToken.getParameterized(
                        Map::class.java, Long::class.javaObjectType, DataViewAccountInfo::class.java
                    ).type
                    RemoteInvocationHandler.createDeserializeGson().fromJson<Map<Long, DataViewAccountInfo>?>(json, type)
                } catch (e: Exception) {
                    throw Exception("Deserialization failed for array key: $orgKey", e)
                }
            }?.run {
                // Ids that are not in the cache are dropped, so a partial hit still succeeds:
                // asking for 1, 2 and 3 when only 1 and 3 are cached gives two items. Unlike the
                // list read, count is not set here.
                val filter = this.filter { param.accountIds.contains(it.key) }.map { it.value }
                if (filter.isNotEmpty()) {
                    DataResult.Success(PaginatedResponse<DataViewAccountInfo>().apply {
                        this.items = ArrayList(filter)
                    })
                } else {
                    val cacheException = NotFoundMatchData()
                    DataResult.Error(cacheException)
                }
            } ?: DataResult.Error(NotFoundMatchData())
        } catch (ex: Exception) {
            DataResult.Error(ex)
        }
    }

    /**
     * Same steps as searchBasicInfoAccountByIds, matching entries against param.memberIds.
     */
    override suspend fun searchBasicInfoMemberByIds(param: MemberPagination): DataResult<PaginatedResponse<DataViewMemberInfo>> {
        val orgKey = getKeyMemberDataViewDetails()
        return try {
            if (!shouldUseCachedData(cacheKey = orgKey)) {
                val noCachedException = NotFoundMatchData()
                return DataResult.Error(noCachedException)
            }
            dataCaching?.loadString(orgKey)?.let { json ->
                try {
                    val type = TypeToken.getParameterized(
                        Map::class.java, Long::class.javaObjectType, DataViewMemberInfo::class.java
                    ).type
                    RemoteInvocationHandler.createDeserializeGson().fromJson<Map<Long, DataViewMemberInfo>?>(json, type)
                } catch (e: Exception) {
                    throw Exception("Deserialization failed for array key: $orgKey", e)
                }
            }?.run {
                val filter = this.filter { param.memberIds.contains(it.key) }.map { it.value }
                if (filter.isNotEmpty()) {
                    DataResult.Success(PaginatedResponse<DataViewMemberInfo>().apply {
                        this.items = ArrayList(filter)
                    })
                } else {
                    val cacheException = NotFoundMatchData()
                    DataResult.Error(cacheException)
                }
            } ?: DataResult.Error(NotFoundMatchData())
        } catch (ex: Exception) {
            DataResult.Error(ex)
        }
    }

    /**
     * Failures are only printed, so the caller cannot tell whether the write happened.
     */
    override suspend fun cacheMemberInfos(memberDetails: List<DataViewMemberInfo>, requestParam: MemberPagination) {
        val orgKey = createCacheDataKey("${KEY_ALL_MEMBER_DETAIL_DV}_${requestParam.hashCode()}")
        try {
            dataCaching?.saveList(memberDetails,orgKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The key must match the one built in getBasicInfoForAccounts for a later read to hit.
     */
    override suspend fun cacheAccountInfos(accountInfo: List<DataViewAccountInfo>, requestParam: AccountPagination) {
        val orgKey = createCacheDataKey("${KEY_ALL_ACCOUNT_DETAIL_DV}_${requestParam.hashCode()}")
        try {
            dataCaching?.saveList(accountInfo,orgKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read, merge, write: for a cached {1:A, 2:B} and input [B', C] with ids 2 and 3, the saved
     * map is {1:A, 2:B', 3:C}. When the input repeats an id, the later item wins.
     */
    override suspend fun cacheAccountInfosByIds(accountInfo: List<DataViewAccountInfo>) {
        val orgKey = getKeyAccountDataViewDetails()
        try {
            var currentCachedInfos: MutableMap<Long, DataViewAccountInfo>? = null
            // When the gate rejects the key, the merge starts from an empty map and the save below
            // replaces whatever was stored.
            if (shouldUseCachedData(cacheKey = orgKey)) {
                dataCaching?.loadString(orgKey)?.let { json ->
                    try {
                        val type = TypeToken.getParameterized(
                            Map::class.java, Long::class.javaObjectType, DataViewAccountInfo::class.java
                        ).type
                        RemoteInvocationHandler.createDeserializeGson().fromJson<Map<Long, DataViewAccountInfo>?>(json, type)
                    } catch (e: Exception) {
                        // Thrown out of this try into the outer catch, so a stored map that cannot
                        // be parsed is left as it is and nothing is saved.
                        throw Exception("Deserialization failed for array key: $orgKey", e)
                    }
                }?.let {
                    currentCachedInfos = it.toMutableMap()
                }
            }
            // Merge the new entries into the cached map, keyed by id
            currentCachedInfos = currentCachedInfos ?: mutableMapOf()
            accountInfo.forEach {
                // toLong() keeps keys the same type as those the search methods parse, so new
                // entries replace old ones with the same id.
                currentCachedInfos!![it.id.toLong()] = it
            }

            // Saved under the same bare key that searchBasicInfoAccountByIds reads.
            dataCaching?.save(obj = currentCachedInfos!!, key = orgKey)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same merge as cacheAccountInfosByIds, using the member key and type.
     */
    override suspend fun cacheMemberInfoByIds(memberDetails: List<DataViewMemberInfo>) {
        val orgKey = getKeyMemberDataViewDetails()
        try {
            var currentCachedInfos: MutableMap<Long, DataViewMemberInfo>? = null
            if (shouldUseCachedData(cacheKey = orgKey)) {
                dataCaching?.loadString(orgKey)?.let { json ->
                    try {
                        val type = TypeToken.getParameterized(
                            Map::class.java, Long::class.javaObjectType, DataViewMemberInfo::class.java
                        ).type
                        RemoteInvocationHandler.createDeserializeGson().fromJson<Map<Long, DataViewMemberInfo>?>(json, type)
                    } catch (e: Exception) {
                        throw Exception("Deserialization failed for array key: $orgKey", e)
                    }
                }?.let {
                    currentCachedInfos = it.toMutableMap()
                }
            }
            // Merge the new entries into the cached map, keyed by id
            currentCachedInfos = currentCachedInfos ?: mutableMapOf()
            memberDetails.forEach {
                currentCachedInfos!![it.id.toLong()] = it
            }
            dataCaching?.save(obj = currentCachedInfos!!, key = orgKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun getKeyMemberDataViewDetails(): String {
        return createCacheDataKey(KEY_ALL_MEMBER_DETAIL_DV)
    }

    private fun getKeyAccountDataViewDetails(): String {
        return createCacheDataKey(KEY_ALL_ACCOUNT_DETAIL_DV)
    }

    /**
     * For org 7, account 42 and the bare member prefix, this gives
     * "7_42_key-dv-member-details.json".
     */
    private fun createCacheDataKey(type: String): String {
        return "${getCacheKey()}_${type}.json"
    }

    // Scopes cache entries to the current team and logged-in account
    private fun getCacheKey(): String {
        val currentTeam = CacheDataManager.getCurrentTeam()
        val currentLoggedInOrgID =
            if (currentTeam == null) "" else currentTeam.firstTeam?.id ?: ""
        val currentLoggedInAccountId = CacheDataManager.getCurrentLoggedInAccountId()
        return "${currentLoggedInOrgID}_${currentLoggedInAccountId}"
    }
}
