/*
 * Gathers a message's recipients, attachments and chosen channels, works out which recipients each
 * channel can reach, and sends over email, SMS and push at once, reporting one combined outcome.
 * setParams fixes the recipient kind and the channel list. Only after that may persons be
 * assigned, because its setter sorts the people and rebuilds deliverableMap from messageTypes.
 * sendMessages hands each channel's deliverable ids to its own IO coroutine, and each coroutine
 * returns to Main to clear its flag in sendingMessages and record any error in
 * sendingMessageResults. onMessageSent emits once, when no flag is left set.
 */
package com.elrafen.core.ui.common.message

import android.content.ClipData
import android.content.Context
import android.net.Uri

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.JsonObject
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.services.IAttndService
import com.elrafen.core.ui.common.message.model.Attachment
import com.elrafen.core.ui.common.message.model.FileDocument
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomocomponents.utils.FileUtils
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.mainset.remoting.MultipartBinaryData
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.CannedMessage
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.services.IEmailService
import com.elrafen.ondeck.services.IUserService
import com.elrafen.ondeck.ui.dialogs.InfoWithListDialog

import java.util.Locale
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.lang3.StringUtils

/**
 * Holds per-send state in plain maps that are only written on the main thread, either during
 * sendMessageToUser or inside withContext(Dispatchers.Main) blocks, so no locking is used.
 */
@Suppress("TLI")
open class SendMessageViewModel: BaseParameterViewModel() {
    /**
     * Read by the persons setter, sendMessageToUser and the channel getters; reading it before
     * setParams throws UninitializedPropertyAccessException.
     */
    lateinit var messageTypes: List<MessageType>
    /**
     * Per channel, first holds the ids to send to and second holds dialog rows for people that
     * channel cannot reach. It stays null until persons is first assigned, and sendMessageToUser
     * then sends nothing.
     */
    var deliverableMap: HashMap<MessageType, Pair<List<Int>, List<InfoWithListDialog.ListItem>>>? = null
    var persons: ArrayList<Person>? = null
        set(value) {
            value?.let {
                // Sorts the caller's list in place by lowercased display name; people whose
                // fullNameInList is null sort first, as Kotlin's sortBy orders null keys before
                // others.
                if (it.size > 1){
                    it.sortBy { person ->
                        person.fullNameInList?.lowercase(Locale.ROOT)
                    }
                }
            }
            field = value
            // Rebuilt on every assignment; assigning null yields an empty pair for each chosen
            // channel rather than clearing the map.
            deliverableMap = validateDeliverableList(value ?: listOf())
        }

    /**
     * Returns empty here; subclasses override it to supply their own accounts.
     */
    open fun coachOrInstructorAccounts(): List<Person> = listOf()

    open val attendees: List<Person>
        get() = listOf()

    val onCannedMessageLoaded: MutableLiveData<List<CannedMessage>> by lazy { MutableLiveData() }
    val onMessageSent: SingleLiveEvent<String> by lazy { SingleLiveEvent() }
    /**
     * Holds both FileDocument and BaseVideo media; uris and videoIds split it by media type, and
     * getAttachmentSize counts only the files.
     */
    val attachments = arrayListOf<Attachment>()
    val waitingDialogInfo: ArrayList<MessageType> by lazy { arrayListOf() }
    /**
     * In-flight flag per channel: set true before a send starts and set false when its coroutine
     * finishes, whether it succeeds or fails.
     */
    private val sendingMessages: HashMap<MessageType, Boolean> by lazy { hashMapOf<MessageType, Boolean>() }
    /**
     * Error text per channel; a channel that succeeds adds no entry, so an empty map after every
     * send means full success.
     */
    private val sendingMessageResults: HashMap<MessageType, String> by lazy { hashMapOf<MessageType, String>() }

    /**
     * Chooses the analytics category, allows the attendance-class email service fallback and gates
     * canAddAttachment.
     */
    var messageRecipients = RecipientMessageType.USERS

    /**
     * ArrayList.remove drops only the first element equal to the argument and does nothing when
     * none matches.
     */
    fun remove(attachment: Attachment) {
        attachments.remove(attachment)
    }

