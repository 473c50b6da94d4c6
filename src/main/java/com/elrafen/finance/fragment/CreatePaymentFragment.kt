/*
 * Screen for creating a payment on the current account. It is registered with EventBus from
 * onCreate to onDestroy, and it closes itself when a "PAYMENT_FINISHED" event arrives. Its view
 * hosts a PaymentView subclass that loads its data from the input passed under KEY, and the
 * fragment is PaymentView's listener, so PaymentView's condition callback enables or disables the
 * Next button. Pressing Next logs an analytics action and then asks PaymentView to process the
 * payment. Detection of unsaved changes is delegated to PaymentView, so the base class's discard
 * prompt depends on it.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.CreatePaymentInfoBinding
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.PaymentRequisiteData
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.PaymentView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CreatePaymentFragment : CreateFinanceDetailFragment<PaymentRequisiteData, PaymentInfo>(), PaymentView.PaymentViewListener,View.OnClickListener {
    companion object {
        /**
         * Argument key for the amount already taken from the account's unapplied balance before
         * this screen opened.
         */
        const val CUA = "ConsumedUnappliedAmount"
    }
    private var _binding: CreatePaymentInfoBinding? = null
    private var consumedUnappliedAmount = 0.0
    private var paymentView: PaymentView? = null
    override fun createOutput(): PaymentInfo {
        return PaymentInfo()
    }

    override fun isDataChange(): Boolean {
        // paymentView is assigned only in initPaymentView, so this check is valid only after
        // onViewCreated has run.
        return paymentView!!.isDataChange()
    }

    override fun getTitle(): String {
        return "CREATE NEW PAYMENT"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the argument is absent, getDouble returns 0.0, and that value keeps the notice
        // hidden in onViewCreated.
        consumedUnappliedAmount = arguments?.getDouble(CUA).safe()
        // Registration spans onCreate to onDestroy, which is longer than the view's lifetime, so
        // events can arrive while the binding is null.
        EventBus.getDefault().register(this)
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CreatePaymentInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so that the destroyed view hierarchy is no longer referenced.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPaymentView()
        binding.cancel.setOnClickListener(this)
        binding.next.setOnClickListener(this)
        // show how much of the unapplied amount was already consumed
        if (consumedUnappliedAmount > 0) {
            val consumeUnAppliedAmount1 = Utils.formatPOSPrice(consumedUnappliedAmount)
            val ind = "The unapplied amount of <b>$consumeUnAppliedAmount1</b> in this account was applied and the remaining outstanding balance to pay is <b>" + Utils.formatPOSPrice(
                input?.balanceDue.safe()
            ) + "</b>."
            binding.txtConsumedUnappliedAmount.text = Html.fromHtml(ind)
            binding.txtConsumedUnappliedAmount.visibility = View.VISIBLE
        } else {
            binding.txtConsumedUnappliedAmount.visibility = View.GONE
        }
    }

    private fun initPaymentView() {
        // The anonymous subclass feeds loadData from the fragment's input, which must be non-null
        // by the time PaymentView calls it.
        paymentView = object : PaymentView(requireContext()) {
            override fun loadData() {
                onAccountRequisitePaymentDataLoaded(this@CreatePaymentFragment.input!!)
            }

            override fun getBackgroundColorLayoutTotal(): Int {
                return R.color.viewBackgroundColor
            }

            override fun getVisibilityLayoutExtend(): Int {
                return VISIBLE
            }

            override fun getVisibilityTxtTotal(): Int {
                return VISIBLE
            }
        }
        paymentView!!.setHintTitle("Enter payment title")
        paymentView!!.setTextTitle("Mobile On-Demand Payment")
        paymentView!!.setHintDescription("Enter additional payment description")
        paymentView!!.setTextDescription(FinanceUIUtils.paymentNoteDescription(this))
        paymentView!!.setTxtAfter("AFTER PAYMENT")
        // Passing this as the listener is what lets onPaymentConditionChanged control the Next
        // button.
        paymentView!!.loadView(false, currentAccountId, this)
        binding.nestedScrollViewPayment.addView(paymentView!!)
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        if (event.isMe("PAYMENT_FINISHED")) {
            // Allowing state loss lets the close go through even if the event arrives after the
            // state has been saved; it does not go through the dismiss override, so no discard
            // prompt appears.
            dismissAllowingStateLoss()
        } else super.onEvent(event)
    }

    override fun onPaymentConditionChanged(isEnabled: Boolean) {
        UIHelper.setClickableViewStatusNotFocus(binding.next, isEnabled)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Goes through the base dismiss, so edits in PaymentView trigger the discard
            // confirmation.
            R.id.cancel -> dismiss()
            R.id.next -> {
                // The tracking call is made before processPayment, so it is logged even if the
                // payment does not go through.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("New_payment", "new_payment_next", "",
                    CacheDataManager.getCurrentAccountMemberCount())
                paymentView?.processPayment()
            }
        }
    }
}
