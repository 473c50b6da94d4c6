/*
 * Shows the outcome of a finance payment in a dialog built on PaymentResultDialog. readArguments
 * pulls the payment record, processing fee and account name from the arguments. The completed view
 * then shows the account, the total amount, a masked card summary, the time and a colour coded
 * status. On failure the buttons become TRY AGAIN and Cancel. Every exit path posts EventBus
 * messages before finishing the activity, and binding is only usable between initUIControls and
 * onDestroyView.
 */
package com.elrafen.finance.dialog

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.FinancePaymentResultDlgBinding
import com.elrafen.core.ui.payment.PaymentProcessFragment
import com.elrafen.core.ui.payment.result.PaymentResultDialog
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.PaymentStatus
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils

import org.greenrobot.eventbus.EventBus

class FinancePaymentResultDialog : PaymentResultDialog() {
    /**
     * Set by initUIControls and cleared in onDestroyView, so view access outside that window fails
     * through the binding getter.
     */
    private var _binding: FinancePaymentResultDlgBinding? = null
    private var paymentInfo:PaymentInfo? = null
    private var paymentAccountName:String? = null
    /**
     * Added on top of the payment's effective amount when the total is shown; stays 0.0 when no
     * fee is passed.
     */
    private var processingFee = 0.0

    override fun readArguments() {
        super.readArguments()
        arguments?.apply {

            paymentInfo = BundleCompat.getSerializable(this, "PaymentInfo", PaymentInfo::class.java)
            // Bundle.getDouble gives 0.0 for a missing key.
            processingFee = arguments?.getDouble("ProcessingFee").safe()
            // Falls back to the text "None" when no account name was supplied.
            paymentAccountName =
                getString(K_BUNDLE_ACCOUNTNAME, "None")
        }
    }


    /**
     * Throws NullPointerException if read before inflation or after the view is destroyed.
     */
    private val binding get() = _binding!!

