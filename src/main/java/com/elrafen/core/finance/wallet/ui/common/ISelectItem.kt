package com.elrafen.core.finance.wallet.ui.common

import android.view.View
import com.elrafen.payment.interfaces.IPaymentMethodInfo

/**
 * Told, each time a wallet card row is bound, whether that card is among the selected ones, so the
 * host can follow the selection.
 */
fun interface ISelectItem {
    fun didSelectItem(itemView: View, data: IPaymentMethodInfo, position: Int, id: Int, isSelected: Boolean)
}
