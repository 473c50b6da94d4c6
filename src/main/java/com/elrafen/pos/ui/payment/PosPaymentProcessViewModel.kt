/*
 * Backs the point-of-sale payment screen on top of the shared PaymentProcessViewModel. It supplies
 * the POS rules for which payment methods and card actions are allowed, loads the last sale cart
 * and the default invoice due date, works out processing fees, and submits payments through
 * POSDataManager. Results go out through LiveData fields: the spinner and message flags, errors,
 * and completion or failure events. A submitted payment is either parsed at once into a
 * PaymentProcessingResult or handed to processAsyncPayment, depending on a response header. Guest
 * mode, meaning a negative currentAccountId, turns off invoicing, listing saved cards and saving
 * reader cards.
 */
package com.elrafen.pos.ui.payment

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.reflect.TypeToken
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.datalayer.datasource.DataResult
import com.elrafen.core.datalayer.datasource.successData
import com.elrafen.core.datalayer.usecase.PosPaymentUseCase
import com.elrafen.core.ui.payment.PaymentProcessViewModel
import com.elrafen.core.ui.payment.PaymentViewType
import com.elrafen.core.utilities.CollectionUtils
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.ProcessingFeeResult
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.NetworkResponse
import com.elrafen.mainset.remoting.invacationhandler.RemoteInvocationHandler
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.payment.service.model.PaymentProcessingResult
import com.elrafen.payment.provider.PaymentProvider
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.SaleOrder
import com.elrafen.pos.model.dataview.DataViewSaleAccount

import java.util.Date

import javax.inject.Inject

import kotlinx.coroutines.launch

class PosPaymentProcessViewModel @Inject constructor(private val posPaymentUseCase: PosPaymentUseCase) : PaymentProcessViewModel() {
    /**
     * Feeds accountName and saleAccount; saleAccount casts it, so reading saleAccount throws when
     * account is null or is not a DataViewSaleAccount.
     */
    var account: Account? = null

    /**
     * Lazy, so each LiveData is created on first access from either the view model or an observer.
     */
    val onSaleCartLoaded by lazy { MutableLiveData<SaleCart>() }
    val onInvoiceDueDateLoaded by lazy { MutableLiveData<Date>() }

    val onStripeLocationIdLoaded by lazy { SingleLiveEvent<String>() }

    /**
     * Only negative ids count as guests; an id of zero is not a guest, yet loadPreviousSavedCards
     * still treats it as having no cards.
     */
    fun isGuestMode() = currentAccountId < 0

    override fun isCashPaymentEnabled() = true
    override fun isCheckPaymentEnabled() = FinanceDataManager.isCheckPaymentEnabled()
    override fun isACHPaymentEnabled() = false

    override val accountId: Int
        get() = currentAccountId.safe().toInt()
    override val accountName: String
        get() = account?.fullName ?: ""
    val saleAccount: DataViewSaleAccount
        get() = account as DataViewSaleAccount

    /**
     * The engine is switched to POS before initStripe runs. A key is passed only when POS credit
     * card payment is enabled and teamPaymentInfo exists; otherwise initStripe gets null.
     */
    override fun initStripeAPIKey(context: Context) {
        PaymentProvider.setEngine(PaymentProvider.ENGINE.POS)
        val apiKey = if (POSDataManager.isCreditCardPaymentEnabled() && POSDataManager.getClientModuleData()?.teamPaymentInfo != null)
            POSDataManager.getClientModuleData()?.teamPaymentInfo?.stripeAPIKey.safe()
        else null
        initStripe(context, apiKey)
    }

    /**
     * Reads the saved last sale cart id. An id of zero or below means no cart, so the method
     * returns before the spinner is shown. On success chargeAmount is set before onSaleCartLoaded
     * is published, so observers see the cart's total already applied.
     */
    fun loadSaleCart() {
        val saleCartId = POSDataManager.getLastSaleCartId()
        if (saleCartId <= 0L)
            return

        showWaitingProgress.value = true
        POSDataManager.getSaleCart(saleCartId, object : BaseDataManager.DataManagerListener<SaleCart> {
            override fun onPrepare() {
            }

            override fun onResponse(data: SaleCart?) {
                showWaitingProgress.value = false
                if (data == null) {
                    showError.value = "No Sale Cart found"
                    return
                }
                // data is known to be non-null here because of the early return above.
                chargeAmount = data?.totalAmount!!

                onSaleCartLoaded.value = data
            }

            override fun onError(error: String) {
                showWaitingProgress.value = false
                showError.value = "Load sale cart fail: $error"
            }
        }, null)
    }

