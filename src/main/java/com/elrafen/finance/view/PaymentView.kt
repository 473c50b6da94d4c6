/*
 * A payment-entry screen component: it inflates a layout, loads the account's payment requisite
 * data asynchronously, and lets the user set a total payment amount and, depending on the payment
 * control mode, per-charge amounts in an embedded PaymentItemsListView. The amount field and the
 * charge list update each other. A TextWatcher pushes the typed total into the list, and the
 * list's onAmountChanged callback can write a new total back into the field. Two flags record
 * which side the user edited. Callers must call loadView after construction, and then
 * processPayment, which validates the amounts before starting FinancePaymentActivity.
 */
package com.elrafen.finance.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.finance.activity.FinancePaymentActivity
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.Charge
import com.elrafen.finance.model.FinancialAction
import com.elrafen.finance.model.ParentPaymentControl
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.model.PaymentRequisiteData
import com.elrafen.finance.model.RequisiteData
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.CurrencyFormatInputFilter
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.utilities.Utils

import java.text.DecimalFormat
import java.util.HashMap

import org.apache.commons.lang.StringUtils

/**
 * Open so subclasses can replace the layout and the presentation hooks below; the open getters are
 * called from initView during construction, before a subclass's own property initializers have
 * run.
 */
open class PaymentView : LinearLayout, PaymentItemsListView.OnChargeAmountChangeListener {

    /**
     * Set from the loaded data's parent payment control type. FULL_CONTROL is the only mode in
     * which charge amounts are editable and the submitted charges come from the list; FULL_BALANCE
     * shows a read-only amount instead of the edit field.
     */
    enum class PAYMENT_CONTROL {
        FULL_BALANCE,
        FULL_CONTROL,
        AUTO_APPLY,
        ON_DEMAND,
    }

    /**
     * Called from setAmountText on every recalculation with whether the payment may currently be
     * submitted.
     */
    interface PaymentViewListener {
        fun onPaymentConditionChanged(isEnable: Boolean)
    }

    /**
     * Every constructor inflates and wires the views immediately; no data is loaded until
     * loadView.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private var lblMinimumPayment: TextView? = null
    private var lblCurrency: TextView? = null
    private var space: View? = null
    private var ltUnApplied: View? = null
    private var sepUnApplied: View? = null
    private var lblRequired: TextView? = null
    private var lblUnappliedAmountNote: TextView? = null
    private var txtPaymentTitle: EditText? = null
    private var txtAmount: EditText? = null
    private var txtDescription: TextView? = null
    private var paymentItemsListView: PaymentItemsListView? = null
    private var selectReason: Spinner? = null
    private var lblTitle: TextView? = null
    private var llOptionItem: View? = null
    private var txtAfter: TextView? = null
    private var selectOption: Spinner? = null
    private var txtBalance: TextView? = null
    private var tvAmount: TextView? = null
    private var chkRestrict: CheckBox? = null
    private var tvRestrict: TextView? = null

    private var lblPaymentItemsView: TextView? = null
    private var txtUnappliedPayment: TextView? = null
    private val df = DecimalFormat("##0.00")

    /**
     * Stays FULL_CONTROL until the requisite data arrives, so the first render in loadView uses
     * these defaults.
     */
    private var paymentControl: PAYMENT_CONTROL = PAYMENT_CONTROL.FULL_CONTROL
    /**
     * Placeholder minimum used only until onAccountRequisitePaymentDataLoaded replaces it with the
     * server value.
     */
    private var minimumPayment: Double = 10.0
    private var paymentViewListener: PaymentViewListener? = null

    /**
     * primaryAmount is the total the user will pay; chargeAmount is the balance due and
     * accountBalance the account balance, both taken from the loaded data.
     */
    private var primaryAmount: Double = 0.0
    private var chargeAmount: Double = 0.0
    private var accountBalance: Double = 0.0

