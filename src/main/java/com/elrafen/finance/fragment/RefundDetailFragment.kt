/*
 * Shows the details of a refund, with the refunded items listed from financeData's refundedCharges
 * result. onCreateView inflates the extend binding first, and the same root also serves as
 * viewInfoFinance. setDataToLayoutExtend then writes the refunded amounts and the row
 * visibilities, and sets a message about electronic processing. The class is open, and subclasses
 * can show the refund-credit row. A REFUND_FINISHED event closes the screen.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.databinding.RefundInfoViewExtendBinding
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.RefundInfo
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.utilities.Utils
import org.greenrobot.eventbus.Subscribe

open class RefundDetailFragment : FinanceDetailFragment<RefundInfo>() {
    protected var bindingExtendFinance: RefundInfoViewExtendBinding? = null


    override val analyticsCategory: String
        get() = "billing_summary_refund_details"

    override val analyticsAction: String
        get() = "refund_details"

    override val analyticsName: String
        get() = "Billing Summary - Refund Details"

    /**
     * The extend binding's root is reused as the info view, so it is null until onCreateView has
     * run.
     */
    override val viewInfoFinance: View?
        get() = bindingExtendFinance?.root

    override val listItem: List<RefundInfo>
        get() = financeData?.refundedCharges?.result as? List<RefundInfo> ?: listOf()

    override fun getTitleListItem() = "REFUNDED ITEM"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated against the container for layout params but not attached; the base class
        // decides where it goes.
        bindingExtendFinance = RefundInfoViewExtendBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setDataToLayoutExtend(view: View?) {
        bindingExtendFinance ?: return
        // Unlike the reversal screen, a null financeData does not stop here; each amount below is
        // read through a null-safe call.
        val data = financeData;
        bindingExtendFinance?.unappliedAmountRefund?.text =
            Utils.formatPOSPrice(data?.unappliedPaymentAmount.safe())
        bindingExtendFinance?.processingFeeRefund?.text =
            Utils.formatPOSPrice(data?.processingFeeAmount.safe())
        bindingExtendFinance?.totalAmountRefund?.text = Utils.formatPOSPrice(data?.amount.safe())
        bindingExtendFinance?.llRefundCredit?.setVisibility(visibilityLayoutRefundCredit)
        bindingExtendFinance?.llRefundProcessingFee?.setVisibility(
            visibilityLayoutRefundProcessingFee
        )
        val feeLabel =
            FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel
        bindingExtendFinance?.refundProcessingFee?.text =
            String.format("Refunding On Electronic Processing %s", feeLabel)
        // Replaces the label just set: a non-empty transactionCode gives "done", while a null or
        // empty one gives the two-line "skipped" message.
        bindingExtendFinance?.refundProcessingFee?.text =
            if (!TextUtils.isEmpty(data?.transactionCode)) "Electronic processing was done." else "Electronic processing was skipped.\nNo refund was applied to the payment method." }

    /**
     * Subclasses override this to show the refund-credit row; here it stays hidden.
     */
    protected open val visibilityLayoutRefundCredit: Int
        get() = View.GONE

    private val visibilityLayoutRefundProcessingFee: Int
        get() = if (financeData?.processingFeeAmount.safe() <= 0) View.GONE else View.VISIBLE


    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        // The refund-finished event closes this screen and stops there; every other event goes to
        // the base handler.
        if (messageEvent.isMe("REFUND_FINISHED")) {
            dismissSelf()
            return
        }
        super.onEvent(messageEvent)
    }
}
