/*
 * Shows the details of a payment reversal as one screen of the finance detail flow, filling the
 * base class's extend and created-at sections from financeData. onCreateView inflates the extend
 * binding before the base view is built, and setDataToLayoutExtend later writes the reversed
 * amounts, the link to the reversed payment and the processing-fee row into it. The created-at
 * section gets a fresh binding on each getLayoutCreateFinance call. The reversed items list comes
 * from financeData's refundedCharges result.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.databinding.PaymentReversalInfoViewCreatedBinding
import com.elrafen.core.databinding.PaymentReversalInfoViewExtendBinding
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.PaymentReversalInfo
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.utilities.Utils

class PaymentReversalDetailFragment : FinanceDetailFragment<PaymentReversalInfo>() {
    private var bindingPaymentReversalViewCreated: PaymentReversalInfoViewCreatedBinding? = null
    private var bindingPaymentReversalViewExtend: PaymentReversalInfoViewExtendBinding? = null
    /**
     * No separate info view is supplied for reversals, so this section is left to the base class
     * as null.
     */
    override val viewInfoFinance: View?
        get() = null

    override val analyticsCategory: String
        get() = "billing_summary_reversal_details"

    override val analyticsAction: String
        get() = "reversal_details"

    override val analyticsName: String
       get() = "Billing Summary - Reversal Details"

    /**
     * Falls back to an empty list when there is no finance data, no refundedCharges, or its result
     * is not a List.
     */
    override val listItem: List<PaymentReversalInfo>
        get() = financeData?.refundedCharges?.result as? List<PaymentReversalInfo> ?: listOf()

    override fun getTitleListItem() = "REVERSED ITEMS"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Created before super.onCreateView so that getLayoutExtendFinance can already return this
        // root when the base class builds its layout.
        bindingPaymentReversalViewExtend = PaymentReversalInfoViewExtendBinding.inflate(layoutInflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getLayoutExtendFinance(): View? {
        return bindingPaymentReversalViewExtend?.getRoot()
    }

    override fun setDataToLayoutExtend(view: View?) {
        // Nothing is written until both the binding and the finance data exist.
        bindingPaymentReversalViewExtend?:return
        val data = financeData ?: return
        bindingPaymentReversalViewExtend?.processingFeeReversal?.text =
            Utils.formatPOSPrice(data.processingFeeAmount.safe())
        bindingPaymentReversalViewExtend?.unappliedAmountRefund?.text =
            Utils.formatPOSPrice(data.unappliedPaymentAmount.safe())
        bindingPaymentReversalViewExtend?.totalAmountRefund?.text = Utils.formatPOSPrice(data.amount)
        // The reversed-payment row is only visible when the reversal refers to a payment;
        // otherwise the block below also skips wiring it.
        bindingPaymentReversalViewExtend?.llPaymentReversed?.show(
            data.payment != null
        )
        val payment: PaymentInfo? = data.payment
        if (payment != null) {
            // The link text is the payment title, " - ", then its creation time, for example "Card
            // Payment - " followed by that payment's time string.
            val stringPaymentReversed =
                SpannableString(payment.title + " - " + getStringCreatedAtWithTZ(payment))
            // The underline covers the whole text, from 0 to its length, so the line reads as a
            // link.
            stringPaymentReversed.setSpan(UnderlineSpan(), 0, stringPaymentReversed.length, 0)
            bindingPaymentReversalViewExtend?.showPaymentReversed?.text = stringPaymentReversed
            bindingPaymentReversalViewExtend?.showPaymentReversed?.setOnClickListener {
                // Tapping opens the reversed payment's own detail screen, chosen by its type, with
                // the account id narrowed to Int.
                payment.type.showFinanceDetail(
                    payment.accountId.toInt(),
                    payment.financeId
                )
            }
        }
        // Without client module data the label is empty; the row is hidden then, as below.
        val feeLabel = FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel.orEmpty()

        // With an empty label the text still shows, ending in a trailing space after "Processing".
        bindingPaymentReversalViewExtend?.reversalProcessingFee?.setText(
            String.format(
                "Reversal On Electronic Processing %s",
                feeLabel
            )
        )

        // The fee row's visibility depends only on whether processing fees are available, not on
        // the reversed fee amount.
        bindingPaymentReversalViewExtend?.llReversalProcessingFee?.show(
            FinanceDataManager.isProcessingFeeAvailable()
        )
    }

    override fun getLayoutCreateFinance(): View? {
            // A new binding replaces the field on every call, then the creation time and the
            // creator's account name are written into it.
            bindingPaymentReversalViewCreated = PaymentReversalInfoViewCreatedBinding.inflate(
                LayoutInflater.from(context)
            )
            bindingPaymentReversalViewCreated?.createdAt?.text = getStringCreatedAtWithTZ()
            bindingPaymentReversalViewCreated?.createdBy?.text = financeData?.createdByAccountName
            return bindingPaymentReversalViewCreated?.getRoot()
        }
}