    override fun initUIControls(inflater: LayoutInflater, parent: View): View {
        _binding = FinancePaymentResultDlgBinding.inflate(inflater)
        // The base setup gets the inflated root rather than the parent, so its shared views come
        // from this layout.
        super.initUIControls(inflater, binding.root)

        binding.ivPaymentStatus.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_payment_result_status))
        // The icon starts in the success colour; showPaymentStatusUnsucceed re-tints it for
        // pending or failed results.
        DrawableHelper.changeDrawableColor(binding.ivPaymentStatus, UIHelper.getResourceColor(R.color.finance_payment_status_succeed))

        binding.btnNext.setOnClickListener {
            if (isProcessingPaymentFailed) {
                tryPaymentAgain()
            } else {
                // reload finance info
                EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
                EventBus.getDefault().post(MessageEvent("PAYMENT_FINISHED"))
                // announce the successful transaction once the activity is destroyed
                activity?.lifecycle?.addObserver(object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onActivityDestroy(){
                        EventBus.getDefault().post(MessageEvent("PAYMENT_TRANSACTION_SUCCESS"))
                    }
                })
                activity?.finish()
            }
        }

        binding.btnCancel.setOnClickListener {
            cancelPayment()
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The binding is dropped before the base teardown so no view reference outlives the view.
        _binding = null
        super.onDestroyView()
    }


    override fun showCompletedPaymentStatus() {
        AnalyticsService.trackScreenView("${PaymentProcessFragment.currentPaymentFlow.getSerializedName()} - Process Payment Complete")
        txtAccount?.text = paymentAccountName
        // For example, an effective amount of 100.0 and a fee of 2.5 display as the formatted
        // price of 102.5.
        val amount = paymentInfo?.effectiveAmount.safe() + processingFee
        txtAmount?.text = Utils.formatPOSPrice(amount)
        txtPaymentType?.text = paymentInfo?.paymentMethod?.name

        // Without a creation time the transaction time field keeps whatever text it already had.
        if(paymentInfo?.createdAt != null) {
            txtTransactionTime?.text = DateFormatUtils.dateToString(
                DateTimeUtil.absoluteTimeToTeamTime(paymentInfo!!.createdAt),
                "MM/dd/yyyy hh:mm a"
            )

        }
        // Card text priority: a present, non-deleted card comes first, then the first batch detail
        // with both cardType and last4. Otherwise the payment method name set above remains.
        if(paymentInfo?.cardInfo != null && paymentInfo?.cardInfo?.isDeleted.safe(true) == false) {
            val cardInfo = paymentInfo?.cardInfo!!
            val type = FinanceDataManager.getClientModuleData()?.getCardTypeByCode(cardInfo.cardType.safe())
            if (type != null) {
                // Type names are shortened by substring, so "Amex Corporate" becomes "American
                // Express" and any name containing "Dinner" becomes "Diners Club". A null name
                // throws.
                val cardTypeName = type.name!!.let { name ->
                    if (name.contains("Amex"))
                        "American Express"
                    else if (name.contains("Dinner"))
                        "Diners Club"
                    else
                        name
                }


                // Renders as the type name, four filled circles, then the last four digits, for
                // example "Visa ●●●● 4242".
                txtPaymentType?.text = "$cardTypeName \u25cf\u25cf\u25cf\u25cf ${cardInfo.last4}"
            } else {
                // When the card type code matches no known type, the card's own brand is used
                // instead.
                txtPaymentType?.text = "${cardInfo.brand} \u25cf\u25cf\u25cf\u25cf ${cardInfo.last4}"
            }
        } else {
            val paymentBatchDetail = paymentInfo?.paymentBatchDetails?.firstOrNull()
            if (paymentBatchDetail != null && !paymentBatchDetail.cardType.isNullOrEmpty() && !paymentBatchDetail.last4.isNullOrEmpty()) {
                txtPaymentType?.text = "${paymentBatchDetail.cardType} \u25cf\u25cf\u25cf\u25cf ${paymentBatchDetail.last4}"
            }
        }

        // A completed result offers only DONE; the cancel button is hidden.
        binding.btnNext.text = "DONE"
        binding.btnCancel.visibility = View.GONE
        // Any other status, including null, keeps the success icon colour set in initUIControls.
        when(paymentInfo?.status) {
            PaymentStatus.PENDING -> {
                showPaymentStatusUnsucceed (R.color.finance_payment_status_pending,
                    UIHelper.getResourceString(R.string.finance_payment_result_title_pending))
            }

            PaymentStatus.FAILED -> {
                showPaymentStatusUnsucceed (R.color.finance_payment_status_failed,
                    UIHelper.getResourceString(R.string.finance_payment_result_title_failed))
            }
            else -> {

            }
        }

    }

    private fun showPaymentStatusUnsucceed(colorId: Int, paymentStatusTitle: String) {
        binding.tvPaymentStatusTitle.text = paymentStatusTitle
        binding.tvPaymentStatusTitle.setTextColor(UIHelper.getResourceColor(colorId))
        DrawableHelper.changeDrawableColor(binding.ivPaymentStatus, UIHelper.getResourceColor(colorId))
        // The account email label is reused to show the reason for the pending or failed result.
        lblAccountHasEmail?.text = getPaymentStatusFailureMessage()
    }

    private fun getPaymentStatusFailureMessage(): String {
        // Failure info wins even if its message is null; after that comes the
        // authentication-required note, then a generic message.
        return when {
            paymentInfo?.paymentFailureInfo != null -> paymentInfo?.paymentFailureInfo?.failureMessage.safe()
            paymentInfo?.isAuthenticationRequired.safe() -> "Please have card holder verify payment in their account under payment verifications."
            else -> "Unknown reason. Please contact your administrator to have their support!"
        }
    }

    /**
     * Only the button labels change here; the retry itself runs when btnNext is clicked.
     */
    override fun showProcessingPaymentFailure() {
        AnalyticsService.trackScreenView("${PaymentProcessFragment.currentPaymentFlow.getSerializedName()} - Transaction Failed")

        binding.btnNext.text = "TRY AGAIN"
        binding.btnCancel.visibility = View.VISIBLE
    }

    private fun cancelPayment() {
        // Records the cancel with the current account member count before leaving.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_summary_process_payment",
            "failed_cancel_payment",
            "",
            CacheDataManager.getCurrentAccountMemberCount().toLong())
        // Unlike the success path, no finance-info-changed event is posted on cancel.
        EventBus.getDefault().post(MessageEvent("PAYMENT_FINISHED"))
        dismissSelf()
        activity?.finish()
    }

    /**
     * Dialog cancel, the dialog back key and host back handling all go through onBack.
     */
    override fun onCancel(dialog: DialogInterface) {
        onBack()
    }

    override fun onDialogBackPressed() {
        onBack()
    }

    override fun handleBackPressed(): Boolean {
        onBack()
        // Returning true marks the back press as consumed.
        return true
    }

    /**
     * Mirrors the btnNext branch but dismisses explicitly and never posts
     * PAYMENT_TRANSACTION_SUCCESS.
     */
    private fun onBack(){
        if(isProcessingPaymentFailed) {
            tryPaymentAgain()
        }
        else {
            // reload finance info
            EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
            EventBus.getDefault().post(MessageEvent("PAYMENT_FINISHED"))
            dismissSelf()
            activity?.finish()
        }
    }

    override fun tryPaymentAgain() {
        // Listeners hear of the retry before the base class restarts the payment.
        EventBus.getDefault().post(MessageEvent("FINANCE_PAYMENT_TRY_FAILED"))
        super.tryPaymentAgain()
    }


    companion object {
        /**
         * Bundle key read by readArguments for the account name.
         */
        const val K_BUNDLE_ACCOUNTNAME = "kProcessAccountName"
    }


}
