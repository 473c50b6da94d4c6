/*
 * Reuses the shared cash and check payment view but leaves only the horizontal amount group
 * visible.
 */
package com.elrafen.finance.ui.payment

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.ui.payment.methods.PaymentCashCheckView

class FinancePaymentCashCheckView : PaymentCashCheckView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun initLayout(attrs: AttributeSet?) {
        super.initLayout(attrs)
        // This runs after super.initLayout, so these visibility settings replace whatever the
        // parent chose.
        binding.horizontalAmountGroup.visibility = VISIBLE
        binding.verticalAmountGroup.visibility = GONE
        binding.noteGroup.visibility = GONE
        binding.dueDateGroup.visibility = GONE
    }
}
