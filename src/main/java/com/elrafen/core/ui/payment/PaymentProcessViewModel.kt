/*
 * Base view model for a payment screen that holds the payer's saved cards, the account's payment
 * settings, processing fees per payment method and discovered card readers, and reports outcomes
 * to the screen through LiveData and single-shot events. Saved cards flow from
 * fetchAccountListCard through filterCards, which splits them into ACH and credit lists, before
 * onCardsLoaded is set, and card edits and removals trigger a forced reload. An asynchronous
 * payment is driven by processAsyncPayment, which stores the server's cookies and then either
 * polls validateWorkerState once per second, raises an authentication step, reports a failure or
 * hands the result to the subclass's parseResultObject. After authentication, replyMessageRequest
 * answers the worker and resumes the same polling loop with the stored cookies. Subclasses supply
 * the account, the per-method enable checks and the result parsing.
 */
package com.elrafen.core.ui.payment

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.stripe.stripeterminal.external.models.Reader
import com.stripe.stripeterminal.external.models.TerminalException
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.busevents.LiveModelEvent
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.models.AccountPagination
import com.elrafen.core.models.paging.PagingResult
import com.elrafen.core.modeluistate.DetailAccountUIState
import com.elrafen.core.utilities.CollectionUtils
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.services.FailureResult
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.fragment.FinanceBaseViewModel
import com.elrafen.finance.model.PaymentMethod
import com.elrafen.finance.model.PaymentSetting
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.NetworkResponse
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DataViewAccountInfo
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.model.WorkerState
import com.elrafen.payment.provider.PaymentProvider
import java.lang.reflect.Type
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

abstract class PaymentProcessViewModel : FinanceBaseViewModel() {

    companion object {
        /**
         * Upper bound for retryFindingReader: continueRetryScanning stays true while the failure
         * count is at most 3, so it turns false after the fourth failed discovery in a row.
         */
        const val RETRY_TIME = 3
        /**
         * Delay in milliseconds between worker state queries, used both after a poll-again
         * response and after a reply to an authentication message.
         */
        const val POLL_WORKER_STATE_INTERVAL: Long = 1000

        /**
         * Response header whose values processAsyncPayment copies into cookies for the next worker
         * request.
         */
        const val SET_COOKIE_HEADER_FIELD = "Set-Cookie"
        const val ASYNC_INTERACTIVE_HEADER_FIELD = "X-Rio-Interactive"
    }

    abstract val accountId: Int

    abstract val accountName: String

    /**
     * Both default to null; getAccountById does nothing without a repository, and without a mapper
     * it falls back to a placeholder state.
     */
    protected open val accountMemberUIMapper: AccountsMembersInfoUIStateMapper?
        get() = null

    protected open val aMARepository: AMARepository?
        get() = null

    abstract fun allowMakePaymentByTerminal(): Boolean
    abstract fun allowSkipProcessingFee(): Boolean

    /**
     * Id matched against saved cards when choosing the preferred card; 0 unless a subclass
     * overrides it.
     */
    open val preferredCardId: Int
        get() = 0

    /**
     * Set by reloadAccountSavedCards; while non-null, getDefaultCardSelected searches the list for
     * preferredCardId first.
     */
    var preferredCard: ICardInfo? = null

    /**
     * Cookie value sent with every worker reply and state query; replaced whenever a worker state
     * response carries Set-Cookie values.
     */
    var cookies: String? = null

    /**
     * Filled only by filterCards, which clears both lists before refilling them from the latest
     * card list.
     */
    val achCardList = ArrayList<CardInfo>()
    val creditCardList = ArrayList<CardInfo>()

