/*
 * Converts messaging data into UI state for recipient lists, channel summaries, account recipients
 * and birthday rows. Per-recipient flags combine the channels chosen for the message with each
 * recipient's own validity. Summary counts copy the totals, and email can be counted as valid for
 * every recipient.
 */
package com.elrafen.core.mapper.mapperstate

import android.content.Context
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.messaging.messagetype.MessageTypeUIState
import com.elrafen.core.messaging.messagetype.RecipientMessageDOBUIState
import com.elrafen.core.messaging.model.RecipientInfo
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.modeluistate.RecipientUIState
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.MemberDetail
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SendMessageUIStateMapperImpl @Inject constructor(@ApplicationContext private val context: Context) :
    SendMessageUIStateMapper {
    override fun mapRecipientAllTypeToRecipientUIState(
        recipientIds: List<Long>,
        recipientInfoList: List<RecipientInfo>,
        sendEmail: Boolean,
        sendSMS: Boolean,
        pushNotification: Boolean
    ): List<RecipientUIState> {
        // One row per RecipientInfo. Email follows sendEmail alone, while SMS and push also need
        // the recipient's own flag: with sendSMS true and isValidSMS false, isSMSVerified is false
        // but showSMSOption stays true. avatarUrl is null on every row.
        return recipientInfoList.map { recipientInfo->
            RecipientUIState(
                recipientId = recipientInfo.id,
                fullName = recipientInfo.fullName,
                avatarUrl = null,
                isEmailVerified = sendEmail,
                isSMSVerified = sendSMS && recipientInfo.isValidSMS,
                isPushEnabled = pushNotification && recipientInfo.isValidPush,
                showEmailOption = sendEmail,
                showSMSOption = sendSMS,
                showPushOption = pushNotification
            )
        }
    }

    override fun mapRecipientAllTypeToSummaryOfValidRecipients(
        recipientIds: List<Long>,
        recipientSummary: SummaryTotalRecipientInfo,
        ignoreInvalidEmail: Boolean
    ): MessageTypeUIState {
        // With 10 recipients and 7 valid emails, totalEmailValid is 10 when ignoreInvalidEmail is
        // true and 7 otherwise; SMS and push totals pass through unchanged.
        return MessageTypeUIState(
            totalRecipients =  recipientSummary.totalRecipients,
            totalEmailValid = if(ignoreInvalidEmail) recipientSummary.totalRecipients else recipientSummary.totalValidEmail,
            totalSMSValid = recipientSummary.totalValidSMS,
            totalPushValid = recipientSummary.totalValidPush
        )
    }

    override fun mapMemberToDOBState(memberDetail: MemberDetail): RecipientMessageDOBUIState {
        return RecipientMessageDOBUIState(
            id = memberDetail.id.toLong(),
            fullName = memberDetail.fullNameInList,
            dob = memberDetail.getDateOfBirth(true),
            avatarUrl = AMAUtilities.getMemberAvatarUrl(memberDetail.id.toLong())
        )
    }

    /**
     * isValidEmail is set true for every account; SMS and push validity come from the account's
     * own flags, and the id becomes a Long.
     */
    override fun mapAccountToRecipientInfo(account: Account): RecipientInfo {
        return RecipientInfo(
            id = account.id.toLong(),
            email = account.emailAddress,
            fullName = account.fullNameInList,
            isValidEmail = true,
            isValidSMS = account.isSMSDeliverable,
            isValidPush = account.isPushEnabled
        )
    }
}
