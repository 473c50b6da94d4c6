/*
 * Base layout for the payment summary panel. Subclasses supply the name, amount, fee and skip-fee
 * behaviour, and wire their widgets in setupListener.
 */
package com.elrafen.core.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

abstract class ProcessPaymentInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Target for callbacks that subclasses raise from the widgets wired in setupListener.
     */
    var listenr: OnPaymentInfoListener? = null;
    abstract public fun setCustomerName(name: CharSequence);
    abstract public fun setChargeAmount(amount: CharSequence?);
    abstract public fun getChargeAmount(): CharSequence?;
    abstract public fun setTotalChargeLabel(label: CharSequence);
    abstract public fun setProcessingFee(fee: CharSequence, type: TextView.BufferType = TextView.BufferType.NORMAL);
    abstract public fun setAllowSkipProcessingFee(allow: Boolean);
    abstract public fun getAllowSkipProcessingFee(): Boolean;
    abstract public fun getHasSkipProcessingFee(): Boolean;
    abstract public fun setupListener();

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view that is detached and reattached calls setupListener
        // again.
        setupListener();
    }
}