    /**
     * onCardsLoaded and onReadersDetected keep their last value, which reloadAccountSavedCards and
     * readers read back as a cache.
     */
    val onCardsLoaded by lazy { MutableLiveData<List<CardInfo>>() }
    val onMakePaymentFailed by lazy { SingleLiveEvent<String>() }
    val onMakePaymentSyncInteractiveCompleted by lazy { SingleLiveEvent<Any>() }
    /**
     * Holds the last worker state that needs authentication; replyMessageRequest and
     * confirmSCALink read it back, so it must be set before a reply is sent.
     */
    val onMakePaymentAsyncRequireAuthentication by lazy { SingleLiveEvent<WorkerState>() }
    /**
     * Read through accountPaymentSetting, which substitutes a default PaymentSetting when no value
     * has been posted.
     */
    val onLoadedAccountPaymentSetting by lazy { SingleLiveEvent<PaymentSetting>() }
    val onLoadedEmptyCard by lazy { SingleLiveEvent<Unit>() }
    val onReadersDetected by lazy { MutableLiveData<List<Reader>>() }
    val onReadersDisconnectException by lazy { SingleLiveEvent<Unit>() }
    val onPaymentViewTypeChanged by lazy { SingleLiveEvent<PaymentViewType>() }
    val onProcessingFeeCalculated by lazy { SingleLiveEvent<Unit>() }
    val onGetModelEvent by lazy { SingleLiveEvent<LiveModelEvent<DetailAccountUIState>>() }

    enum class CardSource {
        SWIPE,
        INPUT,
        FILE
    }

    //region PROCESSING FEE
    val processFeeMap = mutableMapOf<PaymentViewType, Double>()

    /**
     * Every assignment, even of the same value, emits onPaymentViewTypeChanged; the event is sent
     * after the field is stored so the observer reads the new type.
     */
    var viewType: PaymentViewType = PaymentViewType.CARD
        set(value) {
            field = value
            onPaymentViewTypeChanged.value = viewType
        }

    // region PAYMENT METHOD VIEW TYPE
    val isACHViewType get() = viewType == PaymentViewType.ACH
    val isCardViewType get() = viewType == PaymentViewType.CARD
    val isCashViewType get() = viewType == PaymentViewType.CASH
    val isCheckViewType get() = viewType == PaymentViewType.CHECK
    val isInvoiceViewType get() = viewType == PaymentViewType.INVOICE
    // endregion

    /**
     * Retrieves the processing fee for the currently active payment view type.
     *
     * This is a convenience function that calls `processingFee(paymentViewType: PaymentViewType)`
     * using the ViewModel's current `viewType` property.
     *
     * @return The processing fee for the current view type as a Double. Returns 0.0 if no fee is configured.
     */
    fun processingFee(): Double = processingFee(viewType)

    /**
     * Retrieves the processing fee for a specific payment view type.
     *
     * This function looks up the given `paymentViewType` in the `processFeeMap` to find its associated processing fee.
     * If the fee is found and is a non-negative value, it's returned. Otherwise, 0.0 is returned as a default.
     *
     * @param paymentViewType The `PaymentViewType` for which to get the processing fee.
     * @return The processing fee for the specified view type as a Double. Returns 0.0 if no fee is configured.
     */
    fun processingFee(paymentViewType: PaymentViewType): Double {
        // A missing entry maps to -1.0, so absent and negative fees both take the 0.0 branch; for
        // example CARD = 2.5 returns 2.5, while no CARD entry or CARD = -1.0 returns 0.0.
        val fee = processFeeMap[paymentViewType] ?: -1.0
        return if (fee >= 0) {
            processFeeMap[paymentViewType]!!
        } else {
            0.0
        }
    }

    /**
     * When false, getDefaultCardSelected passes over cards whose canUseCard() is false as long as
     * some usable card exists.
     */
    open val canPickErrorCard: Boolean = false

    /**
     * Returns the selected Card Info or null if not found
     */
    open fun getDefaultCardSelected(cardInfoList: List<CardInfo>?): CardInfo? {
        // Null and empty lists both yield null.
        if (cardInfoList.isNullOrEmpty()) {
            return null
        }

        // Get The First Card
        var foundCardInfo: CardInfo = cardInfoList[0]

        // If can not pick ERROR card
        if (!canPickErrorCard) {
            // Get The First Card has NO ERROR
            val findCardIsNoError = cardInfoList.firstOrNull {
                it.canUseCard()
            }

            // If found then assign this
            if (findCardIsNoError != null) {
                // If every card fails canUseCard(), the first card stays selected.
                foundCardInfo = findCardIsNoError
            }
        }

        // Found Preferred Card
        if (preferredCard != null) {
            // The search matches preferredCardId, not the id of preferredCard itself;
            // preferredCard only decides whether the search runs, and a miss falls back to the
            // card chosen above. Example: cards A (id 5, unusable), B (id 7), C (id 9) with
            // preferredCardId 9 and preferredCard set return C; with preferredCard null they
            // return B.
            val findPreferredCard = cardInfoList.find {
                it.id == preferredCardId
            }

            // Card founded
            return findPreferredCard ?: foundCardInfo
        }

        return foundCardInfo
    }

