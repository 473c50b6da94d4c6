/*
 * Runs a finance payment screen. It reads a PaymentInfo from the fragment arguments into the view
 * model, builds the cash/check, card and ACH views, and turns the chosen method into two request
 * maps for the view model's makePayment. Results come back as LiveData watched in
 * observeViewModel. A failure opens a result dialog, and a finished synchronous payment posts
 * reload events and then opens the result dialog. When authentication is required, a verification
 * activity is launched; its result either resumes through replyMessageRequest or reports a
 * failure. The approvalRequiredNeeded flag links the retry prompt in validateSelectedSavedCard to
 * the saved-card request map, which reads the flag and then clears it.
 */
package com.elrafen.finance.ui.payment

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.modeluistate.DetailAccountUIState
import com.elrafen.core.ui.payment.OnPaymentInfoListener
import com.elrafen.core.ui.payment.PaymentProcessViewModel
import com.elrafen.core.ui.payment.PaymentViewType
import com.elrafen.core.ui.payment.result.PaymentResultDialog
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.dialog.FinancePaymentResultDialog
import com.elrafen.finance.model.FinancialItem
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.Wallet
import com.elrafen.finance.ui.verification.PaymentVerificationAuthenticationActivity
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.model.WorkerState
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Open hooks such as processViewModel, processingAccountName, onReceivedTryAgainPayment and
 * getLastFailurePayment let subclasses change the account name, the view model access and the
 * try-again behaviour.
 */
@AndroidEntryPoint
open class FinancePaymentProcessFragment : Hilt_FinancePaymentProcessFragment() {
    // Set when the user agrees to retry a card that requires approval.
    protected var approvalRequiredNeeded = false