    /**
     * Adds one attachment per clip item, with name and size read through FileUtils from each
     * item's uri and a random integer id.
     */
    fun add(context: Context, clipData: ClipData) {
        for (i in 0 until clipData.itemCount) {
            val clipItem = clipData.getItemAt(i)
            attachments.add(
                Attachment(
                    FileDocument(
                        UUID.randomUUID().toString().hashCode(),
                        clipItem.uri,
                        FileUtils.getFileName(context, clipItem.uri),
                        FileUtils.getFileSize(context, clipItem.uri)
                    )
                )
            )
        }
    }

    fun add(context: Context, uri: Uri) {
        attachments.add(
            Attachment(
                FileDocument(
                    UUID.randomUUID().toString().hashCode(),
                    uri,
                    FileUtils.getFileName(context, uri),
                    FileUtils.getFileSize(context, uri)
                )
            )
        )
    }

    /**
     * Videos are wrapped as they are, with no size lookup, so they add nothing to
     * getAttachmentSize.
     */
    fun add(videos: List<BaseVideo>) {
        attachments.addAll(videos.map {
            Attachment(it)
        })
    }

    /**
     * Keys exist only for channels in messageTypes; with messageTypes [EMAIL, PUSH], the map has
     * no SMS entry and sendMessageToUser skips SMS.
     */
    private fun validateDeliverableList(persons:List<Person>):HashMap<MessageType, Pair<List<Int>, List<InfoWithListDialog.ListItem>>> {
        val deliverableMap = HashMap<MessageType, Pair<List<Int>, List<InfoWithListDialog.ListItem>>>()
        for (messageType in messageTypes) {
            when (messageType) {
                MessageType.EMAIL -> {
                    deliverableMap[messageType] = validateDeliverableEmailList(persons)
                }
                MessageType.SMS -> {
                    deliverableMap[messageType] = validateDeliverableSMSList(persons)
                }
                MessageType.PUSH -> {
                    deliverableMap[messageType] = validateDeliverablePushList(persons)
                }
            }
        }
        return deliverableMap
    }

    private fun validateDeliverableEmailList(persons:List<Person>):Pair<List<Int>, List<InfoWithListDialog.ListItem>>{
        val undeliverableList = arrayListOf<InfoWithListDialog.ListItem>()
        val deliverableList = arrayListOf<Int>()
        // When the check is off, every person counts as deliverable and the undeliverable list
        // stays empty.
        if(Constants.EMAIL_NEEDS_TO_BE_CHECKED){
            persons.forEach{ person ->
                if(person.isEmailDeliverable){
                    deliverableList.add(person.id)
                }
                else{
                    // The dialog row pairs the person's name with the address that failed the
                    // check.
                    val listItem = InfoWithListDialog.ListItem()

                    listItem.title = person.fullName
                    listItem.description = person.emailAddress
                    undeliverableList.add(listItem)
                }
            }
        }
        else{
            deliverableList.addAll(persons.map { it.id })
        }
        return Pair(deliverableList, undeliverableList)
    }

    private fun validateDeliverableSMSList(persons:List<Person>):Pair<List<Int>, List<InfoWithListDialog.ListItem>> {
        val undeliverableList = arrayListOf<InfoWithListDialog.ListItem>()
        val deliverableList = arrayListOf<Int>()
        if (Constants.SMS_NEEDS_TO_BE_CHECKED) {
            persons.forEach{ person ->
                if (person.isSMSDeliverable) {
                    deliverableList.add(person.id)
                }
                else{
                    val listItem = InfoWithListDialog.ListItem()

                    listItem.title = person.fullName
                    listItem.description = person.smsPhoneNumber
                    undeliverableList.add(listItem)
                }
            }
        }
        else {
            deliverableList.addAll(persons.map { it.id })
        }
        return Pair(deliverableList, undeliverableList)
    }

