/*
 * Extends the POS payment screen with a processing fee for card payments, fetched from
 * POSDataManager and cached per payment type. Each payment-type switch, and each toggle of the
 * skip-fee checkbox, ends in didCalculateProcessFee, which redraws the fee label and the amount
 * text. The skip-fee checkbox state feeds the displayed total, the payment info map and the card
 * dialog arguments, so all three follow the same flag. When credit card payment is disabled, the
 * card button is hidden, cash is selected at start and Stripe is never initialised.
 */
package com.elrafen.pos.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTextView
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.payment.fragment.PaymentProcessFragment.ViewType
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.dialog.PosPaymentCreditCardDialog
import com.elrafen.pos.model.PosProcessFeeResult

class PosGMPaymentProcessFragment : PosPaymentProcessFragment() {
    /**
     * Keyed by ViewType.serializedName; only the CARD entry is ever filled, so other types read as
     * 0.0 fee.
     */
    private var mapProcessingFee: MutableMap<String, Double> = mutableMapOf()

    override fun initUIControls(view: View?) {
        super.initUIControls(view)
        UIHelper.setGoneView(
            btnCard,
            !POSDataManager.isCreditCardPaymentEnabled
        )
    }

    override fun showData() {
        // With cards disabled the parent's default selection is bypassed, so cash is selected here
        // and account info is shown directly.
        if (POSDataManager.isCreditCardPaymentEnabled) {
            super.showData()
        } else {
            onCashViewClicked() //set cash view as default.
            showAccountInfo()
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.pos_gm_payment_fm
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toggling skip-fee needs no refetch, because the cached fee is reused and only the label
        // and amount are redrawn.
        requireView().findViewById<CheckBox>(R.id.chkSkipFee)?.setOnCheckedChangeListener { _, _ ->
            didCalculateProcessFee()
        }
        requireView().findViewById<ImageView>(R.id.showToolTip)?.setOnClickListener(this::onClick)
    }

    override fun onCardViewClicked() {
        super.onCardViewClicked()
        btnInvoice.setStatus(false)
        requireView().findViewById<LinearLayout>(R.id.ltProcessData).visibility = View.VISIBLE
        onDidChangePaymentType()
    }

    override fun onCashViewClicked() {
        super.onCashViewClicked()
        requireView().findViewById<LinearLayout>(R.id.ltAmountReceived).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ltProcessData).visibility = View.GONE
        onDidChangePaymentType()
    }

