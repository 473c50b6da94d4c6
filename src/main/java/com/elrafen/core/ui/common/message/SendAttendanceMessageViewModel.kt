/*
 * Builds recipient lists for a set of calendar events and sends one message to their attendees or
 * to their coaches and instructors. The inherited message screen asks this view model for coaches
 * and attendees, each sorted case-insensitively by display name, and calls sendMessages with a
 * JSON object holding subject and message. Sending groups event ids by practice, class or booking
 * kind and calls the matching member or coach/instructor method on the messaging service on an IO
 * coroutine. It then records analytics and reports back on the main thread; attendances must be
 * set before sending.
 */
package com.elrafen.core.ui.common.message

import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.CoreAppService
import com.elrafen.core.services.IAttndMessagingService
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Person

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils

class SendAttendanceMessageViewModel: SendMessageViewModel() {

    /**
     * Events the message concerns; null or empty yields no recipients, and a null value at send
     * time throws inside the coroutine and ends in sendFailed.
     */
    var attendances: List<ICalendarUIModel>? = null

    override fun coachOrInstructorAccounts(): List<Person> {
        val schedules = attendances
        if(schedules.isNullOrEmpty()) return emptyList()
        // Mentors of every event are concatenated without removing duplicates, so someone coaching
        // two events appears twice; null names sort first.
        return schedules
                .flatMap { it.mentors }
                .toMutableList()
                .apply {
                    if(this.size > 1)
                        sortBy { it.fullNameInList?.lowercase() }
                }
    }

    override fun getAttendees(): List<Person> {
        val schedules = attendances
        if(schedules.isNullOrEmpty()) return emptyList()
        val attendees = schedules
                .flatMap { it.listMemberOfCalendar ?: emptyList() }
                .mapNotNull {
                    // Members for whom memberForMessage returns null are dropped from the list.
                    AttendanceUtils.memberForMessage(it.id)
                }
                .toMutableList()
        if (attendees.size > 1) {
            attendees.sortBy { it.fullNameInList?.lowercase() }
        }
        return attendees
    }

    override fun sendMessages(messageBody: JsonObject) {
        sendMessageToAttendance(messageBody)
    }

    private fun sendMessageToAttendance(messageBody: JsonObject) {
        // Set before the coroutine starts so the waiting message shows at once.
        showWaitingMessage.value = "Sending message"
        // Missing subject or message fields become empty strings instead of failing the send.
        val subject = messageBody["subject"]?.asString ?: ""
        val body = messageBody["message"]?.asString ?: ""
        val attndMessagingService: IAttndMessagingService = ServiceFactory.get(IAttndMessagingService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val practiceCoachIds = ArrayList<Long>()
                val classInstructorIds = ArrayList<Long>()
                val bookingInstructorIds = ArrayList<Long>()
                var deliverableCount = 0
                // Lowercased type names go to the service, while analytics joins the message types
                // themselves.
                val messageTypeNames = messageTypes
                        .map{ it.name.lowercase() }
                attendances!!.let { attendances ->
                    // Unless sending to attendees, only events that have coaches/instructors are included
                    attendances.forEach { att ->
                        val coaches = att.mentors
                        // Kinds are tested in the order practice, class, booking, so an event
                        // flagged as more than one kind is counted once under the first match, and
                        // an event of none of them is skipped. Practices are keyed by
                        // modelScheduleId, classes and bookings by modelInstanceId.
                        if (att.isPracticeType) {
                            // When sending to attendees every event is included; otherwise only
                            // events with at least one mentor, e.g. three events where one has no
                            // coach give deliverableCount 2.
                            if(messageRecipients == RecipientMessageType.ATTENDANCES ||
                                            coaches.isNotEmpty()) {
                                practiceCoachIds.add(att.modelScheduleId)
                                deliverableCount++
                            }
                        } else if (att.isClassEvent) {
                            if(messageRecipients == RecipientMessageType.ATTENDANCES ||
                                    coaches.isNotEmpty()) {
                                classInstructorIds.add(att.modelInstanceId)
                                deliverableCount++
                            }
                        } else if (att.isBookingEvent) {
                            if(messageRecipients == RecipientMessageType.ATTENDANCES ||
                                    coaches.isNotEmpty()) {
                                bookingInstructorIds.add(att.modelInstanceId)
                                deliverableCount++
                            }
                        }
                    }
                    // Each service call is made only for a non-empty id list, so a kind with no
                    // events sends nothing.
                    if(messageRecipients == RecipientMessageType.ATTENDANCES) {
                        if (practiceCoachIds.size > 0)
                            attndMessagingService.sendToPracticeMembers(practiceCoachIds, listOf(), subject, body, messageTypeNames)
                        if (classInstructorIds.size > 0) {
                            attndMessagingService.sendToClassMembers(classInstructorIds, listOf(), subject, body, messageTypeNames)
                        }
                        if (bookingInstructorIds.isNotEmpty()) {
                            attndMessagingService.sendToBookingMembers(bookingInstructorIds, subject, body, messageTypeNames)
                        }
                    } else {
                        if (practiceCoachIds.size > 0)
                            attndMessagingService.sendToPracticeCoaches(practiceCoachIds, listOf(), subject, body, messageTypeNames)
                        if (classInstructorIds.size > 0) {
                            attndMessagingService.sendToClassInstructors(classInstructorIds, listOf(), subject, body, messageTypeNames)
                        }
                        if (bookingInstructorIds.isNotEmpty()) {
                            attndMessagingService.sendToBookingInstructors(bookingInstructorIds, subject, body, messageTypeNames)
                        }
                    }
                    // Analytics runs only after every service call has returned without throwing.
                    trackSendRecipientTypes(deliverableCount)
                }
                withContext(Dispatchers.Main) {
                    notifySendFinished()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendFailed(e)
                }
            } finally {
                // Runs after either notifySendFinished or sendFailed, so sendCompleted fires on
                // success and on failure alike.
                withContext(Dispatchers.Main) {
                    sendCompleted()
                }
            }
        }
    }

    private fun trackSendRecipientTypes(deliverableCount: Int) {
        // Any recipient type other than ATTENDANCES is tracked as a coach send.
        val recipientType = if (messageRecipients == RecipientMessageType.ATTENDANCES) {
            "attendance_member"
        } else "attendance_coach"
        CoreAppService.getInstance()
                .sendGoogleAnalyticsActionTracking(recipientType, "send",
                        StringUtils.join(messageTypes, "+"), deliverableCount.toLong())

        // A second analytics event is sent when any attendance is a booking, carrying the same
        // count as the first.
        val hasBookingInstructor = attendances?.any { it.isBookingEvent } ?: false
        if(hasBookingInstructor) {
            CoreAppService.getInstance()
                .sendGoogleAnalyticsActionTracking("attendance_booking_instructor",
                    "send", StringUtils.join(messageTypes, "+"), deliverableCount.toLong())
        }
    }

    /**
     * Attachments need the team flag, email sending, and one of the three listed recipient types.
     */
    override val canAddAttachment: Boolean
        get() = CacheDataManager.isMainSetEnabledTeam
                && sendEmail
                && (messageRecipients == RecipientMessageType.USERS
                || messageRecipients == RecipientMessageType.ATTENDANCES
                || messageRecipients == RecipientMessageType.ATTENDEE_CLASS)
}
