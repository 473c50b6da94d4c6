/*
 * Opens the simulate-process dialog for an account and, once it reports a chosen date, opens
 * SimulatedBillingSummaryFragment with that date and the account id. Both public overloads give
 * the dialog a callback that leads into the same private helper. They differ only in whether a
 * caller's Bundle is reused as the fragment arguments.
 */
package com.elrafen.finance.business

import android.os.Bundle
import com.elrafen.finance.dialog.SimulateProcessDialog
import com.elrafen.finance.fragment.SimulatedBillingSummaryFragment
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.IProgressWatcher
import java.util.Date

object SimulateProcess {
    /**
     * @param accountId : selected account id
     * @param listener : progress watcher passed to the simulate process dialog
     */
    fun startSimulateProcess(accountId: Int, listener: IProgressWatcher) {
        // Passes no Bundle, so the helper builds a fresh one.
        SimulateProcessDialog.openSimulateProcess({ date -> showSimulateBillingFragment(date, null, accountId) },
            listener)
    }

    private fun showSimulateBillingFragment(simulateDate: Date?, data: Bundle?, accountId: Int) {

        // Build the menu item for SimulatedBillingSummaryFragment.
        val menuSimulate = ActionMenuItem(Utils.getRandomInt(), "SimulatedFragment", Constants.MENU_ITEMS.BILLING_SUMMARY)

        // A supplied Bundle is written into directly, so the caller's own instance gains
        // Account_Id and SIMULATE_DATE; simulateDate may be null.
        val arguments = data ?: Bundle()
        arguments.putInt("Account_Id", accountId)
        arguments.putSerializable("SIMULATE_DATE", simulateDate)
        // Nothing opens when no BaseActivity instance exists, and the menu refresh below runs only
        // when that instance is a MainActivity.
        BaseActivity.getInstance()?.openFragment(arguments, SimulatedBillingSummaryFragment(), true, menuSimulate)
        (BaseActivity.getInstance() as? MainActivity)?.refreshMenu(menuSimulate)
    }

    fun startSimulateProcess(accountId: Int, arguments: Bundle?, listener: IProgressWatcher?) {
        SimulateProcessDialog.openSimulateProcess({ date -> showSimulateBillingFragment(date, arguments, accountId) },
            listener)
    }
}
