/*
 * Turns reschedule data from the service into dialog state for three screens: recipient selection
 * for the notification message, the conflict list shown after validating a new date, and the
 * move-location picker. Each method is a stateless mapping of its nullable input, so a null DTO or
 * result still produces a state object. Recipient counts come from a nested map keyed first by
 * recipient group and then by message type. Those counts drive the checkbox states and are also
 * returned as per-type counters.
 */
package com.elrafen.attendance.dialog

import com.elrafen.attendance.model.RescheduledResult
import com.elrafen.attendance.model.StateErrorCode
import com.elrafen.attendance.model.uistate.FieldSelectableState
import com.elrafen.attendance.model.uistate.MoveLocationUIState
import com.elrafen.core.R
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.messaging.MessageType
import com.elrafen.core.services.dto.CalendarChangeSlotInstanceDto
import com.elrafen.core.services.dto.RecipientDto
import com.elrafen.core.views.SelectMessageRecipientState
import com.elrafen.gomocomponents.models.Item
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.kotlinext.sumKey
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.core.services.dto.MessageTypeDto
import jakarta.inject.Inject

/**
 * Has no fields, so one instance can serve any number of calls, and the injected constructor takes
 * no dependencies.
 */
class RescheduleAttendanceStateMapperImpl @Inject constructor() : RescheduleAttendanceStateMapper {
    override fun mapMessageRecipientsToState(rescheduleDataDto: CalendarChangeSlotInstanceDto?): SelectMessageRecipientState.SelectRecipientUIState? {
        // Each valid count is read as recipientCounter[group][type].validCount; a null DTO or a
        // missing level anywhere in the chain leaves the variable null.
        var intructorPushCount: Int? =
            rescheduleDataDto
                ?.recipientCounter
                ?.get(RecipientDto.INSTRUCTORS)
                ?.get(MessageTypeDto.PUSH)
                ?.validCount
        var instructorSmsCount: Int? =
            rescheduleDataDto
                ?.recipientCounter
                ?.get(RecipientDto.INSTRUCTORS)
                ?.get(MessageTypeDto.SMS)
                ?.validCount

        var instructorEmailCount: Int? =
            rescheduleDataDto
                ?.recipientCounter
                ?.get(RecipientDto.INSTRUCTORS)
                ?.get(MessageTypeDto.EMAIL)
                ?.validCount

        // Per-type valid counts for instructors, keyed by the UI MessageType rather than
        // MessageTypeDto; safe() yields the non-null Int values stored in the map, which is
        // returned as instructorMessageTypeCount.
        val instructorRecipientMessageCounter =
            hashMapOf(
                MessageType.PUSH to intructorPushCount.safe(),
                MessageType.SMS to instructorSmsCount.safe(),
                MessageType.EMAIL to instructorEmailCount.safe()
            )

        var memberPush: Int? =
            rescheduleDataDto
                ?.recipientCounter
                ?.get(RecipientDto.MEMBERS)
                ?.get(MessageTypeDto.PUSH)
                ?.validCount

        var memberSms: Int? =
            rescheduleDataDto
                ?.recipientCounter
                ?.get(RecipientDto.MEMBERS)
                ?.get(MessageTypeDto.SMS)
                ?.validCount

        var memberEmail: Int? =
            rescheduleDataDto
                ?.recipientCounter
                ?.get(RecipientDto.MEMBERS)
                ?.get(MessageTypeDto.EMAIL)
                ?.validCount
        // Same shape as the instructor map, returned as memberMessageTypeCount.
        val memberRecipientMessageCounter =
            hashMapOf(
                MessageType.PUSH to memberPush.safe(),
                MessageType.SMS to memberSms.safe(),
                MessageType.EMAIL to memberEmail.safe()
            )

        // Unlike the maps above, these read totalCount rather than validCount, and they alone
        // decide the Instructors and Members checkboxes below.
        val memberEmailTotalCount = rescheduleDataDto
            ?.recipientCounter?.get(RecipientDto.MEMBERS)
            ?.get(MessageTypeDto.EMAIL)
            ?.totalCount
            .safe()

        val instructorEmailTotalCount = rescheduleDataDto
            ?.recipientCounter?.get(RecipientDto.INSTRUCTORS)
            ?.get(MessageTypeDto.EMAIL)
            ?.totalCount
            .safe()

        // Combines the EMAIL entries of both maps through sumKey, each call given a condition that
        // its group's email totalCount is above zero; the result is used only for the Email
        // checkbox's enabled and checked flags.
        val emailTotalCount = memberRecipientMessageCounter
            .sumKey(MessageType.EMAIL) { memberEmailTotalCount > 0 } +
            instructorRecipientMessageCounter
                .sumKey(MessageType.EMAIL) { instructorEmailTotalCount > 0 }

        // Worked case: a member email total of 3 and an instructor email total of 0 give an
        // enabled, checked Members box labelled with the plural for 3, and a disabled, unchecked
        // Instructors box with sendableRecipientCount 0.
        return SelectMessageRecipientState.SelectRecipientUIState(
            message = rescheduleDataDto?.defaultMessage,
            sendInstructors = SelectMessageRecipientState.RecipientUIState(
                checkBoxId = R.id.selectionInstructors,
                checkboxLabel = UIHelper.getQuantityResourceString(
                    R.plurals.label_class_instructor,
                    instructorEmailTotalCount
                ),
                isEnable = instructorEmailTotalCount > 0,
                isChecked = instructorEmailTotalCount > 0,
                sendableRecipientCount = instructorEmailTotalCount
            ),
            sendMembers = SelectMessageRecipientState.RecipientUIState(
                checkBoxId = R.id.selectionMembers,
                checkboxLabel = UIHelper.getQuantityResourceString(
                    R.plurals.label_plural_member,
                    memberEmailTotalCount
                ),
                isEnable = memberEmailTotalCount > 0,
                isChecked = memberEmailTotalCount > 0,
                sendableRecipientCount = memberEmailTotalCount
            ),
            sendSms = if (OrgContextManager.isTeamEnableSms()) {
                // The SMS option exists only when OrgContextManager reports SMS enabled for the
                // team; like Push, it sets neither isChecked nor isEnable here, so both keep the
                // constructor defaults.
                SelectMessageRecipientState.RecipientUIState(
                    checkBoxId = R.id.selectionSms,
                    checkboxLabel = "SMS",
                    labelRecipientPluralRes = R.plurals.label_plural_recipient,
                    messageType = MessageType.SMS
                )
            } else {
                // With SMS disabled, the state carries no SMS option at all.
                null
            },
            sendMail = SelectMessageRecipientState.RecipientUIState(
                checkBoxId = R.id.selectionEmail,
                checkboxLabel = "Email",
                isChecked = emailTotalCount > 0,
                isEnable = emailTotalCount > 0,
                labelRecipientPluralRes = R.plurals.label_plural_recipient,
                messageType = MessageType.EMAIL
            ),
            sendPush = SelectMessageRecipientState.RecipientUIState(
                checkBoxId = R.id.selectionPush,
                checkboxLabel = "Push Notification",
                labelRecipientPluralRes = R.plurals.label_plural_recipient,
                messageType = MessageType.PUSH
            ),
            memberMessageTypeCount = memberRecipientMessageCounter,
            instructorMessageTypeCount = instructorRecipientMessageCounter,
        )
    }

