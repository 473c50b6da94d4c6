/*
 * Declares the messaging operations: a paged recipient lookup with summary totals, and sends by
 * SMS, push and email, plus sends to the attendees of classes, practices and bookings. The
 * recipient lookup and the SMS, push and email sends suspend. The three attendance sends are plain
 * functions that return a nullable String.
 */
package com.elrafen.core.datalayer.repository.repointerface

import com.google.gson.JsonObject
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.models.paging.PagingExtraResult
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.mainset.service.request.SendPushMessage

interface SendMessageRepository {
    /**
     * Pages through recipients with start and count, and returns a PagingExtraResult that pairs
     * the page with SummaryTotalRecipientInfo totals.
     */
    suspend fun getRecipients(
        refresh: Boolean,
        isAccount: Boolean,
        transportations: List<String>,
        recipientIds: List<Long>,
        onlyValid: Boolean,
        start: Int,
        count: Int
    ): DataResult<PagingExtraResult<RecipientInfo, SummaryTotalRecipientInfo>>

    suspend fun sendSMSMessage(
        isAccountType: Boolean,
        param: JSONStringParam
    ): String?

    suspend fun sendPushMessage(
        pushMessage: SendPushMessage
    )

    /**
     * fileUris holds MultipartBinaryData items, which travel with the JSON messageBody.
     */
    suspend fun sendEmailMessage(
        dataType: String,
        recipientIds: List<Long>,
        messageBody: JsonObject,
        fileUris: List<MultipartBinaryData>
    )

    /**
     * Has an empty default body, so an implementer that does not override it does nothing when
     * called.
     */
    suspend fun sendEmailMessageToAttendanceUser(
        dataType: String,
        recipientIds: List<Long>,
        messageBody: JsonObject,
        fileUris: List<MultipartBinaryData>
    ) {
    }

    /**
     * Not a suspend function, so it can be called outside a coroutine; isInstructor picks which
     * attendee list the message goes to.
     */
    fun sendToClassAttendance(
        isInstructor: Boolean, // means use instructor list or athlete-members list
        slotInstanceIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String?

    fun sendToPracticeAttendance(
        isCoach: Boolean,
        practiceScheduleIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String?

    fun sendToBookingAttendance(
        isInstructor: Boolean, // means use instructor list or athlete-members list
        bookingSlotIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String?
}
