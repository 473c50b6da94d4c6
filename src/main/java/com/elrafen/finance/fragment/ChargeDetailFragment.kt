/*
 * Shows the details of one charge inside a generic finance detail screen. The base fragment calls
 * the overridden hooks here for the info view, header, creation block and sub-item list, and
 * setFinanceInformation fills the bound charge layout from financeData. setDataToLayoutHeader
 * writes isVisibleBtnPostPayment and setFinanceInformation reads it, so the bottom payment button
 * only matches the header's post-payment button if the header is bound first. Tapping that button
 * opens the payment view, and a finance-changed event reloads the charge and redraws it.
 */
package com.elrafen.finance.fragment

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ChargeInfoViewBinding
import com.elrafen.core.ui.payment.PaymentFlow
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.ChargeInfo
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.view.FinanceEditNoteView
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

import org.greenrobot.eventbus.Subscribe

/**
 * Open so that subclasses can change the button color, note editing, reference time, description
 * visibility and button layout through the protected open members.
 */
open class ChargeDetailFragment : FinanceDetailFragment<ChargeInfo>(), View.OnClickListener {
    /**
     * Set in onCreateView and never cleared in this class; viewBinding throws if it is read before
     * onCreateView.
     */
    private var _binding: ChargeInfoViewBinding? = null

    protected open val backgroundColorBtnPayment: Int get() = R.color.primary_green
    protected open val listenerEditNote: FinanceEditNoteView.FinanceEditNoteListener? = null
    protected var isVisibleBtnPostPayment: Boolean = false

    override val analyticsCategory: String get() {
        return "billing_summary_charge_details"
    }

    override val analyticsAction: String get() {
        return "charge_details"
    }

    override val analyticsName: String get() {
        return "Billing Summary - Charge Details"
    }

    private val viewBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Assigned before super.onCreateView so that viewInfoFinance, which dereferences the
        // binding, is ready if the base reads it during view creation.
        _binding = ChargeInfoViewBinding.inflate(LayoutInflater.from(context), container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override val viewInfoFinance: View? get() = viewBinding.root

    override fun setFinanceInformation(view: View?) {
        // Nothing is drawn when there is no view or when financeData is null.
        if (view == null) return
        viewBinding.apply {
            this@ChargeDetailFragment.financeData?.let { chargeInfo ->
                amount.text = Utils.formatPOSPrice(chargeInfo.amount)
                llDueDate.visibility = View.VISIBLE
                spector.visibility = View.VISIBLE
                // The due date is shifted to team time first, then printed as zero-padded
                // month/day/year.
                dueDate.text = DateFormatUtils.dateToString(
                    DateTimeUtil.absoluteTimeToTeamTime(chargeInfo.dueDate),
                    "MM/dd/yyyy"
                )
                // Overdue charges get a red date, and only overdue charges show the time-distance
                // label below it.
                dueDate.setTextColor(
                    UIHelper.getResourceColor(
                        if (chargeInfo.isOverdueCharge) R.color.primary_red
                        else R.color.second_text_color
                    )
                )
                timeDistance.setVisibility(
                    if (chargeInfo.isOverdueCharge) View.VISIBLE
                    else View.GONE
                )
                // The distance is measured from milestone, which is the current time unless a
                // subclass overrides it.
                timeDistance.text = DateTimeUtil.getDueDateString(
                    DateTimeUtil.absoluteTimeToTeamTime(chargeInfo.dueDate),
                    milestone.safe()
                )
                FinanceUIUtils.setRedDueValue(balance, chargeInfo.balance)
                noteView.initData(chargeInfo.description, allowEditNoteView(), listenerEditNote)
                noteView.setVisibility(visibilityLayoutDescription)

                // The bottom button mirrors the header's post-payment button as recorded at the
                // last header bind, and is hidden when no header was bound.
                btnPayment.show(isVisibleBtnPostPayment)
                btnPayment.setOnClickListener(this@ChargeDetailFragment)
                // Clickability and tint both come from isEnabledFlowPayment, so an unusable button
                // is also gray, while a usable one takes backgroundColorBtnPayment.
                UIHelper.setClickableViewStatusNotAlpha(
                    btnPayment,
                    this@ChargeDetailFragment.isEnabledFlowPayment(chargeInfo)
                )
                ViewCompat.setBackgroundTintList(
                    btnPayment,
                    ColorStateList.valueOf(
                        UIHelper.getResourceColor(
                            if (this@ChargeDetailFragment.isEnabledFlowPayment(chargeInfo))
                                this@ChargeDetailFragment.backgroundColorBtnPayment
                            else R.color.gray_disable
                        )
                    )
                )

                // A fresh full-width, wrap-height params object is applied on every bind unless a
                // subclass overrides layoutParamsBtnPayment.
                btnPayment.setLayoutParams(layoutParamsBtnPayment)
            }
        }

    }

    protected open val milestone: Long?
        get() = System.currentTimeMillis()

    /**
     * Returns false when neither ACH nor card payment is enabled; if either is enabled, the
     * charge's own enableMakePayment decides. For example, ACH on and card off defers to the
     * charge.
     */
    protected fun isEnabledFlowPayment(data: ChargeInfo): Boolean {
        if (!FinanceDataManager.isACHPaymentEnabled()
            && !FinanceDataManager.isCreditCardPaymentEnabled()
        ) {
            return false
        } else {
            return data.enableMakePayment()
        }
    }

    /**
     * GONE when the description is null or empty, otherwise VISIBLE.
     */
    protected open val visibilityLayoutDescription: Int
        get() {
            if (TextUtils.isEmpty(this.financeData?.description)) {
                return View.GONE
            }
            return View.VISIBLE
        }

    /**
     * The note is read-only here; subclasses can return true and supply listenerEditNote to allow
     * edits.
     */
    protected open fun allowEditNoteView(): Boolean {
        return false
    }

    protected open val layoutParamsBtnPayment: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

    override fun visibilityDateItem(): Int {
        return View.GONE
    }

    override fun visibilityDescriptionItem(): Int {
        return View.VISIBLE
    }

    override fun getTitleListItem(): String {
        return "SUB ITEM"
    }

    /**
     * Uses the charge's chargeItems as the sub-item list, falling back to an empty list when it is
     * null or not a List.
     */
    protected override val listItem: List<ChargeInfo>
        get() {
            val chargeItems = this.financeData?.chargeItems
            @Suppress("UNCHECKED_CAST")
            return (chargeItems as? List<ChargeInfo>) ?: emptyList()
        }

    /**
     * The payment flow is set before the payment view opens; the bundle carries the account id and
     * a flag saying the request comes from charge detail.
     */
    protected open fun makePayment() {
        PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.FINANCIAL_INFO)
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "billing_summary_charge_details",
            "make_payment",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
        val bundle = Bundle().apply {
            this.putInt("Account_Id", currentAccountId)
            this.putBoolean("ChargeDetail", true)
        }
        mainActivity!!.showMakePaymentView(bundle)
    }