    /**
     * CARD is checked against FinanceDataManager directly while the other methods defer to
     * subclass checks; any other enum value is hidden.
     */
    open fun isPaymentMethodVisible(method: PaymentViewType): Boolean = when (method) {
        PaymentViewType.ACH -> isACHPaymentEnabled()
        PaymentViewType.CASH -> isCashPaymentEnabled()
        PaymentViewType.CHECK -> isCheckPaymentEnabled()
        PaymentViewType.CARD -> FinanceDataManager.isCreditCardPaymentEnabled()
        PaymentViewType.INVOICE -> isInvoicePaymentEnabled()
        else -> false
    }
    protected abstract fun isACHPaymentEnabled(): Boolean
    protected abstract fun isCheckPaymentEnabled(): Boolean
    protected abstract fun isCashPaymentEnabled(): Boolean
    protected abstract fun isInvoicePaymentEnabled(): Boolean
    fun isProcessingFeeSupport() = FinanceDataManager.isProcessingFeeAvailable()
    /**
     * Only CARD and ACH can carry a fee, and only when processing fees are available at all.
     */
    open fun isMethodHasProcessFee(paymentViewType: PaymentViewType) : Boolean =
        isProcessingFeeSupport() && (paymentViewType == PaymentViewType.CARD || paymentViewType == PaymentViewType.ACH)
    //endregion

    protected fun sendAnalyticsScreenTrackingProcessFailure(screenName: String) {
        AnalyticsService.trackScreenView(screenName)
    }

    /**
     * Checks only the credit list, so an account with ACH entries alone reports no cards.
     */
    fun isCardsAvailable(): Boolean = creditCardList.isNotEmpty()

    /**
     * The fee is taken for the current viewType. Example: chargeAmount 100.0 with a fee of 3.0
     * gives 103.0, or 100.0 when the fee is skipped.
     */
    open fun totalChargeAmount(hasSkipProcessingFee: Boolean): Double {
        val processingFee = if (hasSkipProcessingFee) 0.0 else processingFee(viewType)
        return chargeAmount + processingFee
    }

    /**
     * Counts consecutive failed discoveries; detectReaders resets it to 0 on success and
     * increments it on failure.
     */
    var retryFindingReader: Int = 0
    /**
     * Empty when no discovery has finished or the last one failed, because failure posts null.
     */
    val readers: List<Reader> get() = onReadersDetected.value ?: emptyList()
    val isHavingReaders: Boolean get() = readers.isNotEmpty()
    val continueRetryScanning: Boolean get() = retryFindingReader <= RETRY_TIME

    // The "data" entry of the active message of the worker waiting for authentication
    val confirmSCALink: String
        get() = onMakePaymentAsyncRequireAuthentication.value?.activeMessage?.message?.get("data") ?: ""

    abstract fun initStripeAPIKey(context: Context)

    /**
     * Card edits and removals call this with forceReload = true.
     */
    abstract fun loadPreviousSavedCards(forceReload: Boolean = false)

    /**
     * Base amount that totalChargeAmount adds the processing fee to.
     */
    var chargeAmount = 0.0
    var cardSource = CardSource.FILE
    open fun supportSavingReaderCard() = false

    override fun onNewCardAdded(cardInfo: CardInfo) {

    }

