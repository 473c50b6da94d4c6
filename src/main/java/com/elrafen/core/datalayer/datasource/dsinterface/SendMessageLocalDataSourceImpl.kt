/*
 * Caches recipient pages as JSON under keys built from the query arguments, the current team and
 * the logged-in account. getRecipients and cacheRecipientsTypeInfo both go through cacheKey, so a
 * page is found only when every argument matches the ones it was stored with. Unlike the practice
 * cache, a refused key or a missing entry yields DataResult.Success(null), not an error.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.core.datacaching.DataCaching
import com.elrafen.core.datacaching.DataCachingConstant
import com.elrafen.core.datacaching.save
import com.elrafen.core.datalayer.datasource.BaseDataSource
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.CacheDataManager
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class SendMessageLocalDataSourceImpl @Inject constructor(
  dataCaching: DataCaching
) : BaseDataSource(dataCaching), SendMessageLocalDataSource {

  /**
   * The cast only restates the nullable generic type Gson returns, hence the unchecked-cast
   * suppression.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun getRecipients(
    isAccount: Boolean,
    transportations: List<String>,
    recipientIds: List<Long>,
    onlyValid: Boolean,
    start: Int,
    count: Int
  ): DataResult<PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>?> {
    return try {
      val cacheKey = cacheKey(isAccount, transportations, recipientIds, onlyValid, start, count)
      val data = if (shouldUseCachedData(cacheKey)) {
        dataCaching?.loadString(cacheKey)?.let { json ->
          try {
            // Gson gets the full generic type here, so the items are read as their declared
            // types rather than generic maps.
            RemoteInvocationHandler.createDeserializeGson().fromJson<PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>?>(
              json,
              object : TypeToken<PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>>() {}.type
            ) as PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>?
          } catch (parseError: Exception) {
            // A parse failure is wrapped with the key and returned by the outer catch as
            // DataResult.Error. This keeps a corrupt entry distinct from a miss, which returns
            // Success(null).
            throw Exception("Deserialization failed for key: $cacheKey", parseError)
          }
        }
      } else {
        null
      }
      DataResult.Success(data)
    } catch (e: Exception) {
      DataResult.Error(e)
    }
  }

  override suspend fun cacheRecipientsTypeInfo(
    isAccount: Boolean,
    transportations: List<String>,
    recipientIds: List<Long>,
    onlyValid: Boolean,
    start: Int,
    count: Int,
    data: PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>
  ) {
    // With no try/catch here, an exception from save reaches the caller. When dataCaching is null,
    // nothing is stored.
    dataCaching?.save(
      obj = data,
      key = cacheKey(isAccount, transportations, recipientIds, onlyValid, start, count)
    )
  }

  private fun cacheKey(
    isAccount: Boolean,
    transportations: List<String>,
    recipientIds: List<Long>,
    onlyValid: Boolean,
    start: Int,
    count: Int
  ): String {
    val prefix = if (isAccount) {
      DataCachingConstant.SEND_MESSAGE_RECIPIENTS_ACCOUNT
    } else {
      DataCachingConstant.SEND_MESSAGE_RECIPIENTS_MEMBER
    }
    // The query parts are joined into one string, and only its hashCode enters the key. For
    // example, transportations ["email"], ids [1, 2], start 0, count 20 and onlyValid true hash
    // "[email]_[1, 2]_0_20_true". List order therefore changes the key, and isAccount only picks
    // the prefix.
    return "${CacheDataManager.getCurrentTeam()?.firstTeam?.id ?: ""}_" +
        "${CacheDataManager.getCurrentLoggedInAccountId()}_" +
        "${prefix}_" +
        "${
          ("$transportations" +
              "_$recipientIds" +
              "_$start" +
              "_$count" +
              "_$onlyValid").hashCode()
        }" +
        ".json"
  }
}
