/*
 * A detail screen for a single account credit, built on CreditDetailFragment, which fills a
 * "created" section and supports note editing and deletion. The created-section binding is
 * inflated in onCreateView and read later by getLayoutCreateFinance, so that call order must hold.
 * Note saves and deletes go through FinanceDataManager and report errors in warning dialogs. A
 * successful delete posts an EventBus change message and closes the screen.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.CreditInfoViewCreatedBinding
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.Credit
import com.elrafen.finance.model.CreditInfo
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.view.FinanceEditNoteView.FinanceEditNoteListener
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus

class AccountCreditDetailFragment : CreditDetailFragment(), FinanceEditNoteListener {
    private var bindingCreditViewCreated: CreditInfoViewCreatedBinding? = null
    /**
     * Fills the creation time, creator name and reason. The reason is looked up in the client
     * module's motivation types by the credit's motivation, so it stays empty when either is
     * missing. This returns null if onCreateView has not run yet.
     */
    override fun getLayoutCreateFinance(): View? {
        bindingCreditViewCreated?.apply {
            createdAt.text = getStringCreatedAtWithTZ()
            createdBy.text = financeData?.createdByAccountName
            reason.text = FinanceDataManager.getClientModuleData()?.motivationTypes?.get(financeData?.motivation)?.title
        }

        return bindingCreditViewCreated?.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated before super.onCreateView, so any call to getLayoutCreateFinance
        // made while the parent builds its view finds a binding.
        bindingCreditViewCreated = CreditInfoViewCreatedBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getVisibilityLayoutDescription(): Int {
        return visibilityLayoutDescription
    }

    /**
     * No code here reassigns this field, so the description layout always reports VISIBLE.
     */
    private var visibilityLayoutDescription: Int = View.VISIBLE

    override fun getListenerEditNote(): FinanceEditNoteListener? {
        return FinanceEditNoteListener { note: String?, successCallback: Runnable? -> saveEditNoteView(note, successCallback) }
    }

    /**
     * Does nothing without financeData. Otherwise it sends a new Credit that copies the id, title,
     * account, motivation, amount and charge category and carries the edited note as its
     * description.
     */
    override fun saveEditNoteView(note: String?, successCallback: Runnable?) {
        if (financeData == null)
            return

        val changeInfo = Credit()
        changeInfo.setId(financeData!!.getId())
        changeInfo.setTitle(financeData!!.getTitle())
        changeInfo.setAccountId(financeData!!.getAccountId())
        changeInfo.setMotivation(financeData!!.getMotivation())
        changeInfo.setAmount(financeData!!.getAmount())
        changeInfo.setChargeCategoryId(financeData!!.getChargeCategoryId())
        changeInfo.setDescription(note)

        FinanceDataManager.updateCredit(changeInfo, object : BaseDataManager.DataManagerListener<CreditInfo> {
            override fun onPrepare() {}

            override fun onError(message: String) {
                DialogHelper.displayWarningDialog(activity, message)
            }

            override fun onResponse(response: CreditInfo) {
                // This asserts that financeData is still set when the response arrives, then keeps
                // the server's description, runs the callback and confirms with a toast.
                financeData!!.setDescription(response.getDescription())

                successCallback?.run()
                Toast.makeText(context, "Update credit successfully.", Toast.LENGTH_SHORT).show()
            }

        }, BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_updating_data)))
    }

    override fun deleteFinance() {
        // The event is logged before the null check, so it is sent even when there is no credit to
        // delete.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_credit_details", "delete_credit", "", CacheDataManager.getCurrentAccountMemberCount().toLong())
        val creditInfo = financeData ?: return
        val listener: BaseDataManager.DataManagerListener<CreditInfo> = object : BaseDataManager.DataManagerListener<CreditInfo> {
            override fun onPrepare() {}

            override fun onError(message: String) {
                DialogHelper.displayWarningDialog(activity, message)
            }

            // A null response is routed to onError. Only a non-null response broadcasts the change
            // and dismisses the screen.
            override fun onResponse(response: CreditInfo?) {
                if (response != null) {
                    EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
                    Toast.makeText(context, "Delete credit successfully.", Toast.LENGTH_SHORT).show()
                    dismiss()
                } else {
                    onError("Delete credit not success.")
                }
            }
        }
        FinanceDataManager.deleteCredit(creditInfo.getId(), listener, defaultProgressWatcher)
    }

    override val contentDialogConfirm: String get() {
        return UIHelper.getResourceString(R.string.message_confirm_removing_credit_item)
    }

    override fun isVisibleBtnDelete(): Boolean {
        // The delete button follows the DELETE_CREDIT entry of the credit's action availability
        // map.
        return (financeData?.availabilityByFinancialActionMap?.get(FinancialAction.DELETE_CREDIT)).safe()
    }

    override fun allowEditNoteView(): Boolean {
        return true
    }
}
