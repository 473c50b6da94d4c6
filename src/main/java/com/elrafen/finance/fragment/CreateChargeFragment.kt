/*
 * Creates a new charge. After the base view is set up, onViewCreated embeds a ChargeView that
 * edits output and calls back create or createAndPay through IChargeView. Both paths log an
 * analytics action and run createCharge, which sets the account id on output and saves it. On
 * success it broadcasts BILLING_TRANSACTION_SUCCESS and reports success; for create-and-pay it
 * then opens a payment form, or shows an information dialog when the saved charge does not allow a
 * new payment. Save errors go to createFail.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.CreateChargeInfoFmBinding
import com.elrafen.core.ui.payment.PaymentFlow
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.ChargeInfo
import com.elrafen.finance.model.ChargeRequisiteData
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.FinancialItemType
import com.elrafen.finance.view.ChargeView
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

import java.util.Locale

import org.greenrobot.eventbus.EventBus

class CreateChargeFragment : CreateFinanceDetailFragment<ChargeRequisiteData, ChargeInfo>(),
    ChargeView.IChargeView {
    private var _binding: CreateChargeInfoFmBinding? = null
    /**
     * Null until onViewCreated, so isDataChange reports false before the view exists.
     */
    private var chargeView: ChargeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsService.trackScreenView("Billing Summary - Create a Charge")
    }

    override fun getTitle(): String =
        UIHelper.getResourceString(R.string.label_create_new_charge)

    override fun createOutput(): ChargeInfo {
        return ChargeInfo()
    }

    override fun isDataChange(): Boolean {
        if (chargeView != null) {
            return chargeView!!.isDataChange
        }
        return false
    }

    /**
     * Valid only between onCreateView and onDestroyView, which clears it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CreateChargeInfoFmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An anonymous subclass allows create-and-pay when the account is the logged-in user's
        // own, or when the user holds the payment-create permission.
        chargeView = object : ChargeView(
            requireContext(),
            input,
            output,
            this
        ) {
            override val isAllowCreatePayment: Boolean
                get() = this@CreateChargeFragment.currentAccountId == CacheDataManager.getCurrentLoggedInAccountId() || PermissionHelper.isAllow(
                    "finance_Finance_BillingItem_Payment_Create"
                )
        }

        binding.frameMain.addView(chargeView)
    }

    override fun create() {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "create_charge",
            "create_charge",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
        createCharge(false)
    }

    /**
     * Unlike create, this sets the payment flow and marks the charge as not auto-pay before
     * saving.
     */
    override fun createAndPay() {
        PaymentProcessFragment.setCurrentPaymentFlow(PaymentFlow.FINANCIAL_INFO)
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "create_charge",
            "create_pay_charge",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
        if (output != null) {
            output!!.isNotAutoPay = true
        }
        createCharge(true)
    }

    /**
     * andPay picks the event payload and decides whether a payment step follows. When output is
     * null, no account id is set and null is passed to saveCharge.
     */
    private fun createCharge(andPay: Boolean) {
        if (output != null) {
            output!!.setAccountId(currentAccountId.toLong())
        }
        FinanceDataManager.saveCharge(
            output,
            object : BaseDataManager.DataManagerListener<ChargeInfo> {

                override fun onResponse(response: ChargeInfo) {
                    // The event is posted before createSuccessfully, with payload charge_pay or
                    // charge depending on andPay.
                    EventBus.getDefault()
                        .post(
                            MessageEvent(
                                "BILLING_TRANSACTION_SUCCESS",
                                if (andPay) "charge_pay" else "charge"
                            )
                        )
                    createSuccessfully("Charge was created!", null)
                    if (andPay) {
                        val availability = response.availabilityByFinancialActionMap
                        // When the saved charge's action map exists and marks NEW_PAYMENT
                        // unavailable, a dialog shows the formatted consumedUnappliedAmount and no
                        // payment form opens. A null map goes straight to the payment form.
                        if (availability != null && !availability[FinancialAction.NEW_PAYMENT]!!) {
                            val amount = Utils.formatPOSPrice(response.consumedUnappliedAmount)
                            var message = """
                            The unapplied amount of <b>$amount</b> in this account was applied to the ${
                                UIHelper.getResourceString(
                                    R.string.label_charge
                                ).lowercase(Locale.getDefault())
                            }.
                            There's no need to make a payment.
                            """.trimIndent()

                            // Converts the message so the amount inside the b tags displays in
                            // bold.
                            val spanned: Spanned = Html.fromHtml(message)
                            DialogHelper.displayInfoDialog(activity, "Information", spanned)
                            return
                        }
                        // Opens payment creation for the same account and passes along the
                        // consumed unapplied amount.
                        FinancialItemType.PAYMENT.showCreateFinance(
                            currentAccountId,
                            response.consumedUnappliedAmount
                        )
                    }
                }

                // The server message is handed to createFail; onPrepare does nothing.
                override fun onError(message: String) {
                    createFail(message)
                }

                override fun onPrepare() {
                }
            },
            defaultProgressWatcher
        )
    }
}
