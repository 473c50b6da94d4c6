/*
 * Runs the point-of-sale payment screen by extending a shared payment-process fragment. It reads
 * the selected account from the arguments, adds cash/check and payment-info views, and on each
 * method switch reloads the processing fee (and, for invoices, a default due date). Every payment
 * ends in processPayment, which sends the last sale cart id, the sale account and a
 * method-specific info map to the view model. Live-data observers then show failure or result
 * dialogs, launch an authentication activity whose result goes back to the view model, and start
 * the card reader once a location id arrives.
 */
package com.elrafen.pos.ui.payment

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels

import com.elrafen.compatibility.BundleCompat
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.ui.payment.OnPaymentInfoListener
import com.elrafen.core.ui.payment.PaymentProcessViewModel
import com.elrafen.core.ui.payment.PaymentViewType
import com.elrafen.core.ui.payment.result.PaymentResultDialog
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.ui.verification.PaymentVerificationAuthenticationActivity
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.provider.PaymentProvider
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.dialog.PosPaymentCreditCardDialog
import com.elrafen.pos.dialog.PosPaymentResultDialog
import com.elrafen.pos.model.SaleOrder
import com.elrafen.pos.widget.PosUIUtils
import com.elrafen.mainset.remoting.MessageEvent
import org.greenrobot.eventbus.Subscribe

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable
import java.util.HashMap

@AndroidEntryPoint
class PosPaymentProcessFragment: Hilt_PosPaymentProcessFragment() {
    /**
     * The delegate builds a PosPaymentProcessViewModel but exposes it as the base type;
     * posProcessViewModel below casts it back to reach the POS-only members.
     */
    override val paymentProcessViewModel: PaymentProcessViewModel by viewModels<PosPaymentProcessViewModel>()

    /**
     * Without an attached context the title falls back to an empty string; any result is
     * upper-cased.
     */
    override fun screenTitle() = (context?.resources?.getString(R.string.pos_process_payment_title) ?: "").uppercase()
    override fun onStartInitialUi() {}
    override fun readArguments() {
        // A missing or unreadable "Account" argument gives null here, yet setParams still receives
        // a one-element list built from the id.
        val selectedAccount:Account? = BundleCompat.getSerializable(arguments, "Account", Account::class.java)
        paymentProcessViewModel.setParams(listOf<Long>(selectedAccount?.id.safe().toLong()))
        (paymentProcessViewModel as? PosPaymentProcessViewModel)?.account = selectedAccount
        // requireContext throws when the fragment is not attached, so arguments must be read while
        // attached.
        paymentProcessViewModel.initStripeAPIKey(requireContext())
    }

    override fun initUIControls(view: View) {
        cashCheckMethodView = PosPaymentCashCheckView(requireContext())
        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the view fills the frame's
        // width and sizes its own height.
        binding.flCashCheck.addView(cashCheckMethodView, ViewGroup.LayoutParams(-1, -2))

        binding.otherMethodGroup.setBackgroundResource(R.color.viewBackgroundColor)
        super.initUIControls(binding.root)
        // creditCardBinding and invoiceMethodView are used only after the base setup above has
        // run.
        creditCardBinding.llCardNote.visibility = View.VISIBLE
        invoiceMethodView.setupInvoiceTipView(PosUIUtils.messageInvoiceTip())

        // The due date is pushed into live data, and its observer in observeViewModel redraws the
        // invoice view with the formatted date.
        invoiceMethodView.dueDateCallback = { posProcessViewModel.onInvoiceDueDateLoaded.value = it }

        // The card button is hidden when POS credit-card payment is turned off.
        UIHelper.setGoneView(binding.btnCard, !POSDataManager.isCreditCardPaymentEnabled())

        binding.root.setBackgroundResource(R.color.primary_white_background)
        binding.scrollCard.setBackgroundResource(R.color.viewBackgroundColor)
    }

    /**
     * Only cash and check are handled here; every other method goes to the base implementation.
     */
    override fun onProcessPaymentButtonClicked() {
        if (!paymentProcessViewModel.isCashViewType && !paymentProcessViewModel.isCheckViewType) {
            super.onProcessPaymentButtonClicked()
            return
        }
        // With no cached POS session status, the status is loaded first and the cash payment runs
        // only inside the load callback.
        if (POSDataManager.getPosSessionStatus() == null) {
            posProcessViewModel.loadPosSessionStatus {
                processCashPayment()
            }
        } else processCashPayment()
    }

