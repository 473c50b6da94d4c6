/*
 * A LinearLayout form for building one charge: a title, a note, a due date, a list of charge
 * items, an optional tax and checkboxes for bulk creation. The constructor stores the requisite
 * data, the output ChargeInfo and the IChargeView callback, then inflates the binding and wires
 * every listener. Item edits come back from ChargeItemDialog through doneChangeChargeItem, which
 * recomputes output.amount from fixed and percentage items, then the tax price, then the total
 * label. The create buttons validate the form, copy its state into output and only then call
 * IChargeView. The item list, selectedChargeTax, myCalendar and output are the state these steps
 * share.
 */
package com.elrafen.finance.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.onegravity.rteditor.spans.BoldSpan
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ChargeViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.setEnableAlpha
import com.elrafen.core.views.show
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.dialog.ChargeItemDialog
import com.elrafen.finance.dialog.ChargeTaxDialog
import com.elrafen.finance.model.ChargeInfo
import com.elrafen.finance.model.ChargeItemInfo
import com.elrafen.finance.model.ChargeItemInfoType
import com.elrafen.finance.model.ChargeRequisiteData
import com.elrafen.finance.model.ChargeTax
import com.elrafen.finance.model.Tax
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Calendar
import kotlin.math.abs
import org.apache.commons.collections4.CollectionUtils

/**
 * Open so subclasses can override visibilityFrameBulkCreation and isAllowCreatePayment, which
 * decide whether the bulk-creation frame and the create-and-pay button appear.
 */
