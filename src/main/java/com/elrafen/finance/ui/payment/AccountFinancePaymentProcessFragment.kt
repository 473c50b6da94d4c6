/*
 * Drives the payment screen for a finance account on top of a shared payment-process base
 * fragment, backed by AccountFinancePaymentViewModel. readArguments takes a serialized PaymentInfo
 * from the fragment arguments and seeds the view model. onStartProcessFlow then loads the
 * account's payment settings and payment info, and the onAccountPaymentLoaded observer shows the
 * customer name. Saved-card validation can stop on a throttled card, ask the user to retry, and
 * re-click the process button so validation runs again. A FINANCE_PAYMENT_FINISHED event builds a
 * result bundle and shows it in FinancePaymentResultDialog.
 */
package com.elrafen.finance.ui.payment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.ui.payment.PaymentProcessViewModel
import com.elrafen.core.ui.payment.result.PaymentResultDialog
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.dialog.FinancePaymentCreditCardDialog
import com.elrafen.finance.dialog.FinancePaymentResultDialog
import com.elrafen.finance.model.AccountDetailWithPayment
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.model.CardInfo
import com.elrafen.payment.provider.PaymentProvider
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class AccountFinancePaymentProcessFragment: Hilt_AccountFinancePaymentProcessFragment() {
    /**
     * The delegate creates the finance-specific view model but exposes it under the base type.
     * processViewModel casts it back, and the cast holds because this delegate always produces an
     * AccountFinancePaymentViewModel.
     */
    override val paymentProcessViewModel: PaymentProcessViewModel
        by viewModels<AccountFinancePaymentViewModel>()

    override fun processViewModel(): AccountFinancePaymentViewModel {
        return paymentProcessViewModel as AccountFinancePaymentViewModel
    }

    override fun readArguments() {
        val paymentInfo = BundleCompat.getSerializable(arguments, "PaymentInfo", PaymentInfo::class.java)
        // Without a PaymentInfo there is nothing to pay, so an error dialog is shown and the
        // hosting activity finishes when that dialog is dismissed.
        if (paymentInfo == null) {
            GuiUtil.showErrorDialog(requireContext(), UIHelper.getResourceString(R.string.msg_no_payment_to_proceed)) {
                requireActivity().finish()
            }
        } else {
            LogUtils.i("Finance Host: accountID=" + paymentInfo.accountId)
            // The account id is handed to the base view model as a one-element parameter list.
            paymentProcessViewModel.setParams(listOf(paymentInfo.accountId))
            processViewModel().also {
                it.paymentInfo = paymentInfo
                it.chargeAmount = paymentInfo.amount
                paymentProcessViewModel.initStripeAPIKey(requireContext())
                // getDouble returns 0.0 when the key is absent. When arguments itself is null, the
                // call chain yields null before safe() is applied.
                it.negativePaymentAmount = arguments?.getDouble("NegativePaymentInfo").safe()
            }
        }
    }

    @Subscribe
    override fun onEvent(event: MessageEvent?) {
        // Only the finance-finished event is handled here, and the early return keeps the base
        // class from also handling it. Every other event goes to super.
        if (event != null && event.isMe("FINANCE_PAYMENT_FINISHED")) {
            val paymentProcessingBundle: Bundle?
            if (event.extraData is PaymentInfo) {
                paymentProcessingBundle = Bundle()
                paymentProcessingBundle.putSerializable(
                    "PaymentInfo", event.extraData as Serializable
                )
                // The fee is 0.0 when the processing fee is skipped; otherwise it is computed for
                // the current view type.
                paymentProcessingBundle.putDouble(
                    "ProcessingFee",
                    if (hasSkipProcessingFee()) 0.0 else paymentProcessViewModel.processingFee(
                        paymentProcessViewModel.viewType
                    )
                )
                paymentProcessingBundle.putString(
                    "kProcessAccountName", processingAccountName()
                )
                // The card entry is added only when a preferred card exists, so the dialog must
                // tolerate its absence.
                if (paymentProcessViewModel.preferredCard != null) {
                    paymentProcessingBundle.putSerializable(
                        "CardInfo", paymentProcessViewModel.preferredCard as Serializable
                    )
                }

            } else {
                paymentProcessingBundle = PaymentResultDialog.createProcessingPaymentFailed(event.extraData as String
                )
            }
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                context,
                paymentProcessingBundle,
                UIHelper.getResourceString(R.string.label_payment_process),
                FinancePaymentResultDialog::class.java
            )
            return

        }
        super.onEvent(event)
    }

    override fun onACHViewClicked() {
        super.onACHViewClicked()

        // After the base class switches to ACH, the terminal-processing option is hidden.
        creditCardBinding.rdoTerminalProcess.visibility = View.GONE
    }

    override fun onManuallyCardClicked() {
        super.onManuallyCardClicked()
        // The card name is prefilled with the account's full name only when the account has a name
        // and the card name field is still empty, so a name the user typed is never overwritten.
        processViewModel().accountPayment?.let {
            if (it.fullName .isNullOrEmpty()){}
            else if (creditCardBinding.cardInputView.cardName.isNullOrEmpty()){
                creditCardBinding.cardInputView.cardName = processViewModel().accountPayment?.fullName
            }
        }
    }

    override fun enableCardAction(action: Int, data: IPaymentMethodInfo?): Boolean {
        // Null data disables every action. Edit and remove need the permission; ACH entries then
        // allow only removal, and only if ACH removal is permitted.
        return data?.let {
            // Actions 101 and 102 need the edit/remove permission
            if ((action == ACTION_REMOVE_CARD || action == ACTION_EDIT_CARD) && !processViewModel().allowEditRemoveCard()) {
                return false
            }

            // Card type 9000 only allows action 101, and only when removing ACH info is permitted
            if (it.cardType == Constants.ACH_ID)  {
                return action == ACTION_REMOVE_CARD && processViewModel().allowRemoveAchInfo()
            }

            return true
        }?: false
    }

    override fun onStartProcessFlow() {
        // Account payment settings are requested first, then the payment info, whose result
        // reaches the screen through onAccountPaymentLoaded.
        processViewModel().loadAccountPaymentSetting(paymentProcessViewModel.currentAccountId.toInt())
        processViewModel().executeLoadAccountPaymentInfo()
    }

    private fun showAccountPaymentInfo(payment: AccountDetailWithPayment?) {
        if (payment == null) {
            // A null result shows a placeholder name rather than leaving the field stale.
            paymentInfoView.setCustomerName("Error loading")
            return
        }
        paymentInfoView.setCustomerName(payment.fullName)
    }

    override fun initTerminal() {
        // The location id is null when the module data or store location is missing, and it is
        // passed on as is.
        val locationId = FinanceDataManager.getClientModuleData()?.teamStoreLocation?.stripeLocationId
        PaymentProvider.initializeCardReader(locationId, this)
    }

    override fun processingAccountName(): String {
        // Returns the loaded account's full name, or an empty string when no account has loaded or
        // the name is null.
        processViewModel().onAccountPaymentLoaded.value?.let {
            return it.fullName?: kotlin.run { "" }
        }?: run {
            return ""
        }
    }

    override fun openProcessingTerminalPaymentDialog() {
        val paymentInfo = processViewModel().paymentInfo
        val fragmentArgs = Bundle().apply {
            // The skip flag is written onto the view model's own PaymentInfo before it is
            // serialized, so both the dialog and later readers see it.
            paymentInfo.setSkipProcessingFee(hasSkipProcessingFee())
            putSerializable("PaymentInfo", paymentInfo)
        }
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context, fragmentArgs, "Payment Process", FinancePaymentCreditCardDialog::class.java
        )

        // Reader discovery is cancelled once the terminal dialog has been opened.
        cancelDiscoveryReaders()
    }

    override fun onReceivedTryAgainPayment() {
        // Ledger info is reloaded before the base retry runs, so getLastFailurePayment and the
        // throttle message read the latest failed payment.
        processViewModel().loadAccountLedgerInfo {
            super.onReceivedTryAgainPayment()
        }
    }

    override fun validateSelectedSavedCard(): Boolean {
        // A preferred card that is not a CardInfo counts as no card selected.
        val paymentData = paymentProcessViewModel.preferredCard as? CardInfo
        if(paymentData == null){
            GuiUtil.showErrorDialog(context, "Cannot proceed payment, there is no card selected!")
            return false
        }
        if (paymentData.isThrottled) {
            // Set once the user has confirmed a retry. The second pass then returns true without
            // running the base validation.
            if (approvalRequiredNeeded) {
                return true
            }

            // When approval is required, returns false and shows a confirm dialog. Choosing yes
            // sets the flag and clicks process again, so this method re-enters and passes. A
            // throttled card that needs no approval goes on to the base validation.
            if (paymentData.cardCaution?.isApprovalRequired == true) {
                DialogHelper.displayCenterMessageConfirmDialog(
                    activity,
                    "CONFIRM",
                    cardThrotlleMessage,
                    UIHelper.getResourceString(R.string.label_yes_try_again),
                    UIHelper.getResourceString(R.string.label_no), object : ConfirmDialog.ConfirmDialogListener{
                        override fun onOKButtonClicked() {
                            this@AccountFinancePaymentProcessFragment.approvalRequiredNeeded = true
                            binding.btnProcessPayment.performClick()
                        }

                        override fun onCancelButtonClicked() {
                        }
                    }
                )

                return false
            }
        }

        return super.validateSelectedSavedCard()
    }

    override fun getLastFailurePayment(): PaymentInfo? {
        // Null when no ledger info has loaded or it holds no failed payment.
        return processViewModel().accountLedgerInfo?.latestFailedPayment?: run {
            null
        }
    }

    /**
     * Uses the last failure's reason and next-step text joined with no separator, else a non-empty
     * card caution message, else a default. The retry question follows after a blank line.
     * Example: "Declined." and "Use another card." give "Declined.Use another card.\n\nWould you
     * like to try again?"
     */
    private val cardThrotlleMessage: String
        get() {
            val paymentData = paymentProcessViewModel.preferredCard as? CardInfo
            val canceMessage = getLastFailurePayment()?.let {
                "${it.paymentFailureInfo.reasonMessage}${it.paymentFailureInfo.nextStepMessage}".trimIndent()
            } ?: run {
                paymentData?.cardCaution?.message?.takeIf { it.isNotEmpty()}
                    ?: "This card has recently failed because of undefined error."
            }
            return String.format("%s\n\n%s", canceMessage, "Would you like to try again?")
        }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // The observer is bound to viewLifecycleOwner, so name updates stop once the view is
        // destroyed.
        processViewModel().onAccountPaymentLoaded.observe(viewLifecycleOwner, Observer {
            showAccountPaymentInfo(it)
        })
    }
}
