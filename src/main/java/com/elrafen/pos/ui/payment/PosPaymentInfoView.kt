/*
 * Payment summary panel that inflates its own binding and implements the base view's getters and
 * setters. The charge amount and skip-fee permission are kept in private fields, while their
 * labels and visibility are updated on the binding. Tooltip clicks and skip-fee checkbox toggles
 * are forwarded to the inherited listenr when it is set. Skipping the fee requires both the
 * permission and a checked box.
 */
package com.elrafen.pos.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.elrafen.core.databinding.PartialPosPaymentInfoBinding
import com.elrafen.core.ui.payment.ProcessPaymentInfoView

class PosPaymentInfoView : ProcessPaymentInfoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
    private var _allowSkipProcessingFee = false
    private var _chargeAmount: CharSequence? = null
    var isGuest = false
        set(value) {
            field = value
            binding.lblGuest.visibility = if (value) View.VISIBLE else View.GONE
        }
    /**
     * The isGuest setter touches this binding, so isGuest must not be assigned before this
     * initializer has run.
     */
    private val binding = PartialPosPaymentInfoBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setupListener() {
        binding.showToolTip.setOnClickListener { listenr?.onExtraInfoClick(it) }
        binding.chkSkipFee.setOnCheckedChangeListener { _, isChecked ->
            listenr?.onSkipProcessingFeeChanged(isChecked)
        }
    }

    override fun getChargeAmount(): CharSequence? {
        return _chargeAmount
    }

    /**
     * Keeps the value that was passed in, so getChargeAmount returns exactly what was set rather
     * than the TextView's text.
     */
    override fun setChargeAmount(chargeAmount: CharSequence?) {
        _chargeAmount = chargeAmount
        binding.tvChargeAmountValue.text = chargeAmount
    }

    override fun setTotalChargeLabel(chargeAmount: CharSequence) {
        binding.tvChargeAmount.text = chargeAmount
    }

    override fun setCustomerName(customerName: CharSequence) {
        binding.txtCustomerName.text = customerName
    }
    override fun setProcessingFee(amount: CharSequence, type: TextView.BufferType) {
        binding.txtProcessingFee.setText(amount, type)
    }

    override fun getAllowSkipProcessingFee(): Boolean {
        return _allowSkipProcessingFee
    }

    /**
     * Hides the whole skip-fee layout when skipping is not allowed, but the checkbox keeps its
     * checked state. For that reason getHasSkipProcessingFee also checks this flag.
     */
    override fun setAllowSkipProcessingFee(value: Boolean) {
        _allowSkipProcessingFee = value
        binding.ltProcessingFree.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Example: allowed false with the box checked returns false; only allowed true with the box
     * checked returns true.
     */
    override fun getHasSkipProcessingFee(): Boolean {
        return getAllowSkipProcessingFee() && binding.chkSkipFee.isChecked
    }
}
