/*
 * Shows a summary row with an item count and totals for charges, payments and credits. The three
 * amount fields shrink their text uniformly to fit their bounds. The count is drawn in the primary
 * color only when above zero, and amount formatting and coloring are handed to FinanceUIUtils.
 */
package com.elrafen.finance.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.TextViewCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.FinanceTotalViewBinding
import com.elrafen.kotlinext.colorResource

class FinanceTotalView : LinearLayout {
    private lateinit var viewBinding: FinanceTotalViewBinding

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        viewBinding = FinanceTotalViewBinding.inflate(LayoutInflater.from(context), this, true)
        // Uniform auto-size scales each amount's text to fit its field, so large totals are not
        // cut off.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            viewBinding.totalCharges,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            viewBinding.totalPayments,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            viewBinding.totalCredits,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
    }

    fun showFinanceTotalIno(charges: Double, payments: Double, credits: Double, totalItem: Int) {
        viewBinding.totalItems.text = totalItem.toString()
        // A count of 0 is shown in the gray-out color, and any positive count in the primary text
        // color.
        viewBinding.totalItems.setCompTextColor(
            if (totalItem > 0) colorResource(R.color.primary_text_color)
            else colorResource(R.color.finance_label_gray_out)
        )
        // Charges use the red due-value style, while payments and credits use the blue style for
        // non-zero values.
        FinanceUIUtils.setRedDueValue(viewBinding.totalCharges, charges)
        FinanceUIUtils.setTextNonZeroBlueValue(viewBinding.totalPayments, payments)
        FinanceUIUtils.setTextNonZeroBlueValue(viewBinding.totalCredits, credits)
    }
}
