package com.elrafen.payment.interfaces

import android.util.Pair
import com.elrafen.finance.model.Constants

/**
 * A saved method with the usages (auto pay, on-demand payments, split fees ...) the wallet form
 * assigns to it.
 */
interface IPaymentMethodInfo : ICardInfo {
    val cardUsages: Array<Constants.CARD_USAGE>?

    /**
     * For the split-fees usage: whether the split is committed, and its ratio in percent.
     */
    val splitValue: Pair<Boolean, Int>?
}