    /**
     * runnable runs on every response, even a null one, which shows an error first and then still
     * runs it. On a transport error the runnable is never run.
     */
    fun loadPosSessionStatus(runnable: Runnable) {
        showWaitingProgress.value = true
        POSDataManager.getPosSessionStatus(object : BaseDataManager.DataManagerListener<PosSessionStatus> {
            override fun onPrepare() {
            }

            override fun onResponse(data: PosSessionStatus?) {
                showWaitingProgress.value = false
                if (data == null) {
                    showError.value = "No Sale Cart found: POS access denied!"
                }
                runnable.run()
            }

            override fun onError(error: String) {
                showWaitingProgress.value = false
                showError.value = "No Sale Cart found: $error"
            }
        }, null)
    }

    override fun allowAddAccountCard(): Boolean {
        if (!FinanceDataManager.isCreditCardPaymentEnabled()) return false
        // Needs credit card payment to be enabled first. After that guests are always allowed, and
        // signed-in users need either the card list view permission or the add card permission.
        return isGuestMode() || when {
            PermissionHelper.isAllow("acctwallet_view_account_card_list") -> true
            PermissionHelper.isAllow("acctwallet_add_account_card") -> true
            else -> false
        }
    }

    override fun allowMakePaymentByTerminal() = FinanceDataManager.isCreditCardPaymentEnabled()
    override fun allowGetListCard(): Boolean {
        // Guests can never list saved cards, whatever permissions they hold.
        if (isGuestMode()) return false
        return PermissionHelper.isAllow("acctwallet_view_account_card_list")
    }

    override fun loadPreviousSavedCards(forceReload: Boolean) {
        // Account ids of zero or below skip the reload and publish an empty list, so the card UI
        // still gets a value.
        if (currentAccountId <= 0) {
            onCardsLoaded.value = emptyList()
            return
        }

        reloadAccountSavedCards(forceReload, currentAccountId)
    }

    override fun allowUseCardPaymentMethod() = super.allowUseCardPaymentMethod() && POSDataManager.isCreditCardPaymentEnabled()

    /**
     * A successful delete forces a reload of the saved cards for currentAccountId, not for the
     * accountId argument. The waiting message is cleared only on the error path here.
     */
    fun deleteSaveCard(accountId: Int, cardId: Long) {
        showWaitingMessage.value = "Deleting card"

        FinanceDataManager.deleteAccountCard(accountId.toLong(), cardId, object : BaseDataManager.DataManagerListener<Boolean> {
            override fun onPrepare() {

            }

            override fun onResponse(data: Boolean?) {
                loadPreviousSavedCards(true)
            }

            override fun onError(error: String) {
                showWaitingMessage.value = null
                showError.value = ("Delete saved card failed: $error")
            }
        }, null)
    }

    fun loadDefaultInvoiceDueDate() {
        POSDataManager.getDefaultInvoiceDueDate { result, error ->
            if (result != null)
                // A null result counts as failure, and the error text, which may be null, goes to
                // showError.
                onInvoiceDueDateLoaded.value = result
            else showError.value = error
        }
    }

    /**
     * Invoice payment needs POS invoice support and a signed-in account.
     */
    override fun isInvoicePaymentEnabled() = POSDataManager.shouldSupportInvoice() && !isGuestMode()

    fun processPayment(salesCardId: Long,
                       paymentMethod: String?,
                       account: DataViewSaleAccount,
                       paymentInfoMap: Map<String, Any?>,
                       loadingMessage: String?) {

        showWaitingMessage.value = loadingMessage

        // The buyer's id, name, email and home phone come from the given account. The sale cart id
        // and payment fields pass through unchanged.
        POSDataManager.processPayment(salesCardId, paymentMethod,
                account.id.toLong(),
                account.firstName,
                account.lastName,
                account.email,
                account.phoneHome,
                paymentInfoMap,
                object : BaseDataManager.DataManagerListener<NetworkResponse> {
                    override fun onPrepare() {

                    }

                    override fun onResponse(data: NetworkResponse) {
                        // The header value is compared to "true" ignoring case. Any other value,
                        // including a missing header, takes the synchronous path.
                        val isAsyncPayloadResult = CollectionUtils.getValue(data.headers, "X-Rio-Interactive", true).toString().equals("true", true)
                        if (isAsyncPayloadResult) {
                            // The waiting message is left showing on the async path; only the
                            // synchronous path clears it here.
                            processAsyncPayment(data)
                        } else {
                            showWaitingMessage.value = null
                            processSyncPayment(data)
                        }
                    }

                    override fun onError(error: String) {
                        showWaitingMessage.value = null
                        onMakePaymentFailed.value = error
                        sendAnalyticsProcessFailure()
                    }
                }, null)
    }

    private fun processSyncPayment(networkResponse: NetworkResponse) {
        val resultType = object : TypeToken<PaymentProcessingResult>() {}.type
        // The safe cast turns an unparsable or wrongly typed body into null, which is reported as
        // a failure instead of throwing.
        val paymentResult = networkResponse.parseJsonObject(resultType) as? PaymentProcessingResult
        if (paymentResult != null) {
            // Resetting the stored cart id to 0 makes the next loadSaleCart return early, so a
            // paid cart is not loaded again.
            POSDataManager.setLastSaleCartId(0L)
            onMakePaymentSyncInteractiveCompleted.value = paymentResult.order
            sendAnalyticsProcessSucceed(paymentResult.order)
        } else {
            onMakePaymentFailed.value = "Make Payment failed!"
            sendAnalyticsProcessFailure()
        }
    }

