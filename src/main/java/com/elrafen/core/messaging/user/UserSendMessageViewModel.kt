/*
 * Sends one message body by email, SMS and push to the recipient ids held by the parent view
 * model, starting one IO coroutine for each channel that has recipients. sendMessageToUser marks
 * each started channel as in flight in sendingMessages. Each coroutine then switches to the main
 * thread, clears its flag, stores any failure text in sendingMessageResults and calls
 * onMessageSent. onMessageSent reports only after no flag is still true. Both maps are cleared at
 * the start of each send, so a send started while another is running shares the same state.
 */
package com.elrafen.core.messaging.user

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper
import com.elrafen.core.messaging.MessageType
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.core.messaging.SendMessageViewModel
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.service.request.JSONStringParam
import com.elrafen.mainset.service.request.PostEntities
import com.elrafen.mainset.service.request.SendPushMessage
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserSendMessageViewModel @Inject constructor(
        repository: SendMessageRepository,
        uiStateMapper : SendMessageUIStateMapper) : SendMessageViewModel(repository, uiStateMapper) {

    override fun sendMessages(messageBody: JsonObject) {
        sendMessageToUser(messageBody)
    }

    private fun sendMessageToUser(messageBody: JsonObject) {
        showWaitingMessage.value = "Sending message"

        // Clearing both maps here keeps flags and failure texts from an earlier send out of this
        // send's final report.
        sendingMessages.clear()
        sendingMessageResults.clear()

        messageTypes.forEach { messageType ->
            val deliverableList = deliverableMap?.get(messageType)
            // A channel with a null map or no recipients is skipped, so it never gets a flag and
            // never counts as pending.
            if (deliverableList.isNullOrEmpty()) {
                return@forEach
            }

            when (messageType) {
                MessageType.EMAIL -> {
                    // The flag is set before the coroutine is launched, so when this channel
                    // finishes, onMessageSent still counts any other channel that has not
                    // finished.
                    sendingMessages[messageType] = true
                    sendEmailMessage(deliverableList, messageBody, uris)
                }
                MessageType.SMS -> {
                    sendingMessages[messageType] = true
                    // SMS and push send only the "message" member of the body as a string, while
                    // email passes the whole JsonObject and the attached uris.
                    sendSMSMessage(deliverableList, messageBody.get("message").asString)
                }
                MessageType.PUSH -> {
                    sendingMessages[messageType] = true
                    sendPushMessage(deliverableList, messageBody.get("message").asString)
                }
            }
        }
        // When no channel started, no coroutine will call onMessageSent, so the waiting text is
        // cleared here and nothing is posted.
        if (sendingMessages.isEmpty()) {
            showWaitingMessage.value = null
        }
    }

    private fun sendEmailMessage(deliverableList: List<Long>, messageBody: JsonObject, uris: List<Uri>) {
        val dataType = if (isRecipientAccount) "account" else "member"
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val files = mutableListOf<MultipartBinaryData>().apply {
                    // Each part is named from its position in the list, so two uris become
                    // "files@0" and "files@1".
                    uris.forEachIndexed { index, uri ->
                        this.add(MultipartBinaryData("files@$index", uri))
                    }
                }

                var emailSent = false
               // The general permission is checked first. The attendance permission is used only
               // when the recipients are ATTENDEE_CLASS. If neither permission applies, nothing is
               // sent and a permission text is recorded as this channel's result.
               if(PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")){
                    emailSent = true
                    sendMessageRepository.sendEmailMessage(dataType, deliverableList, messageBody, files)

                }else if(messageRecipients == RecipientMessageType.ATTENDEE_CLASS && PermissionHelper.isAllow("class_Can_Send_Message_Attendance")){
                   emailSent = true
                    sendMessageRepository.sendEmailMessageToAttendanceUser(dataType, deliverableList, messageBody, files)
                }
                // The maps and LiveData are changed only after switching back to the main thread.
                withContext(Dispatchers.Main) {
                    if(emailSent) {
                        trackSendMessage("email", deliverableList)
                    }else{
                        sendingMessageResults[MessageType.EMAIL] = "You doesn't have permission to send email"
                    }
                    sendingMessages[MessageType.EMAIL] = false
                    onMessageSent()
                }
            } catch (e: Exception) {
                // An exception from building the parts or from the repository call still clears
                // the flag and calls onMessageSent, so the waiting text cannot stay on screen.
                withContext(Dispatchers.Main) {
                    sendingMessages[MessageType.EMAIL] = false
                    sendingMessageResults[MessageType.EMAIL] = "Email failed to send"
                    showToastMessage.value = e.localizedMessage
                    onMessageSent()
                }
                e.printStackTrace()
            }
        }
    }

    private fun sendSMSMessage(deliverableList: List<Long>, message: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val param = JSONStringParam(PostEntities.SendSMSMessage(message, deliverableList))
                sendMessageRepository.sendSMSMessage(isRecipientAccount, param)

                withContext(Dispatchers.Main) {
                    trackSendMessage("sms", deliverableList)
                    sendingMessages[MessageType.SMS] = false
                    onMessageSent()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendingMessages[MessageType.SMS] = false
                    sendingMessageResults[MessageType.SMS] = "SMS failed to send"
                    showToastMessage.value = e.localizedMessage
                    onMessageSent()
                }
                e.printStackTrace()
            }
        }
    }

    private fun sendPushMessage(deliverableList: List<Long>, message: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The ids go into exactly one of the two lists, chosen by isRecipientAccount. The
                // other list is empty.
                val accountData = if (isRecipientAccount) {
                    deliverableList
                } else {
                    emptyList()
                }

                val memberData = if (isRecipientAccount) {
                    emptyList()
                } else {
                    deliverableList
                }

                val sendingNotification = SendPushMessage(message, accountData, memberData)
                sendMessageRepository.sendPushMessage(sendingNotification)

                withContext(Dispatchers.Main) {
                    trackSendMessage("push", deliverableList)
                    sendingMessages[MessageType.PUSH] = false
                    onMessageSent()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    sendingMessages[MessageType.PUSH] = false
                    sendingMessageResults[MessageType.PUSH] = "Notification failed to send"
                    showToastMessage.value = e.localizedMessage
                    onMessageSent()
                }
                e.printStackTrace()
            }
        }
    }

    fun onMessageSent() {
        // Only report once no message type is still being sent
        var isSending = false
        // isSending becomes true if any channel's flag is still true.
        if (sendingMessages.values.isNotEmpty()) {
            sendingMessages.values.forEach { if (it) isSending = true }
        }

        if (!isSending) {
            showWaitingMessage.value = null
            // If any stored result is non-empty, every result is joined with newlines and posted
            // instead of the success text. For example, an email permission failure plus an SMS
            // failure posts two lines. The return keeps "Message sent" from also being posted.
            if (sendingMessageResults.values.isNotEmpty()) {
                sendingMessageResults.values.forEach { result ->
                    if (!result.isNullOrEmpty()) {
                        onMessageSent.postValue(sendingMessageResults.values.joinToString("\n"))
                        return
                    }
                }
            }

            onMessageSent.postValue("Message sent")
        }
    }
}
