/*
 * Declares the remote messaging calls that send one subject and message to instructors, coaches or
 * members of booking slots, class slot instances or practice schedules. Every method takes the
 * same subject, message and messageTypes trio and returns the server's reply as a String. Each
 * maps an HTTP 400 reply to BaseException. The four class and practice calls send JSON bodies,
 * while the two booking slot calls set no request content type.
 */
package com.elrafen.core.services

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.mainset.remoting.base.ApiMethod
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.EndPoint
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.mainset.remoting.exception.BaseException

@ApiService(name = "attndMessagingService")
interface IAttndMessagingService {
    /**
     * The booking slot calls take only slot ids, with no separate recipient list, unlike the class
     * and practice calls below.
     */
    @Error(clazz = BaseException::class, code = 400)
    fun sendToBookingSlotInstructors(
        @Param("bookingSlotIds") bookingSlotIds: List<Long>,
        @Param("subject") subject: String,
        @Param("message") message: String,
        @Param("messageTypes") messageTypes: List<String>
    ): String

    @Error(clazz = BaseException::class, code = 400)
    fun sendToBookingSlotMembers(
        @Param("bookingSlotIds") bookingSlotIds: List<Long>,
        @Param("subject") subject: String,
        @Param("message") message: String,
        @Param("messageTypes") messageTypes: List<String>
    ): String

    /**
     * The Kotlin parameter is named appointmentIds, but the ids go out under the slotInstanceIds
     * key. The instructors are picked by accountIds, while the matching members call uses
     * memberIds.
     */
    @Error(clazz = BaseException::class, code = 400)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToClassInstructors(
        @Param("slotInstanceIds") appointmentIds: List<Long>,
        @Param("accountIds") accountIds: List<Long>,
        @Param("subject") subject: String,
        @Param("message") message: String,
        @Param("messageTypes") messageTypes: List<String>
    ): String

    @Error(clazz = BaseException::class, code = 400)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToClassMembers(
        @Param("slotInstanceIds") appointmentIds: List<Long>,
        @Param("memberIds") memberIds: List<Long>,
        @Param("subject") subject: String,
        @Param("message") message: String,
        @Param("messageTypes") messageTypes: List<String>
    ): String

    /**
     * Practice calls send their ids under practiceScheduleIds rather than slotInstanceIds, so the
     * same Kotlin parameter name maps to a different server key here.
     */
    @Error(clazz = BaseException::class, code = 400)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToPracticeCoaches(
        @Param("practiceScheduleIds") appointmentIds: List<Long>,
        @Param("accountIds") accountIds: List<Long>,
        @Param("subject") subject: String,
        @Param("message") message: String,
        @Param("messageTypes") messageTypes: List<String>
    ): String

    /**
     * This is the only method with an explicit EndPoint annotation: a POST to
     * sendToPracticeMembers under the api/attndMessagingService prefix.
     */
    @EndPoint(method = ApiMethod.POST, prefix = "api/attndMessagingService", uri = "sendToPracticeMembers")
    @Error(clazz = BaseException::class, code = 400)
    @RequestContentType(contentType = ContentType.JSON)
    fun sendToPracticeMembers(
        @Param("practiceScheduleIds") appointmentIds: List<Long>,
        @Param("memberIds") memberIds: List<Long>,
        @Param("subject") subject: String,
        @Param("message") message: String,
        @Param("messageTypes") messageTypes: List<String>
    ): String
}
