/*
 * Holds the shared state for composing a message to a set of recipients: the chosen channels
 * (email, SMS, push), the deduplicated recipient ids, the attachments and the paging of the
 * recipient list. setParams has to run first, because messageTypes is lateinit and every channel
 * flag reads it. loadRecipients fetches pages on the IO dispatcher through the repository, maps
 * them with the UI state mapper, adds them to pagingResult and publishes them through LiveData.
 * The per-channel deliverable ids are rebuilt from the response's summary. Subclasses supply
 * sendMessages, and the tracking helpers report sends to analytics.
 */
package com.elrafen.core.messaging

import android.content.ClipData
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper
import com.elrafen.core.messaging.model.Attachment
import com.elrafen.core.messaging.model.FileDocument
import com.elrafen.core.messaging.model.SummaryTotalRecipientInfo
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.modeluistate.RecipientUIState
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.gomocomponents.utils.FileUtils
import com.elrafen.mainset.model.BaseVideo
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.CannedMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.lang3.StringUtils
import java.util.UUID

abstract class SendMessageViewModel(
    val sendMessageRepository: SendMessageRepository,
    protected val uiStateMapper: SendMessageUIStateMapper
) : BaseViewModel() {

    val onTotalRecipientLoaded: MutableLiveData<Int> by lazy { MutableLiveData() }
    val onRecipientsLoaded: MutableLiveData<List<RecipientUIState>> by lazy { MutableLiveData() }
    val onCannedMessageLoaded: MutableLiveData<List<CannedMessage>> by lazy { MutableLiveData() }
    val onMessageSent: SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    var messageRecipients: RecipientMessageType = RecipientMessageType.USERS
    /**
     * Reading sendEmail, sendSMS, pushNotification, transportations or validateDeliverableList
     * before setParams has assigned this throws UninitializedPropertyAccessException.
     */
    lateinit var messageTypes: List<MessageType>
    protected var recipientIds: List<Long> = emptyList()

        set(value) {
            // Duplicates are dropped before storing, so [5, 5, 7] becomes [5, 7], and the page
            // size computed next counts only distinct ids.
            field = value.distinct()
            // The page size follows the new id count. Up to 50 distinct ids gives
            // Integer.MAX_VALUE, so one request loads everyone; 51 or more gives pages of 20.
            pagingResult.pageSize = expectedPageSize
        }


    protected var recipientDataType: RecipientDataType = RecipientDataType.NA

    val isRecipientForAccount: Boolean
        get() = recipientDataType == RecipientDataType.ACCOUNT

    val sendEmail: Boolean
        get() = messageTypes.contains(MessageType.EMAIL)

    val sendSMS: Boolean
        get() = messageTypes.contains(MessageType.SMS)

    val pushNotification: Boolean
        get() = messageTypes.contains(MessageType.PUSH)


    /**
     * A subject field only applies when email is one of the chosen channels.
     */
    val enableSubjectMessage: Boolean
        get() = sendEmail

    val isRecipientAccount: Boolean
        get() = recipientDataType == RecipientDataType.ACCOUNT

    val attachments: ArrayList<Attachment> = ArrayList()

    /**
     * This field is getting list of message type (such as email, SMS..)
     * that need to send message, user will confirm inside waiting dialog
     */
    val waitingDialogInfo : ArrayList<MessageType> by lazy { ArrayList() }

    /**
     * This field indicates the messages type is being send
     */
    val sendingMessages : HashMap<MessageType, Boolean> by lazy { HashMap<MessageType, Boolean> () }

    /**
     * This field indicates the results of messages send
     */
    val sendingMessageResults : HashMap<MessageType, String> by lazy { HashMap<MessageType, String> () }

    val attachmentSize: Long
        get() = attachments.sumOf {
            // Only file documents carry a size; videos add 0. Two files of 1,000,000 and 2,500,000
            // bytes plus one video sum to 3,500,000.
            val doc = it.media as? FileDocument ?: return@sumOf 0L
            doc.fileSize
        }

    /**
     * Attachments need three things at once: the main set team feature, email as a channel, and
     * recipients of type USERS or ATTENDEE_CLASS. Subclasses may override this.
     */
    open val canAddAttachment: Boolean
        get() = (
                CacheDataManager.isMainSetEnabledTeam()
                        && sendEmail
                        && (messageRecipients == RecipientMessageType.USERS || messageRecipients == RecipientMessageType.ATTENDEE_CLASS)
                )

    val isAttachmentVideoEnabled: Boolean
        get() = TeamFeaturesManager.isVideoEnabled()

    val isAttachmentFileEnabled: Boolean
        get() = PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")

    /**
     * Splits the attachments by media type, so each attachment lands in either videoIds or uris,
     * or in neither.
     */
    val videoIds: List<Int>
        get() {
            return attachments
                .filter { it.media is BaseVideo }
                .map { (it.media as BaseVideo).id }
        }

    val uris: List<Uri>
        get() {
            return attachments
                .filter { it.media is FileDocument }
                .map{(it.media as FileDocument).uri}
        }

    val supportedImageMimeType: Array<String>
        get() {
            return arrayOf("image/*")
        }

    val supportedDocumentMimeTypes: Array<String>
        get() {
            return arrayOf("image/*", "text/*", "application/*")
        }

    /**
     * Pagination only applies above PAGINATION_THRESHOLD. Otherwise one page of Integer.MAX_VALUE
     * items fetches every recipient at once.
     */
    private val expectedPageSize: Int
        get() {
            if (recipientIds.size <= PAGINATION_THRESHOLD) {
                return Integer.MAX_VALUE
            }

            return 20
        }

    /**
     * Removes the first attachment equal to the argument and does nothing if none matches.
     */
    fun remove(attachment: Attachment) {
        attachments.remove(attachment)
    }

    fun add(context: Context, clipData: ClipData) {
        for (it in 0 until clipData.itemCount) {
            val item = clipData.getItemAt(it)
            // Each picked item gets its own Int id, taken from the hash code of a random UUID
            // string.
            val guid = UUID.randomUUID().toString().hashCode()
            val media = FileDocument(
                guid,
                item.uri,
                FileUtils.getFileName(context, item.uri),
                FileUtils.getFileSize(context, item.uri)
            )
            attachments.add(Attachment(media))
        }
    }

    fun add(context: Context, uri: Uri) {
        val guid = UUID.randomUUID().toString().hashCode()
        attachments.add(
            Attachment(
                FileDocument(
                    guid,
                    uri,
                    FileUtils.getFileName(context, uri),
                    FileUtils.getFileSize(context, uri),
                )
            )
        )
    }

    fun add(videos: List<BaseVideo>) {
        attachments.addAll(videos.map { Attachment(it) })
    }

    /**
     * Stays null until a successful page carries a summary, and is replaced by every later page
     * that carries one.
     */
    var deliverableMap:HashMap<MessageType, List<Long>> ?= null

    /**
     * Maps each chosen channel to the ids it can reach. With messageTypes [EMAIL, SMS],
     * recipientIds [1, 2, 3] and validSMS [2], the result is {EMAIL: [1, 2, 3], SMS: [2]}.
     */
    protected fun validateDeliverableList(summaryRecipientInfo: SummaryTotalRecipientInfo) : HashMap<MessageType, List<Long>>{
        val resultMap = HashMap<MessageType, List<Long>>()
        for (type in messageTypes) {
            resultMap.put(type, when (type) {
                //email is delivered to every recipient
                MessageType.EMAIL -> recipientIds
                // A null validSMS becomes an empty list, while validPush is stored as given.
                MessageType.SMS -> summaryRecipientInfo.validSMS.orEmpty()
                MessageType.PUSH -> summaryRecipientInfo.validPush
            })
        }
        return resultMap
    }

    /**
     * Passing start 0 loads the first page: it shows the progress and clears earlier pages, and it
     * ignores the isLoadingMore guard. Any later start is dropped while a load is running or when
     * everything has been loaded.
     */
    fun loadRecipients(refresh: Boolean, start: Int) {
        //show the load progress only when loading from the first item
        if(start == 0)
            showWaitingProgress.value = true

        if(start > 0){
            if(isLoadingMore || !canLoadMore){
                return  //skip load more request
            }
        }
        // This is set on the calling thread before the launch, so a second load-more call made
        // right away is rejected.
        isLoadingMore = true
        viewModelScope.launch(Dispatchers.IO) {
            if (start == 0) {
                pagingResult.clear()
            }

            // The !sendEmail flag and the current page size go to the repository together with the
            // channels from transportations.
            val rs = sendMessageRepository.getRecipients(refresh, isRecipientForAccount, transportations, recipientIds, !sendEmail, start, pagingResult.pageSize)
            when (rs) {
                is DataResult.Success -> rs.data?.let {
                    val recipients = uiStateMapper.mapRecipientAllTypeToRecipientUIState(
                        recipientIds,
                        it.result ?: emptyList(),
                        sendEmail,
                        sendSMS,
                        pushNotification
                    )
                    // The total count and the deliverable map are only updated when the response
                    // carries the extra summary.
                    it.extra?.let { extra ->
                        deliverableMap = validateDeliverableList(extra)
                        onTotalRecipientLoaded.postValue(it.count)
                    }
                    pagingResult.startIndex = start
                    pagingResult.count = it.count
                    // pagingResult builds up every page, but onRecipientsLoaded receives only this
                    // page, so observers must append it themselves when start is above 0.
                    pagingResult.appendList(recipients)

                    withContext(Dispatchers.Main) {
                        // The value is set on the main thread, because LiveData.value may not be
                        // assigned from the IO dispatcher.
                        onRecipientsLoaded.value = recipients
                    }
                }
                is DataResult.Error -> {
                    withContext(Dispatchers.Main) {
                        validateException(rs.throwable)
                    }
                }
            }

            // This runs after both success and error, which clears the progress and unblocks the
            // next load-more.
            showWaitingProgress.postValue(false)
            isLoadingMore = false
        }
    }

    fun loadCannedMessage() {
        // Assigns LiveData.value directly, so it must be called on the main thread.
        showWaitingProgress.value = true
        UserDataManager.getListCannedMessage(object :
            BaseDataManager.DataManagerListener<List<CannedMessage>> {
            override fun onResponse(response: List<CannedMessage>) {
                showWaitingProgress.value = false
                onCannedMessageLoaded.value = response
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showToastMessage.value = message
            }

            override fun onPrepare() {}
        }, null)
    }
    var isLoadingMore = false

    protected var pagingResult: PagingResult<RecipientUIState> = PagingResult()
    /**
     * More pages remain while the server count is above the number loaded. A count of 45 with 20
     * loaded gives true, and a null result counts as 0.
     */
    val canLoadMore: Boolean
        get() = pagingResult.count > (pagingResult.result?.size ?: 0)

    val currentStart: Int
        get() = pagingResult.startIndex
    /**
     * With startIndex 20 and pageSize 20, the next request starts at 40.
     */
    val nextStart: Int
        get() = pagingResult.startIndex + pagingResult.pageSize

    val maxSizeLength: Int
        get() = SIZE_MAX_LENGTH

    fun trackSendMessage() {
        // No events are sent when there are no attachments.
        if (attachments.isEmpty()) {
            return
        }
        // USERS maps to "ama_message" and ATTENDANCES to "attendance_member"; every other
        // recipient type falls back to "attendance_coach".
        val moduleName = when (messageRecipients) {
            RecipientMessageType.USERS -> "ama_message"
            RecipientMessageType.ATTENDANCES -> "attendance_member"
            else -> "attendance_coach"
        }
        val actionFrom = if (messageRecipients == RecipientMessageType.USERS) "attach_video" else "video"
        // Three events go out per call, each counted by the number of distinct recipient ids. The
        // last one labels the send with the chosen channels joined by "+".
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            moduleName,
            "send",
            actionFrom,
            recipientIds.size
        )

        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            moduleName,
            "send_email_message",
            "",
            recipientIds.size
        )

        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            moduleName,
            "send",
            StringUtils.join(messageTypes, "+"),
            recipientIds.size
        )
    }

    /**
     * Reports one channel's send, counted by the ids that channel can actually reach, for example
     * a list from deliverableMap.
     */
    fun trackSendMessage(messageType: String, deliverableList: List<Long>) {
        val moduleName = when (messageRecipients) {
            RecipientMessageType.USERS -> "ama_message"
            RecipientMessageType.ATTENDANCES -> "attendance_member"
            else -> "attendance_coach"
        }
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            moduleName,
            "send",
            messageType,
            deliverableList.size
        )
    }

    /////////////////////////////////////// Value Getter Only ////////////////////////////////////////
    internal val transportations: List<String>
        get() {
            // The order is always email, sms, push-notification. With no channel chosen, the list
            // is empty.
            val transport = ArrayList<String>()
            if (sendEmail) transport.add("email")
            if (sendSMS) transport.add("sms")
            if (pushNotification) transport.add("push-notification")
            return transport
        }

    abstract fun sendMessages(messageBody: JsonObject)

    /**
     * recipientIds is assigned last, and its setter deduplicates the ids and sets the page size.
     * Call this before loadRecipients or anything that reads the channel flags.
     */
    fun setParams(
        recipientType: RecipientMessageType,
        messageTypes: List<MessageType>,
        recipientDataType: RecipientDataType,
        recipientIds: List<Long>
    ) {
        this.messageRecipients = recipientType
        this.messageTypes = messageTypes
        this.recipientDataType = recipientDataType
        this.recipientIds = recipientIds
    }

    companion object {
        /**
         * expectedPageSize compares the distinct recipient count with this value.
         */
        const val PAGINATION_THRESHOLD = 50
        const val KEY_MESSAGE_SUBJECT = "subject"
        const val KEY_MESSAGE_CONTENT = "message"
        const val KEY_MESSAGE_EXTRA_RECIPIENTS = "extraRecipients"
        const val KEY_MESSAGE_EXTRA_STYLES = "extraStyles"
        const val KEY_MESSAGE_VIDEO_IDS = "videoIds"
        const val ATTACHMENT_MAX_SIZE_LIMIT = 5000000
        const val SIZE_MAX_LENGTH = 146
    }
}
