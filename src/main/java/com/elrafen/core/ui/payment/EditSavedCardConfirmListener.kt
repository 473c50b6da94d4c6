/*
 * Opens an edit dialog for a saved card once the user confirms. OK builds an AddCreditCardDialog
 * prefilled with the card and hands it the account id and name through a Bundle. It shows the
 * dialog on the app's current activity. When the dialog reports an update, the original card and
 * the edit details go into the fragment's paymentProcessViewModel before a card-edit setup
 * confirmation starts.
 */
package com.elrafen.core.ui.payment

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.finance.dialog.AddCreditCardDialog
import com.elrafen.finance.model.EditCardInfo
import com.elrafen.finance.model.SetupIntentType
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.core.R
import com.elrafen.payment.interfaces.IPaymentMethodInfo
import com.elrafen.payment.model.CardInfo

class EditSavedCardConfirmListener(private val card: CardInfo,
                                   private val fragment: PaymentProcessFragment)
    : ConfirmDialog.ConfirmDialogListener {
    override fun onOKButtonClicked() {
        // The dialog is fully configured, with its card and listener, before it is displayed
        // further down.
        val dialog = AddCreditCardDialog().apply {
            this.setThisCard(card)
            this.listener = object: AddCreditCardDialog.AddCreditCardDialogListener{
                override fun onCreditCardUpdated(cardInfo: IPaymentMethodInfo?, editInfo: EditCardInfo) {
                    editInfo?.also {
                        // The original card and editing info are stored before confirmPaymentSetup
                        // runs, so the view model holds both while the edit setup is processed.
                        fragment.paymentProcessViewModel.originalCard = card;
                        fragment.paymentProcessViewModel.editingCardInfo = it;
                        fragment.paymentProcessViewModel.confirmPaymentSetup(
                            SetupIntentType.SETUP_EDIT_CARD,
                            it,
                            UIHelper.getResourceString(R.string.finance_add_card_waiting_mes)
                        )
                    }
                }

            }
        };
        val bundle = Bundle().apply {
            // Keys "Account_Id" and "kWLAccountName" must match what AddCreditCardDialog reads
            // from its arguments.
            this.putInt("Account_Id", fragment.paymentProcessViewModel.accountId)
            this.putString("kWLAccountName", fragment.paymentProcessViewModel.accountName)
        };
        // The current activity comes from CoreAppService and is cast nullably, so a null activity
        // is passed straight to DialogHelper.
        DialogHelper.displayDialog(CoreAppService.getInstance().currentActivity as FragmentActivity?,
            dialog, bundle);
    }

    override fun onCancelButtonClicked() {

    }
}
