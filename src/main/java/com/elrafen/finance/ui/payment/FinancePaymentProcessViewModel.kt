/*
 * Runs the finance variant of the shared payment flow on top of PaymentProcessViewModel. It loads
 * the account's wallet and saved cards, caches processing fees for each view type, deletes cards
 * and submits payments through FinanceDataManager, and reports every outcome through the inherited
 * LiveData events. paymentInfo must be assigned before anything reads accountId. A payment
 * response takes either the interactive (async) path or the sync path, chosen by a response
 * header. The sync path and parseResultObject both end by emitting the first returned PaymentInfo,
 * refreshing finance info and sending an analytics event.
 */
package com.elrafen.finance.ui.payment

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.busevents.LiveModelEvent
import com.elrafen.core.crashlytics.Crashlytics
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.modeluistate.DetailAccountUIState
import com.elrafen.core.ui.payment.PaymentProcessViewModel
import com.elrafen.core.utilities.CollectionUtils
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.FinancialItem
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.ProcessingFeeResult
import com.elrafen.finance.model.Wallet
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.NetworkResponse
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.provider.PaymentProvider
import java.lang.reflect.Type
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

open class FinancePaymentProcessViewModel @Inject constructor(
    val amaRepository: AMARepository,
    val amaUiStateMapper: AccountsMembersInfoUIStateMapper
) : PaymentProcessViewModel() {
    /**
     * Reading accountId or calling startInitDataPayment before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentInfo: PaymentInfo
    /**
     * Multiplier applied by totalChargeAmount. The default 1.0 leaves the base total unchanged,
     * while -1.0 turns a base total of 50.0 into -50.0.
     */
    var negativePaymentAmount: Double = 1.0

    /**
     * Receives the wallet after a load, or null when the fetch fails.
     */
    val onMyWalletLoaded:SingleLiveEvent<Wallet> by lazy {
        SingleLiveEvent<Wallet>()
    }

    override var accountName = ""

    override val aMARepository get() =amaRepository

    override val accountMemberUIMapper get() = amaUiStateMapper

    /**
     * Re-derived from paymentInfo on every access rather than stored.
     */
    override val accountId get() = paymentInfo.accountId.toInt()

    /**
     * For the logged-in account the UI state is built from cached data with no request; any other
     * account is fetched. Both paths report under "KEY_GET_ACCOUNT_INFO", so one observer handles
     * either.
     */
    fun startInitDataPayment() {
        if(accountId == CacheDataManager.getCurrentLoggedInAccountId()) {
            onGetModelEvent.postValue(
                LiveModelEvent(
                    "KEY_GET_ACCOUNT_INFO", DetailAccountUIState(
                        accountId,
                        fullName = CacheDataManager.getCurrentLoggedInFullName()
                    )
                )
            )
        }
        else {
            getAccountById(accountId, UIHelper.getResourceString(R.string.message_loading_account), "KEY_GET_ACCOUNT_INFO")
        }
    }

    /**
     * The base total is scaled by negativePaymentAmount; with a base of 20.0 and a multiplier of
     * 1.0 the result stays 20.0.
     */
    override fun totalChargeAmount(hasSkipProcessingFee: Boolean): Double {
        val totalChargeAmountReturn = super.totalChargeAmount(hasSkipProcessingFee)
        return totalChargeAmountReturn * negativePaymentAmount
    }

    /**
     * The finance engine is selected before initStripe runs. An empty key is passed when the
     * client module data or its team payment info is null.
     */
    override fun initStripeAPIKey(context: Context) {
        PaymentProvider.setEngine(PaymentProvider.ENGINE.FINANCE)
        initStripe(context, FinanceDataManager.getClientModuleData()?.getTeamPaymentInfo()?.getStripeAPIKey() ?: "")
    }

    /**
     * Returns false when there is no client module data, when multi-bucket is enabled, or when the
     * terminal-reader permission is not granted.
     */
    override fun allowMakePaymentByTerminal(): Boolean {
        return FinanceDataManager.getClientModuleData()?.let {
            (!it.isMultiBucketEnabled() && PermissionHelper.isAllow("finance_Payment_Terminal_Reader"))
        } ?: false
    }

    /**
     * filterCards gets an empty list when there is no wallet, but onCardsLoaded then receives
     * null. postValue is used because this also runs from the Dispatchers.Default coroutine.
     */
    private fun mapWalletCardsToPaymentCard() {
        val savedCard = FinanceDataManager.getAccountWallet()
            ?.creditCardInfoList
            ?.map { CardInfo(cardInfo = it) }
        filterCards(savedCard ?: emptyList<CardInfo>())
        onCardsLoaded.postValue(savedCard)
    }

    /**
     * Without forceReload a cached wallet is reused synchronously. Because that path calls
     * setValue, it must be called on the main thread.
     */
    private fun loadMyWallet(forceReload: Boolean) {
        if(FinanceDataManager.getAccountWallet() != null && !forceReload){
            preferredCard = FinanceDataManager.getAccountWallet()!!.preferredCard
            onMyWalletLoaded.setValue(FinanceDataManager.getAccountWallet())
            mapWalletCardsToPaymentCard()
            return
        }
        showWaitingProgress.setValue(true)
        // The fetch runs off the main thread; only the wallet setValue is switched back to Main,
        // and the other updates use postValue.
        viewModelScope.launch(context = Dispatchers.Default) {
            try {
                val response = fetchMyWalletInfo()
                preferredCard = response?.preferredCard
                mapWalletCardsToPaymentCard()
                withContext(Dispatchers.Main){
                    onMyWalletLoaded.setValue(response)
                }
            }catch (ex: Exception){
                // Any failure, including the BaseException raised by onError, posts a null wallet
                // and leaves preferredCard and the card list unchanged.
                onMyWalletLoaded.postValue(null)
            }
            // Reached after both success and failure, so the progress indicator is always
            // dismissed.
            showWaitingProgress.postValue(false)
        }
    }

    /**
     * Turns the callback API into a suspending call that resumes with the wallet or throws
     * BaseException carrying the error message.
     */
    private suspend fun fetchMyWalletInfo() : Wallet? = suspendCoroutine { cont ->
        FinanceDataManager.getMyWalletInfo(object : BaseDataManager.DataManagerListener<Wallet> {
            override fun onResponse(response: Wallet) {
                showWaitingProgress.value = false
                cont.resume(response)
            }

            override fun onError(message: String) {
                cont.resumeWithException(BaseException(message))
            }

            override fun onPrepare() {}
        }, null)
    }

    /**
     * processFeeMap caches one fee per viewType, with -1.0 meaning unknown. A cached value of 0.0
     * or more, or a method without fees, skips the request. onProcessingFeeCalculated fires on
     * every path, so the caller can always continue.
     */
    fun calculateProcessingFee(paymentInfo: PaymentInfo, accountId: Int, chargeAmount: Double) {
        val cachedProcessingFee = processFeeMap[viewType] ?: -1.0
        if(!isProcessingFeeSupport() || !isMethodHasProcessFee(viewType) || cachedProcessingFee >= 0.0){
            onProcessingFeeCalculated.call()
            return
        }

        showWaitingProgress.value = true
        FinanceDataManager.calculateProcessingFee(
            paymentInfo.relatedItems.result,
            accountId,
            chargeAmount,
            getPaymentMethodByViewType(viewType),
            object : BaseDataManager.DataManagerListener<ProcessingFeeResult?> {
                override fun onPrepare() {
                    // Marks the fee as unknown while the request is in flight.
                    processFeeMap[viewType] = -1.0
                }
                override fun onResponse(response: ProcessingFeeResult?) {
                    // A null response is stored as -1.0, so the next call requests the fee again.
                    val feeAmount = response?.totalAmount ?: -1.0
                    processFeeMap[viewType] = feeAmount

                    //async call back
                    onProcessingFeeCalculated.call()
                    showWaitingProgress.value = false
                }
                override fun onError(message: String?) {
                    // Resetting to -1.0 lets a later call retry; the server message is shown as a
                    // toast.
                    processFeeMap[viewType] = -1.0
                    onProcessingFeeCalculated.call()
                    showWaitingProgress.value = false
                    showToastMessage.value = message
                }
            }, null)
    }

    /**
     * On success, reload events are broadcast for finance info and the home dashboard, then the
     * wallet is force-reloaded so the deleted card disappears from the list.
     */
    fun deleteSaveCard(accountId: Int, cardId: Long, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.deleteAccountCard(
            accountId.toLong(),
            cardId,
            object : BaseDataManager.DataManagerListener<Boolean> {
                override fun onResponse(response: Boolean) {
                    showWaitingMessage.value = null
                    EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
                    //Home
                    EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
                    //Reload card list
                    loadPreviousSavedCards(true)
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    // The error text is the localized prefix, a space, then the server message.
                    showError.value = UIHelper.getResourceString(R.string.message_delete_card_failed_prefix) + " " + message
                }

                override fun onPrepare() {}
            }, null)
    }

    /**
     * charges, payment and processParams are passed to FinanceDataManager unchanged.
     */
    fun makePayment(charges: List<FinancialItem>, payment: Map<String, Any?>, processParams: Map<String, Any?>, loadingMessage: String?) {
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.makePayment(charges, payment, processParams,
            object : BaseDataManager.DataManagerListener<NetworkResponse> {
                override fun onPrepare() {}

                override fun onResponse(response: NetworkResponse) {
                    // An interactive response is expected to carry a JSON object; it is handed to
                    // processAsyncPayment, and showWaitingMessage is not cleared here.
                    if(CollectionUtils.getValue(response.headers, "X-Rio-Interactive", true).toString().equals("true", true)) {
                        var data = response.data
                        if(!data.isNullOrEmpty())
                            validateAsyncPaymentResponse(data)
                        processAsyncPayment(response)
                        return
                    }

                    // A sync response is expected to carry a JSON array. The waiting message is
                    // cleared before the result is processed.
                    var data = response.data
                    if(!data.isNullOrEmpty())
                        validateSyncPaymentResponse(data)

                    showWaitingMessage.setValue(null)
                    processSyncPayment(response)
                }

                override fun onError(message: String) {
                    showWaitingMessage.setValue(null)
                    onPaymentFailed(message)
                }

            }, null)
    }

    /**
     * A non-empty list refreshes finance info, emits the first PaymentInfo and records analytics.
     * An empty list or a non-list result is reported as the generic failure.
     */
    private fun processSyncPayment(networkResponse: NetworkResponse) {
        val genericType: Type = object : TypeToken<List<PaymentInfo>?>() {}.type
        try {
            val parsedObject = networkResponse.parseJsonObject(genericType)
            if (parsedObject is List<*> && !(parsedObject as List<*>).isEmpty()) {
                FinanceDataManager.getMyFinanceInfo(null, null)
                onMakePaymentSyncInteractiveCompleted.setValue((parsedObject as List<PaymentInfo?>)[0] as Any)
                sendAnalyticsProcessSucceed((parsedObject as List<PaymentInfo>)[0])
            } else {
                onPaymentFailed()
            }
        }
        catch (ex: JsonSyntaxException){
            // When the data is a JSON object, for example an error payload, the failure message
            // includes the raw response. Any other shape rethrows the parse exception.
            val parsedObject = RemoteInvocationHandler.parseStringType(networkResponse.data)
            if(parsedObject is Map<*,*>) {
                val messageError = UIHelper.getResourceString(R.string.finance_payment_result_failed) + "\n" + "Sync process data failed: " + networkResponse.data
                onPaymentFailed(messageError)
                return
            }
            throw ex
        }
    }

    /**
     * Only logs unexpected shapes to Crashlytics; processing continues either way.
     */
    private fun validateSyncPaymentResponse(data: String) {
        val parsedObject = RemoteInvocationHandler.parseStringType(data)
        if(parsedObject !is ArrayList<*>) {
            Crashlytics.log(data)
        }
    }

    private fun validateAsyncPaymentResponse(data: String) {
        val parsedObject = RemoteInvocationHandler.parseStringType(data)
        if(parsedObject !is Map<*,*>) {
            Crashlytics.log(data)
        }
    }

    /**
     * The untyped result is serialized and deserialized again to obtain a typed
     * List<PaymentInfo?>. Success and failure are then handled as in processSyncPayment.
     */
    override fun parseResultObject(result: Any) {
        //json => List => base payment info
        val genericType: Type = object : TypeToken<List<PaymentInfo?>?>() {}.type
        val paymentInfo= RemoteInvocationHandler.createDeserializeGson()
            .fromJson<List<PaymentInfo?>?>(RemoteInvocationHandler.createSerializingGson().toJson(result), genericType)
        if (!paymentInfo.isNullOrEmpty()) {
            FinanceDataManager.getMyFinanceInfo(null, null)
            onMakePaymentSyncInteractiveCompleted.setValue(paymentInfo[0] as Any)
            sendAnalyticsProcessSucceed(paymentInfo[0] as PaymentInfo)
        } else {
            onPaymentFailed()
        }
    }

    /**
     * Card payments are labelled by cardSource: SWIPE, INPUT, or otherwise a card on file.
     * Non-card payments use the payment method's name.
     */
    private fun sendAnalyticsProcessSucceed(paymentInfo: PaymentInfo){
        val methodName = paymentInfo.paymentMethod.name
        val paymentMethod = if (paymentInfo.cardInfo != null) {
            if (cardSource == PaymentProcessViewModel.CardSource.SWIPE)
                "Credit w. Chipper"
            else if (cardSource == PaymentProcessViewModel.CardSource.INPUT)
                "New Credit Card"
            else
                "Credit Card On File"
        } else {
            methodName
        }

        AnalyticsService.trackScreenView("Finance - Process Payment Successful", paymentMethod)
    }

    /**
     * Forwards forceReload, so passing true always triggers a network fetch.
     */
    public override fun loadPreviousSavedCards(forceReload:Boolean) {
        loadMyWallet(forceReload)
    }

    /**
     * The finance flow disables fee skipping, cash, check and invoice payments; ACH availability
     * comes from FinanceDataManager.
     */
    override fun allowSkipProcessingFee(): Boolean = false
    override val canPickErrorCard: Boolean
        get() {
            return true
        }
    override fun isCashPaymentEnabled() = false
    override fun isCheckPaymentEnabled() = false
    override fun isInvoicePaymentEnabled() = false
    override fun isACHPaymentEnabled():Boolean{
        return FinanceDataManager.isACHPaymentEnabled()
    }

    /**
     * Falls back to the localized generic failure text and also records the failure screen in
     * analytics.
     */
    private fun onPaymentFailed(errorMessage:  String = UIHelper.getResourceString(R.string.finance_payment_result_failed)){
        onMakePaymentFailed.setValue(errorMessage)
        sendAnalyticsScreenTrackingProcessFailure("Finance - Process Payment Error")
    }
}