    /**
     * Takes a result object of unknown shape. It serializes it to JSON with one Gson and reads it
     * back as a typed PaymentProcessingResult with the other. Success and failure are then handled
     * just as in processSyncPayment.
     */
    override fun parseResultObject(result: Any) {
        val gson = RemoteInvocationHandler.createDeserializeGson()
        val gsonSerialize = RemoteInvocationHandler.createSerializingGson()

        val resultType = object : TypeToken<PaymentProcessingResult>() {}.type

        val paymentResult = gson.fromJson<PaymentProcessingResult>(gsonSerialize.toJson(result), resultType)
        if (paymentResult != null) {
            POSDataManager.setLastSaleCartId(0L)
            onMakePaymentSyncInteractiveCompleted.value = paymentResult.order
            sendAnalyticsProcessSucceed(paymentResult.order)
        } else {
            onMakePaymentFailed.value = "Make Payment failed!"
            sendAnalyticsProcessFailure()
        }
    }

    fun calculateProcessingFee(paymentMethod: PaymentViewType, salesCardId: Long, accountId: Long) {
        // Reads the cached fee, where -1.0 means unknown. For example, a cached 2.5 makes the test
        // below false, so no request is sent and only the event fires.
        val fee = processFeeMap[paymentMethod] ?: -1.0

        // A request is made only when fees are supported, the method carries a fee and no fee is
        // cached. Every path, including the else branch, calls onProcessingFeeCalculated once, so
        // observers can always go on.
        if (isProcessingFeeSupport() && isMethodHasProcessFee(paymentMethod) && fee < 0) {
            showWaitingProgress.value = true
            POSDataManager.calculateSaleCartProcessingFee(salesCardId, accountId, paymentMethod.getSerializedName(),
                    object : BaseDataManager.DataManagerListener<ProcessingFeeResult> {
                        override fun onPrepare() {
                            processFeeMap[paymentMethod] = -1.0
                        }

                        override fun onResponse(data: ProcessingFeeResult?) {
                            // A null result is stored as -1.0, so a later call asks the server
                            // again.
                            processFeeMap[paymentMethod] = data?.totalAmount ?: -1.0
                            onProcessingFeeCalculated.call()

                            showWaitingProgress.value = false
                        }

                        override fun onError(error: String?) {
                            // The failed lookup is marked as unknown so it can be retried, and the
                            // error text is shown as a toast.
                            processFeeMap[paymentMethod] = -1.0
                            onProcessingFeeCalculated.call()

                            showWaitingProgress.value = false
                            showToastMessage.setValue(error)
                        }
                    }, null)
        } else {
            onProcessingFeeCalculated.call()
        }
    }

    /**
     * Skipping is offered only for the method currently shown in viewType, not for the method a
     * fee was last calculated for.
     */
    override fun allowSkipProcessingFee() = isProcessingFeeSupport() && isMethodHasProcessFee(viewType)
    override fun supportSavingReaderCard(): Boolean = super.supportSavingReaderCard() && !isGuestMode()

    //Analytics Handler
    private fun sendAnalyticsProcessFailure() {
        sendAnalyticsScreenTrackingProcessFailure("POS - Process Payment Error")
    }

    /**
     * Analytics uses the order's payment method name. Credit card orders are instead labeled by
     * cardSource: SWIPE, INPUT, or anything else, which counts as a card on file.
     */
    private fun sendAnalyticsProcessSucceed(saleOrder: SaleOrder) {
        var assignName: String = saleOrder.paymentMethod
        if (saleOrder.isCreditCardPaymentMethod) {
            assignName = when {
                cardSource == CardSource.SWIPE -> "Credit w. Chipper"
                cardSource == CardSource.INPUT -> "New Credit Card"
                else -> "Credit Card On File"
            }
        }
        AnalyticsService.trackScreenView("POS - Process Payment Successful", assignName)
    }

    /**
     * Runs the use case in viewModelScope, so the call stops when the view model is cleared. The
     * spinner is hidden after either branch. The error branch uses postValue while the success
     * branch sets the value directly.
     */
    fun findStripeLocationId(storeLocationId: Long) {
        showWaitingProgress.value = true
        viewModelScope.launch {
            when (val response = posPaymentUseCase.findStripeLocationId(storeLocationId)) {
                is DataResult.Success -> {
                    onStripeLocationIdLoaded.value = response.successData()
                }
                is DataResult.Error -> {
                    showError.postValue(response.throwable.localizedMessage)
                }
            }
            showWaitingProgress.value = false
        }
    }
}