    override fun onStartProcessFlow() {
        val saleAccount = posProcessViewModel.saleAccount
        // Guest mode hides saved cards, since a guest has none to pick from.
        creditCardBinding.cardInputView.isSavedCardVisible = !posProcessViewModel.isGuestMode()
        creditCardBinding.chkSaveReaderCard.show(posProcessViewModel.supportSavingReaderCard())

        paymentInfoView.setCustomerName(if (saleAccount.isAnonymousGuest) {
            "Anonymous";
        } else saleAccount.fullName)
        (paymentInfoView as? PosPaymentInfoView)?.isGuest = saleAccount.isGuest.safe()
        // Non-guests get the card name prefilled and their payment settings loaded; guests go
        // straight to method selection.
        if (!saleAccount.isGuest) {
            creditCardBinding.cardInputView.cardName = saleAccount.fullName
            posProcessViewModel.loadAccountPaymentSetting(paymentProcessViewModel.accountId)
        } else {
            showStartPaymentMethodWithCards()
        }
        // The cart is always loaded last, and its observer recomputes the processing fee.
        posProcessViewModel.loadSaleCart()
    }

    override fun initPaymentInfoView() {
        paymentInfoView = PosPaymentInfoView(requireContext())
        binding.flPaymentInfo.addView(paymentInfoView, ViewGroup.LayoutParams(-1, -2))
        paymentInfoView.listenr = object: OnPaymentInfoListener {
            override fun onExtraInfoClick(view: View) {
                showExtraFeeTooltip(view)
            }

            // Toggling the skip option recomputes the shown fee from the view model rather than
            // reloading it.
            override fun onSkipProcessingFeeChanged(isChecked: Boolean) {
                onProcessingFeeCalculated()
            }
        }
        paymentInfoView.setTotalChargeLabel(UIHelper.getResourceString(R.string.label_charge_amount))
    }

    fun getLastSaleCartId() = POSDataManager.getLastSaleCartId()
    override fun deleteSaveCard(accountId: Int, cardId: Long) {
        posProcessViewModel.deleteSaveCard(accountId, cardId)
    }
    override fun getClientModuleData() =POSDataManager.getClientModuleData()

    /** The card-reader dialog ends with POS_PAYMENT_FINISHED; a failure message is shown as the screen's own failures are. */
    @Subscribe
    override fun onEvent(event: MessageEvent?) {
        // Only a POS_PAYMENT_FINISHED event carrying String data is consumed, and that string is
        // posted as a failure; any other event, including that one without String data, goes to
        // the base handler.
        if (event != null && event.isMe("POS_PAYMENT_FINISHED") && event.extraData is String) {
            posProcessViewModel.onMakePaymentFailed.value = event.extraData as String
            return
        }
        super.onEvent(event)
    }

