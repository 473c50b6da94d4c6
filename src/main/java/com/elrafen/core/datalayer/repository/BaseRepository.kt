/*
 * Gives repositories a cache-permission check and helpers that turn paginated service responses
 * into paging results. Each helper copies the response's items into a new ArrayList, so the result
 * does not share the response's list.
 */
package com.elrafen.core.datalayer.repository

import com.elrafen.core.models.paging.PagingExtraResult
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.core.services.response.PaginatedResponse
import com.elrafen.ondeck.businesses.ApplicationDataManager

/**
 * Base class for repository.
 * */
open class BaseRepository {
    /**
     * Open so a repository can override the global app setting with its own rule.
     */
    open fun isSettingsAllowToUseCachedData(): Boolean {
        return ApplicationDataManager.isAppSettingAllowToUseCacheData()
    }

    /**
     * A null response maps to null, and null items become an empty list.
     */
    protected fun <T> PaginatedResponse<T>?.mapToPagingResult(): PagingResult<T>? {
        this?.let {
            return PagingResult<T>().apply {
                result =  ArrayList(it.items ?: emptyList())
                count = it.count
            }
        } ?: return null
    }

    /**
     * The same mapping for a response known to be there, so the result is never null.
     */
    @JvmName("mapPresentToPagingResult")
    protected fun <T> PaginatedResponse<T>.mapToPagingResult(): PagingResult<T> =
        (this as PaginatedResponse<T>?).mapToPagingResult()!!

    /**
     * The JvmName annotations are needed because all three overloads compile to the same JVM
     * signature, since nullability is erased.
     */
    @JvmName("mapResponseToPagingResult")
    protected fun <T> mapToPagingResult(paginatedResponse: PaginatedResponse<T>): PagingResult<T> =
        paginatedResponse.mapToPagingResult()

    /**
     * Behaves like mapToPagingResult and also copies the extra payload, which keeps the response's
     * extra type E.
     */
    fun <T, E> mapToPagingExtraResult(response:PaginatedExtraResponse<T, out E>?) : PagingExtraResult<T,E>? {
        response?.let {
            return PagingExtraResult<T,E>().apply {
                result =  ArrayList(it.items ?: emptyList())
                count = it.count
                extra = it.extra
            }
        } ?: return null
    }
}
