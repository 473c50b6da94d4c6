/*
 * A compound LinearLayout that shows an account's balance, overdue and unapplied-payment amounts,
 * along with charge, credit and payment buttons and rows for billing, simulation and payment.
 * Every constructor calls initView, which inflates the binding and resets the view to zero
 * amounts. The setAccountLedgerInfo and setLoggedAccountLedgerInfo methods then push ledger data
 * in, and the clickability and color of each button are routed through setClickableView. The
 * payment row's mode is stored as a Boolean in its tag by setPaymentButtonState and read back by
 * getEditPaymentMethod. Every click is forwarded to a single optional handler.
 */
package com.elrafen.finance.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.widget.TextViewCompat

import com.elrafen.core.R
import com.elrafen.core.databinding.AccountDetailBalanceInfoViewBinding
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.AccountLedgerInfo
import com.elrafen.finance.model.FinancialAction
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.util.Locale

open class FinanceAccountLedgerView : LinearLayout {
    companion object {
        /**
         * AVAILABLE_* codes are for setVisibleValues, VISIB_* codes are for setVisibleButtons, and
         * MAKEPAYMENT/ADDCARD are returned by getEditPaymentMethod; these sets overlap numerically
         * (MAKEPAYMENT equals AVAILABLE_BALANCE), so each is only meaningful to its own method.
         */
        const val AVAILABLE_UNAPPLIED_AMOUNT = 0
        const val AVAILABLE_BALANCE = 1
        const val AVAILABLE_OVERDUE = 2

        const val VISIB_SIMULATE = 3
        const val VISIB_BILLING = 4
        const val VISIB_PAYMENT = 5
        const val VISIB_ADMIN_PAYMENT = 6

        const val MAKEPAYMENT = 1
        const val ADDCARD = 2

    }

    private lateinit var viewBinding: AccountDetailBalanceInfoViewBinding

    private var handler: IFinanceAccountLegerViewHandler? = null
    /**
     * This flag is read only inside setClickableView, so it affects only later calls; the
     * constructor's initStartState runs while it is still false and therefore never hides
     * anything.
     */
    private var isHideActionOnUnable = false

    constructor(context: Context) : super(context) {
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initView()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }


    /**
     * The binding is inflated and attached to this layout first, because initStartState and the
     * click wiring below all dereference viewBinding.
     */
    protected fun initView() {
        viewBinding = AccountDetailBalanceInfoViewBinding.inflate(LayoutInflater.from(context), this, true)

        TextViewCompat.setAutoSizeTextTypeWithDefaults(viewBinding.tvBalance, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(viewBinding.tvOverdue, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        viewBinding.ltComponentContainer.clipToOutline = true
        viewBinding.imgIcon.setImageDrawable(UIHelper.getDrawable(UIHelper.getDrawableId(R.drawable.ic_billing_summary)))
        initStartState()
        // All six click targets go through handleAction, so the handler has to tell them apart by
        // the View it receives.
        viewBinding.ltViewBilling.setOnClickListener { handleAction(it) }
        viewBinding.ltEditPayment.setOnClickListener { handleAction(it) }
        viewBinding.ltBillingSimulate.setOnClickListener { handleAction(it) }
        viewBinding.btnCharge.setOnClickListener { handleAction(it) }
        viewBinding.btnCredit.setOnClickListener { handleAction(it) }
        viewBinding.btnPayment.setOnClickListener { handleAction(it) }
    }

    protected fun initStartState() {
        setBalanceValue(0.0)
        setOverDueValue(0.0)
        setUnappliedPaymentValue(0.0)

        // The payment button starts disabled and the charge and credit buttons start enabled,
        // until ledger info updates them.
        setClickableView(viewBinding.btnCharge, true, R.color.financial_charge_text_color)
        setClickableView(viewBinding.btnPayment, false, R.color.primary_blue)
        setClickableView(viewBinding.btnCredit, true, R.color.primary_green)
    }

    fun setHandler(handler: IFinanceAccountLegerViewHandler?) {
        this.handler = handler
    }

    /**
     * Admin mode shows the admin-finances row and the unapplied divider while hiding the payment
     * and simulate rows; non-admin mode does the reverse.
     */
    fun asAdminMode(isAdmin: Boolean) {
        UIHelper.setGoneView(viewBinding.dividerUnappliedPayment, !isAdmin)
        UIHelper.setGoneView(viewBinding.ltEditAdminFinances, !isAdmin)
        UIHelper.setGoneView(viewBinding.ltEditPayment, isAdmin)
        UIHelper.setGoneView(viewBinding.ltBillingSimulate, isAdmin)
        UIHelper.setGoneView(viewBinding.dividerSimulate, isAdmin)
        viewBinding.ltViewBilling.setBackgroundColor(UIHelper.getResourceColor(if (isAdmin) R.color.white else R.color.ultra_gray))
    }

    fun setPaymentButtonState(hasCard: Boolean) {
        // With a card, the label is the uppercased make-a-payment string; without one, it is "ADD
        // " plus the uppercased wallet-credit string. The left icon is gone when hasCard is true,
        // and the tag keeps hasCard for getEditPaymentMethod.
        viewBinding.tvLabelPayment.text = if (hasCard) UIHelper.getResourceString(R.string.label_make_a_payment).uppercase(Locale.getDefault()) else String.format("ADD %s", UIHelper.getResourceString(R.string.wallet_credit).uppercase(Locale.getDefault()))
        UIHelper.setGoneView(viewBinding.icLeftPayment, hasCard)
        viewBinding.ltEditPayment.tag = hasCard
    }

    fun setEnablePaymentButton(enable: Boolean) {
        setClickableView(viewBinding.ltEditPayment, enable, R.color.positiveBackground)
    }

    /**
     * This forces add-card mode and swaps the admin row for the payment row, whatever asAdminMode
     * set earlier.
     */
    fun setEnableAddCCButton() {
        setPaymentButtonState(false)
        setEnablePaymentButton(true)

        UIHelper.setGoneView(viewBinding.ltEditAdminFinances, true)
        UIHelper.setGoneView(viewBinding.ltEditPayment, false)
    }

    fun setAccountLedgerInfo(ledgerInfo: AccountLedgerInfo?) {
        // A null ledger hides the whole view and skips the updates below, so the previous amounts
        // and button states stay in place.
        setHidden(ledgerInfo == null)
        ledgerInfo?.let { info ->
            setBalanceValue(info.balanceDue)
            setOverDueValue(info.overdueBalance)
            setUnappliedPaymentValue(info.displayUnappliedPaymentAmount)

            setClickableView(viewBinding.btnCredit, info.checkAvailableFinancialAction(FinancialAction.NEW_CREDIT), R.color.primary_green)
            setClickableView(viewBinding.btnPayment, info.checkAvailableFinancialAction(FinancialAction.NEW_PAYMENT), R.color.primary_blue)
            setClickableView(viewBinding.btnCharge, info.checkAvailableFinancialAction(FinancialAction.NEW_CHARGE), R.color.financial_charge_text_color)
        }
    }

    fun setLoggedAccountLedgerInfo(accountLedgerInfo: AccountLedgerInfo?) {
        setAccountLedgerInfo(accountLedgerInfo)
        val canMakePayment = accountLedgerInfo != null && accountLedgerInfo.enableMakePayment()
        // -1 is a marker meaning auto-payment setup isn't required; setCTAActionState maps it to
        // MAKE_PAYMENT_YES.
        val accountCount = if (!FinanceDataManager.isAutoPaymentSetupRequired()) -1 else FinanceDataManager.getAccountCardCount()
        setCTAActionState(accountCount, canMakePayment)

    }

    private fun setUnappliedPaymentValue(value: Double) {
        FinanceUIUtils.setTextNonZeroBlueValue(viewBinding.tvUnappliedPayment, value)
    }

    fun setBalanceValue(value: Double) {
        FinanceUIUtils.setRedDueValue(viewBinding.tvBalance, value)
    }

    fun setOverDueValue(value: Double) {
        FinanceUIUtils.setRedDueValue(viewBinding.tvOverdue, value)
    }

    fun setHidden(isHidden: Boolean) {
        visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * Any row not listed is hidden, and each divider follows its row's resulting visibility. For
     * example, setVisibleValues(AVAILABLE_BALANCE) shows the balance row and its divider and hides
     * the overdue and unapplied rows.
     */
    fun setVisibleValues(vararg values: Int) {
        viewBinding.ltBalance.show(values.contains(AVAILABLE_BALANCE))
        viewBinding.dividerBalance.show(viewBinding.ltBalance.visibility == View.VISIBLE)
        viewBinding.ltOverdue.show(values.contains(AVAILABLE_OVERDUE))
        viewBinding.ltUnappliedPayment.show(values.contains(AVAILABLE_UNAPPLIED_AMOUNT))
        viewBinding.dividerUnappliedPayment.show(viewBinding.ltUnappliedPayment.visibility == View.VISIBLE)
    }

    fun setVisibleButtons(vararg values: Int) {
        setVisibleButtons(values.toList())
    }

    /**
     * Any row whose code is absent is hidden; the simulate divider shares VISIB_SIMULATE with its
     * row.
     */
    fun setVisibleButtons(values: List<Int>) {
        viewBinding.ltBillingSimulate.show(values.contains(VISIB_SIMULATE))
        viewBinding.dividerSimulate.show(values.contains(VISIB_SIMULATE))
        viewBinding.ltViewBilling.show(values.contains(VISIB_BILLING))
        viewBinding.ltEditPayment.show(values.contains(VISIB_PAYMENT))
        viewBinding.ltEditAdminFinances.show(values.contains(VISIB_ADMIN_PAYMENT))

    }

    /**
     * Returns 0 when the tag was never set as a Boolean, i.e. before the first
     * setPaymentButtonState call.
     */
    fun getEditPaymentMethod(): Int {
        val status = viewBinding.ltEditPayment.tag
        if (status is Boolean) {
            return if (status) MAKEPAYMENT else ADDCARD
        }
        return 0
    }

    private fun handleAction(view: View) {
        handler?.onViewDidClicked(view)
    }

    /**
     * enableColor is a color resource id. Focus and hiding changes apply only to the charge,
     * credit and payment buttons, while background recoloring applies to any view.
     */
    private fun setClickableView(view: View?, isClickable: Boolean, enableColor: Int) {
        if (view == null) return

        UIHelper.setClickableViewStatusNotAlpha(view, isClickable)
        if (view === viewBinding.btnCharge || view === viewBinding.btnCredit || view === viewBinding.btnPayment) {
            view.isFocusableInTouchMode = false
            if (isHideActionOnUnable) {
                UIHelper.setGoneView(view, !isClickable)
            }
        }
        // Shape and gradient backgrounds are recolored in place so their shape survives; any other
        // background is replaced by a flat color resource.
        val background = view.background
        if (background is ShapeDrawable) {
            val disableColor = if (isClickable) enableColor else R.color.gray_disable
            background.paint.color = UIHelper.getResourceColor(disableColor)
        } else if (background is GradientDrawable) {
            val disableColor = if (isClickable) enableColor else R.color.gray_disable
            background.setColor(UIHelper.getResourceColor(disableColor))
        } else {
            view.setBackgroundResource(if (isClickable) enableColor else R.color.gray_disable)
        }

    }

    /**
     * Examples: cardSize 2 with canMakePayment false gives MAKE_PAYMENT_NO (make-payment label,
     * disabled); cardSize 0 gives ADD_CARD (enabled); cardSize -1 first falls into ADD_CARD and is
     * then overridden to MAKE_PAYMENT_YES, regardless of canMakePayment.
     */
    fun setCTAActionState(cardSize: Int, canMakePayment: Boolean) {
        var state: MakePaymentState = when {
            cardSize > 0 -> if (canMakePayment) MakePaymentState.MAKE_PAYMENT_YES else MakePaymentState.MAKE_PAYMENT_NO
            else -> MakePaymentState.ADD_CARD
        }
        if (cardSize == -1) state = MakePaymentState.MAKE_PAYMENT_YES

        setPaymentStateButton(state)
    }

    fun setPaymentStateButton(state: MakePaymentState) {
        // Both make-payment states show the make-payment label and only ADD_CARD shows the add
        // label; enablement comes separately from state.enable.
        setPaymentButtonState(state == MakePaymentState.MAKE_PAYMENT_YES || state == MakePaymentState.MAKE_PAYMENT_NO)
        setEnablePaymentButton(state.enable)
    }

    fun setHideActionOnUnable(hideActionOnUnable: Boolean) {
        this.isHideActionOnUnable = hideActionOnUnable
    }

    /**
     * enable decides whether the payment row is clickable; only MAKE_PAYMENT_NO leaves it
     * disabled.
     */
    enum class MakePaymentState(val enable: Boolean) {
        MAKE_PAYMENT_YES(true),
        MAKE_PAYMENT_NO(false),
        ADD_CARD(true);

    }

    /**
     * As a fun interface, the handler can be passed as a lambda to setHandler.
     */
    fun interface IFinanceAccountLegerViewHandler {
        fun onViewDidClicked(view: View)
    }
}