    private fun validateDeliverablePushList(persons:List<Person>):Pair<List<Int>, List<InfoWithListDialog.ListItem>> {
        val undeliverableList = arrayListOf<InfoWithListDialog.ListItem>()
        val deliverableList = arrayListOf<Int>()
        // Push has no global switch; reachability depends only on whether the person is an app
        // user.
        persons.forEach{ person ->
            if(person.isAccountOnDeckUser) {
                // Members are resolved through the cache so their account id, not their member id,
                // is what goes into the push list.
                if(person is Member) {
                    val member = CacheDataManager.getMemberById(person.id)
                    deliverableList.add(member.accountId)
                }
                else {
                    deliverableList.add(person.id)
                }
            }
            else{
                val listItem = InfoWithListDialog.ListItem()
                listItem.title = person.fullName
                // Unreachable push recipients are listed with their SMS number as the description.
                listItem.description = person.smsPhoneNumber
                undeliverableList.add(listItem)
            }
        }
        return Pair(deliverableList, undeliverableList)
    }

    /**
     * The waiting indicator is turned off in both onResponse and onError; onPrepare leaves it as
     * it is.
     */
    fun loadCannedMessage() {
        showWaitingProgress.value = true
        UserDataManager.getListCannedMessage(object : BaseDataManager.DataManagerListener<List<CannedMessage>>{
            override fun onResponse(data: List<CannedMessage>) {
                showWaitingProgress.value = false
                onCannedMessageLoaded.value = data
            }

            override fun onPrepare() {
            }

            override fun onError(msg: String) {
                showWaitingProgress.value = false
                showToastMessage.value = msg
            }
        }, null)
    }

    /**
     * Open so subclasses can change routing; the base version sends to the users in
     * deliverableMap.
     */
    open fun sendMessages(messageBody: JsonObject) {
        sendMessageToUser(messageBody)
    }

    /**
     * Flags are cleared and then set for every type inside one main-thread pass. Completions
     * resume on Main, so none can reach onMessageSent until every flag is set. An early finisher
     * cannot report "Message sent" while others are pending. When every deliverable list is empty,
     * no send starts, onMessageSent never runs and the waiting message is cleared.
     */
    private fun sendMessageToUser(messageBody: JsonObject) {
        showWaitingMessage.value = "Sending message"
        sendingMessages.clear()
        sendingMessageResults.clear()
        for (messageType in messageTypes) {
            // A missing map or missing entry counts as an empty list, so that channel is skipped
            // and its flag never set.
            val pair = deliverableMap?.get(messageType)
            val deliverableList = pair?.first ?: listOf()
            if (deliverableList.isNotEmpty()) {
                when (messageType) {
                    MessageType.EMAIL -> {
                        sendingMessages[messageType] = true
                        sendEmailMessage(deliverableList, messageBody, uris)
                    }
                    MessageType.SMS -> {
                        sendingMessages[messageType] = true
                        // SMS and push take only the KEY_MESSAGE_CONTENT element, as its Gson
                        // toString text; email gets the whole body.
                        val smsMessage = messageBody.get(KEY_MESSAGE_CONTENT).toString()
                        sendSMSMessage(deliverableList, smsMessage)
                    }
                    MessageType.PUSH -> {
                        sendingMessages[messageType] = true
                        val pushMessage = messageBody.get(KEY_MESSAGE_CONTENT).toString()
                        sendPushMessage(deliverableList, pushMessage)
                    }
                }
            }
        }
        if (sendingMessages.isEmpty()) {
            showWaitingMessage.value = null
        }
    }