    /**
     * primaryAmountHasChanged marks a user edit of the total field, which stops item edits from
     * overwriting it; itemAmountHasChanged marks an edit inside the charge list.
     */
    private var primaryAmountHasChanged: Boolean = false
    private var itemAmountHasChanged: Boolean = false

    private var isFromChargeDetailScreen: Boolean = false
    private var accountId = 0

    /**
     * Resets both edit flags so a reused view starts fresh, renders with the current mode and
     * minimum, then starts the asynchronous load that renders again once data is in.
     */
    fun loadView(isFromChargeDetailScreen: Boolean, accountId: Int, listener: PaymentViewListener?) {
         primaryAmountHasChanged = false
         itemAmountHasChanged = false
         paymentViewListener = listener
         this.isFromChargeDetailScreen = isFromChargeDetailScreen
         this.accountId = accountId
         renderConditionalUIControls()
         loadData()
     }

    protected open fun getLayoutResource(): Int{
        return R.layout.payment_view
    }

    /**
     * Binds every child view once; the getters called here (layout, visibilities, titles, note)
     * are the subclass hooks.
     */
    protected fun initView() {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(getLayoutResource(), this, true)
        lblMinimumPayment = view.findViewById(R.id.lblMinimumPayment)
        lblCurrency = view.findViewById(R.id.lblCurrency)
        space = view.findViewById(R.id.space)
        ltUnApplied = view.findViewById(R.id.ltUnApplied)
        sepUnApplied = view.findViewById(R.id.sepUnApplied)
        txtPaymentTitle = view.findViewById(R.id.txtPaymentTitle)
        txtUnappliedPayment = view.findViewById(R.id.txtUnappliedPayment)
        lblPaymentItemsView = view.findViewById(R.id.lblPaymentItemsView)

        txtAmount = view.findViewById(R.id.txtAmount)
        // Restricts typed characters through the currency filter, so onTextChanged usually sees a
        // parsable number or a partial one such as a lone decimal point.
        txtAmount?.filters = arrayOf<InputFilter>(CurrencyFormatInputFilter())

        // On focus loss the text is rounded through UIHelper.formatAmount and written back; an
        // unparsable value clears the field, and the resulting setText runs the TextWatcher, which
        // turns the blank text into an amount of 0.0.
        txtAmount?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                try {
                    val newValue = UIHelper.formatAmount(txtAmount?.text.toString().toDouble())
                    primaryAmount = newValue
                    // Double.toString drops trailing zeros, so 12.50 is shown as 12.5 here, unlike
                    // the two-decimal format used by updateEdtAmount.
                    txtAmount?.setText(primaryAmount.toString())
                } catch (e: Exception) {
                    txtAmount?.setText("")
                }
            }
        }

        txtDescription = view.findViewById(R.id.txtDescription)
        txtBalance = view.findViewById(R.id.txtBalance)
        tvAmount = view.findViewById(R.id.tvAmount)

        txtAmount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // count is how many existing characters are about to be replaced, so this fires
                // when a single character is deleted or overwritten. That includes a setText over
                // a one-character text. Typing into an empty field or after the cursor has count 0,
                // so any change while the field has focus sets the flag too.
                if (count == 1 || txtAmount?.hasFocus() == true) {
                    primaryAmountHasChanged = true
                }
            }

            // Blank text counts as 0.0; text that fails to parse throws into the empty catch,
            // leaving primaryAmount and the labels as they were.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val value = if (StringUtils.isNotBlank(s.toString())) s.toString()
                        .toDouble() else 0.0
                    primaryAmount = value
                    // Under FULL_BALANCE the list is not driven by the typed amount. The last
                    // argument lets the list distribute the amount only while no item amount has
                    // been edited by hand.
                    if (paymentControl != PAYMENT_CONTROL.FULL_BALANCE) {
                        paymentItemsListView?.updatePrimaryAmount(
                            isAmountEditable(),
                            primaryAmount,
                            !itemAmountHasChanged
                        )
                    }
                    setAmountText()
                } catch (e: Exception) {
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // The list is subclassed inline so its total-row appearance comes from this view's
        // overridable getters, and its amount changes are reported back to onAmountChanged.
        paymentItemsListView =
            object : PaymentItemsListView(context) {
                override val backgroundColorLayoutTotal: Int
                    get() = this@PaymentView.getBackgroundColorLayoutTotal()

                override val visibilityTxtTotal: Int
                    get() = this@PaymentView.getVisibilityTxtTotal()

                override val visibilityLayoutExtend: Int
                    get() = this@PaymentView.getVisibilityLayoutExtend()

                override val titleItemTotal: String
                    get() = this@PaymentView.getTitleItemTotal()
            }.apply {
                setChargeAmountChangeListener(this@PaymentView)
            }
        paymentItemsListView?.addItemDecoration(
            SimpleDividerItemDecoration(
                context,
                R.drawable.horizontal_divider
            )
        )
        val llPaymentListView: FrameLayout = view.findViewById(R.id.llPaymentListView)
        // The list is created in code rather than inflated, so it is added to the
        // llPaymentListView container here.
        llPaymentListView.addView(paymentItemsListView)

        view.findViewById<View>(R.id.llReason).apply {
            visibility = getVisibilityLayoutReason()
        }
        selectReason = view.findViewById(R.id.selectReason)
        txtAfter = view.findViewById(R.id.txtAfter)
        lblTitle = view.findViewById(R.id.lblTitle)
        llOptionItem = view.findViewById(R.id.llOptionItem)
        lblRequired = view.findViewById(R.id.lblRequired)
        lblUnappliedAmountNote = view.findViewById(R.id.lblUnappliedAmountNote)

        lblTitle?.text = getTitleLabel()
        lblRequired?.let {
            val lblRequiredVisibility = getLabelRequiredVisibility()
            it.visibility = lblRequiredVisibility
        }

        llOptionItem?.let {
            val selectOptionVisibility = getSelectOptionVisibility()
            llOptionItem?.visibility = selectOptionVisibility
            selectOption = view.findViewById(R.id.selectOption)
        }

        lblUnappliedAmountNote?.apply {
            val unappliedAmountNote = getUnappliedAmountNote()
            lblUnappliedAmountNote?.text = unappliedAmountNote
            // The note label is hidden when the hook returns an empty string.
            UIHelper.setGoneView(this, TextUtils.isEmpty(unappliedAmountNote))
        }

        tvRestrict = view.findViewById(R.id.tvRestrict)
        chkRestrict = view.findViewById(R.id.chkRestrict)
        chkRestrict?.let {
            it.text = UIHelper.getResourceString(R.string.restrict_credit_to_charge_category)
        }
    }

    private fun isAmountEditable() = paymentControl == PAYMENT_CONTROL.FULL_CONTROL

    /**
     * Runs twice: once from loadView with the default mode and minimum, and again after the data
     * loads.
     */
    private fun renderConditionalUIControls() {
        val str = "Minimum Payment: " + Utils.formatPOSPrice(minimumPayment)
        val currency = ApplicationDataManager.getCurrencySign()
        val spanString = SpannableString(str)
        // With the sign "$" and a formatted price such as "$10.00", start points at the sign: the
        // label text before the separating space is gray and the price is red.
        val start = str.indexOf(currency)
        val positiveStr = ForegroundColorSpan(UIHelper.getResourceColor(R.color.secondary_gray))
        spanString.setSpan(positiveStr, 0, start - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val negativeStr = ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red))
        spanString.setSpan(negativeStr, start, str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        lblMinimumPayment?.setText(spanString, TextView.BufferType.SPANNABLE)

        lblMinimumPayment?.visibility = visibilityMinimumPayment()
        // FULL_BALANCE swaps the editable field and currency label for the read-only tvAmount,
        // which setAmountText fills with the balance due.
        tvAmount?.visibility =
            if (paymentControl == PAYMENT_CONTROL.FULL_BALANCE) View.VISIBLE else View.GONE
        lblCurrency?.visibility =
            if (paymentControl == PAYMENT_CONTROL.FULL_BALANCE) View.GONE else View.VISIBLE
        txtAmount?.visibility =
            if (paymentControl == PAYMENT_CONTROL.FULL_BALANCE) View.GONE else View.VISIBLE
        lblCurrency?.text = ApplicationDataManager.getCurrencySign()
    }

    /**
     * Users with the payment-create permission bypass the minimum in isValidPrimaryAccount, so the
     * minimum label is shown only to users without it.
     */
    protected open fun visibilityMinimumPayment(): Int {
        return if (paymentControl == PAYMENT_CONTROL.FULL_BALANCE || PermissionHelper.isAllow(
                "finance_Finance_BillingItem_Payment_Create"
            )
        ) View.GONE else View.VISIBLE
    }

    /**
     * Recomputes the unapplied amount and remaining balance from primaryAmount and the list's
     * applied total, then reports whether submitting is allowed.
     */
    private fun setAmountText() {
        tvAmount?.text = Utils.formatPOSPrice(chargeAmount, true)
        val totalApplied = paymentItemsListView?.totalAppliedAmount.safe(0.0)
        val unappliedAmount = paymentRequisiteData?.unappliedPaymentAmount.safe(0.0)
        // Example: existing unapplied 5, typed 100, applied 80 gives 25, which is then passed on
        // with its sign inverted as -25.
        var newUnappliedAmount = unappliedAmount + primaryAmount - totalApplied
        // force -0.00 to be 0.00
        newUnappliedAmount = if (newUnappliedAmount == 0.0) 0.0 else newUnappliedAmount * -1
        FinanceUIUtils.setTextNonZeroBlueValue(txtUnappliedPayment, newUnappliedAmount)

        // Applying more than is due cannot produce a negative balance: due 120 and applied 150
        // show 0.
        var newBalance = chargeAmount - totalApplied
        if (newBalance < 0) {
            newBalance = 0.0
        }

        FinanceUIUtils.setTextOnValue(
            textView = txtBalance,
            value = newBalance,
            inValidColor = FinanceUIUtils.textRedColor,
            validColor = FinanceUIUtils.textGreenColor
        )
        // A zero balance is then grayed out, overriding the colors set just above.
        txtBalance?.setFinancialNonZeroValue(newBalance, FinanceUIUtils.textRedColor)
        if (newBalance == 0.0) {
            txtBalance?.setTextColor(FinanceUIUtils.textGrayOutColor)
        }
        paymentViewListener?.apply {
            val isEnable = if (paymentControl == PAYMENT_CONTROL.FULL_BALANCE) true
            else isValidPrimaryAccount()
            onPaymentConditionChanged(isEnable)
        }
    }

    /**
     * Without the create permission the total must reach the minimum: with a minimum of 10, 9.99
     * fails and 10 passes.
     */
    private fun isValidPrimaryAccount(): Boolean {
        if (!PermissionHelper.isAllow("finance_Finance_BillingItem_Payment_Create")) {
            if (primaryAmount < minimumPayment) {
                return false
            }
        }
        return true
    }

    /**
     * tvAmount is the read-only amount label filled by setAmountText, not the editable field.
     */
    protected open fun checkRequiredFieldsEmpty() = TextUtils.isEmpty(txtPaymentTitle?.text) || TextUtils.isEmpty(tvAmount?.text)

    /**
     * Checks run in this order and stop at the first failure: required fields, nonzero amount,
     * minimum payment, unapplied-payment rules, available payment methods.
     */
    fun processPayment() {
        if (checkRequiredFieldsEmpty()) {
            DialogHelper.displayInfoDialog(
                context,
                "Error",
                "The required fields could not be empty."
            )
            return
        }
        if (primaryAmount == 0.0) {
            DialogHelper.displayInfoDialog(
                context,
                "Error",
                "The payment amount must be larger than zero."
            )
            return
        }
        if (!isValidPrimaryAccount()) {
            DialogHelper.displayWarningDialog(
                context,
                "The minimum on-demand payment amount is " + Utils.formatPOSPrice(
                    minimumPayment,
                    false
                ) + ". Please contact an admin to make a payment!"
            )
            return
        }
        // Built before the unapplied check because that check inspects the per-charge apply
        // amounts.
        val paginatedList = getChargeList()
        paymentRequisiteData?.apply {
            // When unapplied payments are disallowed, paying less than the balance due requires at
            // least one charge with a positive apply amount, and paying more is rejected. Paying
            // exactly the balance due passes.
            if (isUnappliedPaymentsDisalowed.safe(false)) {
                if (primaryAmount < chargeAmount) {
                    val appliedCharge = paginatedList?.result?.firstOrNull { it -> it.applyAmount > 0 }
                    if (appliedCharge == null) {
                        DialogHelper.displayWarningDialog(
                            context,
                            "Unapplied payments have been disallowed. Please contact an admin to make a payment!"
                        )
                        return
                    }
                } else if (primaryAmount > chargeAmount) {
                    DialogHelper.displayWarningDialog(
                        context,
                        "Unapplied payments have been disallowed."
                    )
                    return
                }
            }
        }
        paymentRequisiteData?.apply {
            // A null method map is not treated as empty and passes this check.
            if (paymentMethodMap?.isEmpty().safe(false)) {
                DialogHelper.displayWarningDialog(
                    context,
                    "There are no payment methods supported. Please contact your team admin for more information."
                )
                return
            }
        }
        // The trim removes spaces and control characters, anything at or below a space.
        val title = txtPaymentTitle?.text.toString().trim { it <= ' ' }
        val description = txtDescription?.text.toString().trim { it <= ' ' }
        sendDataToProcess(paginatedList, title, description, primaryAmount)
    }

    /**
     * Open so subclasses can send the payment elsewhere. This default logs an analytics event and
     * opens FinancePaymentActivity with the payment details in a bundle.
     */
    protected open fun sendDataToProcess(
        chargePaginatedList: PaginatedList<Charge>?,
        title: String,
        description: String,
        amount: Double
    ) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "billing_summary_make_payment",
            "process_payment",
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )

        val info = PaymentInfo()
        info.accountId = accountId.toLong()
        info.setRelatedItems(chargePaginatedList)
        // The amount is rounded again through formatAmount before being handed on.
        info.amount = UIHelper.formatAmount(amount)
        info.title = title
        info.description = description

        val bundle = FinancePaymentActivity.createBundle(info, -1.0)
        val intent = Intent(context, FinancePaymentActivity::class.java)
        intent.putExtra(FinancePaymentActivity.PaymentIntentDataKey, bundle)
        context.startActivity(intent)
    }

    /**
     * In FULL_CONTROL the charges come from the list as edited, minus the total-summary rows. In
     * the other modes they are the loaded open charges, which is null before the data arrives.
     */
    private fun getChargeList(): PaginatedList<Charge>? {
        return if (isAmountEditable()) {
            val chargeList = paymentItemsListView?.getChargeList()?.toList() ?: emptyList()
            chargeList.filter {
                !it.totalCharge
            }.let {
                PaginatedList<Charge>().apply {
                    this.result.addAll(it)
                }
            }
        } else paymentRequisiteData?.openChargeList
    }

    /**
     * Requests NEW_PAYMENT requisite data for the current account; the result arrives later
     * through the listener, so the view shows defaults until then.
     */
    protected open fun loadData() {
        val paramsMap = HashMap<String, Any>()
        paramsMap["accountId"] = accountId
        val requisiteDataLoadedListener = object : BaseDataManager.DataManagerListener<RequisiteData> {
            override fun onPrepare() {}

            override fun onResponse(response: RequisiteData) {
                // Only a PaymentRequisiteData response is used; any other RequisiteData type is
                // reported as a load failure.
                if (response is PaymentRequisiteData) onAccountRequisitePaymentDataLoaded(response)
                else
                    DialogHelper.displayInfoDialog(
                        context,
                        "Payment Data could not be loaded successfully"
                    )
            }

            override fun onError(message: String) {
                DialogHelper.displayInfoDialog(
                    context,
                    "Payment Data could not be loaded successfully: \n$message"
                )
            }
        }
        // Null when no BaseActivity instance is available, in which case it is passed on as null.
        val progressWathcher = BaseActivity.getInstance()
            ?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
        FinanceDataManager.getRequisiteData(
            FinancialAction.NEW_PAYMENT,
            paramsMap,
            requisiteDataLoadedListener,
            progressWathcher
        )
    }

    /**
     * Null until the first successful load; setAmountText and processPayment treat it as absent
     * until then.
     */
    private var paymentRequisiteData: PaymentRequisiteData? = null

    /**
     * Stores the loaded data, derives the mode and amounts, fills the list, writes the total into
     * the field, then re-renders the mode-dependent controls.
     */
    protected fun onAccountRequisitePaymentDataLoaded(requisiteData: PaymentRequisiteData) {
        paymentRequisiteData = requisiteData
        minimumPayment = requisiteData.minimumPayment
        // A missing control type means ON_DEMAND, and any type other than FULL_BALANCE_ONLY or
        // AUTO_APPLY falls through to FULL_CONTROL.
        paymentControl =
            when (requisiteData.parentPaymentControlType) {
                null -> PAYMENT_CONTROL.ON_DEMAND
                ParentPaymentControl.FULL_BALANCE_ONLY -> PAYMENT_CONTROL.FULL_BALANCE
                ParentPaymentControl.AUTO_APPLY -> PAYMENT_CONTROL.AUTO_APPLY
                else -> PAYMENT_CONTROL.FULL_CONTROL
            }
        chargeAmount = requisiteData.balanceDue
        // The initial total is the sum of the open charge balances, for example 30 and 20.5 give
        // 50.5.
        primaryAmount = requisiteData.chargeList.map { it.balance }.sum()
        accountBalance = requisiteData.accountBalance
        val isHavingAnyOpenCharge = requisiteData.chargeList.isNotEmpty()
        // Without open charges there is nothing to apply to, so the mode becomes ON_DEMAND
        // whatever the server sent, and the list is hidden in favor of the spacer.
        if (isHavingAnyOpenCharge.not()) paymentControl = PAYMENT_CONTROL.ON_DEMAND

        paymentItemsListView?.apply {
            visibility =
                if (paymentControl == PAYMENT_CONTROL.ON_DEMAND || !isHavingAnyOpenCharge) View.GONE
                else View.VISIBLE
        }
        space?.apply {
            visibility =
                if (paymentControl == PAYMENT_CONTROL.ON_DEMAND || !isHavingAnyOpenCharge) View.VISIBLE
                else View.GONE
        }
        lblPaymentItemsView?.apply {
            visibility =
                if (paymentControl == PAYMENT_CONTROL.ON_DEMAND || !isHavingAnyOpenCharge) View.GONE
                else View.VISIBLE
        }
        // The list gets its charges before updateEdtAmount, because that setText runs the
        // TextWatcher, which pushes the amount into the list.
        paymentItemsListView?.setData(
            requisiteData.chargeList,
            isAmountEditable(),
            primaryAmount
        )

        updateEdtAmount()

        // a non-admin coming from the charge detail screen with more than one open charge
        // under full balance control is told that the full balance will be paid.
        if (isFromChargeDetailScreen
            && requisiteData.chargeList.size > 1
            && !CacheDataManager.isCurrentAccountFinancialAdmin()
            && paymentControl == PAYMENT_CONTROL.FULL_BALANCE
        ) {
            DialogHelper.displayInfoDialog(context, "You will be paying off your full balance.")
        }
        renderConditionalUIControls()
    }

    /**
     * Called by the list when a charge amount changes. The typed total follows the list's new
     * total only until the user has edited the total field.
     */
    override fun onAmountChanged(charge: Charge?, newValue: Double, newTotal: Double) {
        itemAmountHasChanged = true
        if (!primaryAmountHasChanged) {
            primaryAmount = newTotal
        }
        updateEdtAmount()
    }

    /**
     * Writes the total to the field and refreshes the labels. The setText goes through the
     * TextWatcher, which re-parses the text into primaryAmount.
     */
    private fun updateEdtAmount() {
        // Two decimals with at least one integer digit: 5 becomes "5.00"; zero or negative totals
        // leave the field empty.
        val strAmount = if (primaryAmount > 0) df.format(primaryAmount) else ""
        // This update is not a user edit, even while the field has focus.
        val hasChanged = primaryAmountHasChanged
        txtAmount?.setText(strAmount)
        if (txtAmount?.hasFocus() == true) primaryAmountHasChanged = hasChanged
        setAmountText()
    }

    /**
     * Hooks passed to the charge list's total row through the anonymous subclass in initView;
     * subclasses override them to restyle it.
     */
    protected open fun getBackgroundColorLayoutTotal(): Int {
        return R.color.primary_white_background
    }

    protected open fun getVisibilityTxtTotal(): Int {
        return View.INVISIBLE
    }

    protected open fun getVisibilityLayoutExtend(): Int {
        return View.GONE
    }


    /**
     * Label of the list's total row.
     */
    protected open fun getTitleItemTotal(): String {
        return "TOTAL AMOUNT:"
    }

    protected open fun getSelectOptionVisibility(): Int {
        return View.GONE
    }

    protected open fun getVisibilityLayoutReason(): Int {
        return View.GONE
    }

    protected open fun getTitleLabel(): String {
        return "Title"
    }

    protected open fun getUnappliedAmountNote(): String {
        return "(THIS ONE)"
    }

    /**
     * Exposed so the caller can fill the reason spinner, which is hidden unless a subclass makes
     * llReason visible.
     */
    fun getSpinnerReason(): Spinner? {
        return selectReason
    }

    /**
     * Setting a hint also clears any existing title so the hint shows.
     */
    fun setHintTitle(hint: String?) {
        txtPaymentTitle?.hint = hint
        txtPaymentTitle?.setText("")
    }

    fun setTextTitle(text: String?) {
        txtPaymentTitle?.setText(text)
    }

    fun setHintDescription(hint: String?) {
        txtDescription?.hint = hint
        txtDescription?.setText("")
    }

    fun setTextDescription(text: String?) {
        txtDescription?.setText(text)
    }

    fun setTxtAfter(text: String?) {
        txtAfter?.text = text
        txtAfter?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
        txtAfter?.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Reports no changes only when title and description are empty, nothing is due, and the list
     * holds no rows.
     */
    fun isDataChange(): Boolean {
        if (TextUtils.isEmpty(txtPaymentTitle?.text)
            && TextUtils.isEmpty(txtDescription?.text)
            && chargeAmount <= 0
            && paymentItemsListView?.itemCount.safe(0) <= 0
        ) {
            return false
        }
        return true
    }

    fun getSelectOption(): Spinner? {
        return selectOption
    }

    /**
     * Only acts when the description sits in a LinearLayout; wide mode fixes its height at 100dp,
     * otherwise it wraps its content.
     */
    fun setDescriptionMode(isWide: Boolean) {
        val params = txtDescription?.layoutParams as? LinearLayout.LayoutParams ?: return
        if (isWide) {
            params.height = UIHelper.dpToPixel(100).toInt()
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        txtDescription?.layoutParams = params
    }

    /**
     * Default for the required-field marker, read once in initView.
     */
    protected open fun getLabelRequiredVisibility(): Int {
        return View.GONE
    }

    fun getTvRestrict(): TextView? {
        return tvRestrict
    }

    fun getChkRestrict(): CheckBox? {
        return chkRestrict
    }
}