    override fun onInvoiceViewClicked() {
        super.onInvoiceViewClicked()
        requireView().findViewById<LinearLayout>(R.id.ltAmountReceived).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ltProcessData).visibility = View.GONE
        onDidChangePaymentType()
    }

    override fun onCheckViewClicked() {
        super.onCheckViewClicked()
        requireView().findViewById<LinearLayout>(R.id.ltAmountReceived).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ltProcessData).visibility = View.GONE
        onDidChangePaymentType()
    }

    /**
     * Only card payments carry the skip flag; other payment types leave the map unchanged.
     */
    override fun remakePaymentInfo(paymentInfoMap: MutableMap<String, Any>) {
        if(viewType == ViewType.CARD) {
            paymentInfoMap["skipProcessingFee"] = !hasProcessFee()
        }
    }
    private fun hasProcessFee(): Boolean {
        val chkSkipFee = requireView().findViewById<CheckBox>(R.id.chkSkipFee)
        // A missing checkbox counts as unchecked, so the fee applies by default.
        return !(chkSkipFee?.isChecked?:false)
    }
    /**
     * Example: chargeAmount 50.0 with a cached card fee of 1.75 gives 51.75, or 50.0 if skip-fee
     * is checked or the type is cash, since cash has no cached fee.
     */
    override fun getTotalChargeAmount(): Double {
        //get total charge amount including payment fee
        return chargeAmount + getProcessingFee()
    }

    private fun getProcessingFee(): Double {
        return if (!hasProcessFee()) 0.0 else getViewTypeProcessingFee(
            viewType
        )
    }

    private fun getViewTypeProcessingFee(viewType: ViewType): Double {
        return mapProcessingFee[viewType.serializedName] ?: 0.0
    }

    fun onClick(v:View) {
        if (v.id == R.id.showToolTip) {
            var message = UIHelper.getResourceString(R.string.pos_process_payment_tooltip_content)
            message = String.format(message, FinanceDataManager.getClientModuleData().electronicProcessingFeeLabel)
            MsPopoverView.showInfoMessage(
                message, v, 1.0f,
                R.color.primary_white,
                R.color.black_transparent_balloon
            )
        }
    }
    fun onDidChangePaymentType() {
        loadProcessingFee()
    }

    private fun loadProcessingFee() {
        // Fetches at most once per payment type and only for CARD; cached or non-card types go
        // straight to the redraw.
        if (!mapProcessingFee.containsKey(viewType.serializedName) &&
            viewType == ViewType.CARD
        ) {
            POSDataManager.calculateSaleCartProcessingFee(
                POSDataManager.getLastSaleCartId(),
                this.accountId, viewType.serializedName,
                object : BaseDataManager.DataManagerListener<PosProcessFeeResult?> {
                    override fun onPrepare() {}
                    override fun onResponse(result: PosProcessFeeResult?) {
                        // A null result is cached as 0.0, so it is not requested again for this
                        // fragment.
                        mapProcessingFee[viewType.serializedName] = result?.totalAmount ?: 0.0
                        didCalculateProcessFee()
                    }

                    // Nothing is cached on error, so switching back to card retries the request;
                    // the amount text is not redrawn here.
                    override fun onError(message: String) {
                        setProcessingFeeText(0.0)
                        LogUtils.dLog("POS_PROCESSPAYMENT error $message")
                    }
                }, getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_loading_data))
            )
        } else {
            didCalculateProcessFee()
        }
    }

    private fun didCalculateProcessFee() {
        // The label always shows the cached CARD fee; its row is hidden for the other payment
        // types.
        setProcessingFeeText(getViewTypeProcessingFee(ViewType.CARD))
        setAmountText()
    }

    private fun setProcessingFeeText(processFee: Double) {
        val priceText = Utils.formatPOSPrice(processFee)
        val processFeeFormat =
            String.format(
                "Processing %s:  %s",
                POSDataManager.getElectronicProcessingFeeLabel(), priceText
            )
        val spannable: Spannable = SpannableString(processFeeFormat)

        // The whole label is coloured dark red; the price part is then enlarged and bolded below.
        spannable.setSpan(
            ForegroundColorSpan(
                UIHelper.getResourceColor(
                    context,
                    R.color.dark_red_text
                )
            ), 0, processFeeFormat.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A zero fee stays in plain style, so only a real charge is emphasised.
        if (processFee > 0 && !TextUtils.isEmpty(priceText)) {
            // The first occurrence of the price text in the formatted label marks the range to
            // style.
            val start = processFeeFormat.indexOf(priceText, 0, false)
            spannable.setSpan(
                RelativeSizeSpan(1.1f),
                start,
                start + priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + priceText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        requireView().findViewById<ODTextView?>(R.id.txtProcessingFee)?.apply {
            setText(spannable, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * The dialog receives the charge amount without the fee plus the skip flag, instead of the
     * fee-inclusive total.
     */
    override fun openCreditCardPaymentProcessDialog() {
        val info = Bundle()
        info.putSerializable("Account", account)
        info.putBoolean("SaveCard", chkSaveReaderCard.isChecked)
        info.putDouble("ChargeAmount", chargeAmount)
        info.putBoolean("skipProcessFee", !hasProcessFee())

        CoreAppService.getInstance()
            .tuViewHelper
            .viewNavigation
            .displayDialogFragment(context, info, "Payment Process", PosPaymentCreditCardDialog::class.java)
    }

    override fun initStripe() {
        // Stripe is set up only when card payments are enabled and the client data holds team
        // payment info.
        if (POSDataManager.isCreditCardPaymentEnabled) {
            val data = POSDataManager.getClientModuleData()
            if (data.teamPaymentInfo != null) {
                super.initStripe()
            }
        }
    }
}
