/*
 * Shows the details of one payment for an account, using a payment-specific layout binding on top
 * of the shared PaymentDetailFragment behaviour. onCreateView inflates the binding before it calls
 * super, so from then on every view getter below returns a view. Before that point each getter
 * returns null. setFinanceInformation then restyles the card and sets up the refund and warning
 * buttons from flags on the PaymentInfo held in financeData. Note edits, deletion and reloads all
 * go through FinanceDataManager, and the "FINANCE_MY_FINANCE_INFO_CHANGED" event connects them: a
 * successful delete posts it, and onEvent answers it by fetching the payment again.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.PaymentInfoAdminViewBinding
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.view.FinanceEditNoteView
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own click listener, and onClick dispatches on the clicked view's id. Note saves come
 * through getListenerEditNote, not through the listener interface declared here.
 */
class AccountPaymentDetailFragment : PaymentDetailFragment(), View.OnClickListener, FinanceEditNoteView.FinanceEditNoteListener {
    /**
     * Stays null until onCreateView runs. The shown code never clears it, so the view getters
     * depend on it having been inflated.
     */
    private var bindingPaymentInfoAdminView: PaymentInfoAdminViewBinding? = null
    /**
     * Fixed at 0 and returned unchanged by getVisibilityLayoutDescription.
     */
    private val visibilityLayoutDescription: Int = 0

    /**
     * Each overridden view getter gives the base class the matching view from this binding. It
     * returns null while the binding is not yet inflated.
     */
    override val payMethod: TextView? get() {
        return bindingPaymentInfoAdminView?.payMethod
    }

    override val vExtraFeeDivider: View? get() {
        return bindingPaymentInfoAdminView?.vExtraFeeDivider
    }

    override val rltExtraFee: View? get() {
        return bindingPaymentInfoAdminView?.rltExtraFee
    }

    override val creditCard: TextView? get() {
        return bindingPaymentInfoAdminView?.creditCard
    }

    override val includedFee: TextView? get() {
        return bindingPaymentInfoAdminView?.includedFee
    }

    override val payAmount: TextView? get() {
        return bindingPaymentInfoAdminView?.payAmount
    }

    override val effectiveAmount: TextView? get() {
        return bindingPaymentInfoAdminView?.effectiveAmount
    }

    override val upappliedAmount: TextView? get() {
        return bindingPaymentInfoAdminView?.upappliedAmount
    }

    override val chargesApplied: TextView? get() {
        return bindingPaymentInfoAdminView?.chargesApplied
    }

    override val extraFees: TextView? get() {
        return bindingPaymentInfoAdminView?.extraFees
    }

    override val percent: TextView? get() {
        return bindingPaymentInfoAdminView?.percent
    }

    override val noteView: FinanceEditNoteView? get() {
        return bindingPaymentInfoAdminView?.noteView
    }

