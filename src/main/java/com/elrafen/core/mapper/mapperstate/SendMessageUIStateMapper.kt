/*
 * Declares the conversions used when sending a message: recipients into per-recipient channel
 * state, recipient totals into valid counts per channel, and accounts and members into recipient
 * info and birth-date state.
 */
package com.elrafen.core.mapper.mapperstate

import com.elrafen.core.messaging.messagetype.MessageTypeUIState
import com.elrafen.core.messaging.messagetype.RecipientMessageDOBUIState
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.modeluistate.RecipientUIState
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.MemberDetail

interface SendMessageUIStateMapper {
    fun mapRecipientAllTypeToRecipientUIState(
        recipientIds: List<Long>,
        recipientInfoList: List<RecipientInfo>,
        sendEmail: Boolean,
        sendSMS: Boolean,
        pushNotification: Boolean
    ): List<RecipientUIState>

    /**
     * When ignoreInvalidEmail is set, the email count is reported as the full recipient total.
     */
    fun mapRecipientAllTypeToSummaryOfValidRecipients(
        recipientIds: List<Long>,
        recipientSummary: SummaryTotalRecipientInfo,
        ignoreInvalidEmail: Boolean
    ): MessageTypeUIState
    fun mapAccountToRecipientInfo(account: Account): RecipientInfo
    fun mapMemberToDOBState(memberDetail: MemberDetail): RecipientMessageDOBUIState
}