    /**
     * The saved-card event is posted on every edit, the dashboard reload only when the edited
     * account is the logged-in one.
     */
    override fun onCardEdited(cardInfo: CardInfo) {
        // Notify that a saved card changed
        EventBus.getDefault().post(MessageEvent("FINANCE_SAVED_CARD_CHANGED"))

        // Send event to refresh home dashboard account card list UI if current account is me
        if (CacheDataManager.getCurrentLoggedInAccountId().toLong() == currentAccountId) {
            EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
        }

        // Reload cards
        loadPreviousSavedCards(forceReload = true)
    }

    override fun onCardRemoved() {
        // Reload cards
        loadPreviousSavedCards(forceReload = true)
    }

    /**
     * Receives the worker's resultObject once processAsyncPayment has ruled out polling, a pending
     * step and failure; it is never called with null.
     */
    protected abstract fun parseResultObject(result: Any)

    /**
     * Precondition: onMakePaymentAsyncRequireAuthentication must hold a worker state, otherwise
     * the !! throws. The user's choice is sent as a "confirmed" true or false entry for the
     * worker's active message; on success polling resumes after POLL_WORKER_STATE_INTERVAL, and on
     * error the waiting message is cleared and the failure reported.
     */
    fun replyMessageRequest(confirmed: Boolean, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage

        val lastWorkerState = onMakePaymentAsyncRequireAuthentication.value!!
        val data = HashMap<String, Any>()
        data["confirmed"] = confirmed

        val workerId = lastWorkerState.uuid
        // A worker with no active message is answered with an empty message id.
        val messageId = lastWorkerState.activeMessage?.uuid ?: ""
        val dataManagerListener = object : BaseDataManager.DataManagerListener<Void> {
            override fun onPrepare() {

            }

            override fun onResponse(response: Void?) {
                // The delayed query runs on the main looper, which the LiveData .value writes
                // further along the polling chain require.
                Handler(Looper.getMainLooper()).postDelayed({
                    validateWorkerState(lastWorkerState.uuid!!)
                }, POLL_WORKER_STATE_INTERVAL)
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                onMakePaymentFailed.value = message
            }
        }

        // Send the reply to the worker
        FinanceDataManager.replyMessageRequest(workerId, messageId, data, cookies ?: "", dataManagerListener, null)
    }

    /**
     * validate worker state
     *
     * @param workerId state's id
     */
    private fun validateWorkerState(workerId: String) {
        // listener
        val queryStateListener = object : BaseDataManager.DataManagerListener<NetworkResponse> {
            override fun onPrepare() {

            }

            // A null response is routed through onError, so both failure paths clear the waiting
            // message and emit onMakePaymentFailed.
            override fun onResponse(response: NetworkResponse?) {
                when {
                    response != null -> {
                        processAsyncPayment(response)
                    }
                    else -> {
                        onError("Make Payment Failed")
                    }
                }
            }

            override fun onError(message: String?) {
                showWaitingMessage.value = null
                onMakePaymentFailed.value = message
            }
        }

        // Query state here
        FinanceDataManager.queryWorkerState(workerId, cookies ?: "", queryStateListener, null)
    }

    /**
     * create task to process async payment
     */
    protected fun processAsyncPayment(networkResponse: NetworkResponse) {
        //parse payment result
        val type: Type = object : TypeToken<WorkerState>() {}.type
        // A body that does not parse to WorkerState counts as a failed payment.
        val parse = networkResponse.parseJsonObject(type) as? WorkerState
        if (parse != null) {
            // Cookies are stored before any branch returns, so the next poll or reply carries
            // them. A list of values is joined with "; ", so ["a=1", "b=2"] becomes "a=1; b=2"; a
            // non-empty string is used as is, and a missing or empty header keeps the previous
            // cookies.
            val headerCookies = CollectionUtils.getValue(networkResponse.headers, SET_COOKIE_HEADER_FIELD, true)
            if (headerCookies is List<*> && headerCookies.isNotEmpty()) {
                cookies = headerCookies.joinToString(separator = "; ")
            } else {
                if (headerCookies is String && headerCookies.isNotEmpty()) {
                    cookies = headerCookies
                }
            }

            // Checked first and before the waiting message is cleared, so the loading text stays
            // up across polls; each poll schedules the next until the server stops asking to poll
            // again or a query fails.
            if (parse.shouldPollAgain) {
                // Wait to break cycling then run again!
                Handler(Looper.getMainLooper()).postDelayed({
                    validateWorkerState(parse.uuid!!)
                }, POLL_WORKER_STATE_INTERVAL)
                return
            }

            showWaitingMessage.value = null
            // Order of checks: a pending next step wins over failure, and failure over a missing
            // result; each branch emits one event and stops.
            if (parse.haveNextStep) {
                // Storing the state here is what lets replyMessageRequest and confirmSCALink find
                // the worker and message ids later.
                onMakePaymentAsyncRequireAuthentication.value = parse
                return
            }

            if (parse.isFailed) {
                onMakePaymentFailed.value = parse.errorMessage
                return
            }

            if (parse.resultObject == null) {
                onMakePaymentFailed.value = "Result object is NULL"
                return
            }

            // Parse the result object
            parseResultObject(parse.resultObject!!)
        } else {
            showWaitingMessage.value = null
            onMakePaymentFailed.value = "Make Payment failed"
        }
    }

