/*
 * Runs a refund form for one payment. The user picks a full or a partial refund and can add the
 * processing fee, a credit or skipping of electronic processing, and the form shows a live preview
 * of the refund amount, the new unapplied amount and the new balance. onViewCreated wires the
 * listeners, then showInfoRefund fills the initial state, then handleChargeCategory sets up the
 * credit category spinner. After that, each checkbox change, amount edit or charge-list change
 * recomputes the preview through updateResultRefundAllCase or updateResultPartialRefund.
 * processRefund copies the form state into output, sends it with FinanceDataManager.issueRefund
 * and shows a result dialog built from the same form values.
 */
package com.elrafen.finance.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.Spinner
import androidx.core.os.bundleOf
import com.onegravity.rteditor.spans.BoldSpan
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.CreateRefundInfoBinding
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.dialog.FinanceRefundResultDialog
import com.elrafen.finance.model.Charge
import com.elrafen.finance.model.ChargeCategory
import com.elrafen.finance.model.ChargeCategorySpinnerItem
import com.elrafen.finance.model.RefundInfo
import com.elrafen.finance.model.RefundRequisiteData
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.setFinancialBlueValue
import com.elrafen.finance.view.setFinancialNonZeroValue
import com.elrafen.finance.view.setFinancialValue
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.widget.InputFilterMinMax
import com.vn.daltenor.widget.SectionListView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.ArrayList
import java.util.HashMap
import java.util.function.ToDoubleFunction
import kotlin.math.abs

/**
 * Acts as its own listener for the five checkboxes, the buttons and the category spinner, and
 * tells them apart by view id.
 */
