package com.elrafen.core.finance.wallet.ui.common

import com.elrafen.payment.interfaces.IPaymentMethodInfo

/**
 * What a wallet list does for one of its row actions (edit, remove, set default ...), registered
 * per action code through CardListView.addAction.
 */
fun interface PaymentListActionListener {
    fun onAction(data: IPaymentMethodInfo)
}