    override fun openProcessingTerminalPaymentDialog() {
        val dialogData = Bundle().apply {
            this.putSerializable("Account", posProcessViewModel.saleAccount)
            // The checkbox state and note text are copied when the dialog opens, so later edits on
            // this screen do not reach it.
            this.putBoolean("SaveCard", creditCardBinding.chkSaveReaderCard.isChecked)
            this.putDouble("ChargeAmount", paymentProcessViewModel.chargeAmount)
            this.putBoolean("skipProcessFee", hasSkipProcessingFee())
            this.putString("ccPaymentNote", creditCardBinding.tvCardNote.text.toString())
        }
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context,
            dialogData,
            "Payment Process",
            PosPaymentCreditCardDialog::class.java
        )
    }

    override fun onDidChangePaymentViewType(viewType: PaymentViewType) {
        super.onDidChangePaymentViewType(viewType)
        // The skip-fee option is offered only for methods that carry a fee, and the fee is
        // reloaded for the new type.
        paymentInfoView.setAllowSkipProcessingFee(paymentProcessViewModel.isMethodHasProcessFee(viewType))
        loadProcessingFee()

        // The due date is loaded only while none is held, so switching back to INVOICE keeps the
        // earlier date.
        if (viewType == PaymentViewType.INVOICE && posProcessViewModel.onInvoiceDueDateLoaded.value == null)
            posProcessViewModel.loadDefaultInvoiceDueDate()
    }

    private fun loadProcessingFee() {
        posProcessViewModel.calculateProcessingFee(paymentProcessViewModel.viewType, POSDataManager.getLastSaleCartId(), paymentProcessViewModel.accountId.toLong())
    }

    /**
     * The whole label is red. When the fee is positive, the amount is also enlarged 1.1x and
     * bolded. Example: with a fee label "Fee" and a formatted amount "$2.50", the label
     * "Processing Fee:  $2.50" has 22 characters and the amount span covers 17 to 22.
     */
    override fun processFeeText(): CharSequence {
        val processingFee = posProcessViewModel.processingFee(posProcessViewModel.viewType)
        val processingFeeFormatted = Utils.formatPOSPrice(processingFee)
        val label = String.format("Processing %s:  %s", POSDataManager.getElectronicProcessingFeeLabel(), processingFeeFormatted)
        val spannable = SpannableString(label)
        spannable.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(context, R.color.primary_red_text)), 0, label.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (processingFee > 0 && !TextUtils.isEmpty(processingFeeFormatted)) {
            val indexPriceLabel = label.indexOf(processingFeeFormatted)
            spannable.setSpan(RelativeSizeSpan(1.1f), indexPriceLabel, indexPriceLabel + processingFeeFormatted.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), indexPriceLabel, indexPriceLabel + processingFeeFormatted.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    override fun initTerminal() {
        // A store location id of 0 is treated as unknown, so a warning is shown and no lookup
        // starts. Otherwise the lookup result arrives through onStripeLocationIdLoaded, whose
        // observer initializes the card reader.
        if (POSDataManager.getLastStoreLocationId() == 0L) {
            DialogHelper.displayWarningDialog(context, "Cannot know your store location. Please ask your admin for help.")
            return
        }
        posProcessViewModel.findStripeLocationId(POSDataManager.getLastStoreLocationId())
    }

    private fun showExtraFeeTooltip(v: View) {

        val amountTooltipString = UIHelper.getResourceString(R.string.pos_process_payment_precessfee_content)
        val clientModuleData = FinanceDataManager.getClientModuleData()
        // The client's electronic processing fee label fills the placeholder in the tooltip
        // resource string.
        val processingFeeLabelFormatted = String.format(amountTooltipString, clientModuleData?.electronicProcessingFeeLabel)

        MsPopoverView.showInfoMessage(
            processingFeeLabelFormatted,
            v,
            1.0f,
            R.color.primary_white_text,
            R.color.black_transparent_balloon
        )
    }

    override fun enableCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
        // Without card data, every action is disabled.
        if (data == null)
            return false
        // actions 101 and 102 need the edit/remove permission
        if ((action == ACTION_REMOVE_CARD || action == ACTION_EDIT_CARD) && !posProcessViewModel.allowEditRemoveCard()) {
            return false
        }
        // card type 9000 is an ACH account: only action 101 is allowed
        if (data.cardType == Constants.ACH_ID)
            return action == ACTION_REMOVE_CARD && posProcessViewModel.allowRemoveAchInfo()
        // Non-ACH cards allow any action that passed the permission check.
        return true
    }

    override fun getSavedCardPaymentInfoMap(): MutableMap<String, Any?> {
        // Base entries come first, and the method-specific entries added by putAll replace any
        // base key of the same name.
        return super.getSavedCardPaymentInfoMap().apply {
            this.putAll(paymentInfoByType())
        }
    }
    override fun newCardPaymentInfoMap(token: String): MutableMap<String, Any?> {
        return super.newCardPaymentInfoMap(token).apply {
            this.putAll(paymentInfoByType())
        }
    }
    /**
     * CHECK adds the note and check number; CARD adds the skip-fee flag and card note. Both always
     * add entries, so the base map is used only for other view types.
     */
    override fun paymentInfoByType(): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        when (paymentProcessViewModel.viewType) {
            PaymentViewType.CHECK -> {
                map["note"] = cashCheckMethodView.getNotes()
                map["checkNumber"] = cashCheckMethodView.getCheckValue()
            }
            PaymentViewType.CARD -> {
                map["skipProcessingFee"] = hasSkipProcessingFee()
                map["note"] = creditCardBinding.tvCardNote.text.toString()
            }
            else -> Unit
        }
        return if (map.isEmpty()) super.paymentInfoByType() else map
    }
    override fun processPayment(paymentMethod: String?, paymentInfoMap: Map<String, Any?>?,  fromTerminal: Boolean) {
        // A null info map is sent as an empty map, and the cart paid for is always the last sale
        // cart.
        posProcessViewModel.processPayment(getLastSaleCartId(), paymentMethod, posProcessViewModel.saleAccount, paymentInfoMap ?: mapOf(), UIHelper.getResourceString(R.string.message_processing_payment))
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        posProcessViewModel.onSaleCartLoaded.observe(viewLifecycleOwner) {
            onProcessingFeeCalculated()
        }

        // A null due date shows "Checking..." while the date is still being loaded.
        posProcessViewModel.onInvoiceDueDateLoaded.observe(viewLifecycleOwner) { dueDate ->
            invoiceMethodView.setDueDate(dueDate, if (dueDate == null) "Checking..." else PosUIUtils.formartInvoiceDueDate(dueDate))
        }
        posProcessViewModel.onMakePaymentFailed.observe(viewLifecycleOwner) {
            var message = it
            // Example: "E12 -- Card declined " becomes "Card declined"; a message without "--" is
            // shown whole.
            var idx = it.indexOf("--")
            // show only the text after the "--" separator
            if (idx >=0) message = it.substring(idx + 2).trim { ch -> ch <= ' ' }
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context,
                PaymentResultDialog.createProcessingPaymentFailed(message),
                UIHelper.getResourceString(R.string.label_payment_process),
                PosPaymentResultDialog::class.java)
        }

        posProcessViewModel.onMakePaymentSyncInteractiveCompleted.observe(viewLifecycleOwner) {
            // Only a SaleOrder result opens the result dialog. The preferred card is attached when
            // it is set, and as? turns a non-serializable card into a null entry.
            if (it !is SaleOrder) return@observe
            val dialogData = Bundle()
            dialogData.putSerializable("SaleOrder", it)
            if (paymentProcessViewModel.preferredCard != null)
                dialogData.putSerializable("CardInfo", paymentProcessViewModel.preferredCard as? Serializable)
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                context, dialogData,
                UIHelper.getResourceString(R.string.label_payment_process),
                PosPaymentResultDialog::class.java
            )
        }


        posProcessViewModel.onMakePaymentAsyncRequireAuthentication.observe(viewLifecycleOwner) {
            // The confirmation link opens the verification activity, and its outcome comes back
            // through paymentVerificationLauncher.
            val intent = PaymentVerificationAuthenticationActivity.createIntent(requireContext(), "", posProcessViewModel.confirmSCALink)
            paymentVerificationLauncher.launch(intent)
        }

        posProcessViewModel.onStripeLocationIdLoaded.observe(viewLifecycleOwner) {
            PaymentProvider.initializeCardReader(it, this)
        }
    }

    /**
     * The cast throws if the view model is not a PosPaymentProcessViewModel; the delegate at the
     * top of the class always creates one.
     */
    private val posProcessViewModel: PosPaymentProcessViewModel
        get() = paymentProcessViewModel as PosPaymentProcessViewModel

    /**
     * Registering in a property initializer satisfies AndroidX's rule that result callers be
     * registered before the fragment is created.
     */
    private val paymentVerificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled or otherwise non-OK result is ignored, leaving the payment neither
            // confirmed nor failed.
            if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val resultMap = IntentCompat.getSerializableExtra(
                it.data,
                "PARAM_RESULT_MAP",
                HashMap::class.java
            )
            // A missing or non-map extra is likewise ignored.
            if (resultMap !is HashMap<*, *>) return@registerForActivityResult;
            // Only the exact string "true" counts as success; any other status, or none, is
            // reported as a failure using errorMessage, or an empty message when there is none.
            if (resultMap["status"] == "true") {
                // Success resumes the pending payment with the processing message.
                posProcessViewModel.replyMessageRequest(true, UIHelper.getResourceString(R.string.message_processing_payment))
            } else {
                // Failures take the same onMakePaymentFailed path as other failures, so they end
                // in the same failure dialog.
                posProcessViewModel.onMakePaymentFailed.value = (resultMap["errorMessage"] as? String).orEmpty()
            }
        }
}
