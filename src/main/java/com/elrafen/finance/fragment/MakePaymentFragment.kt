/*
 * Hosts the make-payment screen around a PaymentView, which does the payment work. The fragment
 * wires the process button to processPayment and passes itself as the listener, so PaymentView can
 * toggle that button through onPaymentConditionChanged. The order is onCreate, then onCreateView,
 * which builds the PaymentView, then onViewCreated, which loads it with the account id and the
 * charge-detail flag. A PAYMENT_FINISHED event dismisses the dialog.
 */
package com.elrafen.finance.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.MakePaymentFmBinding
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.PaymentView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Objects
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class MakePaymentFragment : FinanceBaseDialogFragment(), PaymentView.PaymentViewListener {
    private var paymentView: PaymentView? = null
    private var isFromChargeDetailScreen = false

    private var _binding: MakePaymentFmBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        title = UIHelper.getResourceString(R.string.make_payment_title).uppercase()
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        AnalyticsService.trackScreenView("Billing Summary - Make a Payment")
        FinanceDataManager.getMyWalletInfo(null, null)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        // The finished-payment event is consumed here and not passed to the base handler.
        if(event.isMe("PAYMENT_FINISHED")){
            // When there is no dialog, the safe call does nothing.
            getDialog()?.dismiss()
            return
        }
        super.onEvent(event)
    }

    override fun readArguments() {
        // The flag stored here reaches the PaymentView only later, through loadView in
        // onViewCreated.
        isFromChargeDetailScreen = arguments?.getBoolean(KEY_CHARGE_DETAIL).safe()
        super.readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initUIControls runs before the root is returned, so paymentView already exists when
        // onViewCreated calls loadView on it. Each new view gets a new PaymentView.
        _binding = MakePaymentFmBinding.inflate(layoutInflater)
        initUIControls(binding.root)
        return binding.root
    }

    protected fun initUIControls(root: View) {
        // The anonymous subclass picks the payment layout and the background color of the totals
        // area.
        paymentView = object : PaymentView(requireContext()) {
            override fun getLayoutResource(): Int {
                return R.layout.payment_view_v2
            }
            override fun getBackgroundColorLayoutTotal(): Int = R.color.viewBackgroundColor
        }
        binding.layoutPayment.addView(paymentView)
        binding.btnProcess.setOnClickListener { v: View? ->
            paymentView?.processPayment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentView?.loadView(isFromChargeDetailScreen, accountId, this)
        paymentView?.setTextDescription(FinanceUIUtils.paymentNoteDescription(this))
    }

    protected val accountId: Int
        get() {
            return currentAccountId
        }

    override fun onPaymentConditionChanged(enable: Boolean) {
        // PaymentView calls this because the fragment was passed as its listener; it only changes
        // whether the process button is clickable, and it needs the binding to be alive.
        UIHelper.setClickableViewStatusNotFocus(binding.btnProcess, enable)
    }

    override fun hasUpNav(): Boolean = true
    override fun showAsActivity(): Boolean = true

    companion object {
        private const val KEY_CHARGE_DETAIL = "ChargeDetail"
    }
}