    /**
     * True when any card route is open: listing saved cards, adding a card or paying through a
     * terminal reader.
     */
    open fun allowUseCardPaymentMethod() : Boolean {
        return allowGetListCard() || allowAddAccountCard() || allowMakePaymentByTerminal()
    }

    /**
     * The owner of the account always may; for other accounts the loaded payment setting decides.
     */
    open fun allowGetListCard() : Boolean {
        return isMyAccount() || accountPaymentSetting.isWalletCardsAccessible.safe()
    }

    open fun allowAddAccountCard() : Boolean {
        return isMyAccount() || accountPaymentSetting.isAddNewCardAllowed.safe()
    }

    /**
     * Compares the logged-in id with currentAccountId narrowed to Int.
     */
    open fun isMyAccount(): Boolean{
        return CacheDataManager.getCurrentLoggedInAccountId() == currentAccountId.toInt()
    }

    fun allowEditRemoveCard(): Boolean {
        return isMyAccount() || accountPaymentSetting.isAllowRemoveEditCard.safe()
    }

    /**
     * Unlike the neighbouring checks, this permits another account to remove ACH info unless the
     * setting disables it.
     */
    fun allowRemoveAchInfo(): Boolean {
        return isMyAccount() || !accountPaymentSetting.isRemoveAchDisabled
    }

    /**
     * The default accountId of 0, or any non-positive id, makes this a no-op. If listing is not
     * allowed an empty list is emitted without a fetch. A fetch happens when no cards are cached
     * or refresh is true; otherwise the cached list is split again and reassigned so observers
     * fire.
     */
    protected fun reloadAccountSavedCards(refresh: Boolean, accountId: Long = 0, onGetCards: ((List<CardInfo>?) -> Unit)? = null) {
        if ( accountId.safe() <= 0) return

        if(!allowGetListCard()){
            onCardsLoaded.value = emptyList()
            return
        }

        if (onCardsLoaded.value.isNullOrEmpty() || refresh) {
            showWaitingProgress.value = true
            // Runs the callback-based fetch on Dispatchers.Default and switches to Main for
            // filtering and LiveData writes.
            viewModelScope.launch(Dispatchers.Default) {
                // Fetch account cards
                val fetchCardResult = try {
                    val listCard = fetchAccountListCard(accountId)
                    // The card lists and preferredCard are updated before onCardsLoaded, so
                    // observers of the list see matching ACH, credit and preferred values;
                    // preferredCard falls back to the first card when no preferred one is found.
                    withContext(Dispatchers.Main) {
                        // Filter list card and update UI
                        filterCards(listCard ?: emptyList())

                        // Set preferred card selected
                        preferredCard = FinanceDataManager.getPreferredCardInList(preferredCardId, listCard)
                            ?: listCard?.firstOrNull()
                    }

                    // Run callback if exists
                    onGetCards?.invoke(listCard)
                    // The onGetCards callback above runs on the Default dispatcher before
                    // onCardsLoaded is set, and any exception it throws is caught below as a fetch
                    // failure.
                    SuccessResult(listCard)
                } catch (exp: Exception) {
                    // A BaseException from fetchAccountListCard lands here and is shown through
                    // showError, while onCardsLoaded keeps its previous value.
                    FailureResult(exp)
                }

                withContext(Dispatchers.Main) {
                    when (fetchCardResult) {
                        is SuccessResult<*> -> {
                            @Suppress("UNCHECKED_CAST")
                            val cards = fetchCardResult.data as? List<CardInfo> ?: emptyList()
                            onCardsLoaded.value = cards

                            // A null or empty server list produces onLoadedEmptyCard in addition
                            // to an empty onCardsLoaded.
                            if (cards.isEmpty()) {
                                onLoadedEmptyCard.postValue(Unit)
                            }
                        }

                        is FailureResult -> {
                            showError.postValue(fetchCardResult.error.localizedMessage)
                        }
                    }
                    // Progress is hidden on both outcomes; fetchAccountListCard has already posted
                    // false from its callback as well.
                    showWaitingProgress.value = false
                }
            }
        } else {
            filterCards(onCardsLoaded.value ?: emptyList())
            // Reassigning the same list notifies observers again without a network call.
            onCardsLoaded.value = onCardsLoaded.value
        }

    }

