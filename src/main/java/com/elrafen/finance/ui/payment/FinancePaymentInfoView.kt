package com.elrafen.finance.ui.payment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.elrafen.core.databinding.PartialFinancePaymentInfoBinding
import com.elrafen.core.ui.payment.ProcessPaymentInfoView

class FinancePaymentInfoView : ProcessPaymentInfoView {
    /**
     * The binding is inflated and attached to this view during construction, before the
     * constructor bodies run.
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
        // Clicks are dropped when no listener is set.
        binding.showToolTip.setOnClickListener { listenr?.onExtraInfoClick(it) }
        binding.chkSkipFee.setOnCheckedChangeListener { _, isChecked ->
            listenr?.onSkipProcessingFeeChanged(isChecked)
        }
    }

    override var allowSkipProcessingFee: Boolean = false
        set(value) {
            field = value
            // The checkbox is shown only while skipping is allowed.
            binding.chkSkipFee.visibility = if (value) VISIBLE else GONE
        }
    override var chargeAmount: CharSequence? = null
        set(value) {
            field = value
            binding.txtChargeAmount.text = value
        }

    override fun setCustomerName(name: CharSequence?) {
        binding.txtCustomerName.text = name
    }

    override fun setTotalChargeLabel(text: CharSequence?) {
        binding.tvTotalCharge.text = text
    }

    override fun setProcessingFee(amount: CharSequence?, bufferType: TextView.BufferType?) {
        binding.txtProcessingFee.setText(amount, bufferType)
    }

    /**
     * A checked box counts only while skipping is allowed, so a box that was checked and then
     * hidden does not skip the fee.
     */
    override val hasSkipProcessingFee: Boolean
        get() = allowSkipProcessingFee && binding.chkSkipFee.isChecked
}