    private fun sendEmailMessage(deliverableList:List<Int>, messageBody: JsonObject, uris: List<Uri>){
        // Stored as the email result only when neither permission branch below runs.
        var message = "You doesn't have permission to send email"
        // The id type is taken from the first person alone: "account" if it is an Account,
        // otherwise "member".
        val dataType = if (persons?.get(0) is Account) "account" else "member"

        viewModelScope.launch(Dispatchers.IO) {
            try {
                val attachments = arrayListOf<MultipartBinaryData>()
                // Parts are named by position, so uris [a, b] become "files@0" and "files@1".
                for (i in uris.indices) {
                    val attachmentSrc = uris[i]
                    attachments.add(MultipartBinaryData("files@$i", attachmentSrc))
                }

                // The general send permission is checked first and uses IEmailService; only
                // without it, and only for ATTENDEE_CLASS recipients with the class permission, is
                // IAttndService used.
                val result = if (PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")) {
                    ServiceFactory.get(IEmailService::class.java).sendMessage("\"email\"", "\"$dataType\"", deliverableList, messageBody, attachments)
                    true
                }
                else if (messageRecipients == RecipientMessageType.ATTENDEE_CLASS && PermissionHelper.isAllow("class_Can_Send_Message_Attendance")){
                    ServiceFactory.get(IAttndService::class.java).sendMessage("\"email\"", "\"$dataType\"", deliverableList, messageBody, attachments)
                    true
                }
                else {
                    false
                }

                // Switching to Main keeps every write to the shared maps on one thread, which the
                // completion check in onMessageSent relies on.
                withContext(Dispatchers.Main) {
                    if (result){
                        trackSendMessage("email", deliverableList)
                    }
                    else{
                        sendingMessageResults[MessageType.EMAIL] = message
                    }
                    sendingMessages[MessageType.EMAIL] = false
                    onMessageSent()
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    sendingMessageResults[MessageType.EMAIL] = ex.message ?: ex.toString()
                    sendingMessages[MessageType.EMAIL] = false
                    onMessageSent()
                }

                ex.printStackTrace()
            }
        }
    }