class CreateRefundFragment :
    CreateFinanceDetailFragment<RefundRequisiteData, RefundInfo>(),
    CompoundButton.OnCheckedChangeListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Set only between onCreateView and onDestroyView; binding throws a NullPointerException if it
     * is read outside that window.
     */
    private var _binding : CreateRefundInfoBinding? = null
    private val binding get() = _binding!!
    /**
     * Adapts TextWatcher to a lambda that runs once per edit, after the text has changed; the
     * other two callbacks do nothing.
     */
    private class OnEditChanged(val onChangedValue : () -> Unit): TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            onChangedValue()
        }
    }

    override fun createOutput(): RefundInfo {
        return RefundInfo()
    }

    /**
     * Counts as changed only when one of the five checkboxes is checked; typed amounts or selected
     * charges alone do not count.
     */
    override fun isDataChange(): Boolean {
        with(binding) {
            return fullRefund.isChecked || partialRefund.isChecked || refundElectronicProcessingFeeOption.isChecked
                || issueFullRefundCreditOption.isChecked
                || skipElectronicOption.isChecked
        }
    }

    override fun getTitle(): String {
        return "CREATE A REFUND"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = CreateRefundInfoBinding.inflate(inflater, container, false).apply {
        _binding = this
    }.root

    /**
     * Drops the binding so the destroyed view hierarchy is not held after the view goes away.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Multi-selection lets a partial refund take amounts from several charges at once.
            listRefundCharge.selectionMode = SectionListView.SelectionMode.MultiSelection
            // Any change in the charge list, such as selection or an edited amount, recomputes the
            // partial-refund figures.
            listRefundCharge.setNotifyDataChange {
                updateResultPartialRefund()
            }
            llProcessingFeeRefund.text = "Processing ${FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel} will not be refunded."
            showToolTipSkipElectronic.setOnClickListener(this@CreateRefundFragment)
            showToolTip.setOnClickListener(this@CreateRefundFragment)
            cancel.setOnClickListener(this@CreateRefundFragment)
            processRefund.setOnClickListener(this@CreateRefundFragment)
            fullRefund.setOnCheckedChangeListener(this@CreateRefundFragment)
            partialRefund.setOnCheckedChangeListener(this@CreateRefundFragment)
            refundElectronicProcessingFeeOption.setOnCheckedChangeListener(this@CreateRefundFragment)
            issueFullRefundCreditOption.setOnCheckedChangeListener(this@CreateRefundFragment)
            skipElectronicOption.setOnCheckedChangeListener(this@CreateRefundFragment)
        }
        // showInfoRefund must run before handleChargeCategory and after the listeners above are
        // set, since it reads and resets checkbox state.
        showInfoRefund()
        handleChargeCategory(view)
    }

    /**
     * The category label and spinner start locked; onCheckedChanged unlocks them only while the
     * credit option is checked.
     */
    private fun handleChargeCategory(view: View) {
        with(binding) {
            UIHelper.setClickableViewStatusNotFocus(tvChargeCategory, false)
            UIHelper.setClickableViewStatusNotFocus(spnChargeCategory, false)
            val chargeCategoryList = input?.chargeCategoryList
            // Hides the whole category row when the input has no categories, but the spinner is
            // still built with an empty list.
            llChargeCategory.visibility = if (chargeCategoryList.isNullOrEmpty()) View.GONE else View.VISIBLE
            spnChargeCategory.apply {
                adapter = Custom2SpinnerAdapter(requireContext(), R.layout.spinner_textview, chargeCategoryItems).apply { setPlaceHolder(UIHelper.getResourceString(R.string.finance_credit_create_charge_hint)) }
                onItemSelectedListener = this@CreateRefundFragment
            }

            val defaultChargeCategoryId = input?.defaultRefundCreditChargeCategoryId
            // The +1 shift assumes position 0 is the placeholder row. For example, a default id
            // found at list index 2 selects position 3, while an id that is not found gives -1 + 1
            // = 0, and a null default also gives 0, so both show the placeholder.
            spnChargeCategory.setSelection(defaultChargeCategoryId?.let {
                (findChargeCategoryIndex(chargeCategoryList, it) + 1).coerceAtLeast(0)
            } ?: 0)
        }
    }

    /**
     * Linear scan that returns the index of the first category with the given id, or -1 when the
     * list is null or has no match.
     */
    private fun findChargeCategoryIndex(list: List<ChargeCategory>?, selectedId: Int): Int {
        list?.forEachIndexed { index, chargeCategory ->
            if (chargeCategory.id == selectedId) return index
        }
        return -1
    }

    private fun showInfoRefund() {
        with(binding){
            signCurrency.setText(ApplicationDataManager.getCurrencySign())
            // The effective amount is negated for display, so an effective amount of -200 shows as
            // 200.
            val originalAmount = (input?.payment?.effectiveAmount.safe()) * -1
            tvOriginalAmount.setText(Utils.formatPOSPrice(originalAmount))
            val currentBalance= absOfPaymentBalance()
            val unappliedAmount = input?.payment?.displayBalance.safe()
            tvUnappliedAmount.setFinancialNonZeroValue(unappliedAmount, FinanceUIUtils.textBlueColor)
            // The share of the payment still unapplied, for example a balance of -50 on an
            // original amount of 200 gives 25.0. This is Double division, so an original amount of
            // 0 gives NaN or Infinity rather than an exception.
            val unappliedPercentage = (100 * currentBalance) / originalAmount
            // A zero share prints as "(0%)" instead of "(0.0%)"; other values keep their decimal
            // form.
            percentage.setText("(${if(unappliedPercentage == .0) unappliedPercentage.toInt() else unappliedPercentage}%)")
            countRefundHistory.apply {
                // A count of 0 still uses the quantity-1 plural form, so the label reads in the
                // singular.
                val countRefundHistory = input?.refundList?.count.safe()
                text = countRefundHistory.toString() + " " + UIHelper.getQuantityResourceString(
                    R.plurals.label_refund,
                    if (countRefundHistory > 0) countRefundHistory else 1
                )
                // Gray only when the refund list itself is null; an empty but non-null list uses
                // the normal text color.
                setTextColor(
                    if (input?.refundList == null) R.color.gray.colorResource()
                    else R.color.primary_text_color.colorResource()
                )
            }
            val chargeCount = input?.countRefundAppliedCharge().safe()
            // The applied-charge count picks the plural form and is also the first format
            // argument; the absolute payment balance is the second.
            fullRefund.text = resources.getQuantityString(R.plurals.create_refund_full, chargeCount, chargeCount,
                Utils.formatPOSPrice(currentBalance)
            )
            // A partial refund from the unapplied pool is possible only when the payment has a
            // non-zero balance.
            val isEnabledPartialRefund = currentBalance > 0.0
            inputUnappliedAmount.apply {
                // Limits typed input to the range from 0 to the absolute payment balance.
                filters = arrayOf<InputFilter>(InputFilterMinMax(0.0, currentBalance))
                setValue(if(isEnabledPartialRefund) 0 else -1)
                setBackgroundColor(UIHelper.getResourceColor(if(isEnabledPartialRefund) R.color.primary_white_background else R.color.ultra_gray))
                setTextColor(
                    if (isEnabledPartialRefund) FinanceUIUtils.textBlueColor else FinanceUIUtils.textGrayOutColor
                )
            }
            UIHelper.setClickableViewStatusNotAlpha(inputUnappliedAmount, isEnabledPartialRefund)
            // Uses the all-case dispatcher so that editing the pool amount refreshes whichever
            // refund type is currently checked.
            inputUnappliedAmount.addTextChangedListener(OnEditChanged {
                    updateResultRefundAllCase()
                }
            )
            unappliedAmount2.text = "(of ${Utils.formatPOSPrice(unappliedAmount)})"

            // The list gets all refundable charges, but its visibility follows
            // countRefundAppliedCharge rather than the list size.
            listRefundCharge.setItems(input?.chargeListForRefund ?: listOf())
            listRefundCharge.show(chargeCount > 0)
            noRefundCharge.show(chargeCount <= 0)

            with(llInfoPartialRefund) {
                visibility = View.GONE
            }
        }

        // Initial preview with nothing refunded: a zero refund hides the submit button, the new
        // unapplied amount is the negated absolute balance (the same sign the partial preview
        // uses), and the balance due is unchanged.
        updateResultRefund(0.0, (absOfPaymentBalance()) * -1, input?.balanceDue.safe())
        with(binding){
            llCCProcessing.show(input?.isCCProcessing.safe())
            llCBSkipElectronic.show(input?.isCCProcessing.safe())
            refundElectronicProcessingFeeOption.show(input?.isProcessingFeeRefundable.safe())
            llProcessingFeeRefund.show(input?.isProcessingFeeRefundable.safe())
            // Fills in the fee label and amount and starts the fee option unchecked.
            if(input?.isProcessingFeeRefundable.safe()) {
                refundElectronicProcessingFeeOption.apply {
                    text = String.format("Refund Electronic Processing %s (%s)",
                        FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel, Utils.formatPOSPrice(input?.processingFeeAmount.safe()))
                    isChecked = false
                }
            }
            // The credit and skip options stay disabled until a full or partial refund is chosen
            // in onCheckedChanged.
            issueFullRefundCreditOption.isEnabled = false
            setEnabledSkipElectronicOption(false)
        }
    }

    /**
     * Does nothing when the input has no target charges, so the credit option then stays disabled
     * from showInfoRefund. Disabling the option also unchecks it, so a hidden credit choice never
     * reaches processRefund.
     */
    private fun setEnabledIssueRefundCreditOption(isEnable: Boolean) {
        if (input?.targetChargeList?.count.safe() > 0) {
            with(binding){
                issueFullRefundCreditOption.apply {
                    isEnabled = isEnable
                    if (!isEnable) isChecked = false
                }
            }
        }
    }

    private fun setEnabledSkipElectronicOption(isEnable: Boolean) {
        with(binding){
            skipElectronicOption.apply {
                isEnabled = isEnable
            }
        }
    }

    /**
     * Payment balances are handled as magnitudes everywhere in this form; the sign is reapplied
     * only where the new unapplied amount is shown.
     */
    private fun absOfPaymentBalance(): Double {
        return abs(input?.payment?.balance.safe())
    }

    /**
     * Shows the submit button only for a positive refund amount, so a preview total of zero leaves
     * nothing to submit.
     */
    private fun updateResultRefund(refundAmount: Double, newUnappliedAmount: Double, newBalance: Double) {
        with(binding){
            tvRefundAmount.setFinancialBlueValue(refundAmount)
            tvNewUnappliedAmount.setFinancialBlueValue(newUnappliedAmount)

            tvNewBalance.setFinancialValue(newBalance, FinanceUIUtils.textRedColor, FinanceUIUtils.textRedColor)
            processRefund.show(refundAmount > 0)
        }
    }

    /**
     * Deselecting only resets the colors; any spans already applied stay in the label text.
     */
    private fun selectFullRefund(isSelected: Boolean) {
        with(binding){
            if (!isSelected) {
                llFullRefund.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
                fullRefund.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            } else {
                // Rebuilding from toString drops earlier spans, so repeated selection does not
                // stack them.
                val text = fullRefund.text.toString()
                val spannableString = SpannableString(text)
                llFullRefund.setBackgroundColor(R.color.financial_refund_selected_type.colorResource())
                fullRefund.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
                // The label is the create_refund_full plural string. It must be at least 12
                // characters long and contain "&" and "unapplied", because indexOf returns -1 for
                // missing text and setSpan then throws.
                spannableString.setSpan(BoldSpan(), 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)),
                    0,
                    12,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)),
                    text.indexOf("&"),
                    text.indexOf("&") + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableString.setSpan(
                    ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_text_color)),
                    text.indexOf("unapplied"), text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                fullRefund.text = spannableString
            }
        }
    }

    /**
     * The partial-refund detail panel, with the pool amount and the charge list, is visible only
     * while partial is selected.
     */
    private fun selectPartialRefund(isSelected: Boolean) {
        with(binding){
            with(llInfoPartialRefund) {
                show(isSelected)
            }
            if (!isSelected) {
                llPartialRefund.setBackgroundColor(R.color.transparent.colorResource())
                partialRefund.setTextColor(R.color.second_text_color.colorResource())
                partialRefund.typeface = Typeface.DEFAULT

            } else {
                llPartialRefund.setBackgroundColor(R.color.financial_refund_selected_type.colorResource())
                partialRefund.setTextColor(R.color.primary_text_color.colorResource())
                partialRefund.typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    /**
     * All five listeners are detached first so that the isChecked changes made here do not call
     * back into this method; they are attached again at the end.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        with(binding){
            fullRefund.setOnCheckedChangeListener(null)
            partialRefund.setOnCheckedChangeListener(null)
            refundElectronicProcessingFeeOption.setOnCheckedChangeListener(null)
            issueFullRefundCreditOption.setOnCheckedChangeListener(null)
            skipElectronicOption.setOnCheckedChangeListener(null)
            when (buttonView.id) {
                // Full and partial work as a pair that always toggles. Checking full unchecks
                // partial, and unchecking full checks partial, so once a choice is made exactly
                // one of them stays checked.
                R.id.fullRefund -> {
                    selectFullRefund(isChecked)
                    selectPartialRefund(!isChecked)
                    partialRefund.isChecked = !isChecked
                    // Full refund enables the credit option straight away. Partial refund, checked
                    // here when full is unchecked, enables it only once selected charge amounts
                    // exceed 0, as checked in updateResultPartialRefund.
                    setEnabledIssueRefundCreditOption(isChecked)
                    setEnabledSkipElectronicOption(true)
                    updateResultRefundAllCase()
                }

                // The credit option is disabled first, and updateResultPartialRefund enables it
                // again once the selected charge amounts total more than 0.
                R.id.partialRefund -> {
                    selectFullRefund(!isChecked)
                    selectPartialRefund(isChecked)
                    fullRefund.isChecked = !isChecked
                    setEnabledIssueRefundCreditOption(false)
                    setEnabledSkipElectronicOption(true)
                    updateResultPartialRefund()
                }

                R.id.refundElectronicProcessingFeeOption -> {
                    // The note that the fee will not be refunded is hidden while the fee refund is
                    // checked.
                    llProcessingFeeRefund.visibility = if (isChecked) View.GONE else View.VISIBLE
                    updateResultRefundAllCase()
                }

                R.id.issueFullRefundCreditOption -> {
                    updateResultRefundAllCase()
                    // The category spinner can only be used while a credit is requested.
                    UIHelper.setClickableViewStatusNotFocus(tvChargeCategory, isChecked)
                    UIHelper.setClickableViewStatusNotFocus(spnChargeCategory, isChecked)
                }

                R.id.skipElectronicOption -> {
                    // Changes only the notice text; skipping electronic processing has no effect
                    // on the previewed amounts.
                    tvElectronicProcessing.text = String.format("Electronic processing will %sbe performed.", if(isChecked) "NOT " else "")
                }
            }
            fullRefund.setOnCheckedChangeListener(this@CreateRefundFragment)
            partialRefund.setOnCheckedChangeListener(this@CreateRefundFragment)
            refundElectronicProcessingFeeOption.setOnCheckedChangeListener(this@CreateRefundFragment)
            issueFullRefundCreditOption.setOnCheckedChangeListener(this@CreateRefundFragment)
            skipElectronicOption.setOnCheckedChangeListener(this@CreateRefundFragment)
        }


    }

    /**
     * A full refund takes the open balance of every listed charge plus the whole unapplied
     * balance. For example, charge balances of 30 and 20, a payment balance of -50 and a fee of 2
     * give a refund of 102, a new unapplied amount of 0, and a new balance of balanceDue + 50, or
     * balanceDue alone when the credit is enabled and checked.
     */
    private fun updateResultFullRefund() {
        val totalRefundAmount = getTotalRefundAmount(ToDoubleFunction { item -> item.balance }, binding.listRefundCharge.charges)
        val refundAmount =  totalRefundAmount + absOfPaymentBalance()
        val newBalance = input?.balanceDue.safe() + totalRefundAmount
        updateResultRefund(refundAmount + getProcessingFeeAmount(), 0.0,
            if(binding.issueFullRefundCreditOption.isEnabled && binding.issueFullRefundCreditOption.isChecked) input?.balanceDue.safe() else newBalance)
    }

    /**
     * Only charges that are both selected and given an input amount count. For example, a payment
     * balance of -50, a pool of 10 and selected inputs totalling 15 give a refund of 25 plus the
     * fee, a new unapplied amount of -40 and a new balance of balanceDue + 15. The credit option
     * can be used only while the charge total is above 0.
     */
    private fun updateResultPartialRefund() {
        val unappliedPoolAmount: Double = binding.inputUnappliedAmount.getDoubleValue()
        val totalRefundAmount = getTotalRefundAmount(ToDoubleFunction { item -> item.inputRefundAmount }, binding.listRefundCharge.allSelectedItems)
        setEnabledIssueRefundCreditOption(totalRefundAmount > 0.0)
        val newBalance = input?.balanceDue.safe() + totalRefundAmount
        updateResultRefund(totalRefundAmount + getProcessingFeeAmount() + unappliedPoolAmount, (absOfPaymentBalance() - unappliedPoolAmount) * -1, if(binding.issueFullRefundCreditOption.isEnabled && binding.issueFullRefundCreditOption.isChecked) input?.balanceDue.safe() else newBalance)
    }

    /**
     * Used when neither refund type is checked, so only the processing fee, if chosen, can be
     * refunded.
     */
    private fun updateResultProcessingFeeRefund(){
       updateResultRefund(getProcessingFeeAmount(), 0.0, input?.balanceDue.safe())
    }

    /**
     * Partial is tested before full; onCheckedChanged keeps them from both being checked.
     */
    private fun updateResultRefundAllCase() {
        with(binding){
            when {
                partialRefund.isChecked -> updateResultPartialRefund()
                fullRefund.isChecked -> updateResultFullRefund()
                else -> updateResultProcessingFeeRefund()
            }
        }
    }

    /**
     * The fee counts only when the input marks it refundable and the user has checked the option;
     * otherwise it adds 0.
     */
    private fun getProcessingFeeAmount() = if(input?.isProcessingFeeRefundable.safe() && binding.refundElectronicProcessingFeeOption.isChecked) input?.processingFeeAmount.safe() else 0.0

    /**
     * Adds the chosen Double field of each charge; a null or empty list gives 0.0.
     */
    private fun getTotalRefundAmount(function: ToDoubleFunction<Charge>, chargeList: List<Charge>?): Double {
        var totalRefundAmount = 0.0
        chargeList?.forEach {
            totalRefundAmount += function.applyAsDouble(it)
        }
        return totalRefundAmount
    }

    /**
     * Every field is read from the live view state at tap time, so it matches the last preview
     * only if nothing changed in between.
     */
    private fun processRefund() {

        val refundCharges: MutableList<Map<String, Any>> = ArrayList()
        output?.apply {
            paymentId = input?.payment?.id.safe().toLong()
            accountId = input?.payment?.accountId.safe()
            issueRefundCreditOption = binding.issueFullRefundCreditOption.isChecked
            skipElectronicProcess = binding.skipElectronicOption.isChecked
            fullRefundOption = binding.fullRefund.isChecked
            setProcessingFeeIncluded(binding.refundElectronicProcessingFeeOption.isChecked)
            // A full refund sends 0 as the unapplied amount, while a partial refund sends the
            // typed pool amount.
            unappliedPaymentAmount = if (binding.fullRefund.isChecked) 0.0 else binding.inputUnappliedAmount.getDoubleValue()
            // The category id is sent only when a credit is requested and the spinner adapter has
            // a selected item; otherwise it keeps its earlier value.
            if (binding.issueFullRefundCreditOption.isChecked && getSelectedItemSpinner(binding.spnChargeCategory) != null) {
                creditChargeCategoryId = getSelectedItemSpinner(binding.spnChargeCategory)?.id?.toLong()
            }
        }
        // Per-charge amounts are sent only for a partial refund, so a full refund passes an empty
        // list.
        if (binding.partialRefund.isChecked) {
            for (charge in binding.listRefundCharge.allSelectedItems ?: listOf()) {
                refundCharges.add(
                    HashMap<String, Any>().apply {
                        put("id", charge.id)
                        put("amount", charge.inputRefundAmount)
                    }
                )
            }
        }
        FinanceDataManager.issueRefund(output, refundCharges,
            object : BaseDataManager.DataManagerListener<List<RefundInfo>> {
                // On success, other screens are told that finance data changed through the event
                // bus, and the success dialog gets the first returned RefundInfo.
                override fun onResponse(response: List<RefundInfo>) {
                    EventBus.getDefault().post(MessageEvent("FINANCE_MY_FINANCE_INFO_CHANGED"))
                    CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context,
                        getBundleRefundSuccess(response),
                        "Refund Success",
                        FinanceRefundResultDialog::class.java)
                }

                override fun onPrepare() {}
                // On failure, the result dialog shows the server message, trimmed by
                // getBundleRefundFail.
                override fun onError(message: String) {
                    CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context,
                        getBundleRefundFail(message),
                        "Refund Process",
                        FinanceRefundResultDialog::class.java)
                }
            }, defaultProgressWatcher)
    }

    /**
     * Recomputes the totals from the current form in the same way the preview does. For example, a
     * partial refund with a pool of 10, charges of 15 and a fee of 2 gives totalUnapplied 25 and
     * RefundedAmount 27.
     */
    private fun getBundleRefundSuccess(response : List<RefundInfo>): Bundle {
        val totalUnapplied = if(binding.partialRefund.isChecked) {
            val unappliedPoolAmount: Double = binding.inputUnappliedAmount.getDoubleValue()
            val refundAmount = getTotalRefundAmount(
                ToDoubleFunction { item -> item.inputRefundAmount }, binding.listRefundCharge.allSelectedItems
            )
            refundAmount + unappliedPoolAmount
        }else if(binding.fullRefund.isChecked) {
            val refundAmount = getTotalRefundAmount(
                ToDoubleFunction { item -> item.balance }, binding.listRefundCharge.charges
            )
            absOfPaymentBalance() + refundAmount
        }else 0.0
        val totalRefund = totalUnapplied + getProcessingFeeAmount()
        // With the credit option checked the balance due is unchanged. Otherwise the charges' refund
        // is added, without the fee and the unapplied part, as the form's new balance shows.
        val unappliedRefund = if(binding.partialRefund.isChecked) binding.inputUnappliedAmount.getDoubleValue() else if(binding.fullRefund.isChecked) absOfPaymentBalance() else 0.0
        // Continuing that example without the credit: 25 - 10 leaves balanceDue + 15.
        val balanceDue = input?.balanceDue.safe() + if(binding.issueFullRefundCreditOption.isChecked) 0.0 else totalUnapplied - unappliedRefund
        return bundleOf(
            "KEY_FE_AccountId" to getCurrentAccountId(),
            "RefundInfo" to (if (response.isNotEmpty()) response[0] else null),
            "RefundedAmount" to totalRefund,
            "BalanceDue" to balanceDue,
            "RefundedType" to when{
                // The type label adds the client's fee label when the fee was refunded, and reads
                // "Processing Fee" when neither refund type was checked.
                binding.partialRefund.isChecked -> if(binding.refundElectronicProcessingFeeOption.isChecked) "Partial Refund & Processing ${FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel}" else "Partial Refund"
                binding.fullRefund.isChecked -> if(binding.refundElectronicProcessingFeeOption.isChecked) "Full Refund & Processing ${FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel}" else "Full Refund"
                else -> "Processing Fee"
            }
        )
    }

    /**
     * Keeps only the text after the first "--", trimmed of spaces and control characters. For
     * example, "E102 -- Card declined " becomes "Card declined"; a message without the marker is
     * kept as it is.
     */
    private fun getBundleRefundFail(message: String) : Bundle{
        val markerIndex = message.indexOf("--")
        var cleanMessage = message
        if (markerIndex >= 0)
            cleanMessage = message.substring(markerIndex + 2).trim { it <= ' ' }
        return Bundle().apply {
            putString("ErrorMessage", cleanMessage)
        }
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.cancel -> dismiss()
            R.id.processRefund -> {
                // Logs the analytics action before sending the request, so the action is counted
                // even if the refund then fails.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "billing_summary_create_refund",
                    "process_refund",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
                processRefund()
            }
            R.id.showToolTip -> showToolTip("Check this box to issue a Credit to offset the refunded amount of this Payment. Any Payment amount that is unapplied will NOT have a Credit.", view)
            R.id.showToolTipSkipElectronic -> showToolTip("When checked, this refund will NOT be processed back to the account’s payment method.", view)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is destroyed and binding is null.
        EventBus.getDefault().register(this)
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        when {
            // A REFUND_FINISHED event closes this form; every other event goes to the base class.
            messageEvent.isMe("REFUND_FINISHED") -> {
                dismissSelf()
            }
            else -> super.onEvent(messageEvent)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Returns null when the spinner is null, when its adapter is not a Custom2SpinnerAdapter, or
     * when the adapter's selected item is not a SimpleSpinnerItem.
     */
    private fun getSelectedItemSpinner(spinner: Spinner?): Custom2SpinnerAdapter.SimpleSpinnerItem? {
        if (spinner?.adapter is Custom2SpinnerAdapter<*>) {
            return ((spinner.adapter as? Custom2SpinnerAdapter<*>)
                ?.selectedItem as? Custom2SpinnerAdapter.SimpleSpinnerItem)
        }
        return null
    }

    /**
     * Rebuilt from input on every read, so each call creates a new list of wrapper items.
     */
    private val chargeCategoryItems: List<Custom2SpinnerAdapter.SimpleSpinnerItem>
        get() = (input?.chargeCategoryList ?: listOf()).map { ChargeCategorySpinnerItem(it) }

    /**
     * Passes the position to the adapter, which is where getSelectedItemSpinner later reads the
     * selected item.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
        (parent.adapter as? Custom2SpinnerAdapter<*>)?.setSelectedItemPosition(position)
    }

    /**
     * Leaves the adapter's last selected position unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
    }

}
