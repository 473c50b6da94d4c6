/*
 * Runs the point-of-sale card payment dialog. It first copies the fee-skip flag and the payment
 * note from its arguments into the view model. It then chains terminal setup: a successful store
 * check asks a second view model for the Stripe location, and that location starts card-reader
 * initialization. Any setup error is shown as a warning dialog.
 */
package com.elrafen.pos.dialog

import androidx.fragment.app.viewModels
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.finance.dialog.PaymentCreditCardDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.pos.business.POSDataManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PosPaymentCreditCardDialog : Hilt_PosPaymentCreditCardDialog() {

    private val terminalViewModel by viewModels<PosPaymentByTerminalViewModel>()

    override fun readArguments() {
        super.readArguments()
        // A missing arguments bundle or key leaves the processing fee applied (false).
        viewModel.skipProcessingFee = arguments?.getBoolean("skipProcessFee") ?: false
        // A non-string value under this key becomes null through the safe cast rather than
        // throwing.
        viewModel.ccPaymentNote = arguments?.get(K_CC_NOTECONTENT) as? String
    }

    override fun initViewModel(): PosPaymentCreditCardViewModel {
        return ViewModelProviders.of(this).get(PosPaymentCreditCardViewModel::class.java)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        with(this.viewModel) {
            // Errors from both the store-location check and card-reader initialization arrive
            // here, and null messages are ignored.
            onInitTerminalError.observe(viewLifecycleOwner) { errorMsg ->
                errorMsg?.let { DialogHelper.displayWarningDialog(context, it) }
            }
            onInitTerminalSuccess.observe(viewLifecycleOwner) { isSuccess ->
                if (isSuccess == true) {
                    // Uses the same stored location id that initTerminal() has just found to be
                    // nonzero.
                    terminalViewModel.findStripeLocationId(
                        POSDataManager.getLastStoreLocationId()
                    )
                }
            }

            // Inside with(), this call resolves to the view model's initTerminal(String), which
            // closes the setup chain.
            terminalViewModel.onStripeLocationIdLoaded.observe(viewLifecycleOwner) { locationId ->
                initTerminal(locationId)
            }
        }
    }


    companion object {
        const val K_CC_NOTECONTENT = "ccPaymentNote"
    }
}