    /**
     * For example, a null result falls through to the else branch, the as? cast gives null, and
     * orEmpty turns that into ConflictValidateRescheduledDate with an empty list.
     */
    override fun mapRescheduleResultToState(result: RescheduledResult?): ValidateRescheduledDateState? {
        return when (result) {
            is RescheduledResult.Success -> ValidateRescheduledDateState.NoConflict
            else -> {
                // Any non-success result is reported as a conflict; only ConflictFailed carries details
                ValidateRescheduledDateState.ConflictValidateRescheduledDate((result as? RescheduledResult.ConflictFailed)
                    ?.scheduledInstanceResults
                    ?.map { dto ->
                        when (dto.errorCode) {
                            // Both instructor-time codes build ConflictInstructorTimeState from
                            // the validated instructors' full names and the error message;
                            // NOT_FULL_DURATION passes true as the third argument and
                            // CONFLICT_TIME passes false, while any other code becomes
                            // OverlapConcurrenceState with safe() applied to the message.
                            StateErrorCode.NOT_FULL_DURATION -> {
                                ConflictInstructorTimeState(
                                    dto.validatedInstructors.map {
                                        it.fullName
                                    },
                                    dto.errorMessage,
                                    true
                                )
                            }

                            StateErrorCode.CONFLICT_TIME -> {
                                ConflictInstructorTimeState(
                                    dto.validatedInstructors.map {
                                        it.fullName
                                    },
                                    dto.errorMessage,
                                    false
                                )
                            }

                            else -> OverlapConcurrenceState(dto.errorMessage.safe())
                        }
                    }.orEmpty()
                )
            }
        }
    }

    /**
     * Starts with savable false and passes the selected location and zone ids into their fields
     * unchanged; fieldZone gets an empty option list, while the zone choices go into
     * allSelectableZone.
     */
    override fun mapMoveLocationPreparationToState(
        selectedLocationId: Int,
        selectedZoneId: Int,
        dto: CalendarChangeSlotInstanceDto?
    ): MoveLocationUIState {
        // Zone choices always begin with the -1 no-change and 0 no-zone entries. Each zone then
        // becomes an Item whose id and value both come from the zone id, for example zone 7 named
        // Court gives Item(7L, "Court", "7"). A null DTO or zone list leaves only the two fixed
        // entries.
        return MoveLocationUIState(
            savable = false,
            allSelectableZone = listOf(
                Item(
                    id = -1L,
                    text = "--No Change--",
                    value = "-1"
                ),
                Item(
                    id = 0L,
                    text = com.elrafen.core.R.string.lebel_no_zone.stringResource(),
                    value = "0"
                )
            ) + (dto?.zones?.map {
                Item(
                    id = it.id.toLong(),
                    text = it.name,
                    value = it.id.toString()
                )
            }
                .orEmpty()),
            fieldLocation = FieldSelectableState(
                com.elrafen.core.R.string.label_pick_location.stringResource(),
                selectedLocationId,
                "--No Change--",
                if (dto?.locations.isNullOrEmpty()) {
                    // With no locations, the field gets no options at all, not even the no-change
                    // entry.
                    emptyList()
                } else {
                    // Otherwise the list opens with the -1 no-change and 0 no-location entries;
                    // the non-empty check above is what lets locations be dereferenced with !!
                    // here.
                    listOf(
                        Item(
                            id = -1L,
                            text = "--No Change--",
                            value = "-1"
                        ),
                        Item(
                            id = 0L,
                            text = com.elrafen.core.R.string.label_no_location.stringResource(),
                            value = "0"
                        )
                    ) + dto?.locations!!.map {
                        Item(
                            id = it.id.toLong(),
                            text = it.name,
                            value = it.id.toString()
                        )
                    }
                }
            ),
            fieldZone = FieldSelectableState(
                com.elrafen.core.R.string.label_pick_zone.stringResource(),
                selectedZoneId,
                "--No Change--",
                emptyList()
            ),
        )
    }
}
