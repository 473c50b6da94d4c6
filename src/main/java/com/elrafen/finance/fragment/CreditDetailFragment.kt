/*
 * Displays the details of one credit record: the credit amount, the unapplied balance, how many
 * charges it was applied to, the remaining percentage and an optional note. The base fragment
 * supplies financeData and the lifecycle. onCreateView inflates the credit binding before
 * delegating to super, and setFinanceInformation then fills that binding from financeData. Open
 * hooks let subclasses decide whether the note is shown, whether it can be edited, and which
 * listener receives edits.
 */
package com.elrafen.finance.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.CreditInfoViewBinding
import com.elrafen.finance.model.CreditInfo
import com.elrafen.finance.view.FinanceEditNoteView
import com.elrafen.finance.view.setFinancialBlueValue
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Locale

open class CreditDetailFragment : FinanceDetailFragment<CreditInfo>() {

    /**
     * Created in onCreateView and exposed through viewInfoFinance. Until then it is null, so
     * setFinanceInformation returns without doing anything.
     */
    private var bindingInfoFinance: CreditInfoViewBinding? = null

    override fun getColorTitleItem(): Int = R.color.primary_blue

    override val analyticsCategory: String get() = "billing_summary_credit_details"

    override val analyticsAction: String get() = "credit_details"
    override val analyticsName: String get() = "Billing Summary - Credit Details"

    override val viewInfoFinance: View? get() {
        return bindingInfoFinance?.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated before calling super, so viewInfoFinance is already non-null while
        // super.onCreateView runs.
        bindingInfoFinance =
            CreditInfoViewBinding.inflate(LayoutInflater.from(context), container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    override val listItem: List<CreditInfo> get() {
        // An unchecked cast. A result that is not a List gives an empty list instead of an
        // exception.
        return (financeData?.relatedItems?.result as? List<CreditInfo>) ?: emptyList()
    }

    override fun getRefundedTotalByChargeIdMap(): Map<Long, Double>? {
        return financeData?.refundedTotalByChargeIdMap
    }

    override fun setFinanceInformation(view: View?) {
        val binding = bindingInfoFinance ?: return
        val item = financeData ?: return
        binding.titleChargesApplied.text =
            UIHelper.getResourceString(R.string.label_charges_applied_uppercase)
        binding.creditAmount.setFinancialBlueValue(item.displayAmount)
        binding.upappliedAmount.setFinancialBlueValue(item.displayBalance)
        val result = item.relatedItems.result
        val chargeCount = countChargesApplied(result)
        // A count of zero selects the plural form for quantity 1, while the label still shows the
        // number 0.
        val sizeCharged = chargeCount.takeIf { it > 0 }
        val itemTypeName = UIHelper.getQuantityResourceString(
            R.plurals.label_plural_charge,
            sizeCharged ?: 1
        )!!.uppercase(Locale.ROOT)
        val text = "$chargeCount $itemTypeName"
        val span = SpannableString(text)
        // For a count of 12, the digits occupy indices 0 to 2. The span below makes them bold, and
        // this span shrinks the rest of the text, from index 2 to the end, to 80% size.
        span.setSpan(
            RelativeSizeSpan(0.8f),
            chargeCount.toString().length,
            text.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            chargeCount.toString().length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.chargesApplied.text = span
        // Adding 0.5 before truncation rounds half up. A balance of 25 on an amount of 40 gives
        // 62.5 + 0.5 = 63, shown as "(63%)".
        val percentQuantity = (100 * item.balance / item.amount + 0.5).toInt()
        binding.percent.text = "($percentQuantity%)"

        binding.noteView.initData(item.description, allowEditNoteView(), getListenerEditNote())
        binding.noteView.visibility = getVisibilityLayoutDescription()
    }

    /**
     * The note view is hidden when the description is null or empty.
     */
    protected open fun getVisibilityLayoutDescription(): Int{
        return if (TextUtils.isEmpty(financeData?.description)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Subclasses override this hook and getListenerEditNote to make the note editable. With the
     * defaults the note stays read-only and has no listener.
     */
    protected open fun allowEditNoteView(): Boolean {
        return false
    }

    protected open fun getListenerEditNote(): FinanceEditNoteView.FinanceEditNoteListener? {
        return null
    }

    override fun visibilityFinancialTypeItem(): Int = View.VISIBLE
}