    /**
     * Never null: before any settings arrive, or after a null is posted, a default PaymentSetting
     * is used, so permission checks read its defaults.
     */
    protected val accountPaymentSetting get() = onLoadedAccountPaymentSetting.value ?: PaymentSetting()


    /**
     * Posts only non-null settings; a null response neither updates onLoadedAccountPaymentSetting
     * nor invokes onCompleted. On error onCompleted receives null on Main after showError is set.
     */
    fun loadAccountPaymentSetting(accountId: Int, onCompleted: ((PaymentSetting?) -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val paymentSetting = getAccountPaymentSetting(accountId)
                if (paymentSetting != null) {
                    onLoadedAccountPaymentSetting.postValue(paymentSetting)
                    withContext(Dispatchers.Main) {
                        onCompleted?.invoke(paymentSetting)
                    }
                }
            } catch (exp: Exception) {
                withContext(Dispatchers.Main) {
                    showError.value = exp.localizedMessage
                    onCompleted?.invoke(null)
                }
            }
        }
    }

    /**
     * A call with just an id resolves to this overload, since Kotlin prefers the candidate that
     * needs no default arguments. Id 0 posts null, so accountPaymentSetting falls back to the
     * default; an error shows the message and posts a default PaymentSetting, so every path posts
     * something.
     */
    fun loadAccountPaymentSetting(accountId: Int) {
        if (accountId == 0) {
            onLoadedAccountPaymentSetting.postValue(null)
            return
        }

        viewModelScope.launch(Dispatchers.Default) {
            try {
                val paymentSetting = getAccountPaymentSetting(accountId)
                // Unlike the overload above, a null response is posted as is.
                onLoadedAccountPaymentSetting.postValue(paymentSetting)
            } catch (exp: Exception) {
                withContext(Dispatchers.Main) {
                    showError.value = exp.localizedMessage
                    onLoadedAccountPaymentSetting.postValue(PaymentSetting())
                }
            }
        }
    }

    /**
     * Bridges the callback API to a suspend call; onError resumes with a BaseException so the
     * callers' try/catch handles it. The listener must resume exactly once, since a second resume
     * of a suspendCoroutine continuation throws IllegalStateException.
     */
    protected suspend fun getAccountPaymentSetting(accountId: Int): PaymentSetting? = suspendCoroutine {
        FinanceDataManager.getPaymentSettings(
            accountId,
            object : BaseDataManager.DataManagerListener<PaymentSetting> {
                override fun onPrepare() {

                }

                override fun onResponse(response: PaymentSetting?) {
                    it.resumeWith(Result.success(response))
                }

                override fun onError(message: String?) {
                    it.resumeWith(Result.failure(BaseException(message)))
                }
            },
            null
        )
    }

    protected suspend fun fetchAccountListCard(accountId: Long) = suspendCoroutine<List<CardInfo>?> {
        FinanceDataManager.listAccountCards(
            accountId,
            true,
            true,
            object : BaseDataManager.DataManagerListener<List<CardInfo>> {
                override fun onResponse(response: List<CardInfo>?) {
                    // Progress is posted hidden from the callback on both outcomes, before the
                    // coroutine resumes.
                    showWaitingProgress.postValue(false)
                    it.resumeWith(Result.success(response))
                }

                override fun onError(message: String) {
                    showWaitingProgress.postValue(false)
                    it.resumeWith(Result.failure(BaseException(message)))
                }

                override fun onPrepare() {

                }
            },
            null
        )
    }

    // Card type 9000 marks ACH (eCheck) cards
    protected fun filterCards(cards: List<CardInfo>){
        // Clearing first keeps repeated calls from duplicating cards; each card lands in exactly
        // one list, ACH when its cardType equals Constants.ACH_ID and credit otherwise.
        creditCardList.clear()
        achCardList.clear()
        achCardList.addAll(cards.filter { it.cardType == Constants.ACH_ID })
        creditCardList.addAll(cards.filter { it.cardType != Constants.ACH_ID })
    }

    /**
     * Results are written with postValue, so the callbacks may arrive on any thread. Success
     * resets retryFindingReader and publishes the list, which may be null; failure increments the
     * counter and clears readers.
     */
    fun detectReaders() {
        PaymentProvider.findReaders(object : PaymentProvider.IDiscoverReader {
            override fun onDiscoverReaders() {
            }

            override fun onSuccess(data: List<Reader>?) {
                LogUtils.i("Payment Process findReaders: success=" + data?.size)
                retryFindingReader = 0
                onReadersDetected.postValue(data)
            }

            override fun onFailure(exception: TerminalException?) {
                LogUtils.i("Discover Reader failed: ${exception?.errorMessage}")
                retryFindingReader++
                onReadersDetected.postValue(null)
            }
        })
    }

    /**
     * Any view type not listed maps to CreditCard.
     */
    fun getPaymentMethodByViewType(viewType: PaymentViewType) = when (viewType) {
        PaymentViewType.ACH -> PaymentMethod.ECheck
        PaymentViewType.CARD -> PaymentMethod.CreditCard
        PaymentViewType.CHECK -> PaymentMethod.Check
        PaymentViewType.CASH -> PaymentMethod.Cash
        PaymentViewType.INVOICE -> PaymentMethod.Invoice
        else -> PaymentMethod.CreditCard
    }

    /**
     * Fetches and retrieves account information for a given account ID.
     *
     * This function asynchronously loads account data from the AMA repository.
     * It uses a loading message to indicate activity, and the retrieved account
     * details are posted to onGetModelEvent together with the given event action key.
     *
     * @param accountId The ID of the account to retrieve.
     * @param loadingString An optional message to display while the data is loading.
     * @param eventActionKey The key attached to the posted event.
     */
    fun getAccountById(accountId: Int, loadingString: String? = null, eventActionKey: String) {
        // With no repository nothing happens, not even the waiting message.
        aMARepository?.let { aMARepository ->

            showWaitingMessage.value = loadingString

            // Runs on the IO dispatcher, so results are written with postValue.
            viewModelScope.launch(Dispatchers.IO) {
                val accountInfo: AccountPagination =
                    AccountPagination(listOf<Long>(accountId.toLong()))

                // Fetch Account data from API
                val loadInfo: PagingResult<DataViewAccountInfo>? =
                    aMARepository.getBasicInfoForAccounts(accountInfo).successData()
                // Only the first result is used for the single requested id; a null result, an
                // empty list or a null mapping yields DetailAccountUIState(accountId, fullName =
                // "No Name").
                val info = loadInfo?.result?.firstOrNull()
                val detail = accountMemberUIMapper?.mapAccountInfoToUIState(info)
                    ?: DetailAccountUIState(accountId, fullName = "No Name")
                showWaitingMessage.postValue(null)
                // The event carries eventActionKey so an observer can tell which request the
                // account belongs to.
                onGetModelEvent.postValue(LiveModelEvent(eventActionKey, detail))
            }
        }
    }
}
