/*
 * Adapts injected messaging, email, user and attendance services to the send-message data source
 * contract. Each method picks one service call from its arguments, usually by a boolean flag that
 * chooses between the account and member targets, or between the staff and member targets. The
 * result is either wrapped in a DataResult, handed back raw, or replaced by null or an empty
 * string on failure. The class holds no state beyond its injected services, so calls can be made
 * in any order.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.google.gson.JsonObject
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.services.IAttndMessagingService
import com.elrafen.core.services.IAttndService
import com.elrafen.core.services.param.GetRecipientInfoParams
import com.elrafen.core.services.response.PaginatedExtraResponse
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.services.IAMAService
import com.elrafen.ondeck.services.IEmailService
import com.elrafen.ondeck.services.IUserService
import javax.inject.Inject

/**
 * The SMS and attendance send methods catch their exceptions and only log them. Email and push
 * calls log a failure and then rethrow it to the caller.
 */
class SendMessageRemoteDataSourceImpl @Inject constructor(
    private val amaService: IAMAService,
    private val emailService: IEmailService,
    private val attndService: IAttndService,
    private val attndMessagingService: IAttndMessagingService,
    private val userService: IUserService,
): SendMessageRemoteDataSource {

    /**
     * Any failure in the summary call is caught and returned as DataResult.Error, so this method
     * never throws to its caller.
     */
    override suspend fun getRecipients(isAccount: Boolean, transportations: List<String>, recipientIds: List<Long>, onlyValid: Boolean, start: Int, count: Int): DataResult<PaginatedExtraResponse<RecipientInfo, SummaryTotalRecipientInfo>> {
        return try {
            // Argument order here differs from the method signature: transportations, start and
            // count come before recipientIds and onlyValid.
            val param = GetRecipientInfoParams(transportations, start, count, recipientIds, onlyValid)
            val response = if (isAccount) {
                amaService.summarizeRecipientOfAccount(param)
            } else {
                amaService.summarizeRecipientOfMember(param)
            }
            DataResult.Success(response)
        } catch (e: Exception) {
            DataResult.Error(e)
        }
    }

    override suspend fun sendEmailMessage(dataType: String, recipientIds: List<Long>,
        messageBody: JsonObject, fileUris: List<MultipartBinaryData>) {
        try {
            // The channel and dataType are wrapped in literal quote characters, so a dataType of
            // team is sent as the text "team" with its quotes.
            emailService.sendMessage("\"email\"",
                "\"$dataType\"", recipientIds, messageBody, fileUris)
        } catch (e: Exception) {
            LogUtil.d("===> Send Email failed with exception: $e")
            throw e
        }
    }

    override suspend fun sendEmailMessageToAttendanceUser(
        dataType: String,
        recipientIds: List<Long>,
        messageBody: JsonObject,
        fileUris: List<MultipartBinaryData>
    ) {
        try {
            // The same quoting is used as in sendEmailMessage, but the request goes to the
            // attendance service instead of the email service.
            attndService.sendMessage("\"email\"",
                "\"$dataType\"", recipientIds, messageBody, fileUris)
        } catch (e: Exception) {
            LogUtil.d("===> Send EmailToAttendanceUser failed with exception: $e")
            throw e
        }
    }

    override suspend fun sendSMSMessageToAccounts(param: JSONStringParam): String? {
        try {
            // The user service is looked up from ServiceFactory on every call here rather than
            // taken from the injected userService field.
            return ServiceFactory.get(IUserService::class.java).sendSMSMessageToAccounts(param)
        } catch (e: Exception) {
            LogUtil.d("===> Send SMSMessageToAccounts failed with exception: $e")
        }
        return null
    }

    /**
     * On failure this returns an empty string, while the accounts variant returns null, so a
     * caller must check both to detect a failed send.
     */
    override suspend fun sendSMSMessageToMembers(param: JSONStringParam): String {
        try {
            return userService.sendSMSMessageToMembers(param)
        } catch (e: Exception) {
            LogUtil.d("===> Send SMSMessageToMembers failed with exception: $e")
        }
        return ""
    }

    override suspend fun sendPushMessage(param: JSONStringParam) {
        try {
            userService.sendPushMessage(param)
        } catch (e: Exception) {
            LogUtil.d("===> Send Push failed with exception: $e")
            throw e
        }
    }
    /**
     * The coach flag picks between the coach and member endpoints. Both endpoints get an empty
     * list as their second argument.
     */
    override fun sendToPracticeAttendance(
        isCoach: Boolean,
        practiceScheduleIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String? {
        try {
            return if (isCoach) {
                attndMessagingService.sendToPracticeCoaches(practiceScheduleIds, emptyList(), subject, message, messageTypes)
            } else {
                attndMessagingService.sendToPracticeMembers(practiceScheduleIds, emptyList(), subject, message, messageTypes)
            }
        } catch (e: Exception) {
            LogUtil.d("===> Send Practice Attendance failed with exception: $e")
        }
        return null
    }

    /**
     * The instructor flag picks between the instructor and member endpoints for class slot
     * instances, with the same empty second argument as the practice sends.
     */
    override fun sendToClassAttendance(
        isInstructor: Boolean,
        slotInstanceIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String? {
        try {
            return if (isInstructor) {
                attndMessagingService.sendToClassInstructors(slotInstanceIds, emptyList(), subject, message, messageTypes)
            } else {
                attndMessagingService.sendToClassMembers(slotInstanceIds, emptyList(), subject, message, messageTypes)
            }
        } catch (e: Exception) {
            LogUtil.d("===> Send Class Attendance failed with exception: $e")
        }
        return null
    }

    /**
     * The booking-slot endpoints take no list argument besides the slot ids, unlike the practice
     * and class sends.
     */
    override fun sendToBookingAttendance(
        isInstructor: Boolean,
        bookingSlotIds: List<Long>,
        subject: String,
        message: String,
        messageTypes: List<String>
    ): String? {
        try {
            return if (isInstructor) {
                attndMessagingService.sendToBookingSlotInstructors(bookingSlotIds, subject, message, messageTypes)
            } else {
                attndMessagingService.sendToBookingSlotMembers(bookingSlotIds, subject, message, messageTypes)
            }
        } catch (e: Exception) {
            LogUtil.d("===> Send Booking Attendance failed with exception: $e")
        }
        return null
    }
}
