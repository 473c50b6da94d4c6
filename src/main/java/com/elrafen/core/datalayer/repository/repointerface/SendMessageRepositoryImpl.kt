/*
 * Routes messaging operations to a remote and a local data source. Recipient lookup reads the
 * cache first, while every send call goes straight to the remote source. getRecipients tries the
 * local source only when refresh is false and the inherited cached-data setting allows it. On any
 * local miss it calls the remote source, stores a successful remote page locally under the same
 * query arguments, then maps it. No send method reads or writes the local source.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.google.gson.JsonObject
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageLocalDataSource
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageRemoteDataSource
import com.elrafen.core.datalayer.repository.BaseRepository
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.models.paging.PagingExtraResult
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.mainset.service.request.SendPushMessage
import javax.inject.Inject

class SendMessageRepositoryImpl @Inject constructor(
    private val remoteDataSource: SendMessageRemoteDataSource,
    private val localDataSource: SendMessageLocalDataSource
) : BaseRepository(), SendMessageRepository {

    override suspend fun getRecipients(
        refresh: Boolean,
        isAccount: Boolean,
        transportations: List<String>,
        recipientIds: List<Long>,
        onlyValid: Boolean,
        start: Int,
        count: Int
    ): DataResult<PagingExtraResult<RecipientInfo, SummaryTotalRecipientInfo>> {
        // A local Error or a Success with null data is never returned. Control falls through to
        // the remote call, so a cache problem does not reach the caller.
        if (!refresh && isSettingsAllowToUseCachedData()) {
            val localData = localDataSource.getRecipients(isAccount, transportations, recipientIds, onlyValid, start, count)
            if (localData is DataResult.Success && localData.data != null) {
                // The raw data is cast to PaginatedExtraResponse and mapped into a paging result
                // carrying the summary type. The non-null assertion makes a null mapping throw
                // instead of returning a result.
                return DataResult.Success(mapToPagingExtraResult(localData.data as PaginatedExtraResponse)!!)
            }
        }

        val remoteData = remoteDataSource.getRecipients(isAccount, transportations, recipientIds, onlyValid, start, count)
        return if (remoteData is DataResult.Success && remoteData.data != null) {
            // The raw response is cached before mapping, along with the same filter and paging
            // arguments that the local lookup takes. A later non-refresh call with matching
            // arguments can then be answered from the cache.
            localDataSource.cacheRecipientsTypeInfo(isAccount, transportations, recipientIds, onlyValid, start, count, remoteData.data as PaginatedExtraResponse)
            DataResult.Success(mapToPagingExtraResult(remoteData.data as PaginatedExtraResponse)!!)
        } else if (remoteData is DataResult.Error) {
            // A remote failure keeps its original throwable.
            DataResult.Error(remoteData.throwable)
        } else {
            // This branch is reached when the remote result is a Success whose data is null, or
            // any result that is neither Success nor Error.
            DataResult.Error(BaseException("Unknown error"))
        }
    }

    override suspend fun sendEmailMessage(
        dataType: String,
        recipientIds: List<Long>,
        messageBody: JsonObject,
        fileUris: List<MultipartBinaryData>
    ) {
       // The email request is passed through unchanged, with no caching or result wrapping.
       return remoteDataSource.sendEmailMessage(dataType, recipientIds, messageBody, fileUris);
    }

    override suspend fun sendEmailMessageToAttendanceUser(
        dataType: String,
        recipientIds: List<Long>,
        messageBody: JsonObject,
        fileUris: List<MultipartBinaryData>
    ) {
        return remoteDataSource.sendEmailMessageToAttendanceUser(dataType, recipientIds, messageBody, fileUris);
    }

    override suspend fun sendSMSMessage(isAccountType: Boolean, param: JSONStringParam): String? {
        // When isAccountType is true the accounts endpoint is used, otherwise the members
        // endpoint; the remote String? is returned as is.
        return if (isAccountType) {
            remoteDataSource.sendSMSMessageToAccounts(param)
        } else {
            remoteDataSource.sendSMSMessageToMembers(param)
        }
    }

    override suspend fun sendPushMessage(pushMessage: SendPushMessage) {
        // The push payload is wrapped in JSONStringParam here, while sendSMSMessage expects its
        // caller to build that param.
        return remoteDataSource.sendPushMessage(JSONStringParam(pushMessage))
    }

    /**
     * This is not a suspend function, unlike the email, SMS and push sends, so it can be called
     * outside a coroutine.
     */
    override fun sendToPracticeAttendance(
        isCoach: Boolean,
        practiceScheduleIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String? {
        return remoteDataSource.sendToPracticeAttendance(isCoach, practiceScheduleIds, subject, message, messageTypes)
    }

    override fun sendToClassAttendance(
        isInstructor: Boolean,
        slotInstanceIds: List<Long>, 
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String? {
        // Passes straight through; the returned String? comes from the remote source untouched.
        return remoteDataSource.sendToClassAttendance(isInstructor, slotInstanceIds, subject, message, messageTypes)
    }

    override fun sendToBookingAttendance(
        isInstructor: Boolean,
        bookingSlotIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String? {
        return remoteDataSource.sendToBookingAttendance(isInstructor, bookingSlotIds, subject, message, messageTypes)
    }
}