    override val titleChargesApplied: TextView? get() {
        return bindingPaymentInfoAdminView?.titleChargesApplied
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot set to false, and before super, so the getters above already
        // resolve when the base class builds its view.
        bindingPaymentInfoAdminView = PaymentInfoAdminViewBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val viewInfoFinance: View? get() {
        return bindingPaymentInfoAdminView?.root
    }

    override fun setFinanceInformation(view: View?) {
        super.setFinanceInformation(view)
        // Called after the base class has filled in the values, so only styling and button wiring
        // happen here.
        view?.isFocusableInTouchMode = true
        val margin = UIHelper.getDimensionPixelSize(R.dimen.tinyGap)

        // The parent's background and elevation are removed so that only the inner card's drawable
        // and 5f elevation are visible. If the parent is not a View, this step is skipped.
        val parent = view?.parent as? View
        parent?.apply {
            setBackgroundResource(0)
            elevation = 0f
            translationZ = 0f
        }
        // The tinyGap margin is applied on all four sides, but only when the card sits in a
        // RelativeLayout. Otherwise the layout keeps its own margins.
        bindingPaymentInfoAdminView?.apply {
            (background.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                margin,
                margin,
                margin,
                margin
            )
            background.apply {
                setBackgroundResource(R.drawable.finance_info_bg)
                elevation = 5f
                translationZ = 5f
            }
            // Both buttons pass the click to onClick, which chooses the action by view id.
            btnWarning.setOnClickListener {
                onClick(it)
            }
            buttonRefund.setOnClickListener {
                onClick(it)
            }
            // This is null when financeData is not a PaymentInfo or when the map has no NEW_REFUND
            // entry. safe(false) turns that null into false, so refund stays disabled by default.
            val enableRefund = (financeData as? PaymentInfo)?.availabilityByFinancialActionMap?.get(
                FinancialAction.NEW_REFUND
            )
            setEnableRefund(enableRefund.safe(false))
            // The warning shows whenever electronic refundability is not enabled. For example,
            // with no refundability object the value is null, safe gives false and not() gives
            // true, so the warning is shown.
            btnWarning.show((financeData as? PaymentInfo)?.electronicRefundability?.isEnabled.safe(false).not())
        }
    }

    /**
     * Sets the refund button's enabled state, text colour and container colour together, so they
     * always match.
     */
    private fun setEnableRefund(isEnable: Boolean) {
        bindingPaymentInfoAdminView?.buttonRefund?.apply {
            this.isEnabled = isEnable
            // A disabled button keeps its own disabled fill and text colour; an enabled one has white text.
            if (isEnable) setTextColor(R.color.text_unique_white.colorResource())
        }
        bindingPaymentInfoAdminView?.llBtnRefund?.apply {
            // The surrounding container carries the fill colour: the refund colour when enabled,
            // the disabled neutral colour when not.
            setBackgroundResource(if (isEnable) R.color.financial_refund_text_color else R.color.neutralBackgroundDisabled)
        }
    }


    override fun getVisibilityLayoutDescription(): Int {
        return visibilityLayoutDescription
    }

    /**
     * Wraps saveEditNoteView so that the note view's save goes through the same update path.
     */
    override fun getListenerEditNote() = FinanceEditNoteView.FinanceEditNoteListener { editNote, runnable ->
        saveEditNoteView(editNote, runnable)
    }

    override fun saveEditNoteView(note: String?, successCallback: Runnable?) {
        // The update sends a fresh PaymentInfo carrying only id, accountId, title and the new
        // note. financeData must be non-null here, or the !! calls throw.
        val paymentInfoTemp = PaymentInfo()
        paymentInfoTemp.id = financeData!!.id
        paymentInfoTemp.accountId = financeData!!.accountId
        paymentInfoTemp.title = financeData!!.title
        paymentInfoTemp.description = note
        FinanceDataManager.updatePayment(
            paymentInfoTemp,
            object : BaseDataManager.DataManagerListener<PaymentInfo> {
                override fun onResponse(response: PaymentInfo) {
                    // Only the description is copied back into the local data, and then the
                    // caller's callback runs. No view refresh happens in this method.
                    financeData!!.description = response.description
                    successCallback?.let {
                        it.run()
                    }
                    Toast.makeText(
                        context,
                        "Update payment successfully.",
                        Toast.LENGTH_SHORT
                    ).show()
                }

                override fun onError(message: String) {
                    // Update failures appear as a warning dialog, and the local description stays
                    // as it was.
                    DialogHelper.displayWarningDialog(activity, message)
                }

                override fun onPrepare() {

                }
            },
            BaseActivity.getInstance()?.getDefaultProgressWatcher(
                UIHelper.getResourceString(
                    R.string.message_updating_data
                )
            )
        )
    }

    /**
     * Only the finance-changed event is handled here. Every other event goes to the base class.
     */
    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")) {
            FinanceDataManager.getFinanceInfo(
                (financeData as? PaymentInfo)?.financeId.safe(0L),
                FinancialItemType.PAYMENT, object : BaseDataManager.DataManagerListener<PaymentInfo> {
                    override fun onResponse(response: PaymentInfo) {
                        // The whole PaymentInfo is replaced, and then both the info card and the
                        // item list are redrawn from it.
                        financeData = response
                        refreshViewInfoFinance()
                        refreshFinancialItemListView()
                    }

                    // A failed reload leaves the current data and views unchanged.
                    override fun onError(message: String) {
                        // do nothing
                    }

                    override fun onPrepare() {
                    }
                }, BaseActivity.getInstance()?.getDefaultProgressWatcher(
                    UIHelper.getResourceString(
                        R.string.message_loading_data
                    )
                )
            )

        } else {
            super.onEvent(messageEvent)
        }

    }

    override fun deleteFinance() {
        // Tracking is sent before the delete request, so it is recorded even if the delete then
        // fails.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "billing_summary_payment_details",
            "delete_payment",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
        FinanceDataManager.deletePayment(
            (financeData as? PaymentInfo)?.id.safe(0),
            object : BaseDataManager.DataManagerListener<PaymentInfo> {
                override fun onResponse(response: PaymentInfo?) {
                    // A null response counts as failure and goes to onError, which shows its
                    // message in a warning dialog.
                    if (response != null) {
                        // Posts the same event that onEvent handles by reloading payment data,
                        // then confirms with a toast and closes.
                        EventBus.getDefault()
                            .post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
                        Toast.makeText(
                            context,
                            "Delete payment successfully.",
                            Toast.LENGTH_SHORT
                        ).show()
                        dismiss()
                    } else {
                        onError("Delete payment not success.")
                    }

                }

                override fun onError(message: String) {
                    DialogHelper.displayWarningDialog(activity, message)
                }

                override fun onPrepare() {

                }
            },
            defaultProgressWatcher
        )
    }

    override val contentDialogConfirm: String get() {
        return UIHelper.getResourceString(R.string.message_confirm_removing_payment_item)
    }

    /**
     * The delete button shows only when the DELETE_PAYMENT entry exists and is true. A missing map
     * or a missing entry hides it.
     */
    override fun isVisibleBtnDelete(): Boolean {
        return (financeData as? PaymentInfo)?.availabilityByFinancialActionMap?.get(
            FinancialAction.DELETE_PAYMENT
        ).safe(false)
    }

    /**
     * Notes on payments can always be edited, whatever the payment's state.
     */
    override fun allowEditNoteView(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Shows the electronic refundability message in a popover anchored to the warning
            // button, at scale 1.0f with white text on a translucent balloon.
            R.id.btnWarning -> financeData?.let {
                MsPopoverView.showInfoMessage(
                    (financeData as PaymentInfo).electronicRefundability.message, v,
                    1.0f, R.color.text_unique_white, R.color.black_transparent_balloon
                )
            }

            R.id.buttonRefund -> {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "billing_summary_payment_details",
                    "create_refund",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
                financeData?.let {
                    // Opens the create-refund flow for this payment, with the accountId converted
                    // to Int and the payment id.
                    FinancialItemType.REFUND.showCreateFinance(
                        (financeData as PaymentInfo).accountId.toInt(),
                        (financeData as PaymentInfo).id
                    )
                }
            }
        }
    }
}
