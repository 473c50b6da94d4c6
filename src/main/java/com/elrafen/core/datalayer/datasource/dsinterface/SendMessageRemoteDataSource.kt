/*
 * Declares the remote send operations for email, SMS, push and attendance-group messages, on top
 * of the shared SendMessageDataSource contract. Email and push return nothing, SMS returns an
 * optional string from the server, and the three attendance sends are plain blocking calls rather
 * than suspend functions.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.JsonObject
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.service.request.JSONStringParam

interface SendMessageRemoteDataSource: SendMessageDataSource {

    /**
     * The email variants carry a JSON message body plus attachment parts; the attendance-user
     * variant takes the same shape.
     */
    suspend fun sendEmailMessage(
        dataType: String,
        recipientIds: List<Long>,
        messageBody: JsonObject,
        fileUris: List<MultipartBinaryData>,
    )

    suspend fun sendEmailMessageToAttendanceUser(
        dataType: String,
        recipientIds: List<Long>,
        messageBody: JsonObject,
        fileUris: List<MultipartBinaryData>,
    )

    /**
     * A null result here is how an implementation can report a failed send without throwing.
     */
    suspend fun sendSMSMessageToAccounts(param: JSONStringParam): String?

    suspend fun sendSMSMessageToMembers(param: JSONStringParam): String?

    suspend fun sendPushMessage(param: JSONStringParam)

    fun sendToPracticeAttendance(isCoach: Boolean, practiceScheduleIds: List<Long>,
                                   subject: String, message: String, messageTypes: List<String>): String?

    fun sendToClassAttendance(isInstructor: Boolean, slotInstanceIds: List<Long>,
                                subject: String, message: String, messageTypes: List<String>): String?

    fun sendToBookingAttendance(isInstructor: Boolean, bookingSlotIds: List<Long>,
                                subject: String, message: String, messageTypes: List<String>): String?
}