    /**
     * The delegate creates a FinancePaymentProcessViewModel but exposes it under the base type, so
     * financePaymentProcessViewModel and processViewModel() cast it back; the casts hold only
     * while this override stays in place.
     */
    override val paymentProcessViewModel: PaymentProcessViewModel by viewModels<FinancePaymentProcessViewModel>()

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is started; a result other than RESULT_OK is ignored.
     */
    protected var paymentVerificationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                @Suppress("UNCHECKED_CAST")
                val resultMap = IntentCompat.getSerializableExtra(result.data, "PARAM_RESULT_MAP", HashMap::class.java) as Map<String, Any?>?
                if (resultMap == null) {
                    showError("Make Payment Failed!")
                    return@registerForActivityResult
                }
                // Kotlin's nullable equals returns false for a missing status, so a map without
                // "status" takes the failure path with whatever errorMessage it holds, possibly
                // null.
                if ((resultMap["status"] as String?).equals("true", ignoreCase = true)) {
                    processViewModel().replyMessageRequest(true, UIHelper.getResourceString(R.string.message_processing_payment))
                    return@registerForActivityResult
                }
                // Setting this value fires the onMakePaymentFailed observer in observeViewModel,
                // which trims the message and shows the failure dialog.
                processViewModel().onMakePaymentFailed.value = resultMap["errorMessage"] as String?
            }
        }

    val financePaymentProcessViewModel: FinancePaymentProcessViewModel
        get() = paymentProcessViewModel as FinancePaymentProcessViewModel

    override fun readArguments() {
        // Without a PaymentInfo the screen cannot run, so an error dialog finishes the activity
        // when dismissed and the view model is left without params or amounts.
        val paymentInfo = BundleCompat.getSerializable(arguments, "PaymentInfo", PaymentInfo::class.java)
        if (paymentInfo == null) {
            GuiUtil.showErrorDialog(requireContext(), UIHelper.getResourceString(R.string.msg_no_payment_to_proceed)) {
                requireActivity().finish()
            }
            return
        }
        LogUtils.i("Finance Host: accountID=" + paymentInfo.accountId)
        // The account id is the only parameter handed to the view model.
        paymentProcessViewModel.setParams(listOf(paymentInfo.accountId))
        processViewModel().paymentInfo = paymentInfo
        processViewModel().chargeAmount = paymentInfo.amount

        paymentProcessViewModel.initStripeAPIKey(requireContext())
        // Bundle.getDouble gives 0.0 when the key is absent; a null arguments bundle yields null,
        // which safe() handles.
        processViewModel().negativePaymentAmount = arguments?.getDouble("NegativePaymentInfo").safe()
    }

    override fun onStartInitialUi() {
        financePaymentProcessViewModel.startInitDataPayment()
    }

    override fun screenTitle(): String {
        return requireContext().resources.getString(R.string.pos_process_payment_title).uppercase(Locale.getDefault())
    }

    override fun onEvent(event: MessageEvent?) {
        // The try-again event is consumed here and is not passed on to the base handler.
        if (event != null && event.isMe("FINANCE_PAYMENT_TRY_FAILED")) {
            onReceivedTryAgainPayment()
            return
        }
        super.onEvent(event)
    }

    protected open fun processViewModel(): FinancePaymentProcessViewModel {
        return paymentProcessViewModel as FinancePaymentProcessViewModel
    }

    /**
     * The cash/check view is attached and its buttons wired before the base setup runs; the
     * card-view changes are applied after it.
     */
    override fun initUIControls(view: View) {
        val context = requireContext()

        val cashCheckView = FinancePaymentCashCheckView(context)
        cashCheckMethodView = cashCheckView

        binding.flCashCheck.addView(cashCheckMethodView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding.otherMethodGroup.setBackgroundResource(R.color.primary_white_background)
        binding.btnCash.setListener { onCashViewClicked() }
        binding.btnCheck.setListener { onCheckViewClicked() }

        super.initUIControls(view)

        val llCardNote = creditCardBinding.llCardNote
        llCardNote.visibility = View.GONE

        val inputView = creditCardBinding.cardInputView
        // Card entry on this screen does not collect a postal code.
        inputView.postalCodeEnabled = false

        // The process button is bound to this class's override, which sends ACH payments down
        // their own path.
        binding.btnProcessPayment.setOnClickListener { onProcessPaymentButtonClicked() }
        initCardViews(view)
    }

    override fun initPaymentInfoView() {
        val context = requireContext()
        paymentInfoView = FinancePaymentInfoView(context)
        paymentInfoView.setTotalChargeLabel(UIHelper.getResourceString(R.string.total_charge_amount))
        binding.flPaymentInfo.addView(paymentInfoView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        paymentInfoView.listenr = object : OnPaymentInfoListener {
            override fun onExtraInfoClick(view: View) {
                val feeLabelText = UIHelper.getResourceString(R.string.finance_admin_process_payment_tooltip_content)
                // The fee label comes from client module data; if that data or its label is null,
                // an empty string is used so the tooltip still formats.
                val message = String.format(feeLabelText, FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel ?: "")
                MsPopoverView.showInfoMessage(message, view, 1.0f, R.color.primary_white_text, R.color.black_transparent_balloon)
            }

            // Toggling the skip-fee option recomputes the fee display through
            // onProcessingFeeCalculated.
            override fun onSkipProcessingFeeChanged(isChecked: Boolean) {
                onProcessingFeeCalculated()
            }
        }
    }

    private fun initCardViews(view: View) {
        val gomoMsgNotPAssword = UIHelper.getResourceString(context, R.string.label_more_info_ach_on_file)
        // Tapping the link only sends an analytics event; the span itself comes from
        // getClickableAccountFlUrl.
        val more = FinanceDataManager.getClickableAccountFlUrl(activity, gomoMsgNotPAssword) {
            sendGoogleAnalyticsActionTracking("billing_summary_process_payment", "link_gomo_ach", "", CacheDataManager.getCurrentAccountMemberCount())
        }

        achView.setNoACHMessageFirst(UIHelper.getResourceString(R.string.label_no_ach_on_file), null)
        // LinkMovementMethod is what makes the clickable span in the second ACH message respond to
        // taps.
        achView.setNoACHMessageSecond(more, LinkMovementMethod.getInstance())
    }

    /**
     * Two maps are built: paymentMap describes the bill from the stored PaymentInfo, and
     * paymentInfoMapTemp describes the method; both go to makePayment with the related items.
     */
    override fun processPayment(paymentMethod: String?, paymentInfoMap: Map<String, Any?>?, fromTerminal: Boolean) {
        val paymentMap: MutableMap<String, Any?> = HashMap()
        paymentMap["accountId"] = processViewModel().paymentInfo.accountId
        paymentMap["amount"] = processViewModel().paymentInfo.amount
        paymentMap["description"] = processViewModel().paymentInfo.description
        paymentMap["title"] = processViewModel().paymentInfo.title
        val paymentInfoMapTemp: MutableMap<String, Any?> = HashMap()
        paymentInfoMapTemp["skipProcessingFee"] = hasSkipProcessingFee()
        paymentInfoMapTemp["paymentMethod"] = paymentMethod
        paymentInfoMapTemp["fromTerminal"] = fromTerminal
        if (paymentInfoMap != null) {
            for ((key, value) in paymentInfoMap) {
                // The three fixed keys win over caller entries; for example, a caller map holding
                // paymentMethod = "x" keeps the paymentMethod argument, while a caller key such as
                // vaultTokenId is copied in.
                if (!paymentInfoMapTemp.containsKey(key)) {
                    paymentInfoMapTemp[key] = value
                }
            }
        }
        // Each related item's amount is overwritten with its applyAmount, which changes the items
        // held in paymentInfo, and every item in the list is sent.
        val itemList = processViewModel().paymentInfo.relatedItems.result
        val nonZeroPayment = ArrayList<FinancialItem>()
        for (item in itemList) {
            item.amount = item.applyAmount
            nonZeroPayment.add(item)
        }
        processViewModel().makePayment(nonZeroPayment, paymentMap, paymentInfoMapTemp, UIHelper.getResourceString(R.string.message_processing_payment))
    }

    override fun processFeeText(): CharSequence {
        return formatProcessingFeeText(paymentProcessViewModel.processingFee())
    }

    private fun formatProcessingFeeText(processingFee: Double): SpannableString {
        // Whether a fee applies depends on the current view type, so the same fee amount may be
        // formatted differently for card and ACH.
        return FinanceUIUtils.formatProcessingFeeText(context, processingFee, paymentProcessViewModel.isMethodHasProcessFee(paymentProcessViewModel.viewType))
    }

    override fun onStartProcessFlow() {
        // Settings are loaded for the logged-in account, not for paymentInfo.accountId.
        paymentProcessViewModel.loadAccountPaymentSetting(CacheDataManager.getCurrentLoggedInAccountId())
    }

    // Action 101 removes a saved method, action 102 edits it.
    override fun enableCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
        // A null method is always refused; edit and remove are also refused when the view model
        // disallows card changes.
        if ((data == null) || ((action == ACTION_REMOVE_CARD || action == ACTION_EDIT_CARD) && !processViewModel().allowEditRemoveCard())) {
            return false
        }

        // ACH methods are never editable and can be removed only when a wallet exists and ACH
        // removal is not disabled. Other cards are always editable and removable unless card
        // removal is disabled; any other action gives false.
        return if (data.cardType == Constants.ACH_ID) {

            when (action) {
                ACTION_EDIT_CARD -> false
                ACTION_REMOVE_CARD -> {
                    val myWallet = FinanceDataManager.getAccountWallet()
                    myWallet != null && !myWallet.isRemoveAchDisabled
                }
                else -> false
            }

        } else when (action) {
            ACTION_EDIT_CARD -> true
            ACTION_REMOVE_CARD -> {
                val myWallet = FinanceDataManager.getAccountWallet()
                myWallet != null && !myWallet.isRemoveCCDisabled
            }
            else -> false
        }
    }

    override fun setAccountDetailState(state: DetailAccountUIState?) {
        // The name is kept in the view model so setAccountInfo can apply it again each time the
        // wallet loads.
        financePaymentProcessViewModel.accountName = state?.fullName.safe()
        setAccountInfo()
    }

    private fun setAccountInfo() {
        val accountName = financePaymentProcessViewModel.accountName
        paymentInfoView.setCustomerName(accountName)
        // The card holder name is prefilled only while empty, so a name the user already typed is
        // kept.
        if (TextUtils.isEmpty(creditCardBinding.cardInputView.cardName)) {
            creditCardBinding.cardInputView.cardName = accountName
        }
    }

    /**
     * The activity is finished first, and after a 100 ms delay on the main looper the host is
     * asked to show the wallet view; this happens only if the host is a MainActivity.
     */
    fun backToWalletScreen() {
        activity?.finish()

        Handler(Looper.getMainLooper()).postDelayed({
            val activity = hostActivity as? MainActivity
            activity?.showWalletFragmentView(false, null)
        }, 100)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Every wallet load applies the account info again; a null wallet shows a dialog whose two
        // buttons both lead back to the wallet screen.
        financePaymentProcessViewModel.onMyWalletLoaded.observe(viewLifecycleOwner) { wallet: Wallet? ->
            setAccountInfo()

            if (wallet == null) {
                DialogHelper.displayInfoDialog(activity, "No Wallet Info found!", object : InfoDialog.NewInfoDialogListener {
                    override fun onDiscard() {
                        backToWalletScreen()
                    }

                    override fun onOKButtonClicked() {
                        backToWalletScreen()
                    }
                })
            }
        }
        financePaymentProcessViewModel.onMakePaymentFailed.observe(viewLifecycleOwner) { errorMessage: String? ->
            var message = errorMessage.orEmpty()
            // Only the text after the first "--" is shown, trimmed of spaces and control
            // characters; for example, "E42 -- Card declined " becomes "Card declined". A message
            // without "--" is shown whole, and a null message becomes empty.
            val k = message.indexOf("--")
            if (k >= 0) {
                message = message.substring(k + 2).trim { it <= ' ' }
            }
            val bundle = PaymentResultDialog.createProcessingPaymentFailed(message)
            CoreAppService.getInstance().tuViewHelper.getViewNavigation()
                .displayDialogFragment(context, bundle, UIHelper.getResourceString(R.string.label_payment_process), FinancePaymentResultDialog::class.java)
        }
        processViewModel().onMakePaymentSyncInteractiveCompleted.observe(viewLifecycleOwner) { workerResult ->
            if (workerResult !is PaymentInfo) return@observe
            openProcessPaymentResult(workerResult)
        }

        processViewModel().onMakePaymentAsyncRequireAuthentication.observe(viewLifecycleOwner) { result: WorkerState? ->
            val context = requireContext()
            // The WorkerState value is not used; the intent carries the view model's
            // confirmSCALink, and the outcome is handled by paymentVerificationLauncher.
            val intent = PaymentVerificationAuthenticationActivity.createIntent(context, "", processViewModel().confirmSCALink)
            paymentVerificationLauncher.launch(intent)
        }
    }

    private fun openProcessPaymentResult(info: PaymentInfo) {
        // load my finance info after payment
        EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_LOADED"))
        EventBus.getDefault().post(MessageEvent("HOME_DASHBOARD_RELOAD"))
        val bundle = bundleOf(
                "PaymentInfo" to info,
                "ProcessingFee" to paymentProcessViewModel.processingFee(paymentProcessViewModel.viewType),
                "kProcessAccountName" to processingAccountName()
        )
        // CardInfo is added to the bundle only when the payment carries one.
        info.cardInfo?.let {
            bundle.putSerializable("CardInfo", it)
        }
        CoreAppService.getInstance().tuViewHelper.getViewNavigation()
                .displayDialogFragment(context, bundle, "Payment Process", FinancePaymentResultDialog::class.java)
    }

    override fun onACHViewClicked() {
        super.onACHViewClicked()
        // After the base handling, the ACH list is refreshed, which also enables processing only
        // when ACH methods exist.
        showACHList()
    }

    override fun onDidChangePaymentViewType(viewType: PaymentViewType) {
        super.onDidChangePaymentViewType(viewType)
        // Changing the method recalculates the fee, since whether a fee applies depends on the
        // view type.
        processViewModel().calculateProcessingFee(processViewModel().paymentInfo, paymentProcessViewModel.accountId, paymentProcessViewModel.chargeAmount)
    }

    override fun onManuallyCardClicked() {
        // Without a Stripe instance a new card cannot be added, so the user is told and the
        // selection is switched back to saved cards by clicking that radio button. The
        // disabled-card case below only shows a message.
        if (paymentProcessViewModel.stripe == null) {
            DialogHelper.displayInfoDialog(activity, UIHelper.getResourceString(R.string.message_payment_add_new_card_restriction))
            creditCardBinding.rdoSavedCard.performClick()
            return
        }
        if (!FinanceDataManager.isCreditCardPaymentEnabled()) {
            DialogHelper.displayInfoDialog(activity, UIHelper.getResourceString(R.string.message_payment_disable_card_payment))
            return
        }
        super.onManuallyCardClicked()
    }

    /**
     * The passed list is ignored; ACH and CARD use the view model's own lists, and any other view
     * type shows nothing here.
     */
    override fun showPreviousSavedCards(cardInfoList: List<CardInfo?>) {
        if (paymentProcessViewModel.viewType == PaymentViewType.ACH) {
            showACHList()
            return
        }

        if (paymentProcessViewModel.viewType == PaymentViewType.CARD) {
            super.showPreviousSavedCards(processViewModel().creditCardList)
        }
    }

    private fun showACHList() {
        // The default selection is picked from the same ACH list that is displayed.
        achView.setCards(processViewModel().achCardList, processViewModel().getDefaultCardSelected(processViewModel().achCardList))
        setEnableProcessingPayment(!processViewModel().achCardList.isEmpty())
    }

    override fun getClientModuleData(): ClientModuleData? =
        FinanceDataManager.getClientModuleData()

    override fun newCardPaymentInfoMap(token: String): MutableMap<String, Any?> {
        val map: MutableMap<String, Any?> = HashMap()
        map["cardTokenCode"] = token
        // saveCard reflects the card input's save option at the moment the token is used.
        map["saveCard"] = creditCardBinding.cardInputView.isSavedCard
        return map
    }

    override fun getSavedCardPaymentInfoMap(): MutableMap<String, Any?> {
        // This analytics event is sent on every call, whatever the card.
        sendGoogleAnalyticsActionTracking("process_payment", "do_not_save_cc", "", CacheDataManager.getCurrentAccountMemberCount())
        val map: MutableMap<String, Any?> = HashMap()
        map["vaultTokenId"] = paymentProcessViewModel.preferredCard?.id
        // The retry flag is read and then cleared, so throttledCardRetry goes out once and the
        // next attempt needs a new confirmation.
        if (approvalRequiredNeeded) {
            map["throttledCardRetry"] = true
        }
        approvalRequiredNeeded = false
        return map
    }

    override fun onProcessPaymentButtonClicked() {
        // ACH payments skip the base handling and its saved-card validation, and go straight to
        // processACHPayment.
        if (paymentProcessViewModel.viewType == PaymentViewType.ACH) {
            sendGoogleAnalyticsActionTracking("process_payment", "process_payment_ach", "", CacheDataManager.getCurrentAccountMemberCount())
            processACHPayment()
            return
        }
        super.onProcessPaymentButtonClicked()
    }

    private fun processACHPayment() {
        val cardInfoMap: MutableMap<String, Any?> = HashMap()
        cardInfoMap["vaultTokenId"] = paymentProcessViewModel.preferredCard?.id
        // The method name is the view type's serialized name, and ACH is never treated as a
        // terminal payment.
        processPayment(paymentProcessViewModel.viewType.getSerializedName(), cardInfoMap, false)
    }

    override fun deleteSaveCard(accountId: Int, cardId: Long) {
        processViewModel().deleteSaveCard(accountId, cardId, UIHelper.getResourceString(R.string.message_deleting))
    }

    /**
     * Checks run in order: no card selected, then the approval retry prompt, then any other card
     * caution. Only a card with no caution, or an approval-required card whose retry was confirmed,
     * passes.
     */
    override fun validateSelectedSavedCard(): Boolean {
        val cardInfo = paymentProcessViewModel.preferredCard as? CardInfo
        if (cardInfo == null) {
            GuiUtil.showErrorDialog(context, "Cannot proceed payment, there is no card selected!")
            return false
        }
        // The retry prompt applies only when the permission check passes and the card has a
        // failure; otherwise a cautioned card falls through to the error dialog below.
        if (shouldHandleRetryDlg() && cardInfo.hasFailure()) {
            val cardCaution = cardInfo.cardCaution
            if (cardCaution != null && cardCaution.isApprovalRequired) {
                // Once the user has confirmed the retry, the approval-required card passes and
                // getSavedCardPaymentInfoMap adds throttledCardRetry.
                if (approvalRequiredNeeded) {
                    return true
                }
                val msg = """
                ${cardInfo.cardCaution?.message}
                Would you like to try again?
                """.trimIndent()
                // Confirming only sets the flag and this call still returns false, so the user
                // must press process again to pay.
                DialogHelper.displayConfirmDialog(activity, "Payment Info", msg, UIHelper.getResourceString(R.string.label_yes_try_again),
                        UIHelper.getResourceString(R.string.label_no),
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                approvalRequiredNeeded = true
                            }

                            override fun onCancelButtonClicked() {}
                        })
                return false
            }
        }
        // Any caution still present here blocks payment, including an approval-required card when
        // the retry prompt does not apply.
        if (cardInfo.cardCaution != null) {
            DialogHelper.displayIconInfoDialog(activity, "Error", cardInfo.cardCaution?.message,
                    UIHelper.getDrawable(R.drawable.warning_red, 0.25f), UIHelper.getResourceColor(R.color.light_red),
                    "Close", 0, null)
            return false
        }
        return true
    }

    protected open fun processingAccountName(): String {
        // By default the result dialog shows the logged-in user's name; subclasses can change
        // this.
        return CacheDataManager.getCurrentLoggedInFullName()
    }

    protected open fun onReceivedTryAgainPayment() {
        // On a try-again event the saved cards are reloaded, with false passed to
        // loadPreviousSavedCards.
        paymentProcessViewModel.loadPreviousSavedCards(false)
    }

    protected fun shouldHandleRetryDlg(): Boolean {
        // This permission decides whether approval-required cards get the retry prompt in
        // validateSelectedSavedCard.
        return PermissionHelper.isAllow("finance_View_Billing_Overview_All_Accounts")
    }

    protected open fun getLastFailurePayment(): PaymentInfo? {
        return null
    }

    override fun initTerminal() {
    }

    override fun openProcessingTerminalPaymentDialog() {
    }
}
