/*
 * A detail screen for a single account charge, built on ChargeDetailFragment, which adds a list of
 * related items below the charge info and restyles the info card and payment button.
 * getLayoutExtendFinance builds the extension view once and keeps the binding and list view in
 * fields, and setDataToLayoutExtend later fills them from financeData, so it relies on the layout
 * having been built first. Note edits and deletion go through FinanceDataManager, with errors
 * shown as warning dialogs. A successful delete posts an EventBus change message and closes the
 * screen.
 */
package com.elrafen.finance.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ChargeInfoViewExtendBinding
import com.elrafen.core.ui.payment.PaymentFlow
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.ChargeInfo
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.FinancialItem
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.model.IFinancialItem
import com.elrafen.finance.view.FinanceEditNoteView.FinanceEditNoteListener
import com.elrafen.finance.view.FinancialItemListView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ListView
import org.greenrobot.eventbus.EventBus

/**
 * Both extension fields stay null until getLayoutExtendFinance runs, so every later use of them
 * goes through safe calls.
 */
class AccountChargeDetailFragment : ChargeDetailFragment(), FinanceEditNoteListener {
    private var bindingExtendBinding: ChargeInfoViewExtendBinding? = null
    private var listView: FinancialItemListView<FinancialItem>? = null

    override fun getLayoutExtendFinance(): View? {
        bindingExtendBinding = ChargeInfoViewExtendBinding.inflate(LayoutInflater.from(context), null, false)
        // The related-items list shows a date and a financial type for each row but no
        // description, and it supplies no refunded-total map.
        listView = object : FinancialItemListView<FinancialItem>(context) {
            override val titleListItem: String = "RELATED ITEMS"
            override val colorTitleItem: Int = R.color.primary_blue
            override fun getRefundedTotalByChargeIdMap(): MutableMap<Long, Double>? = null
            override fun visibilityDateItem(): Int = View.VISIBLE
            override fun visibilityDescription(): Int = View.GONE
            override fun visibilityFinancialType(): Int = View.VISIBLE
        }

        // Open the detail of a related item for the charge's account
        listView?.setOnItemClicked(ListView.OnItemClicked<IFinancialItem> { position: Int, item: IFinancialItem ->
            val accountId : Int = financeData?.accountId.safe().toInt()

            // Navigation happens only when the tapped item carries a finance type and the resolved
            // account id is positive; otherwise the tap is ignored.
            if (item.financeType != null && accountId > 0)
                item.financeType.showFinanceDetail(accountId, item.financeId)
            false
        })

        // Clears whatever the inflated container holds, so the related-items list is its only
        // child, as wide as the container.
        bindingExtendBinding?.llListView?.removeAllViews()
        bindingExtendBinding?.llListView?.addView(listView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        // The non-null assertion holds because the binding was assigned at the top of this method.
        return bindingExtendBinding!!.root
    }

    /**
     * The list is reset before new items are set, so a repeat call replaces the rows instead of
     * adding to them; a result that is missing or not a list gives an empty list.
     */
    override fun setDataToLayoutExtend(view: View?) {
        listView?.reset()
        var items : List<FinancialItem> = (financeData?.relatedItems?.result as? List<FinancialItem>) ?: emptyList()
        listView?.setItems(items)

        // Emptiness comes from the reported count, not from the size of the list just set. With a
        // count of 3, the title and top line show and the bottom line hides; with 0 it is the
        // reverse.
        val isEmptyItem = financeData?.relatedItems?.count.safe() == 0
        bindingExtendBinding?.llTitle?.show(!isEmptyItem)
        bindingExtendBinding?.lineTop?.show(!isEmptyItem)
        bindingExtendBinding?.lineBottom?.show(isEmptyItem)
    }

    /**
     * The parent's information binding runs first, then this method overrides the styling it
     * applied.
     */
    override fun setFinanceInformation(view: View?) {
        super.setFinanceInformation(view)
        val gapSmall = UIHelper.getDimensionPixelSize(R.dimen.gmSmallGap)
        val gapTiny = UIHelper.getDimensionPixelSize(R.dimen.gmTinyGap)

        // The info block draws its own card, so the parent container is flattened
        (view?.parent as? View)?.apply {
            setBackgroundResource(0)
            elevation = 0f
            translationZ = 0f
        }

        view?.findViewById<View>(R.id.background)?.apply {
            // The margins change only when the background view sits in a LinearLayout; with any
            // other parent the cast gives null and the margins are left alone.
            var layoutParams = this.layoutParams as? LinearLayout.LayoutParams
            layoutParams?.setMargins(gapTiny, gapTiny, gapTiny, gapTiny)

            setBackgroundResource(R.drawable.finance_info_bg)
            elevation = 5f
            translationZ = 5f
        }

        view?.apply {
            findViewById<View>(R.id.wrapBtnPayment)?.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
            findViewById<View>(R.id.wrapBtnPayment)?.setPadding(0, gapSmall * 2, 0, 0)
            // This needs financeData to be non-null here. When the payment flow is enabled the
            // button uses backgroundColorBtnPayment, otherwise the disabled gray.
            findViewById<View>(R.id.btnPayment)?.setBackgroundColor(UIHelper.getResourceColor(if (isEnabledFlowPayment(financeData!!)) backgroundColorBtnPayment else R.color.gray_disable))
            // With a small gap of 8 px the button gets 32 px padding on the left and right and 8
            // px on the top and bottom.
            findViewById<View>(R.id.btnPayment)?.setPadding(gapSmall * 4, gapSmall, gapSmall * 4, gapSmall)
        }
    }

    override val backgroundColorBtnPayment: Int get() = R.color.financial_payment_text_color

    /**
     * Each read builds new wrap-content params centered in the frame.
     */
    override val layoutParamsBtnPayment: FrameLayout.LayoutParams get() {
        val layoutBtnParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutBtnParams.gravity = Gravity.CENTER

        return layoutBtnParams
    }

    /**
     * Each read returns a new listener that only forwards to saveEditNoteView.
     */
    override val listenerEditNote: FinanceEditNoteListener? get() {
        return FinanceEditNoteListener { note: String?, successCallback: Runnable? -> saveEditNoteView(note, successCallback) }
    }

    /**
     * Does nothing without financeData. Otherwise it sends a new ChargeInfo that copies the id,
     * account, title and due date and carries the edited note as its description.
     */
    override fun saveEditNoteView(note: String?, successCallback: Runnable?) {
        if (financeData == null)
            return

        val changeInfo = ChargeInfo()
        changeInfo.setId(financeData!!.getId())
        changeInfo.setAccountId(financeData!!.getAccountId())
        changeInfo.setTitle(financeData!!.getTitle())
        changeInfo.setDescription(note)
        changeInfo.setDueDate(financeData!!.getDueDate())

        val listener : BaseDataManager.DataManagerListener<ChargeInfo> = object : BaseDataManager.DataManagerListener<ChargeInfo> {
            override fun onPrepare() {
            }

            override fun onError(message: String) {
                DialogHelper.displayWarningDialog(activity, message)
            }

            // The server's returned description, not the typed note, is written back into
            // financeData, and only then does the caller's success callback run. On error the
            // callback is never run.
            override fun onResponse(response: ChargeInfo) {
                financeData?.setDescription(response.getDescription())

                successCallback?.run()

                Toast.makeText(context, "Update charge successfully.", Toast.LENGTH_SHORT).show()
            }
        }

        // The progress watcher is null when BaseActivity has no current instance.
        FinanceDataManager.saveCharge(changeInfo, listener, BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_updating_data)))
    }

    override fun makePayment() {
        // The payment flow is set before the create screen opens, so the payment process starts
        // with FINANCIAL_INFO as its current flow.
        PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.FINANCIAL_INFO)
        FinancialItemType.PAYMENT.showCreateFinance(getCurrentAccountId())
    }

    override fun refreshForFinanceChangeEvent(response: ChargeInfo?) {
        super.refreshForFinanceChangeEvent(response)
        // Rebuilds the related-items part as well, since the parent refresh is followed here by an
        // extension refresh.
        refreshViewExtendFinance()
    }

    override fun deleteFinance() {
        // The analytics event is sent before the request, so it is logged whether or not the
        // delete succeeds.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_charge_details", "delete_charge", "", CacheDataManager.getCurrentAccountMemberCount().toLong())
        FinanceDataManager.deleteCharge(financeData?.id.safe(), object : BaseDataManager.DataManagerListener<ChargeInfo> {
            override fun onPrepare() {}

            override fun onError(message: String) {
                DialogHelper.displayWarningDialog(activity, message)
            }

            // A null response counts as a failure and ends in the same warning dialog as a server
            // error. Only a non-null one broadcasts the change and dismisses the screen.
            override fun onResponse(response: ChargeInfo?) {
                if (response != null) {
                    EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
                    Toast.makeText(context, "Delete charge successfully.", Toast.LENGTH_SHORT).show()
                    dismiss()
                } else {
                    onError("Delete charge not success.")
                }
            }

        }, defaultProgressWatcher)
    }

    override val contentDialogConfirm: String? get() {
        return UIHelper.getResourceString(R.string.message_confirm_removing_charge_item)
    }

    override fun isVisibleBtnDelete(): Boolean {
        // The delete button follows the DELETE_CHARGE entry of the charge's action availability
        // map.
        return (financeData?.availabilityByFinancialActionMap?.get(FinancialAction.DELETE_CHARGE)).safe()
    }

    override fun allowEditNoteView(): Boolean {
        return true
    }

    override val visibilityLayoutDescription: Int get() {
        return View.VISIBLE
    }
}
