package com.elrafen.finance.fragment

import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.payment.model.CardInfo
import org.greenrobot.eventbus.EventBus

/**
 * View model of the billing summary screens (my billing summary and an account's billing
 * summary). A card change posts the same events as the wallet does, so the summary header and the
 * home dashboard reload their card and balance state.
 */
class BillingSummaryViewModel : FinanceBaseViewModel() {

    override fun onNewCardAdded(cardInfo: CardInfo) {
        EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
    }

    override fun onCardEdited(cardInfo: CardInfo) {
        EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
    }

    override fun onCardRemoved() {
        EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
    }
}