open class ChargeView(
    context: Context, chargeRequisiteData: ChargeRequisiteData?,
    chargeInfo: ChargeInfo?, iChargeView: IChargeView
) : LinearLayout(context), View.OnClickListener,
    ChargeItemDialog.ChargeItemListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Supplies category names, tax names, the tax list, the default tax and the starting due date.
     * It can only be replaced from inside the class.
     */
    var input: ChargeRequisiteData? = null
        private set
    /**
     * Mutated in place by updateTotalAmount and createCharge. When it is null, neither writes
     * anything, and the total label rests only on the tax price.
     */
    private var output: ChargeInfo? = null
    private var iChargeView: IChargeView? = null

    private var lvChargeItem: FinancialItemListView<ChargeItemInfo>? = null
    /**
     * Starts as input.defaultTax only when the tax row is shown, and is replaced by the tax
     * dialog. updateTvTaxPrice overwrites its price field.
     */
    private var selectedChargeTax: ChargeTax? = null
    private var viewBinding: ChargeViewBinding? = null
    /**
     * Holds the chosen due date; only its time is read or written.
     */
    private val myCalendar = Calendar.getInstance()

    /**
     * initData must run first, because initView reads input and formats myCalendar.
     */
    init {
        initData(chargeRequisiteData, chargeInfo, iChargeView)
        initView()
    }

    fun setOutput(chargeInfo: ChargeInfo?) {
        this.output = chargeInfo
    }

    fun setIChargeView(iChargeView: IChargeView?) {
        this.iChargeView = iChargeView
    }

    private fun initData(
        chargeRequisiteData: ChargeRequisiteData?,
        chargeInfo: ChargeInfo?,
        iChargeView: IChargeView
    ) {
        this.input = chargeRequisiteData
        this.output = chargeInfo
        this.iChargeView = iChargeView
        // Seeds both the due-date label and the date picker from the requisite data.
        myCalendar.time = input?.dueDate
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        viewBinding = ChargeViewBinding.inflate(inflater, this, true)
        viewBinding?.run {
            titleCharge.hint = UIHelper.getResourceString(R.string.enter_charge_title)
            noteCharge.hint = UIHelper.getResourceString(R.string.enter_additional_charge_description)

            createItemCharge.setOnClickListener(this@ChargeView)
            showToolTip.setOnClickListener(this@ChargeView)
            editDueDate.setOnClickListener(this@ChargeView)
            cancel.setOnClickListener(this@ChargeView)
            create.setOnClickListener(this@ChargeView)
            createAndPay.setOnClickListener(this@ChargeView)

            // When payment creation is not allowed, the frame is hidden whatever the subclass
            // returns.
            frameBulkCreation.visibility = if (isAllowCreatePayment) visibilityFrameBulkCreation else GONE
            UIHelper.setGoneView(createAndPay, !isAllowCreatePayment)

            val clientModuleData = FinanceDataManager.getClientModuleData()
            skipProcessingFee.text =
                "Skip Electronic Processing ${clientModuleData?.electronicProcessingFeeLabel.safe()}"
        }

        initListChargeItems()

        // The tax row needs both a default tax and a non-empty tax list. Otherwise
        // selectedChargeTax stays null, the total excludes tax and createCharge sets no tax.
        val isIncludeTax = input?.defaultTax != null && CollectionUtils.isNotEmpty(input?.taxList?.result)
        viewBinding?.run {
            UIHelper.setGoneView(ctlTax, !isIncludeTax)
            if (!isIncludeTax)
                return@run

            tvTax.text = UIHelper.getResourceString(R.string.tax)
            ivEditTax.setOnClickListener(this@ChargeView)

            selectedChargeTax = input?.defaultTax
            setChargeTaxData(selectedChargeTax)
        }

        setInformationChargeDetail()
        setInformationChargeList()
        setInformationBulkCharge()
    }

    private fun initListChargeItems() {
        // The anonymous subclass ties each row's display to this view's state. Category names come
        // from input, and percentage items show a price instead of a rate.
        lvChargeItem = object : FinancialItemListView<ChargeItemInfo>(context) {
            private var refundedTotalByChargeIdMap: MutableMap<Long, Double?>? = null
            override val colorTitleItem: Int = R.color.primary_blue_text
            override val titleListItem: String
                get() = UIHelper.getResourceString(R.string.charge_items)
            override fun getRefundedTotalByChargeIdMap(): MutableMap<Long, Double?>? {
                return refundedTotalByChargeIdMap
            }

            override fun getChargeCategoryName(chargeCategoryId: Long): String? {
                return input?.getCategoryName(chargeCategoryId)
            }

            override fun getAmount(item: ChargeItemInfo): Double {
                // A percentage row shows a share of amountWithoutPercentage. For example, 10 with
                // a raw amount of 200 shows 20, so these rows go stale whenever the raw amount
                // changes.
                return if (item.isByPercentage) convertPercentageToPrice(item.amount) else super.getAmount(
                    item
                )
            }

            override fun visibilityFinancialType(): Int = GONE
            override fun visibilityDescription(): Int = VISIBLE
            override fun visibilityDateItem(): Int = GONE
        }

        viewBinding?.llListView?.addView(lvChargeItem)
        // Passes the row position so that doneChangeChargeItem can later edit or delete the same
        // index.
        lvChargeItem?.setOnItemClicked { pos, chargeItemInfo ->
            showDetailItemCharge(chargeItemInfo as ChargeItemInfo?, pos)
            false
        }
    }

    private fun setChargeTaxData(chargeTax: ChargeTax?) {
        if (chargeTax == null) return
        viewBinding?.run {
            // A default tax is drawn in the secondary color, and its category and divider are
            // hidden.
            val colorStyle = if (chargeTax.isDefault()) {
                R.color.second_text_color.colorResource()
            } else {
                R.color.primary_text_color.colorResource()
            }

            tvTaxPrice.setFinancialBlackValue(chargeTax.price)
            tvTaxApplied.setTextColor(colorStyle)
            tvTaxApplied.text = input?.getTaxName(chargeTax.id)
            // The category label stays blank when the tax has no category id.
            tvTaxCategory.text = if (chargeTax.chargeCategoryId == null) "" else
                input?.getCategoryName(chargeTax.chargeCategoryId.safe().toLong())

            tvCategory.show(!chargeTax.isDefault())
            tvTaxCategory.show(!chargeTax.isDefault())
            vDivider.show(!chargeTax.isDefault())
        }
    }

    private fun setInformationBulkCharge() = viewBinding?.run {
        // Both checkboxes start unchecked. skipProcessingFee stays disabled until
        // payCreatedCharges is checked, through setStateBulkCharge.
        payCreatedCharges.isChecked = false
        // Check transaction Processing Fee
        skipProcessingFee.isChecked = false
        skipProcessingFee.isEnabled = false


        // When the bulk frame is visible, createAndPay starts hidden, and checking
        // payCreatedCharges brings it back in place of create.
        if (!isAllowCreatePayment || visibilityFrameBulkCreation == VISIBLE) {
            createAndPay.visibility = GONE
        }

        UIHelper.setGoneView(skipProcessingFee, !FinanceDataManager.isProcessingFeeAvailable())

        SpannableString("Also post payments using each account's preferred payment methods.").apply {
            // The span bolds the first 18 characters, which are the words "Also post payments".
            setSpan(BoldSpan(), 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            payCreatedCharges.text = this
        }

        payCreatedCharges.setOnCheckedChangeListener(this@ChargeView)
        skipProcessingFee.setOnCheckedChangeListener(this@ChargeView)
    }

    private fun setInformationChargeDetail() {
        updateTxtTotalAmount()
        updateDueDate()
    }

    private fun updateTxtTotalAmount() {
        // The total shown is the output amount plus the selected tax price.
        val totalAmount = output?.amount.safe() + selectedChargeTax?.price.safe()
        viewBinding?.totalAmount?.setFinancialBlackValue(totalAmount)
    }

    private fun setInformationChargeList() {
        val countingItemCharge = lvChargeItem?.items?.size.safe()
        val isEmptyData = countingItemCharge == 0

        // A count of 0 picks the plural form for quantity 1, so an empty list reads as "(0 " plus
        // that form, while 3 items use the form for 3.
        val quantityItem = countingItemCharge.takeIf { it != 0 } ?: 1
        viewBinding?.run {
            countChargeItem.text = "(${countingItemCharge} ${UIHelper.getQuantityResourceString(R.plurals.label_plural_item, quantityItem)})"
            llListView.show(!isEmptyData)
            txtNoItem.show(isEmptyData)
        }
        // Any item of any type enables the buttons, whereas checkBeforeCreateCharge also requires
        // at least one CHARGE item.
        enableFlowCreateCharge(lvChargeItem?.items?.isNotEmpty() ?: false)
    }

    private fun enableFlowCreateCharge(isEnable: Boolean) {
        viewBinding?.run {
            create.isEnabled = isEnable
            createAndPay.isEnabled = isEnable
        }
    }

    private fun updateDueDate() {
        viewBinding?.txtdueDate?.text = DateFormatUtils.dateToString(myCalendar.time, "MM/dd/yy")
    }

    /**
     * Shows an info dialog and returns false at the first failed check: first an empty title, then
     * no item of type CHARGE.
     */
    fun checkBeforeCreateCharge(): Boolean {
        if (TextUtils.isEmpty(viewBinding?.titleCharge?.text)) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.please_input_charge_title)
            )
            return false
        }

        var isHasChangeItem = false
        for (info in lvChargeItem?.items ?: emptyList()) {
            if (info.type == ChargeItemInfoType.CHARGE) {
                isHasChangeItem = true
                break
            }
        }
        if (!isHasChangeItem) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.a_charge_must_have_at_least_one_charge_item)
            )
            return false
        }
        return true
    }

    private fun showDetailItemCharge(chargeItemInfo: ChargeItemInfo?, index: Int) {
        // TotalAmount is the raw amount without percentage items, and Index is -1 when a new item
        // is being created.
        val bundle = bundleOf(
            Pair("ChargeCategory", input?.chargeCategoryList),
            Pair("ChargeItem", chargeItemInfo),
            Pair("TotalAmount", amountWithoutPercentage),
            Pair("Index", index)
        )
        // The listener is set on the returned dialog, so its result comes back to
        // doneChangeChargeItem.
        CoreAppService.getInstance()
            .tuViewHelper
            .viewNavigation
            .displayDialogFragment(
                context,
                bundle,
                "CREATE",
                ChargeItemDialog::class.java
            )
            .listener = this
    }

    override fun doneChangeChargeItem(
        chargeItemInfo: ChargeItemInfo?,
        index: Int,
        isDelete: Boolean
    ) {
        if (chargeItemInfo == null) return

        // A negative index means a new item. With isDelete the row at index is removed. Any other
        // case means the item was edited in place, so only its row is redrawn.
        if (index < 0) {
            lvChargeItem?.addItem(chargeItemInfo)
            refreshAmountForChargeItem(chargeItemInfo)
        } else if (isDelete) {
            // The item is removed from the backing list before the removal is announced, so the
            // adapter sees the new size.
            lvChargeItem?.items?.removeAt(index)
            lvChargeItem?.notifyDataRemoved(index)
            refreshAmountForChargeItem(chargeItemInfo)
        } else {
            lvChargeItem?.notifyDataChanged(index)
        }

        // Totals are updated first, then the count label, the empty state and the button enabling.
        updateTotalAmount()
        setInformationChargeList()
    }

    private fun refreshAmountForChargeItem(chargeItemInfo: ChargeItemInfo) {
        // Only a CHARGE item changes the raw amount that percentage rows depend on. In that case
        // every non-CHARGE row is redrawn to refresh its computed price.
        if (chargeItemInfo.type != ChargeItemInfoType.CHARGE) return

        val chargeItemsSize = lvChargeItem?.items?.size ?: 0
        for (i in 0 until chargeItemsSize) {
            val info = lvChargeItem?.items?.get(i)
            if (info == null || info.type == ChargeItemInfoType.CHARGE) continue
            lvChargeItem?.notifyDataChanged(i)
        }
    }

    private fun updateTotalAmount() {
        // The amount must be set before updateTvTaxPrice, which derives the tax from
        // output.amount.
        output?.amount = calculateTotalAmount()
        updateTvTaxPrice()

        updateTxtTotalAmount()
    }

    private fun updateTvTaxPrice() {
        selectedChargeTax?.let {
            // A tax whose amount was edited keeps its price. Otherwise the price is amount × rate
            // / 100, so an amount of 200 at a rate of 8 gives 16.
            val taxPrice = if (it.isEditedAmount.safe()) it.price else {
                val taxPercentage = output?.amount.safe()
                (taxPercentage * it.ratePercentage / 100)
            }
            it.price = taxPrice
            viewBinding?.tvTaxPrice?.setText(Utils.formatPOSPrice(taxPrice))
        }
    }

    private fun calculateTotalAmount(): Double {
        val rawAmount = amountWithoutPercentage
        val totalPercentage = totalPercentage

        // Percentages come from non-CHARGE items. With a raw amount of 200 and -10 in total, the
        // result is 200 + (-20) = 180. A magnitude of 100 or more gives 0, and a total of 0 leaves
        // the raw amount.
        return when {
            abs(totalPercentage) > 0 && abs(totalPercentage) < 100 -> rawAmount + (totalPercentage * rawAmount) / 100
            abs(totalPercentage) >= 100 -> 0.0
            else -> rawAmount
        }
    }

    private fun convertPercentageToPrice(percentage: Double): Double {
        val rawAmount = amountWithoutPercentage
        // A zero percentage returns the whole raw amount, not 0.
        if (abs(percentage) == 0.0) return rawAmount

        return if (rawAmount == 0.0) rawAmount else (rawAmount * percentage) / 100
    }

    private val amountWithoutPercentage: Double
        get() {
            var totalAmount = 0.0
            for (item in lvChargeItem?.items ?: emptyList()) {
                // Non-CHARGE percentage items add nothing here, and every other item adds its
                // amount. For example, 150 (CHARGE) + 50 (fixed) + 10% gives 200. A total below 0
                // is clamped to 0.
                totalAmount += if (item.type != ChargeItemInfoType.CHARGE && item.isByPercentage) {
                    0.0
                } else {
                    item.amount
                }
            }
            return if (totalAmount > 0) totalAmount else 0.0
        }

    private val totalPercentage: Double
        get() {
            var totalPercentage = 0.0
            for (item in lvChargeItem?.items ?: emptyList()) {
                // Only non-CHARGE items marked as a percentage are summed. A CHARGE item's amount
                // counts as money even when it is flagged as a percentage.
                if (item.type == ChargeItemInfoType.CHARGE || !item.isByPercentage) continue
                totalPercentage += item.amount
            }
            return totalPercentage
        }

    /**
     * Subclass hook; the base class keeps the bulk-creation frame hidden.
     */
    protected open val visibilityFrameBulkCreation: Int
        get() = GONE

    /**
     * Subclass hook; the base class allows creating payments, which shows createAndPay.
     */
    protected open val isAllowCreatePayment: Boolean
        get() = true

    /**
     * Read by the caller after create or createAndPay to learn the bulk-payment choices.
     */
    val checkPayCreatedCharges: Boolean get() = viewBinding?.payCreatedCharges?.isChecked().safe()
    val checkSkipProcessingFee: Boolean get() = viewBinding?.skipProcessingFee?.isChecked().safe()

    /**
     * Dispatches on view id, and each matched branch returns so that no later branch runs.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.createItemCharge) {
            showDetailItemCharge(null, -1)
            return
        }
        if (v.id == R.id.showToolTip) {
            val message = String.format(
                "The Billing Manager will attempt to automatically collect Payment on Due Date of a %s.",
                UIHelper.getResourceString(R.string.label_charge)
            )
            MsPopoverView.showInfoMessage(
                message, v, 1f, R.color.primary_white_text, R.color.black_transparent_balloon
            )
            return
        }
        if (v.id == R.id.editDueDate) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "create_charge", "edit_due_date", "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
            (context as? BaseActivity)?.let {
                DialogHelper.displayShortDatePickerDialog(
                    it,
                    { date ->
                        myCalendar.time = date
                        updateDueDate()
                    },
                    myCalendar.time, "date.mode", "EDIT DUE DATE"
                )
            }
            return
        }
        if ((v.id == R.id.cancel)) {
            iChargeView?.dismiss()
            return
        }
        if (v.id == R.id.create) {
            // The callback fires only if validation passes and output has been filled.
            createCharge {
                iChargeView?.create()
            }
            return
        }
        if (v.id == R.id.createAndPay) {
            createCharge {
                iChargeView?.createAndPay()
            }
            return
        }
        if (v.id == R.id.ivEditTax) openChargeTaxDialog()
    }

    private fun openChargeTaxDialog() {
        // Does nothing when no tax is selected, which is also when the tax row is hidden.
        val initChargeTax = selectedChargeTax ?: return
        ChargeTaxDialog(initChargeTax).run {
            taxAppliedList = input!!.taxList.result
            chargeCategoryList = input!!.chargeCategoryList.result
            onSaveListener = ChargeTaxDialog.OnSaveListener { chargeTax ->
                this@ChargeView.selectedChargeTax = chargeTax
                setChargeTaxData(chargeTax)
                updateTxtTotalAmount()
            }
            onSaveListener = ChargeTaxDialog.OnSaveListener {
                this@ChargeView.selectedChargeTax = it
                setChargeTaxData(it)
                updateTxtTotalAmount()
            }
            // The dialog receives the amount including percentage items, but without tax.
            totalAmount = calculateTotalAmount()

            DialogHelper.displayDialog(
                CoreAppService.getInstance().currentActivity as FragmentActivity,
                this as DialogFragment
            )
        }
    }

    private fun createCharge(action: Runnable) {
        if (checkBeforeCreateCharge()) {
            // When output is null nothing is written, yet the action still runs after validation
            // passes. Id is set to -1, and a blank note becomes a null description.
            output?.run {
                id = -1
                title = viewBinding?.titleCharge?.text.toString()
                description = if (TextUtils.isEmpty(viewBinding?.noteCharge?.text.toString()))
                    null
                else
                    viewBinding?.noteCharge?.text.toString()
                dueDate = myCalendar.time
                chargeItems = lvChargeItem?.items
                // Tax is written only when one is selected. Otherwise whatever tax output already
                // held stays in place.
                if (selectedChargeTax != null)
                    tax = taxApplication
            }
            action.run()
        }
    }

    private val taxApplication: Tax?
        get() {
            // Builds a Tax from the selected charge tax, using its name in two places and setting
            // the id to -1.
            return selectedChargeTax?.let {
                Tax(
                    it.price,
                    it.chargeCategoryId,
                    "",
                    "",
                    true,
                    it.id,
                    it.name,
                    it.ratePercentage,
                    it.name,
                    ""
                ).apply { id = -1 }
            }
        }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Both listeners are detached because setStateBulkCharge sets skipProcessingFee.isChecked,
        // which would otherwise call back into this method. They are attached again afterwards.
        viewBinding?.skipProcessingFee?.setOnCheckedChangeListener(null)
        viewBinding?.payCreatedCharges?.setOnCheckedChangeListener(null)
        if (buttonView.id == R.id.payCreatedCharges) {
            setStateBulkCharge(isChecked)
        }
        viewBinding?.skipProcessingFee?.setOnCheckedChangeListener(this)
        viewBinding?.payCreatedCharges?.setOnCheckedChangeListener(this)
    }

    private fun setStateBulkCharge(isChecked: Boolean) {
        viewBinding?.run {
            skipProcessingFee.isChecked = false
            // The processing-fee option is usable only while paying created charges, and create
            // and createAndPay swap places.
            skipProcessingFee.setEnableAlpha(isChecked, 0.8f)
            create.show(!isChecked)
            createAndPay.show(isChecked)
        }
    }

    /**
     * True once the user has typed a title or note, moved the due date, added an item, or checked
     * the payment box while the bulk frame is shown.
     */
    val isDataChange: Boolean
        get() = !TextUtils.isEmpty(viewBinding!!.titleCharge.text) ||
                !TextUtils.isEmpty(viewBinding!!.noteCharge.text) ||
                Utils.compareDates(myCalendar.time, input!!.dueDate) != 0 ||
                lvChargeItem!!.itemCount > 0 ||
                (visibilityFrameBulkCreation != GONE && viewBinding!!.payCreatedCharges.isChecked)

    /**
     * Callbacks from the buttons: dismiss for cancel, and create or createAndPay only after output
     * has been filled.
     */
    interface IChargeView {
        fun dismiss()

        fun create()


        fun createAndPay()
    }
}
