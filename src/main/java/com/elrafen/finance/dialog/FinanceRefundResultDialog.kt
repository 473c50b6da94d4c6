/*
 * Shows the result of a refund. The refund details come from the arguments, and
 * FinanceRefundResultViewModel is asked for the account's detail. When that detail is observed,
 * the inherited result fields are filled in. The success view is drawn only once the account
 * detail state holds a value, so the account name can come from the lookup. When the inherited
 * failure flag is set, the primary button and every back path retry the payment. Otherwise they
 * post EventBus messages and dismiss the dialog.
 */
package com.elrafen.finance.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.FinanceRefundResultDlgBinding
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.finance.model.RefundInfo
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.setFinancialValue
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.utilities.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class FinanceRefundResultDialog : Hilt_FinanceRefundResultDialog() {
    private var accountFullName: String? = null
    private var balanceDue: Double = 0.0
    private var refundedAmount: Double = 0.0
    private var refundInfo: RefundInfo? = null
    private var refundedType: String? = null

    override fun readArguments() {
        super.readArguments()
        // Because of the safe cast, a missing RefundInfo entry or one of another type leaves the
        // field null instead of throwing.
        refundInfo = arguments?.getSerializable("RefundInfo") as? RefundInfo
        // safe() turns the nullable result, which arguments being null produces, into the non-null
        // Double the field needs.
        balanceDue = arguments?.getDouble("BalanceDue", 0.0).safe()
        refundedAmount = arguments?.getDouble("RefundedAmount", 0.0).safe()
        refundedType = arguments?.getString("RefundedType")
        accountFullName = arguments?.getString("AccountFullName")

        // The id is read as an Int and widened to Long for the view model, which narrows it back
        // to Int for the cached-account lookup.
        val accountId = arguments?.getInt("KEY_FE_AccountId").safe()
        viewModel.getAccountDetailById(accountId.toLong())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        this.viewModel.onGetAccountDetailState.observe(viewLifecycleOwner){
            // If the detail has no full name, the name passed in the arguments is kept.
            accountFullName = it?.fullName ?: accountFullName.safe()
            showCompletedPaymentStatus()
        }
    }

    val viewModel: FinanceRefundResultViewModel by viewModels()

    private var _binding: FinanceRefundResultDlgBinding? = null
    /**
     * Throws if read after onDestroyView clears the backing field and before initUIControls
     * inflates the layout again.
     */
    private val binding get() = _binding!!

    override fun initUIControls(inflater: LayoutInflater, view: View): View {
        setTitle("Process Refund")
        _binding = FinanceRefundResultDlgBinding.inflate(inflater)
        super.initUIControls(inflater, binding.root)
        binding.btnNext.setOnClickListener {
            // After a failed transaction, this button is labelled TRY AGAIN and retries instead of
            // finishing.
            if (isProcessingPaymentFailed) {
                tryPaymentAgain()
                return@setOnClickListener
            }
            // Only this path posts REFUND_FINISHED. cancelPayment posts no event, and onBack posts
            // two other events.
            EventBus.getDefault().post(MessageEvent("REFUND_FINISHED"))
            dismissAllowingStateLoss()
        }
        binding.btnCancel.setOnClickListener {
            cancelPayment()
        }
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun showCompletedPaymentStatus() {
        // Returns early until the view model has posted a non-null account detail. A call made
        // before the lookup finishes, or after a lookup that posted null, draws nothing.
        if (viewModel.onGetAccountDetailState.value == null) return
        AnalyticsService.trackScreenView(PaymentProcessFragment.currentPaymentFlow.getSerializedName() + " - Process Refund Complete")
        txtAccount?.text = accountFullName
        txtAmount?.text = Utils.formatPOSPrice(refundedAmount)
        binding.txtBalanceDue.run {
            text = Utils.formatPOSPrice(balanceDue)
            setFinancialValue(balanceDue, FinanceUIUtils.textGreenColor, FinanceUIUtils.textRedColor)
        }
        txtPaymentType?.text = refundedType
        // The stamp is the current time at display, converted to team time, not a time carried in
        // the arguments.
        txtTransactionTime?.text = DateFormatUtils.dateToString(DateTimeUtil.absoluteTimeToTeamTime(Calendar.getInstance().time), "MM/dd/yyyy hh:mm a")
        binding.btnNext.text = "DONE"
        // Hidden on success. showProcessingPaymentFailure makes it visible again after a failure.
        binding.btnCancel.show(false)
        AnalyticsService.trackScreenView("Finance - Process Refund Successful", refundedType.safe())
    }

    override fun showProcessingPaymentFailure() {
        AnalyticsService.trackScreenView("${PaymentProcessFragment.currentPaymentFlow.getSerializedName()} - Transaction Failed")
        binding.btnNext.text = "TRY AGAIN"
        binding.btnCancel.visibility = View.VISIBLE
        AnalyticsService.trackScreenView("Finance - Process Refund Error")
    }

    private fun cancelPayment() {
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("billing_summary_process_refund", "failed_cancel_refund", "", CacheDataManager.getCurrentAccountMemberCount())
        dismissAllowingStateLoss()
    }

    override fun onCancel(dialog: DialogInterface) {
        onBack()
    }

    override fun onDialogBackPressed() {
        onBack()
    }

    /**
     * Returning true reports the back press as consumed, so onBack alone decides between retrying
     * and dismissing.
     */
    override fun handleBackPressed(): Boolean {
        onBack()
        return true
    }

    /**
     * Cancel on touch, dialog back and host back all come here. Each either retries a failed
     * payment or closes with the info-changed and payment-finished events.
     */
    private fun onBack() {
        if (isProcessingPaymentFailed) {
            tryPaymentAgain()
            return
        }
        EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
        EventBus.getDefault().post(MessageEvent("PAYMENT_FINISHED"))
        dismissAllowingStateLoss()
    }
}
