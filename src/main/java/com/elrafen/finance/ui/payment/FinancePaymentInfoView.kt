/*
 * Shows a finance payment summary with the customer name, the total charge label and amount, the
 * processing fee and an optional skip-fee checkbox. Tooltip clicks and checkbox changes go to the
 * listener. The skip-fee flag and charge amount are kept in fields, so getters return what was
 * last set instead of reading the views.
 */
package com.elrafen.finance.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.elrafen.core.databinding.PartialFinancePaymentInfoBinding
import com.elrafen.core.ui.payment.ProcessPaymentInfoView

class FinancePaymentInfoView : ProcessPaymentInfoView {
    /**
     * Inflated while the object is constructed and attached to this view, so the binding exists
     * before any setter is called.
     */
    private val binding = PartialFinancePaymentInfoBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun setupListener() {
        // Both handlers use a null-safe call, so events are dropped while no listener is set.
        binding.showToolTip.setOnClickListener { listenr?.onExtraInfoClick(it) }
        binding.chkSkipFee.setOnCheckedChangeListener { _, isChecked ->
            listenr?.onSkipProcessingFeeChanged(isChecked)
        }
    }

    private var _allowSkipProcessingFee: Boolean = false
    private var _chargeAmount: CharSequence? = null

    override fun getAllowSkipProcessingFee(): Boolean = _allowSkipProcessingFee

    override fun setAllowSkipProcessingFee(allow: Boolean) {
        _allowSkipProcessingFee = allow
        // The flag both stores the permission and toggles the checkbox's visibility, so hidden
        // means not allowed.
        binding.chkSkipFee.visibility = if (allow) VISIBLE else GONE
    }

    override fun getChargeAmount(): CharSequence? = _chargeAmount

    override fun setChargeAmount(amount: CharSequence?) {
        _chargeAmount = amount
        binding.txtChargeAmount.text = amount
    }

    override fun setCustomerName(name: CharSequence) {
        binding.txtCustomerName.text = name
    }

    override fun setTotalChargeLabel(label: CharSequence) {
        binding.tvTotalCharge.text = label
    }

    override fun setProcessingFee(fee: CharSequence, type: TextView.BufferType) {
        binding.txtProcessingFee.setText(fee, type)
    }

    /**
     * True only when skipping is allowed and the box is checked; a box left checked after skipping
     * is disallowed does not count.
     */
    override fun getHasSkipProcessingFee(): Boolean = _allowSkipProcessingFee && binding.chkSkipFee.isChecked
}
