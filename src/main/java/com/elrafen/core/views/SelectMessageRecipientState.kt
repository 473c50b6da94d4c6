/*
 * Holds immutable UI state for choosing message recipients. One screen state has a
 * RecipientUIState for each audience and channel, plus per-MessageType counts. Screens produce new
 * states with copy() instead of changing fields.
 */
package com.elrafen.core.views

import com.elrafen.core.messaging.MessageType

class SelectMessageRecipientState {
    /**
     * sendSms defaults to null while every other channel defaults to an empty state, so code
     * reading it must handle its absence.
     */
    data class SelectRecipientUIState(
        val message: String? = "",
        val messageDefault: String? = "",
        val sendInstructors: RecipientUIState = RecipientUIState(),
        val sendMembers: RecipientUIState = RecipientUIState(),
        val sendSms: RecipientUIState? = null,
        val sendMail: RecipientUIState = RecipientUIState(),
        val sendPush: RecipientUIState = RecipientUIState(),
        val memberMessageTypeCount: Map<MessageType, Int> = HashMap(),
        val instructorMessageTypeCount: Map<MessageType, Int> = HashMap()
    )

    /**
     * sendableRecipientCount defaults to -1 rather than 0.
     */
    data class RecipientUIState(
        val checkBoxId: Int = 0,
        val checkboxLabel: String = "",
        val isChecked: Boolean = false,
        val isEnable: Boolean = false,
        val sendableRecipientCount: Int = -1,
        val labelRecipientPluralRes: Int = 0,
        val messageType: MessageType? = null
    ) {
        /**
         * A recipient that is checked but disabled counts as not selected.
         */
        fun isCheckedRecipient() = isEnable && isChecked
    }
}