    private fun sendSMSMessage(deliverableList:List<Int>, message:String){
        // As with email, account versus member is decided by the first person only.
        val isAccount:Boolean = (persons?.get(0) is Account)
        // The service is obtained on the calling thread before the coroutine starts; only the
        // network call runs on IO.
        val userService = ServiceFactory.get(IUserService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                userService.sendSMSMessage(isAccount, deliverableList, message)
                withContext(Dispatchers.Main) {
                    trackSendMessage("sms", deliverableList)
                    sendingMessages[MessageType.SMS] = false
                    onMessageSent()
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    sendingMessageResults[MessageType.SMS] = ex.message ?: ex.toString()
                    sendingMessages[MessageType.SMS] = false
                    onMessageSent()
                }

                ex.printStackTrace()
            }
        }
    }

    private fun sendPushMessage(deliverableList:List<Int>, message: String){
        val userService = ServiceFactory.get(IUserService::class.java)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Push sends to the ids gathered in validateDeliverablePushList, which are account
                // ids for Members.
                userService.sendPushMessage(deliverableList, message)
                withContext(Dispatchers.Main) {
                    trackSendMessage("push", deliverableList)
                    sendingMessages[MessageType.PUSH] = false
                    onMessageSent()
                }
            } catch (ex: Exception) {
                withContext(Dispatchers.Main) {
                    sendingMessageResults[MessageType.PUSH] = ex.message ?: ex.toString()
                    sendingMessages[MessageType.PUSH] = false
                    onMessageSent()
                }

                ex.printStackTrace()
            }
        }
    }

    /**
     * Called by every channel's completion; only the last one to clear its flag gets past the
     * first check.
     */
    private fun onMessageSent(){
        if(sendingMessages.values.any { it }) {
            return
        }

        showWaitingMessage.value = null
        // With an email failure of "No access" and an SMS success, only "No access" is posted; two
        // failures are joined with a newline. An exception with an empty message counts as success
        // here.
        if (sendingMessageResults.values.any{ it.isNotEmpty() }) {
            // postValue is used even though this runs on Main, so observers see the value on a
            // later main-loop pass.
            onMessageSent.postValue(sendingMessageResults.values.joinToString("\n"))
            return
        }

        onMessageSent.postValue("Message sent")
    }

    /**
     * Public, no-argument variant; it logs only when there are attachments, and it logs three
     * events counted by the full persons size, or 0 when persons is null.
     */
    fun trackSendMessage() {
        if(attachments.isNotEmpty()) {
            val category = if (messageRecipients == RecipientMessageType.USERS) "ama_message" else if (messageRecipients == RecipientMessageType.ATTENDANCES) "attendance_member" else "attendance_coach"
            val label = if (messageRecipients == RecipientMessageType.USERS) "attach_video" else "video"
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, "send", label, persons?.size?.toLong() ?: 0)
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, "send_email_message", "", persons?.size?.toLong() ?: 0)
            // The third event's label is the chosen channels joined with "+".
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, "send", StringUtils.join(messageTypes, "+"), persons?.size?.toLong() ?: 0)
        }
    }

    private fun trackSendMessage(messageType: String, deliverableList:List<Int>) {
        // USERS maps to "ama_message", ATTENDANCES to "attendance_member", and any other kind,
        // such as ATTENDEE_CLASS, to "attendance_coach"; the count is the deliverable ids for this
        // one channel.
        val category = if (messageRecipients == RecipientMessageType.USERS) "ama_message" else if (messageRecipients == RecipientMessageType.ATTENDANCES) "attendance_member" else "attendance_coach"
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(category, "send", messageType, deliverableList.size.toLong())
    }

    val sendEmail: Boolean
        get() = messageTypes.contains(MessageType.EMAIL)

    val sendSMS: Boolean
        get() = messageTypes.contains(MessageType.SMS)

    val pushNotification: Boolean
        get() = messageTypes.contains(MessageType.PUSH)

    val enableSubjectMessage: Boolean
        get() = sendEmail

    /**
     * Sums only FileDocument sizes: files of 1200 and 800 bytes plus one video give 2000.
     */
    fun getAttachmentSize(): Long {
        var size = 0L
        for (attachment in attachments) {
            size += if (attachment.media is FileDocument) (attachment.media as FileDocument).fileSize else 0
        }
        return size
    }

    /**
     * Needs all three: a team with the feature enabled in the cache, email among the channels, and
     * recipients that are USERS or ATTENDEE_CLASS.
     */
    open val canAddAttachment: Boolean
        get() = CacheDataManager.isMainSetEnabledTeam() && sendEmail && (messageRecipients == RecipientMessageType.USERS || messageRecipients == RecipientMessageType.ATTENDEE_CLASS)

    val isAttachmentVideoEnabled: Boolean
        get() = TeamFeaturesManager.isVideoEnabled()

    /**
     * Same permission that routes email through IEmailService in sendEmailMessage.
     */
    val isAttachmentFileEnabled: Boolean
        get() = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")

    /**
     * Recomputed on every read from the current attachment list, in insertion order.
     */
    val videoIds: List<Int>
        get() = attachments.filter { attachment -> attachment.media is BaseVideo }.map { attachment -> (attachment.media as BaseVideo).id }

    val uris: List<Uri>
        get() = attachments.filter { attachment -> attachment.media is FileDocument }.map { attachment -> (attachment.media as FileDocument).uri }

    val supportedImageMimeType: Array<String>
        get() = arrayOf("image/*")

    /**
     * The document picker accepts images, any text type and any application type.
     */
    val supportedDocumentMimeTypes: Array<String>
        get() = arrayOf("image/*", "text/*", "application/*")

    val maxSizeLength: Int
        get() = SIZE_MAX_LENGTH

    /**
     * Casts are unchecked: params must hold a RecipientMessageType at index 0 and a list of
     * MessageType at index 1, and this must run before persons is assigned.
     */
    override fun setParams(params: List<Any?>) {
        messageRecipients = params[0] as RecipientMessageType
        messageTypes = params[1] as List<MessageType>
    }

    companion object {
        /**
         * Key names for the messageBody JSON object; this class reads only KEY_MESSAGE_CONTENT
         * itself.
         */
        const val KEY_MESSAGE_CONTENT = "message"
        const val KEY_MESSAGE_EXTRA_STYLES = "extraStyles"
        const val KEY_MESSAGE_EXTRA_RECIPIENTS = "extraRecipients"
        const val KEY_MESSAGE_VIDEO_IDS = "videoIds"
        const val KEY_MESSAGE_SUBJECT = "subject"
        const val SIZE_MAX_LENGTH = 146
        const val ATTACHMENT_MAX_SIZE_LIMIT = 5000000
    }
}
