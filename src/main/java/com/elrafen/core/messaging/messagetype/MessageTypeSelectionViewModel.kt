/*
 * Loads recipient and member data for a message-type selection screen and publishes the results
 * through LiveData. setParams stores the recipient context, and loadMessageTypeSummary reads it,
 * so the summary load should come after setParams or the defaults (USERS, NA, empty ids) apply.
 * Both loaders do their remote work on the IO dispatcher and switch to Main before setting
 * LiveData. Failures go to validateException or showError.
 */
package com.elrafen.core.messaging.messagetype

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.repository.repointerface.SendMessageRepository
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.mapper.mapperstate.SendMessageUIStateMapper
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.RecipientDataType
import com.elrafen.core.messaging.RecipientMessageType
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.services.IAMAService

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageTypeSelectionViewModel @Inject constructor(
    private val sendMessageRepository: SendMessageRepository,
    private val uiStateMapper: SendMessageUIStateMapper
) : BaseViewModel() {
    var attendances: List<ICalendarUIModel>? = null
        private set

    /**
     * Created on first access, so observers and the loaders share one instance.
     */
    val onSummaryMessageTypeLoaded: MutableLiveData<MessageTypeUIState> by lazy { MutableLiveData<MessageTypeUIState>() }
    val onMemberDOBLoaded: MutableLiveData<RecipientMessageDOBUIState> by lazy { MutableLiveData<RecipientMessageDOBUIState>() }

    var recipientsMessageType: RecipientMessageType = RecipientMessageType.USERS
        private set
    var recipientDataType = RecipientDataType.NA
        private set
    var recipientIds: List<Long> = emptyList()
        private set
    var messageSenderSource = MessageSenderSource.NA
        private set
    /**
     * A fixed list of channel names sent with every recipient query.
     */
    private val transportations = listOf("email", "sms", "push-notification")

    /**
     * Read from OrgContextManager on each access and never cached.
     */
    val isSMSSendable: Boolean get() = OrgContextManager.isTeamEnableSms()

    fun setParams(
        attendances: List<ICalendarUIModel>?,
        recipientsMessageType: RecipientMessageType,
        recipientDataType: RecipientDataType,
        recipientIds: List<Long> = listOf(),
        messageSenderSource: MessageSenderSource
    ) {
        this.attendances = attendances
        this.recipientsMessageType = recipientsMessageType
        this.recipientDataType = recipientDataType
        this.recipientIds = recipientIds
        this.messageSenderSource = messageSenderSource
    }

    fun loadMessageTypeSummary(refresh: Boolean) {
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // The second argument is true only when recipientDataType is ACCOUNT.
            val result = sendMessageRepository.getRecipients(
                refresh,
                recipientDataType == RecipientDataType.ACCOUNT,
                transportations,
                recipientIds,
                false,
                0,
                1
            )
            if (result is DataResult.Success) {
                // When data is null, neither a state nor an error is published. Only a null extra
                // reports the error below.
                result.data?.let { pagingExtra ->
                    pagingExtra.extra?.let {
                        // Invalid emails are ignored when the mapper builds the summary.
                        val dataUIState = uiStateMapper.mapRecipientAllTypeToSummaryOfValidRecipients(
                            recipientIds,
                            it,
                            ignoreInvalidEmail = true
                        )
                        withContext(Dispatchers.Main) {
                            onSummaryMessageTypeLoaded.value = dataUIState
                        }
                    } ?: withContext(Dispatchers.Main) {
                        // An error is raised here when Success carries data but no extra.
                        validateException(BaseException("Cannot get recipient info"))
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    // The safe cast passes null to validateException when the result is neither
                    // Success nor Error.
                    validateException((result as? DataResult.Error)?.throwable)
                }
            }
            // postValue is used because this still runs on the IO thread. It clears the progress
            // indicator after every branch.
            showWaitingProgress.postValue(false)
        }
    }

    fun loadMemberBasicInfo(memberId: Long) {
        // Zero or negative ids return at once, with no error and no LiveData update.
        if (memberId <= 0) return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val iamAService = ServiceFactory.get(IAMAService::class.java)
                // Long.toInt keeps only the low 32 bits, so ids beyond the Int range wrap around.
                val memberDetail = iamAService.getMemberById(memberId.toInt())
                // A null member detail throws here, and the catch below reports it through
                // showError.
                val memberUIState = uiStateMapper.mapMemberToDOBState(memberDetail!!)
                withContext(Dispatchers.Main) {
                    onMemberDOBLoaded.value = memberUIState
                }
            } catch (e: Exception) {
                // Any exception from the service or the mapper ends here. It is posted, not set,
                // because this runs on the IO thread.
                showError.postValue(e.localizedMessage)
            }
        }
    }
}
