/*
 * Displays the outcome of a point-of-sale payment for a SaleOrder passed in the dialog arguments,
 * building on PaymentResultDialog. readArguments loads the order, and initUIControls inflates the
 * layout and gives its root to the base class. The two show overrides relabel the same two buttons
 * for success or failure. isProcessingPaymentFailed decides what the email button does. The
 * binding is valid only between initUIControls and onDestroyView.
 */
package com.elrafen.pos.dialog

import android.os.Handler
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.PosPaymentResultDialogBinding
import com.elrafen.core.ui.payment.result.PaymentResultDialog
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.SaleOrder

class PosPaymentResultDialog : PaymentResultDialog() {
    private var _binding: PosPaymentResultDialogBinding? = null
    /**
     * Throws if used before initUIControls or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!
    
    private var saleOrder:SaleOrder? = null

    override fun readArguments() {
        super.readArguments()
        // The order stays null if the "SaleOrder" argument is missing, and
        // showCompletedPaymentStatus then leaves the views unfilled.
        saleOrder = BundleCompat.getSerializable(arguments, "SaleOrder", SaleOrder::class.java)
    }

    override fun initUIControls(inflater: LayoutInflater, view: View): View? {
        _binding = PosPaymentResultDialogBinding.inflate(inflater)
        // The base class gets the inflated root, not the passed view, so its own fields such as
        // txtAccount refer to this layout.
        super.initUIControls(inflater, binding.root)
        binding.btnNewSale.setOnClickListener {
            activity?.finish()
            // Navigate back to the sales screen once the current activity has finished
            Handler().postDelayed({mainActivity?.backToScreen(Constants.MENU_ITEMS.POS_SALES) },100 )
        }
        binding.btnEmail.setOnClickListener {
            // One button serves both states: after a failure it retries the payment, otherwise it
            // opens the send-mail dialog.
            if(this.isProcessingPaymentFailed) tryPaymentAgain()
            else sendEmail()
        }
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared first so the binding does not outlive the view it wraps.
        _binding = null
        super.onDestroyView()
    }

    override fun showCompletedPaymentStatus() {
        if(saleOrder == null) {
            return
        }
        // Invoice payments get the invoice title, and every other payment method gets the general
        // title.
        val title = 
            when(saleOrder!!.isInvoicePaymentMethod()){
                true ->  UIHelper.getResourceString(R.string.pos_payment_result_title_invoice)
                else ->  UIHelper.getResourceString(R.string.pos_payment_result_title_general)
            }
        binding.tvTitle.setText(title)
        // Anonymous guests show "Anonymous". For everyone else the when yields null, so the elvis
        // falls back to accountName.
        txtAccount?.setText(saleOrder?.run{
            when(this.isAnonymousGuest()){
                true -> "Anonymous"
                else ->  null
            }
        }?: saleOrder?.accountName)
        // With itemCount 3 this reads "Amount (3 " plus the plural item label chosen for 3.
        lblAmount?.setText(
            "Amount (${saleOrder?.itemCount} ${UIHelper.getQuantityResourceString(R.plurals.label_plural_item, saleOrder?.itemCount.safe(0).toInt())})"
        )
        txtAmount?.setText(Utils.formatPOSPrice(saleOrder!!.grandTotalAmount))
        txtOrderNumber?.setText(saleOrder!!.orderNumber.toString())
        txtPaymentType?.setText(saleOrder!!.paymentMethod)
        txtTransactionTime?.setText(DateFormatUtils.dateToString(saleOrder!!.purchasedDate, "MM/dd/yyyy HH:mm"))
        binding.lblGuest.show(saleOrder?.isGuest.safe(false))
        lblAccountHasEmail?.show(!saleOrder?.guestEmail.isNullOrBlank())
        // Card payments overwrite the payment method text set above with the card identification.
        if(saleOrder!!.isCreditCardPaymentMethod()) {
            txtPaymentType?.setText(saleOrder!!.paymentMethodIdentification)
        }
        
        // Only invoice payments produce text; a blank result hides the view.
        getAdditionInfo(saleOrder!!).apply {
            binding.tvAdditionInfo.text = this
            binding.tvAdditionInfo.show(this.isNotBlank())
        }

        binding.btnNewSale.text = UIHelper.getResourceString(R.string.pos_payment_result_close_btn)
        binding.btnEmail.text = UIHelper.getResourceString(R.string.pos_payment_result_sendmail_btn)
    }

    override fun showProcessingPaymentFailure() {
        binding.btnNewSale.text = UIHelper.getResourceString(R.string.pos_payment_result_continuesale_btn)
        binding.btnEmail.text = UIHelper.getResourceString(R.string.pos_payment_result_try_btn)
    }

    private fun sendEmail() {
        // A missing order or id sends 0 as the single order id.
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context, bundleOf("kOrderSendmailIds" to longArrayOf(saleOrder?.id.safe(0))), "SEND MAIL", PosSendMailOrderDialog::class.java)
    }

    private fun getAdditionInfo(order:SaleOrder):String {
        return when(order.isInvoicePaymentMethod()) {
            true -> UIHelper.getResourceString(R.string.pos_payment_result_invoice_addtionalinfo)
            else -> ""
        }
    }

}
