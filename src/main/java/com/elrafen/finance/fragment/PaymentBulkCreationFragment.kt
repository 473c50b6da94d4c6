/*
 * Builds the form for bulk-posting payments to selected accounts, on top of a bulk-creation base
 * fragment. The form collects a title, a description, a choice between paying the outstanding
 * balance and paying a specific amount, and an optional processing-fee skip. viewMain inflates the
 * binding and registers this fragment as the listener for both checkboxes and both buttons.
 * Tapping post validates the form and then calls the base class's bulkCreationAction.
 * setDataBulkCreationParam copies the form state into bulkCreationParam. The binding exists only
 * between viewMain and onDestroyView.
 */
package com.elrafen.finance.fragment

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import com.onegravity.rteditor.spans.BoldSpan
import com.elrafen.core.R
import com.elrafen.core.databinding.BulkCreationPaymentViewBinding
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.PaymentBulkCreationParam
import com.elrafen.finance.model.PaymentBulkCreationResult
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.widget.InputFilterMinMax

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PaymentBulkCreationFragment: Hilt_PaymentBulkCreationFragment<PaymentBulkCreationParam, PaymentBulkCreationResult>(), CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    override fun getTitle(): String = "BULK POST PAYMENTS"
    /**
     * A null list or a single account id gives the singular word; two or more gives the plural.
     */
    override val texttype: String get() = if ((accountIds?.size ?: 0) > 1) "payments" else "payment"
    override val textReminder: String get() = "Payment will be posted to each selected account using their preferred payment method."

    private var _binding: BulkCreationPaymentViewBinding? = null

    /**
     * This throws if read before viewMain has run or after onDestroyView has cleared the binding.
     */
    private val binding get() = _binding!!

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Each read inflates a fresh binding and replaces the previous one, so reading this twice
     * orphans the first view.
     */
    override val viewMain: View get() {
        _binding = BulkCreationPaymentViewBinding.inflate(LayoutInflater.from(context))

        binding.amount.filters = arrayOf(InputFilterMinMax(0.0, Double.MAX_VALUE))
        binding.skipProcessingFee.text = "Skip Electronic Processing ${FinanceDataManager.getClientModuleData()?.getElectronicProcessingFeeLabel()}"

        setInformationView()
        return binding.root
    }

    private fun setInformationView() {
        binding.apply {
            val textPayoutt = "Pay OUTSTANDING BALANCE"
            val spBold = SpannableString(textPayoutt)
            // The span starts at index 4, so "Pay " stays regular and "OUTSTANDING BALANCE" is
            // bold.
            spBold.setSpan(BoldSpan(), 4, textPayoutt.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            payOutstanding.text = spBold

            signCurrency.text = ApplicationDataManager.getCurrencySign()

            payOutstanding.setOnCheckedChangeListener(this@PaymentBulkCreationFragment)
            paySpecific.setOnCheckedChangeListener(this@PaymentBulkCreationFragment)
            cancel.setOnClickListener(this@PaymentBulkCreationFragment)
            postPayment.setOnClickListener(this@PaymentBulkCreationFragment)

            // The listeners are already attached here, so if the box was unchecked, this fires
            // onCheckedChanged, which unchecks paySpecific and disables the amount field.
            payOutstanding.isChecked = true
            skipProcessingFee.show(FinanceDataManager.isProcessingFeeAvailable())
            skipProcessingFee.isChecked = false
        }
    }

    override val analyticsAction: String get() = "bulk_payments"

    override fun initBulkCreationParam(): PaymentBulkCreationParam = PaymentBulkCreationParam()

    override val dataResultType: Class<PaymentBulkCreationResult> get() = PaymentBulkCreationResult::class.java

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        binding.apply {
            // Both listeners are detached so that setting the other box programmatically doesn't
            // re-enter this method; they are reattached at the end.
            payOutstanding.setOnCheckedChangeListener(null)
            paySpecific.setOnCheckedChangeListener(null)
            when (buttonView.id) {
                R.id.payOutstanding -> {
                    // This keeps the two boxes opposite. For example, unchecking payOutstanding
                    // checks paySpecific and enables the amount field.
                    paySpecific.isChecked = !isChecked
                    setupViewPaymentType(isChecked)
                }
                R.id.paySpecific -> {
                    payOutstanding.isChecked = !isChecked
                    setupViewPaymentType(false)
                }
            }

            payOutstanding.setOnCheckedChangeListener(this@PaymentBulkCreationFragment)
            paySpecific.setOnCheckedChangeListener(this@PaymentBulkCreationFragment)
        }
    }

    /**
     * True highlights payOutstanding, dims the amount area to half alpha and disables input; false
     * reverses all three.
     */
    private fun setupViewPaymentType(isPayOutstanding: Boolean) {
        binding.apply {
            if (isPayOutstanding) {
                payOutstanding.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                paySpecific.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                llInputAmount.alpha = 0.5f
                amount.isEnabled = false
            } else {
                payOutstanding.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
                paySpecific.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                llInputAmount.alpha = 1.0f
                amount.isEnabled = true
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.postPayment -> {
                bulkActionPayment()
            }
            R.id.cancel -> {
                dismiss()
            }
        }
    }

    private fun bulkActionPayment() {
        if (checkBeforeBulkActionPayment()) {
            bulkCreationAction()
        }
    }

    /**
     * Each rule shows an info dialog and returns false as soon as it fails. The amount rule
     * applies only in specific-amount mode: 0.49 is rejected and 0.5 passes.
     */
    private fun checkBeforeBulkActionPayment(): Boolean {
        if (TextUtils.isEmpty(binding.titlePayment.text)) {
            DialogHelper.displayInfoDialog(context, "Please input title")
            return false
        }

        if (binding.paySpecific.isChecked && binding.amount.getDoubleValue() < 0.5) {
            DialogHelper.displayInfoDialog(context, "The payment amount must be greater than 0.5")
            return false
        }

        return true
    }

    override fun setDataBulkCreationParam() {
        super.setDataBulkCreationParam()

        bulkCreationParam?.payOutstandingBalance = binding.payOutstanding.isChecked

        // The skip flag is sent only when a processing fee is available, so a checked box that is
        // hidden cannot set it.
        val skipProcessingFee = FinanceDataManager.isProcessingFeeAvailable() && binding.skipProcessingFee.isChecked
        bulkCreationParam?.skipProcessingFee = skipProcessingFee

        // The typed amount is copied even when outstanding-balance mode is selected.
        bulkCreationParam?.paymentAmount = binding.amount.getDoubleValue()

        bulkCreationParam?.payment = PaymentInfo().apply {
            title = binding.titlePayment.text.toString()
            description = binding.description.text.toString()
        }
    }

    /**
     * Any non-blank title or description, or either non-default option being checked, counts as a
     * change. An amount typed on its own does not.
     */
    override fun isDataChange(): Boolean {
        return !binding.titlePayment.text.isNullOrBlank()
                || !binding.description.text.isNullOrBlank()
                || binding.paySpecific.isChecked
                || binding.skipProcessingFee.isChecked
    }
}
