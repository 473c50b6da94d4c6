/*
 * Adapts the account contact-info view. One click listener serves the email, SMS and push send-PIN
 * buttons: it picks the delivery mode from the clicked view's id, closes the PIN dialog if it is
 * showing, and sends a PIN for the account id in the button's tag. loadBillingData is overridden
 * to do nothing. A status change for the logged-in account to a non-active status, by a user
 * without god mode, is confirmed, saved with the webmaster admin type and followed by a full
 * logout. Every other status change goes to the superclass.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.elrafen.ama.AMAUtilities
import com.elrafen.ama.account.detail.AccountContactInfoView
import com.elrafen.gomotion.R
import com.elrafen.core.CoreAppService
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.AccountDetail
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.DialogSendPin
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.sestudio.managers.ClassDataManager

class GMAccountContactInfoView : AccountContactInfoView {
    private var dialogSendPin: DialogSendPin? = null

    private val onClickSendAccPin: View.OnClickListener = View.OnClickListener { v ->
        var mode = ClassDataManager.KIOSK_SEND_PIN.EMAIL
        when (v.id) {
            R.id.btn_email -> mode = ClassDataManager.KIOSK_SEND_PIN.EMAIL
            R.id.btn_sms -> mode = ClassDataManager.KIOSK_SEND_PIN.SMS
            R.id.btn_push -> mode = ClassDataManager.KIOSK_SEND_PIN.PUSH
        }
        // The dialog is dismissed only when it exists and is visible.
        if (dialogSendPin != null) {
            if (dialogSendPin!!.isVisible) {
                dialogSendPin!!.dismiss()
            }
        }
        // The tag must be an Int account id; a null or non-Int tag makes the cast throw.
        sendAccountPin(mode,v.tag as Int)
    }


    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    protected override fun getSendPinListener(): View.OnClickListener {
        return onClickSendAccPin
    }

    protected fun sendAccountPin(mode: ClassDataManager.KIOSK_SEND_PIN, accId: Int) {
        // The single id is wrapped in an array; only success shows a message, and errors and the
        // prepare callback are ignored.
        ClassDataManager.sendAccountPIN(mode, arrayOf(accId), object : BaseDataManager.DataManagerListener<Boolean> {
            override fun onResponse(response: Boolean) {
                DialogHelper.displayInfoDialog(activity, "Send PIN successfully")
            }

            override fun onError(message: String) {

            }

            override fun onPrepare() {

            }
        }, if (activity != null) activity!!.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_sending)) else null)
    }

    protected override fun loadBillingData() {
    }

    override fun updateAccountStatus(accountStatusId: Int) {
        val accActiveStatus = CacheDataManager.getSelectOptions().activeAccountStatus
        val accountStatus = AMAUtilities.getAccountStatusById(accountStatusId)
        val isGodMode = UserDataManager.isGodModUser(CacheDataManager.getCurrentUser())
        // Example: with logged-in account 12 viewing account 12, no god mode and a new status not
        // matching the active one, the confirm path runs; viewing account 7 goes to the
        // superclass.
        if (CacheDataManager.getCurrentLoggedInAccountId() == account.id && !isGodMode && !accountStatus.isStatusMatched(accActiveStatus)) {
            //update account status here
            val accountDetail = account.detailInfo
            // The new status and admin type are set on the detail object before the dialog opens,
            // and that object is saved on OK.
            accountDetail.accountStatusId = accountStatusId
            accountDetail.adminType = CacheDataManager.getSelectOptions().getWebMasterAdmin().getId()
            DialogHelper.displayConfirmDialog(activity,
                    UIHelper.getResourceString(R.string.label_warning), UIHelper.getResourceString(R.string.message_warning_update_nonactive_account_status),
                    UIHelper.getResourceString(R.string.label_continue),
                    UIHelper.getResourceString(R.string.label_cancel),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            UserDataManager.saveAccount(account.id, accountDetail, object : BaseDataManager.DataManagerListener<AccountDetail> {
                                override fun onResponse(response: AccountDetail) {
                                    // Once the save succeeds, the current account is no longer
                                    // active, so all data is cleared and the user is logged out.
                                    CoreAppService.getInstance().clearAllDataThenLogout()
                                }

                                override fun onError(message: String) {

                                }

                                override fun onPrepare() {

                                }
                            }, activity!!.defaultProgressWatcher)
                        }

                        // On cancel the superclass is not called, so no status update happens.
                        override fun onCancelButtonClicked() {}

                    })
        } else {
            super.updateAccountStatus(accountStatusId)
        }
    }
}