    /**
     * PAYMENT_FINISHED is consumed without reaching the base handler.
     * FINANCE_MY_FINANCE_INFO_CHANGED refetches this charge by its finance id as a CHARGE and
     * redraws on success, and errors are ignored. Every other event goes to the base handler.
     */
    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        if (messageEvent.isMe("PAYMENT_FINISHED")) {
            // Ignored here; not passed on to the base handler
        } else if (messageEvent.isMe("FINANCE_MY_FINANCE_INFO_CHANGED")) {
            FinanceDataManager.getFinanceInfo(
                financeData?.financeId.safe(),
                FinancialItemType.CHARGE,
                object : BaseDataManager.DataManagerListener<ChargeInfo> {
                    override fun onResponse(response: ChargeInfo) {
                        refreshForFinanceChangeEvent(response)
                    }

                    override fun onError(message: String) {
                    }

                    override fun onPrepare() {
                    }
                },
                BaseActivity.getInstance()?.getDefaultProgressWatcher(
                    UIHelper.getResourceString(R.string.message_loading_data)
                )
            )

        } else {
            super.onEvent(messageEvent)
        }
    }

    /**
     * Replaces the shown charge before redrawing, so the redraw reads the new data.
     */
    protected open fun refreshForFinanceChangeEvent(data: ChargeInfo?) {
        financeData = data
        refreshViewInfoFinance()
    }

    override fun getLayoutHeaderFinance(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.charge_auto_pay_header, null, false)
        // Reads as auto-payable OR (no NEW_CREDIT AND no NEW_PAYMENT). For example, a charge that
        // is not auto-payable and has only credit available still gets the header. The header is
        // inflated before this check, even when null is returned.
        if (financeData?.isAutoPayable.safe() || !financeData?.availabilityByFinancialActionMap?.get(
                FinancialAction.NEW_CREDIT
            ).safe() && !financeData?.availabilityByFinancialActionMap?.get(
                FinancialAction.NEW_PAYMENT
            ).safe()
        ) {
            return null
        }
        return view
    }

    override fun getLayoutCreateFinance(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.charge_info_view_created, null, false)
        val txtType = view.findViewById<TextView>(R.id.type)
        val txtCreatedAt = view.findViewById<TextView>(R.id.createdAt)
        txtCreatedAt.text = getStringCreatedAtTZ()
        txtType.text = financeData?.creationMethod.toString()
        return view
    }

    override fun setDataToLayoutHeader(layoutHeader: View?) {
        // Each header button is shown only when its action is marked available in the charge's
        // action map.
        layoutHeader?.findViewById<View?>(R.id.btnPostCredit)?.let {
            it.show(financeData?.availabilityByFinancialActionMap?.get(FinancialAction.NEW_CREDIT).safe())
        }

        layoutHeader?.findViewById<View?>(R.id.btnPostPayment)?.let {
            it.show(financeData?.availabilityByFinancialActionMap?.get(FinancialAction.NEW_PAYMENT).safe())
        }
        // The credit and payment buttons open the create screen for their item type on the current
        // account.
        layoutHeader?.findViewById<View?>(R.id.btnPostCredit)?.let {
            it.setOnClickListener {
                FinancialItemType.CREDIT.showCreateFinance(this.currentAccountId)
            }
        }

        layoutHeader?.findViewById<View?>(R.id.btnPostPayment)?.let {
            it.setOnClickListener {
                FinancialItemType.PAYMENT.showCreateFinance(this.currentAccountId)
            }
        }

        // False when there is no header or no post-payment button, which hides the bottom payment
        // button at the next setFinanceInformation.
        isVisibleBtnPostPayment =
            layoutHeader?.findViewById<View?>(R.id.btnPostPayment)?.isVisible == true

    }

    /**
     * Only the bottom payment button is handled; it logs the make_payment action and then calls
     * makePayment.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnPayment -> {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "billing_summary_charge_details",
                    "make_payment",
                    "", CacheDataManager.getCurrentAccountMemberCount()
                )
                makePayment()
            }
        }
    }
}
