/*
 * A refund confirmation dialog that takes a sale order and the items to return from its arguments
 * and asks POSDataManager for a refund summary. It recalculates on each resume and on each toggle
 * of the skip-fee checkbox, then shows the returned amounts. The Done button stays disabled until
 * a calculation succeeds, and pressing it submits the refund with the same item array and options
 * object. A successful refund is posted on EventBus as a "POS_REFUND_ORDER" MessageEvent and the
 * dialog closes. Arguments must be read before the views are set up, because the setup reads the
 * order.
 */
package com.elrafen.pos.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.PosRefundProcessDlgBinding
import com.elrafen.finance.model.RefundInfo
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.RefundOrderSummaryInfo
import com.elrafen.pos.model.RefundResultOrderDetail
import com.elrafen.pos.model.RefundSaleOrderItem
import com.elrafen.pos.model.SaleOrderDetail
import com.elrafen.pos.widget.PosUIUtils

import org.greenrobot.eventbus.EventBus

class PosProcessRefundDialog : BaseDialogFragment() {
    private var _binding: PosRefundProcessDlgBinding? = null
    /**
     * Throws outside the view's lifetime, so the async callbacks check _binding before touching
     * views.
     */
    private val binding get() = _binding!!
    private var orderDetail: SaleOrderDetail? = null
    private var refundItems : Array<RefundSaleOrderItem>? = null
    /**
     * One instance is made per view creation. Each calculation overwrites its processing-fee flag,
     * and the refund sends this same object, so the submission uses the last checkbox state.
     */
    private var currentOptions: RefundInfo? = null
    /**
     * Latest server summary. It is null until the first response, and the display then falls back
     * to safe() values.
     */
    private var refundOrderSummaryInfo: RefundOrderSummaryInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        title = resources.getString(R.string.pos_label_process_return)
        currentOptions = RefundInfo()
        // Must run before findViews, which uses orderDetail to decide whether the skip-fee row is
        // visible.
        readArgument()
        _binding = PosRefundProcessDlgBinding.inflate(inflater, container, false)
        findViews()
        return binding.root
    }

    private fun findViews() {
        binding.apply {
            val clickListener = View.OnClickListener { v -> handleDismiss(v) }
            backCancel.setOnClickListener(clickListener)
            backDone.setOnClickListener(clickListener)
            // The skip-fee row is only shown when the order included an extra fee
            UIHelper.setGoneView(vSkipFee, !orderDetail?.isExtraFeeIncluded.safe())
            chkSkipFee.setOnCheckedChangeListener { _, isChecked ->
                calculateRefundSummary(isChecked)
            }
            // Kept off until calculateRefundSummary gets a successful response.
            setEnableDontBtn(false)
        }
    }

    private fun handleDismiss(v: View) {
        // Only Done submits. Any other bound button closes the dialog and tracks the return-detail
        // screen.
        if (v == binding.backDone) startRefund()
        else {
            this.dismiss()
            AnalyticsService.trackScreenView("POS - Sale Order Detail Return")
        }
    }

    override fun onResume() {
        super.onResume()
        // Recalculates on every resume, so totals are fetched again each time the dialog comes
        // back to the foreground.
        refreshInfo()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun refreshInfo() {
        if(null == orderDetail)
            return
        calculateRefundSummary(binding.chkSkipFee.isChecked)
    }

    private fun setRefundSubTotal() {
        // The device type comes from a string resource and is compared with "tablet" ignoring
        // case.
        val posDeviceName = UIHelper.getResourceString(context, R.string.support_devices)
        orderDetail ?:return
        // For a non-card payment, or on a tablet, the method label shrinks to its content width.
        // Otherwise it keeps the width from the layout.
        if(!orderDetail!!.isCreditCardPaymentMethod || "tablet".equals(posDeviceName, ignoreCase = true)) {
            val params = binding.lblRefundMethod.layoutParams as? LinearLayout.LayoutParams
            params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.lblRefundMethod.layoutParams = params
        }
        UIHelper.setHtmlTextView(binding.lblRefundMethod,
            UIHelper.getResourceString(R.string.pos_label_refund_method))

        binding.lblRefundSubTotal.text = String.format(
            UIHelper.getResourceString(R.string.pos_label_refund_subtotal_item),
            PosUIUtils.getItemPluralString(refundOrderSummaryInfo?.itemCount.safe()))

        binding.tvRefundSubTotal.text = getCurrencyString(refundOrderSummaryInfo?.subTotalAmount)
        binding.tvDiscountAddBack.text = getCurrencyString(refundOrderSummaryInfo?.totalDiscountAmount)
        binding.tvRefundTax.text = getCurrencyString(refundOrderSummaryInfo?.totalTaxAmount)
        binding.tvRefundTotal.text = getCurrencyString(refundOrderSummaryInfo?.totalAmount)
        binding.tvSkipFee.text = getCurrencyString(refundOrderSummaryInfo?.extraFee)
        // The amount is formatted to two decimals; for example, a refundable fee of 1.5 shows as
        // "$1.50" after the fee label.
        binding.chkSkipFee.text = String.format(
            "Refund Processing %s ($%.2f)",
            POSDataManager.getElectronicProcessingFeeLabel(),
            refundOrderSummaryInfo?.refundableExtraFee.safe(0.00)
        )
        // Card payments show "to " plus the card identification from the order. Other methods show
        // the server's refundPaymentInfo text.
        val refundMethod = if (orderDetail!!.isCreditCardPaymentMethod) "to " + orderDetail?.paymentMethodIdentification
        else refundOrderSummaryInfo?.refundPaymentInfo
        UIHelper.setHtmlTextView(binding.tvRefundMethod, refundMethod)
    }

    private fun calculateRefundSummary(isProcessingFeeIncluded: Boolean) {
        // With no items, no request is sent and Done stays disabled.
        if (refundItems.isNullOrEmpty()) {
            setEnableDontBtn(false)
            return
        }
        currentOptions?.isProcessingFeeIncluded = isProcessingFeeIncluded

        POSDataManager.calculateAndGetRefundSummary(orderDetail?.id.safe(), refundItems, currentOptions,
            object: BaseDataManager.DataManagerListener<RefundOrderSummaryInfo>{
                override fun onResponse(response: RefundOrderSummaryInfo) {
                    // The response is stored even if the view is gone, but it is only displayed
                    // while the binding exists.
                    refundOrderSummaryInfo = response
                    if (_binding == null) return
                    setRefundSubTotal()
                    setEnableDontBtn(true)
                }

                override fun onError(message: String) {
                    // A failed calculation disables Done and shows the server message as is.
                    if (_binding != null) setEnableDontBtn(false)
                    LogUtils.e("POS_REFUND_CALCULATING: $message")
                    DialogHelper.displayInfoDialog(activity, message)
                }

                override fun onPrepare() {
                }
            }, getDefaultProgressWatcher("Calculating..."))
    }

    private fun startRefund() {
        // Returns with no feedback when there are no items.
        if (refundItems.isNullOrEmpty())
            return
        POSDataManager.processRefundSaleOrder(orderDetail?.id.safe(), refundItems, currentOptions,
            object: BaseDataManager.DataManagerListener<RefundResultOrderDetail>{
                override fun onResponse(response: RefundResultOrderDetail) {
                    AnalyticsService.trackScreenView("POS - Process Returns - Complete")
                    CoreAppService.getInstance()
                        .sendGoogleAnalyticsActionTracking("POS", "processReturnSubmit", "Returns", 1)
                    // Subscribers receive the refund result through this event. The dialog
                    // dismisses only after it is posted.
                    val event = MessageEvent("POS_REFUND_ORDER")
                    event.extraData = response
                    EventBus.getDefault().post(event)
                    dismiss()
                }

                override fun onError(message: String) {
                    LogUtils.e("POS_REFUND_REFUND: $message")
                    // The server message is only logged. The user sees this fixed text on the
                    // current activity instead.
                    val displayError = "Error occured during refund order, try again later!"

                    DialogHelper.displayInfoDialog(CoreAppService.getInstance().currentActivity, displayError)
                }

                override fun onPrepare() {
                }
            }, getDefaultProgressWatcher("Refunding..."))
    }

    private fun getCurrencyString(value: Double?): String{
        // A null amount goes through safe() before it is formatted as a POS price.
        return Utils.formatPOSPrice(value.safe())
    }

    private fun readArgument() {
        orderDetail =
            BundleCompat.getSerializable(arguments, KEY_REFUND_SUMMARY_OBJECT, SaleOrderDetail::class.java)
        // The keys are defined in the companion object below; callers must use them when building
        // the arguments.
        refundItems = BundleCompat.getSerializable(arguments, KEY_REFUND_ITEMS, Array<RefundSaleOrderItem>::class.java)
    }

    private fun setEnableDontBtn(isEnable: Boolean) {
        binding.backDone.isEnabled = isEnable
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    companion object {
        const val KEY_REFUND_SUMMARY_OBJECT = "kRefundObject"
        const val KEY_REFUND_ITEMS = "kRefundItems"
    }
}
