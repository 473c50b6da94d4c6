package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.finance.model.Constants
import com.elrafen.payment.interfaces.ICardInfo
import com.elrafen.payment.interfaces.IPaymentMethodInfo

/**
 * What the user does on a wallet card row: taps the card, ticks one of its usages (auto pay,
 * class fees ...), agrees to the split-fee terms or changes the split ratio.
 */
interface CardItemInfoListener {
    fun onCardClicked(cardInfo: ICardInfo)

    fun onUsageCheckBoxClicked(data: IPaymentMethodInfo, cardUsage: Constants.CARD_USAGE)

    fun onAgreementChecked(cardInfo: ICardInfo, isChecked: Boolean)

    fun onSplitRatioChanged(cardInfo: ICardInfo, ratio: Int)
}
