/*
 * Opens the add-credit-card dialog for an account: the account id and name go into a Bundle handed
 * to DialogHelper, while the card and listener are set directly on the dialog instance before it
 * is displayed.
 */
package com.elrafen.core.utilities

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.elrafen.finance.dialog.AddCreditCardDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.payment.interfaces.IPaymentMethodInfo

class FinanceRouterUtil {
    companion object {
        fun openAddCCDialog(
            fragmentActivity: FragmentActivity,
            card: IPaymentMethodInfo?,
            accountId: Int,
            accountName: String?,
            listener: AddCreditCardDialog.AddCreditCardDialogListener?
        ) {
            val dialog = AddCreditCardDialog()
            val bundle = Bundle().apply {
                putInt("Account_Id", accountId)
                putString("kWLAccountName", accountName)
            }
            dialog.apply {
                setThisCard(card)
                this.listener = listener
            }
            // The dialog is fully configured before this call, so display happens last.
            DialogHelper.displayDialog(fragmentActivity, dialog, bundle)
        }
    }
}
