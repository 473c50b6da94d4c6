/*
 * Invoice payment view built on the cash or check view, showing a due date and note and hiding
 * both amount groups.
 */
package com.elrafen.pos.ui.payment

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.ui.payment.methods.PaymentCashCheckView

class PosPaymentInvoiceView : PaymentCashCheckView {
    constructor(context: Context) : super(context)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun initLayout(attrs: AttributeSet?) {
        super.initLayout(attrs)
        with(binding) {
            dueDateGroup.visibility = VISIBLE
            noteGroup.visibility = VISIBLE
            horizontalAmountGroup.visibility = GONE
            verticalAmountGroup.visibility = GONE
        }
        // Cleared after super.initLayout, so whatever value the base setup leaves is overridden
        // for invoices.
        isCheckOrReference = false
    }
}
