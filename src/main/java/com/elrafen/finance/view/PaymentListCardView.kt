package com.elrafen.finance.view

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.finance.wallet.ui.common.CardListView

/**
 * The saved cards and bank accounts list of the payment screens' layouts
 * (finance_payment_fm, account_finance_payment_fm): the wallet card list under the name those
 * layouts give it.
 */
class PaymentListCardView : CardListView {
    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
