/*
 * Holds the wallet's card list and auto-pay flags and reports results to the UI through LiveData
 * events. When a card is added, edited or removed, EventBus messages are posted and the wallet is
 * reloaded. A successful load rebuilds cardInfos, starts a finance-info reload and then publishes
 * the list. Saving settings rebuilds the state from the cached account wallet instead of the
 * response. cardInfos is one shared list that is cleared and refilled in place, and the same
 * instance is published to observers.
 */
package com.elrafen.finance.fragment

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountFinanceInfo
import com.elrafen.finance.model.Wallet
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.payment.model.CardInfo

class WalletViewModel : FinanceBaseViewModel() {
    /**
     * Each lazy event is created on first access, so observers and setters share one instance.
     */
    val onNewCardAdded by lazy { SingleLiveEvent<CardInfo>() }
    val onCardListUpdated by lazy { MutableLiveData<List<CardInfo>>() }
    val onWalletLoadFailed by lazy { SingleLiveEvent<String?>() }
    val onSaveEmpConfigCompleted by lazy { SingleLiveEvent<String?>() }
    /**
     * onCardListUpdated publishes this same instance, so a later clear in onWalletLoaded also
     * changes the list that observers already hold.
     */
    val cardInfos = ArrayList<CardInfo>()
    var canSetAutoPay:Boolean = false
    /**
     * This is read from FinanceDataManager on every access and is never cached.
     */
    val isEnableAutoSetupPayment: Boolean
        get() = FinanceDataManager.isAutoPaymentSetupRequired()

    /**
     * Only onWalletLoaded sets this.
     */
    var isSwAutoPayEnable = false
        private set

    val isCardListEmpty: Boolean get() = cardInfos.isEmpty()

    override fun onNewCardAdded(cardInfo: CardInfo) {
        onNewCardAdded.value = cardInfo
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(MessageEvent("HOME_DASHBOARD_RELOAD"))
        executeLoadWalletCard()
    }

    override fun onCardEdited(cardInfo: CardInfo) {
        // The edit path posts only the dashboard reload. The finance-info event follows later,
        // when the wallet reload succeeds.
        AnalyticsService.trackScreenView("Wallet - Edit a Card - Success")
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(MessageEvent("HOME_DASHBOARD_RELOAD"))
        executeLoadWalletCard()
    }

    override fun onCardRemoved() {
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(MessageEvent("HOME_DASHBOARD_RELOAD"))
        executeLoadWalletCard()
    }

    fun executeLoadWalletCard() {
        // Both callbacks turn the progress off again, and onPrepare does nothing.
        showWaitingProgress.value = true
        FinanceDataManager.getMyWalletInfo(object :
            BaseDataManager.DataManagerListener<Wallet> {
            override fun onPrepare() {}
            override fun onResponse(listData: Wallet?) {
                showWaitingProgress.value = false
                // A null response falls back to FinanceDataManager.getAccountWallet().
                onWalletLoaded(listData)
                executeReloadMyFinanceInfo()
                // This is set after onWalletLoaded so that observers receive the rebuilt list.
                onCardListUpdated.value = cardInfos
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                onWalletLoadFailed.value = message
            }

        }, null)
    }

    fun executeSaveChangeSettings(loadingMessage: String?) {
        // Saving uses the waiting-message channel instead of the progress flag, and both callbacks
        // clear it.
        showWaitingMessage.value = loadingMessage
        FinanceDataManager.saveMyEpmConfig(object : BaseDataManager.DataManagerListener<Wallet> {
            override fun onPrepare() {
            }

            override fun onResponse(listData: Wallet?) {
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(MessageEvent("HOME_DASHBOARD_RELOAD"))
                // The response is ignored and the state is rebuilt from the cached account wallet.
                // onCardListUpdated is not set here.
                onWalletLoaded(null)
                showWaitingMessage.setValue(null)
                // A null value signals success and a non-null value is the error; a null error
                // message becomes "Save failed".
                onSaveEmpConfigCompleted.setValue(null)
            }

            override fun onError(message: String?) {
                showWaitingMessage.setValue(null)
                onSaveEmpConfigCompleted.setValue(message ?: "Save failed")
            }
        }, null)
    }

    private fun onWalletLoaded(wallet: Wallet?) {
        val accountWallet = wallet ?: FinanceDataManager.getAccountWallet()

        // Example: visible=true and selected=false gives isSwAutoPayEnable=true and
        // canSetAutoPay=false. If visible is false, or the wallet is null, both flags are false
        // whatever selected is.
        isSwAutoPayEnable = accountWallet != null && accountWallet.isAutoPayEnrollmentVisible
        canSetAutoPay = isSwAutoPayEnable && accountWallet != null && accountWallet.isAutoPayEnrollmentSelected

        // The list is cleared before rebuilding so that reloads never duplicate cards. A null
        // wallet or a null card list leaves it empty.
        cardInfos.clear()
        accountWallet?.creditCardInfoList?.forEach {
            val cardInfo = CardInfo(it)
            // The usages found for this card's id are spread into the vararg setter.
            cardInfo.setCardUsages(
                *accountWallet.getCardUsagesByCardId(it.id).toTypedArray()
            )
            cardInfos.add(cardInfo)
        }
    }

    private fun executeReloadMyFinanceInfo() {
        FinanceDataManager.getMyFinanceInfo(
            object : BaseDataManager.DataManagerListener<AccountFinanceInfo?> {
                override fun onPrepare() {}
                // The loaded info is not used here; success only posts the event, and errors are
                // dropped.
                override fun onResponse(listData: AccountFinanceInfo?) {
                    org.greenrobot.eventbus.EventBus.getDefault()
                        .post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
                }

                override fun onError(message: String) {}
            }, null
        )
    }

    /**
     * This is re-read from FinanceDataManager on every access.
     */
    val isOrgSupportACH: Boolean get() = FinanceDataManager.isACHPaymentEnabled()
}
