/*
 * Cash or check payment view that reuses the base layout but changes which groups are shown.
 */
package com.elrafen.pos.ui.payment

import android.content.Context
import android.util.AttributeSet
import com.elrafen.core.ui.payment.methods.PaymentCashCheckView

class PosPaymentCashCheckView : PaymentCashCheckView {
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
        // Runs after super.initLayout so these choices override the base defaults: no due date,
        // the amount in the vertical group instead of the horizontal one, and a visible note.
        with(binding) {
            dueDateGroup.visibility = GONE
            horizontalAmountGroup.visibility = GONE
            verticalAmountGroup.visibility = VISIBLE
            noteGroup.visibility = VISIBLE
        }
    }
}
