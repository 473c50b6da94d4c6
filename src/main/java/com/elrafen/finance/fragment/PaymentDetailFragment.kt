/*
 * Shows the details of one payment: its amounts, how many charges it was applied to, its
 * processing fees, its payment method and card, a note, and a "created" section whose source can
 * link to a sale order. It fills two view bindings that are inflated in onCreateView, from the
 * financeData held by FinanceDetailFragment, by overriding that base class's hooks. The
 * binding-backed getters return null until inflation, so inflation must come before
 * initUIComponents and the super call. Tapping an order source asks PaymentDetailViewModel for the
 * order id. The onGetOrderId observer set up in onViewCreated then opens the order detail dialog.
 */
package com.elrafen.finance.fragment

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.PaymentInfoViewCreatedBinding
import com.elrafen.core.databinding.SimulatePaymentInfoViewBinding
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.PaymentMethod
import com.elrafen.finance.view.FinanceEditNoteView
import com.elrafen.finance.view.FinanceUIUtils
import com.elrafen.finance.view.setFinancialBlueValue
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.fragment.OrderDetailFragment
import java.util.Locale

/**
 * Open so that subclasses can override the protected view getters and hooks below and reuse the
 * same filling logic on other views.
 */
open class PaymentDetailFragment : FinanceDetailFragment<PaymentInfo>() {
    private var listenerEditNote: FinanceEditNoteView.FinanceEditNoteListener? = null
    private lateinit var viewModel: PaymentDetailViewModel
    /**
     * Both bindings stay null until onCreateView, so every getter and setter call on them is a
     * no-op before then.
     */
    private var bindingCreateFinanceView: PaymentInfoViewCreatedBinding? = null
    private var bindingPaymentInfoView: SimulatePaymentInfoViewBinding? = null

