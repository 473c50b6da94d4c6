/*
 * Loads an account's payment detail and then its ledger info for a payment screen, and adapts the
 * inherited payment process rules to account payments. executeLoadAccountPaymentInfo fetches the
 * detail on a background dispatcher by suspending on the data manager callback. It publishes the
 * result on the main thread and then requests the ledger, which only runs once a detail is
 * present. The loaded detail also drives preferredCardId, which getDefaultCardSelected uses to
 * pick a card before deferring to the parent. Processing fee options need fee support, a card or
 * ACH method and a billing item permission.
 */
package com.elrafen.finance.ui.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.datalayer.repository.repointerface.AMARepository
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper
import com.elrafen.core.ui.payment.PaymentViewType
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountDetailWithPayment
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.payment.model.CardInfo
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AccountFinancePaymentViewModel @Inject constructor(
    amaRepository: AMARepository,
    amaUiStateMapper: AccountsMembersInfoUIStateMapper
) : FinancePaymentProcessViewModel(amaRepository, amaUiStateMapper) {
    /**
     * Holds the last loaded detail; a failed load sets it to null, which makes accountPayment null
     * and makes loadAccountLedgerInfo return early.
     */
    val onAccountPaymentLoaded by lazy { MutableLiveData<AccountDetailWithPayment>() }
    /**
     * Receives the ledger info only when the ledger request succeeds; accountLedgerInfo reads its
     * current value.
     */
    val onAccountLedgerInfoLoaded by lazy { SingleLiveEvent<AccountLedgerInfo>() }

    val accountPayment: AccountDetailWithPayment?
        get() = onAccountPaymentLoaded.value
    val accountLedgerInfo: AccountLedgerInfo?
        get() = onAccountLedgerInfoLoaded.value

    /**
     * Falls back to 0 when no detail is loaded; otherwise it converts the vault token id, so a
     * token id of 42 gives 42.
     */
    override val preferredCardId: Int
        get() = if (accountPayment != null) accountPayment!!.ondemandVaultTokenId.toInt() else 0

    override fun getDefaultCardSelected(cardInfoList: List<CardInfo>?): CardInfo? {
        // preferredCard is assigned before the super call, so the parent's selection runs with it
        // already set.
        preferredCard = FinanceDataManager.getPreferredCardInList(preferredCardId, cardInfoList)
        return super.getDefaultCardSelected(cardInfoList)
    }

    fun executeLoadAccountPaymentInfo() {
        // Set directly, so this must be called on the main thread; the coroutine later clears it
        // with postValue because it runs on Dispatchers.Default.
        showWaitingProgress.value = true
        viewModelScope.launch(Dispatchers.Default) {
            try {
                val response = fetchAccountPaymentInfo()
                // LiveData values can only be set on the main thread; the ledger load is chained
                // here so it starts only after the detail is published.
                withContext(Dispatchers.Main) {
                    onAccountPaymentLoaded.value = response
                    loadAccountLedgerInfo(null)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Clearing the detail on failure also stops later ledger loads until a fetch
                    // succeeds.
                    onAccountPaymentLoaded.value = null
                    showError.postValue(e.localizedMessage)
                }
            }
            showWaitingProgress.postValue(false)
        }
    }

    // Wraps the callback-based data manager request as a suspend call
    private suspend fun fetchAccountPaymentInfo(): AccountDetailWithPayment? {
        // Resumes exactly once, with the response or with a BaseException carrying the error
        // message, which the caller's catch block reports through showError.
        return suspendCoroutine { continuation ->
            FinanceDataManager.getAccountWithPaymentInfo(
                currentAccountId.toInt(),
                object : BaseDataManager.DataManagerListener<AccountDetailWithPayment> {
                    override fun onPrepare() {}
                    override fun onResponse(response: AccountDetailWithPayment?) {
                        continuation.resume(response)
                    }

                    override fun onError(message: String) {
                        continuation.resumeWithException(BaseException(message))
                    }
                },
                null
            )
        }
    }

    fun loadAccountLedgerInfo(callBack: Runnable?) {
        // No request is made until a payment detail exists, because the ledger is keyed by that
        // detail's account id.
        if (onAccountPaymentLoaded.value == null) return
        showWaitingProgress.postValue(true)
        FinanceDataManager.getAccountLedgerInfo(
            onAccountPaymentLoaded.value!!.accountId,
            object : BaseDataManager.DataManagerListener<AccountLedgerInfo> {
                override fun onPrepare() {}
                override fun onResponse(response: AccountLedgerInfo) {
                    showWaitingProgress.postValue(false)
                    // The ledger is published before callBack runs, so the callback can read
                    // accountLedgerInfo.
                    onAccountLedgerInfoLoaded.value = response
                    callBack?.run()
                }

                // Failure only hides the progress: no error is shown and callBack is not run.
                override fun onError(message: String) {
                    showWaitingProgress.postValue(false)
                }
            },
            null
        )
    }

    override fun loadPreviousSavedCards(forceReload: Boolean) {
        reloadAccountSavedCards(forceReload, paymentInfo.accountId, null)
    }

    /**
     * The logged-in account id is widened to Long before being compared with the payment's account
     * id.
     */
    override fun isMyAccount(): Boolean =
        CacheDataManager.getCurrentLoggedInAccountId().toLong() == paymentInfo.accountId

    override fun isCashPaymentEnabled() = true
    override fun isCheckPaymentEnabled() = FinanceDataManager.isCheckPaymentEnabled()

    override fun allowSkipProcessingFee(): Boolean {
        // Adds nothing beyond isMethodHasProcessFee for the current viewType, since that method
        // checks isProcessingFeeSupport too.
        return isProcessingFeeSupport() && isMethodHasProcessFee(viewType)
    }

    override fun isMethodHasProcessFee(paymentViewType: PaymentViewType): Boolean {
        // For example, CARD with fee support and the permission gives true, while any cash or
        // check type gives false.
        return isProcessingFeeSupport() && (paymentViewType == PaymentViewType.CARD || paymentViewType == PaymentViewType.ACH)
                && PermissionHelper.isAllow("finance_Finance_BillingItem_CreateEditDelete")
    }
}
