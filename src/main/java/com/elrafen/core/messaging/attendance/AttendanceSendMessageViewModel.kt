/*
 * Sends one composed message to the people linked to a list of calendar events, and rebuilds the
 * recipient list for that screen when loading it is refused. sendMessages sorts the events into
 * practice schedules, class instances and booking slot schedules. It then makes one repository
 * call for each group that is not empty, passing false when the recipients are ATTENDANCES and
 * true otherwise. Progress, success and errors go out through LiveData fields inherited from
 * SendMessageViewModel, and analytics is logged only after every call succeeds. A 403 while
 * loading MENTORS recipients is answered by building the list from the mentors held on the events.
 */
package com.elrafen.core.messaging.attendance

import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elrafen.core.CoreAppService
import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.core.messaging.SendMessageViewModel
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import java.net.HttpURLConnection
import javax.inject.Inject

class AttendanceSendMessageViewModel @Inject constructor(
    repository: SendMessageRepository,
    uiStateMapper: SendMessageUIStateMapper,
) : SendMessageViewModel(repository, uiStateMapper) {
    /**
     * Must be set before sendMessages runs; it is dereferenced with !! inside the coroutine, so a
     * null list throws there and the message reaches showError through the catch block.
     */
    var attendances: List<ICalendarUIModel>? = null

    override fun sendMessages(messageBody: JsonObject) {
        sendMessageToAttendance(messageBody)
    }

    private fun sendMessageToAttendance(messageBody: JsonObject) {
        showWaitingMessage.value = "Sending message"
        // A missing subject or message is sent as an empty string rather than failing.
        val subject = messageBody["subject"]?.asString ?: ""
        val message = messageBody["message"]?.asString ?: ""
        // Network calls run on IO, while every LiveData .value write below is wrapped in
        // withContext(Main) because setValue must run on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val schedules = ArrayList<Long>()
                val classInstances = ArrayList<Long>()
                val slotSchedules = ArrayList<Long>()
                // This local list shadows the inherited messageTypes and holds each entry's name
                // in lowercase; trackSendRecipientTypes still reads the inherited, unlowered list.
                val messageTypes = messageTypes.map { it.name.lowercase() }.toMutableList()
                var totalDeliverableRecipient = 0
                // Each event goes into at most one group, checked in the order practice, class,
                // booking; an event of none of these kinds is ignored and not counted.
                attendances!!.forEach {
                    val totalRecipient = it.modelMentorIds.toList()
                    // Events without mentors are skipped unless sending to the attendees themselves
                    if (it.isPracticeType) {
                        if (messageRecipients != RecipientMessageType.ATTENDANCES) {
                            if (totalRecipient.isEmpty()) {
                                return@forEach
                            }
                        }
                        // The counter counts events, not people: with three events where one class
                        // has no mentors and the target is not ATTENDANCES, it ends at 2.
                        totalDeliverableRecipient++
                        schedules.add(it.modelScheduleId.toLong())
                    } else if (it.isClassEvent) {
                        if (messageRecipients != RecipientMessageType.ATTENDANCES) {
                            if (totalRecipient.isEmpty()) {
                                return@forEach
                            }
                        }
                        totalDeliverableRecipient++
                        classInstances.add(it.modelInstanceId.toLong())
                    } else if (it.isBookingEvent) {
                        if (messageRecipients != RecipientMessageType.ATTENDANCES) {
                            if (totalRecipient.isEmpty()) {
                                return@forEach
                            }
                        }
                        totalDeliverableRecipient++
                        slotSchedules.add(it.modelSlotScheduleId.toLong())
                    }
                }
                // The calls run one after another, so if the class call throws, the practice send
                // has already gone out, the booking send is skipped, and the catch block shows the
                // error.
                if (messageRecipients == RecipientMessageType.ATTENDANCES) {
                    if (schedules.isNotEmpty()) {
                        sendMessageRepository.sendToPracticeAttendance(
                            false,
                            schedules,
                            subject,
                            message,
                            messageTypes
                        )
                    }
                    if (classInstances.isNotEmpty()) {
                        sendMessageRepository.sendToClassAttendance(
                            false,
                            classInstances,
                            subject,
                            message,
                            messageTypes
                        )
                    }
                    if (slotSchedules.isNotEmpty()) {
                        sendMessageRepository.sendToBookingAttendance(
                            false, slotSchedules,
                            subject,
                            message,
                            messageTypes
                        )
                    }
                } else {
                    if (schedules.isNotEmpty()) {
                        sendMessageRepository.sendToPracticeAttendance(
                            true,
                            schedules,
                            subject,
                            message,
                            messageTypes
                        )
                    }
                    if (classInstances.isNotEmpty()) {
                        sendMessageRepository.sendToClassAttendance(
                            true,
                            classInstances,
                            subject,
                            message,
                            messageTypes
                        )
                    }
                    if (slotSchedules.isNotEmpty()) {
                        sendMessageRepository.sendToBookingAttendance(
                            true, slotSchedules,
                            subject,
                            message,
                            messageTypes
                        )
                    }
                }
                // Tracking runs only when no repository call threw.
                trackSendRecipientTypes(totalDeliverableRecipient)
                withContext(Dispatchers.Main) {
                    onMessageSent.postValue("Message sent")
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    showError.value = e.localizedMessage
                }
            } finally {
                // Runs on both success and failure, so the progress message is always cleared.
                withContext(Dispatchers.Main) {
                    showWaitingMessage.value = null
                }
            }
        }
    }

    private fun trackSendRecipientTypes(totalDeliverableRecipient: Int) {
        // Attendee sends and every other recipient type are logged under two separate event names.
        val eventName =
            if (messageRecipients == RecipientMessageType.ATTENDANCES) "attendance_member" else "attendance_coach"
        // The label joins the inherited message types with "+", and the value is the count of
        // deliverable events.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            eventName, "send", StringUtils.join(
                messageTypes,
                "+"
            ), totalDeliverableRecipient.toLong()
        )
        // An extra booking event is logged if any event in the list is a booking, even when that
        // event was skipped for having no mentors.
        val isBookingEvent = attendances?.firstOrNull { it.isBookingEvent } != null
        if (isBookingEvent) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "attendance_booking_instructor", "send", StringUtils.join(
                    messageTypes, "+"
                ), totalDeliverableRecipient.toLong()
            )
        }
    }

    /**
     * Attachments are allowed only for a team where isMainSetEnabledTeam is true, only with email
     * on, and only for USERS, ATTENDANCES or ATTENDEE_CLASS recipients.
     */
    override val canAddAttachment: Boolean
        get() = CacheDataManager.isMainSetEnabledTeam() && sendEmail
                && (messageRecipients == RecipientMessageType.USERS
                || messageRecipients == RecipientMessageType.ATTENDANCES
                || messageRecipients == RecipientMessageType.ATTENDEE_CLASS)

    /**
     * Only a BaseException with HTTP 403 while targeting MENTORS is handled here. The early return
     * skips the parent handling and its callback, and every other error goes to super.
     */
    override suspend fun validateException(throwable: Throwable?, callback: (() -> Unit)?) {
        val baseException = throwable as? BaseException
        if (baseException?.httpCode == HttpURLConnection.HTTP_FORBIDDEN
            && messageRecipients == RecipientMessageType.MENTORS
        ) {
            handleRecipientsForAttendanceMentors()
            return
        }
        super.validateException(throwable, callback)
    }

    /**
     * Builds the recipient state from mentor accounts already held on the events, keeping only
     * those whose ids are in recipientIds.
     */
    private fun handleRecipientsForAttendanceMentors() {
        val uiStates = mutableListOf<RecipientInfo>()
        val emailRecipients = mutableListOf<Long>()
        val smsRecipients = mutableListOf<Long>()
        val mentors = mutableListOf<Account>()
        // Mentors are not deduplicated, so a mentor on two events is mapped twice and their id is
        // added twice to each list below.
        attendances?.forEach { mentors.addAll(it.mentors) }
        val recipientIdSet = recipientIds.toSet()
        val filterMentors =
            mentors.filter { recipientIdSet.contains(it.id.toLong()) }.toMutableList()
        for (account in filterMentors) {
            val recipient = uiStateMapper.mapAccountToRecipientInfo(account)
            uiStates.add(recipient)
            if (recipient.isValidSMS)
                smsRecipients.add(account.id.toLong())
            if (recipient.isValidPush)
                // Accounts whose recipient info is push-valid are collected in emailRecipients,
                // which supplies the summary's second count.
                emailRecipients.add(account.id.toLong())
        }
        // The totals use recipientIds.size, not the number of matched mentors. With 5 ids and only
        // 3 matching accounts, the total is still 5.
        val summaryTotal = SummaryTotalRecipientInfo(
            recipientIds.size,
            emailRecipients.size,
            smsRecipients.size,
            recipientIds.size,
            recipientIds.toMutableList(),
            smsRecipients,
            emailRecipients
        )
        deliverableMap = validateDeliverableList(summaryTotal)
        onTotalRecipientLoaded.postValue(recipientIds.size)
        val recipientUIState = uiStateMapper.mapRecipientAllTypeToRecipientUIState(
            recipientIds, uiStates,
            sendEmail, sendSMS, pushNotification
        )
        // Paging is reset to start at index 0, with a count of all recipient ids, before the
        // mapped list is appended.
        pagingResult.startIndex = 0
        pagingResult.count = recipientIds.size
        pagingResult.appendList(recipientUIState)
        onRecipientsLoaded.value = recipientUIState
    }
}