    override val analyticsCategory: String = "billing_summary_payment_details"
    override val analyticsAction: String = "billing_summary_payment_details"
    override val analyticsName: String = "billing_summary_payment_details"
    override fun getColorTitleItem(): Int = R.color.primary_blue

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here because onViewCreated and the source click handler use this lateinit
        // field, and reading it unset throws.
        viewModel = ViewModelProviders.of(this)[PaymentDetailViewModel::class.java]
    }

    /**
     * Hands the payment-info root to the base class as the information view.
     */
    override val viewInfoFinance: View? get() {
        return bindingPaymentInfoView?.root
    }

    override fun getRefundedTotalByChargeIdMap(): Map<Long, Double>? {
        return financeData?.refundedTotalByChargeIdMap
    }

    override val listItem: List<PaymentInfo> get() {
        // Falls back to an empty list when relatedItems or result is null, or when result is not a
        // List; element types are not checked by this cast.
        return financeData?.relatedItems?.result as? List<PaymentInfo> ?: listOf()
    }

    /**
     * Each getter reads the current payment-info binding, so it returns null before inflation;
     * subclasses override these to point at their own views.
     */
    protected open val payMethod: TextView?
        get() = bindingPaymentInfoView?.payMethod
    protected open val vExtraFeeDivider: View?
        get() = bindingPaymentInfoView?.vExtraFeeDivider
    protected open val rltExtraFee: View?
        get() = bindingPaymentInfoView?.rltExtraFee
    protected open val creditCard: TextView?
        get() = bindingPaymentInfoView?.creditCard
    protected open val includedFee: TextView?
        get() = bindingPaymentInfoView?.includedFee
    protected open val payAmount: TextView?
        get() = bindingPaymentInfoView?.payAmount
    protected open val effectiveAmount: TextView?
        get() = bindingPaymentInfoView?.effectiveAmount
    protected open val upappliedAmount: TextView?
        get() = bindingPaymentInfoView?.upappliedAmount
    protected open val chargesApplied: TextView?
        get() = bindingPaymentInfoView?.chargesApplied
    protected open val extraFees: TextView?
        get() = bindingPaymentInfoView?.extraFees
    protected open val percent: TextView?
        get() = bindingPaymentInfoView?.percent
    protected open val noteView: FinanceEditNoteView?
        get() = bindingPaymentInfoView?.noteView
    protected open val titleChargesApplied: TextView?
        get() = bindingPaymentInfoView?.titleChargesApplied

    protected open fun getVisibilityLayoutDescription(): Int {
        // Null and empty descriptions both hide the note view.
        return if (TextUtils.isEmpty(financeData?.description)) View.GONE else View.VISIBLE
    }

    protected open fun getListenerEditNote(): FinanceEditNoteView.FinanceEditNoteListener? {
        return listenerEditNote
    }

    protected open fun allowEditNoteView(): Boolean {
        // Notes are read-only by default; subclasses return true to allow editing.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the base class's onCreateView decides where these roots go.
        bindingPaymentInfoView = SimulatePaymentInfoViewBinding.inflate(inflater, null, false)
        bindingCreateFinanceView = PaymentInfoViewCreatedBinding.inflate(inflater, null, false)

        initUIComponents()
        return super<FinanceDetailFragment>.onCreateView(inflater, container, savedInstanceState)
    }

    protected fun initUIComponents() {
        titleChargesApplied?.text = UIHelper.getResourceString(R.string.label_charges_applied_uppercase)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast selects the observeViewModel(BaseViewModel) override below.
        observeViewModel(viewModel as BaseViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Uses this.viewModel because the parameter shadows the field.
        with(this.viewModel) {
            onGetOrderId.observe(viewLifecycleOwner){
                navigateToOrderDetail(it.toInt())
            }
        }
    }

    override fun setFinanceInformation(view: View?) {
        // With no finance data, none of the views are filled and the tooltip is not wired.
        val financeDetailData = financeData ?: return

        // This text is replaced further down by getTextIncludedFee.
        includedFee?.text = "Included Processing ${FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel}"

        // UK orgs hide the extra-fee row and its divider; the included-fee line is also hidden for
        // them below.
        if (OrgContextManager.isUKOrgRegion()) {
            UIHelper.setGoneView(vExtraFeeDivider, true)
            UIHelper.setGoneView(rltExtraFee, true)
        }
        payAmount?.setFinancialBlueValue(financeDetailData.displayAmount)

        // Shows the negated effective amount, e.g. 50.0 becomes -50.0; zero gives -0.0, which
        // equals 0.0, so it is replaced by a plain 0.0.
        effectiveAmount?.setFinancialBlueValue(
            (financeDetailData.effectiveAmount.safe() * -1)
                .let { if (it == 0.0) null else it } ?: 0.0)
        upappliedAmount?.setFinancialBlueValue(financeDetailData.displayBalance)
        val chargesAppliedCount =
            FinanceDetailFragment.countChargesApplied(financeDetailData.relatedItems?.result)
        // A count of zero asks for the quantity-1 plural form, giving "0 " plus that label; a null
        // string throws at the !!.
        val chargesLabel = UIHelper.getQuantityResourceString(
            R.plurals.label_plural_charge,
            if (chargesAppliedCount > 0) chargesAppliedCount else 1
        )!!.uppercase(Locale.ROOT)
        val chargesText = "$chargesAppliedCount $chargesLabel"
        // Adds one so the bold span also covers the space; for "12 CHARGES" countLength is 3, bold
        // covers "12 " and the 0.8 size covers "CHARGES".
        val countLength = chargesAppliedCount.toString().length + 1
        // Count in bold, label at reduced size
        val chargesSpannable = SpannableString(chargesText)
        chargesSpannable.setSpan(
            RelativeSizeSpan(0.8f),
            countLength,
            chargesText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        chargesSpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            countLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        chargesApplied?.text = chargesSpannable

        // A null totalProcessingFee hides the fee lines, while a zero fee still shows them.
        extraFees?.visibility =
            if (financeDetailData.totalProcessingFee == null) View.GONE else View.VISIBLE
        includedFee?.visibility =
            if (OrgContextManager.isUKOrgRegion() || financeDetailData.totalProcessingFee == null) View.GONE else View.VISIBLE
        if (extraFees?.visibility == View.VISIBLE) {
            extraFees?.text = getTextFees()
        }
        includedFee?.text = getTextIncludedFee()
        val valuePercent =
            ((financeDetailData.balance * 100.0 / financeDetailData.effectiveAmount) + 0.5).toInt()
        percent?.text = "($valuePercent%)"
        // Editability and listener come from the overridable hooks, so subclasses control whether
        // the note can be changed.
        noteView?.initData(
            financeDetailData.description,
            allowEditNoteView(),
            getListenerEditNote()
        )
        noteView?.visibility = getVisibilityLayoutDescription()
        setPaymentMethod(financeDetailData.paymentMethod)

        // This requires client module data to be loaded. Without it the tooltip is omitted.
        val clientModuleData = FinanceDataManager.getClientModuleData() ?: return
        val processingMessage =
            "Processing ${clientModuleData.electronicProcessingFeeLabel} for electronic Payment are based on the total Payment amount."
        // The tooltip target is looked up in the view passed in, not in either binding.
        view?.findViewById<View>(R.id.showToolTip)?.setOnClickListener { v ->
            MsPopoverView.showInfoMessage(
                processingMessage,
                v,
                1f,
                R.color.text_unique_white,
                R.color.black_transparent_balloon
            )
        }
    }

    private fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        // The title is looked up by the upper-cased enum name.
        val textPaymentMethod =
            FinanceDataManager.paymentMethodTitle(paymentMethod?.name.safe().uppercase(Locale.ROOT))
        // With no title the method shows "N/A" with no icon and the card line hidden, and the icon
        // and card logic below is skipped.
        if (TextUtils.isEmpty(textPaymentMethod)) {
            payMethod?.text = "N/A"
            payMethod?.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            creditCard?.visibility = View.GONE
            return
        }
        payMethod?.text = textPaymentMethod
        var drawable: Drawable?
        when (paymentMethod) {
            PaymentMethod.CreditCard -> drawable =
                UIHelper.getDrawable(R.drawable.ic_credit_card, 0.6f)
            PaymentMethod.Cash -> drawable = UIHelper.getDrawable(R.drawable.ic_cash, 0.5f)
            PaymentMethod.Check, PaymentMethod.ECheck -> drawable =
                UIHelper.getDrawable(R.drawable.ic_cheque, 0.5f)
            else -> drawable = UIHelper.getDrawable(R.drawable.ic_ach_card, 0.5f)

        }
        // Places the icon at the start, tints it, and pads it by 5dp converted to pixels.
        payMethod?.run {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            compoundDrawableTintList =
                UIHelper.getResourceColorStateList(R.color.financial_payment_method_tint_color)
            compoundDrawablePadding = UIHelper.dpToPixel(5).toInt()
        }
        // The card line is hidden when isPaymentByCash says the method is cash.
        creditCard?.show(!FinanceDataManager.isPaymentByCash(financeData?.paymentMethod?.name))
        creditCard?.text = getInfoCreditCard()
    }

    /**
     * Returns "N/A" when there is no card info or the card type code is unknown to the client
     * module data. Otherwise it returns the type name, plus "-last4" when last4 is non-empty, e.g.
     * "Name-1234".
     */
    private fun getInfoCreditCard(): String {
        if (financeData?.cardInfo == null) {
            return "N/A"
        }
        val cardType = financeData?.cardInfo?.cardType.safe().toInt()
        val cardTypes = FinanceDataManager.getClientModuleData()?.getCardTypeByCode(cardType)
            ?: return "N/A"
        val lastDigits = financeData?.cardInfo?.last4
        val stringCardType = cardTypes.name
        return if (TextUtils.isEmpty(lastDigits)) stringCardType else "$stringCardType-${
            financeData?.cardInfo?.last4
        }"
    }

    private fun getTextFees(): SpannableString {
        // Formatting is delegated; a null fee reaches it through safe().
        return FinanceUIUtils.formatProcessingFeeText(
            context,
            financeData?.totalProcessingFee.safe(),
            false
        )
    }

    private fun getTextIncludedFee(): SpannableString {
        // A positive fee gives "Included Processing <label>" in red; a zero or negative fee gives
        // "No Extra Fees" in the primary text color. The color span covers the whole string.
        val checkFees = financeData?.totalProcessingFee.safe()
        val content =
            if (checkFees > 0) "Included Processing ${FinanceDataManager.getClientModuleData()?.electronicProcessingFeeLabel}" else "No Extra Fees"
        val leadingSpecial = SpannableString.valueOf(content)
        val colorLeading =
            UIHelper.getResourceColor(if (checkFees > 0) R.color.primary_red_text else R.color.primary_text_color)
        leadingSpecial.setSpan(
            ForegroundColorSpan(colorLeading),
            0,
            leadingSpecial.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return leadingSpecial
    }

    override fun getLayoutCreateFinance(): View? {
        // Fills the created section with the timezone-aware timestamp and the creation method. The
        // source defaults to the on-demand label in normal weight and the primary text color.
        bindingCreateFinanceView?.createdAt?.text = getStringCreatedAtWithTZ()
        val financeDetailData = financeData
        bindingCreateFinanceView?.type?.text = financeDetailData?.creationMethod.toString()
        var sourceStr = UIHelper.getResourceString(R.string.payment_info_on_demand)
        var color = UIHelper.getResourceColor(R.color.primary_text_color)
        var sourceTypefaceStyle = 0
        // A non-empty sourceKey shows its last dash-separated part, e.g. "abc-123" gives "Order
        // #123". Trailing empty parts are dropped first, so "abc-123-" also gives 123, and "---"
        // leaves the on-demand label.
        if (!financeDetailData?.sourceKey.isNullOrEmpty()) {
            val sourceTextSplit =
                financeDetailData?.sourceKey.safe().split("-".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (sourceTextSplit.isNotEmpty()) {
                sourceStr = "Order #${sourceTextSplit[sourceTextSplit.size - 1]}"
                color = R.color.primary_blue.colorResource()
                // The click only requests the order id; navigation happens when onGetOrderId
                // emits.
                bindingCreateFinanceView?.source?.setOnClickListener {
                    financeDetailData?.let {
                        viewModel.getOrderIdBySource(it.sourceId, it.type.name)
                    }
                }
                sourceTypefaceStyle = Typeface.BOLD
            }
        }
        // Always applied, so the style is reset to normal when no order is linked.
        bindingCreateFinanceView?.source?.run {
            text = sourceStr
            setTextColor(color)
            setTypeface(null, sourceTypefaceStyle)
        }
        return bindingCreateFinanceView?.root
    }
    private fun navigateToOrderDetail(orderId : Int){
        // The order id goes under "orderKey", and OrderDetailFragment is shown as a dialog titled
        // "SALE ORDER DETAIL".
        val bundle = bundleOf("orderKey" to orderId)
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context,
            bundle, "SALE ORDER DETAIL", OrderDetailFragment::class.java)
    }

    override fun visibilityFinancialTypeItem(): Int {
        // Payment details always show the financial type item.
        return View.VISIBLE
    }
}
