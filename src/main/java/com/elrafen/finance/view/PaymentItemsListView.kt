/*
 * Shows a list of charges with a computed TOTAL row at the end and lets the user set how much of a
 * payment goes to each charge. setData clones the incoming charges, keeps a first-load copy of
 * their balances and appends the total row, while getItemViewType sends that row to its own view
 * holder. Edits flow from the row holder's delayed text watcher or its clear tap through
 * updateChargeAmount, which refreshes the total row and reports to the listener.
 * updatePrimaryAmount spreads a changed payment amount over the rows, using the first-load
 * balances as each row's limit. Subclasses supply the total row's visibility, background colour
 * resource and title.
 */
package com.elrafen.finance.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.MakePaymentChargeItemBinding
import com.elrafen.core.databinding.MakePaymentChargeTotalItemBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.finance.model.Charge
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.iinterface.Loader
import com.vn.daltenor.widget.ModernListView

abstract class PaymentItemsListView : ModernListView<Charge> {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?) : super(context)

    /**
     * Visibility applied to the total row's txtTotal on each bind; the visibility properties below
     * take View visibility constants.
     */
    protected abstract val visibilityTxtTotal: Int

    protected abstract val visibilityLayoutExtend: Int

    /**
     * A colour resource id, resolved through UIHelper.getResourceColor when the total row binds.
     */
    protected abstract val backgroundColorLayoutTotal: Int

    protected abstract val titleItemTotal:String

    /**
     * Copied into each charge row holder in setupListItem, so a change only shows on rows bound
     * after it is set.
     */
    private var isEditable: Boolean = false
    private var primaryAmount: Double = 0.toDouble()
    /**
     * First-load copy of the charges, in the same order as the displayed rows, so a row index also
     * indexes its original balance.
     */
    private var chargeList: MutableList<Charge>? = null
    private var chargeAmountChangeListener: OnChargeAmountChangeListener? = null

    interface OnChargeAmountChangeListener {
        fun onAmountChanged(charge: Charge?, newValue: Double, newTotal: Double)
    }

    fun setChargeAmountChangeListener(chargeAmountChangeListener: OnChargeAmountChangeListener?) {
        this.chargeAmountChangeListener = chargeAmountChangeListener
    }

    /**
     * The safe casts skip a holder whose type does not match the row, leaving it unbound instead
     * of throwing.
     */
    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: Charge) {
        if (data.totalCharge){
            val totalChargeViewHolder = viewHolder as? PaymentChargeTotalItemViewHolder
            if (totalChargeViewHolder != null) {
                // The subclass values are pushed into the holder before bindData because bindData
                // reads them.
                totalChargeViewHolder.visibilityLayoutExtend = visibilityLayoutExtend
                totalChargeViewHolder.backgroundColorLayoutTotal = backgroundColorLayoutTotal
                totalChargeViewHolder.bindData(data)
            }
        }else{
            val itemViewHolder = viewHolder as? PaymentChargeItemViewHolder
            if (itemViewHolder != null) {
                itemViewHolder.isEditable = isEditable
                itemViewHolder.bindData(data)
            }
        }
    }

    /**
     * Type 1 is the total row and any other type is a charge row, matching the values from
     * getItemViewType.
     */
    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
        return if (type == 1) {
            PaymentChargeTotalItemViewHolder(MakePaymentChargeTotalItemBinding.inflate(LayoutInflater.from(context)))
        } else PaymentChargeItemViewHolder(MakePaymentChargeItemBinding.inflate(LayoutInflater.from(context)))
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].totalCharge) return 1 else 0
    }

    // Keeps a copy of the first loaded charges and appends a "TOTAL" row to the displayed list
    private fun updateChargeList(chargeList: List<Charge>): List<Charge> {
        // The copy is filled only while empty, so later loads keep the first balances; an empty
        // first load leaves it empty and the next load counts as first.
        this.chargeList = this.chargeList?: ArrayList()
        val firstLoad = this.chargeList?.size == 0
        val result = ArrayList<Charge>()
        var totalCharge = 0.0
        var totalApplied = 0.0
        chargeList.forEach {
            totalCharge += it.balance
            totalApplied += it.applyAmount
            if (firstLoad) this.chargeList?.add(Charge.clone(it))
            // Displayed rows are clones, so edits to applyAmount never reach the caller's objects
            // or the first-load copy.
            result.add(Charge.clone(it))
        }
        result.add(Charge().apply {
            title = "TOTAL"
            this.totalCharge = true
            balance = totalCharge
            applyAmount = totalApplied
        })
        return result
    }

    /**
     * Each call rebuilds the rows and the total from the given list; only the first-load copy
     * survives between calls.
     */
    fun setData(list:List<Charge>, isEditable: Boolean, primaryAmount: Double){
        this.isEditable = isEditable
        this.primaryAmount = primaryAmount
        val onlyChargeList = updateChargeList(list)
        setListItems(onlyChargeList)
    }

    // Spreads the difference between the primary amount and the applied total over the charges
    fun updatePrimaryAmount(isEditable: Boolean, primaryAmount: Double, autoFill:Boolean){
        this.isEditable = isEditable
        this.primaryAmount = primaryAmount

        // The total row is excluded from this sum, so it is the applied amount of the charge rows
        // only.
        val newTotal = totalAppliedAmount
        val dataList = arrayListOf<Charge>()
        // The rows themselves are not cloned here, so the loops below change the displayed Charge
        // objects in place.
        dataList.addAll(this.items)
        val totalItem = dataList.last()
        if (primaryAmount > newTotal) {
            if(!autoFill) return
            // Example: original balances 50 and 30, applied 20 and 0, payment 60. The need is 40;
            // row 0 is raised by 30 to 50, leaving 10, and row 1 gets 10.
            var needToIncrease = primaryAmount - newTotal
            for (i in 0 until dataList.size - 1) {
                val newDue = getOriginalBalance(i)
                // Rows with no first-load balance get nothing from the increase.
                if (newDue < 0.0) continue
                val diff = newDue - dataList[i].applyAmount
                if (needToIncrease > diff) {
                    needToIncrease -= diff
                    dataList[i].applyAmount = newDue
                    continue
                }
                dataList[i].applyAmount += needToIncrease
                break
            }
            // The total row shows the payment amount itself rather than a re-summed value.
            totalItem.applyAmount = primaryAmount
            setItems(dataList)
        } else {
            // Works from the last charge backwards. Example: applied 50 and 10, payment 35, need
            // 25; row 1 drops to 0, leaving 15, and row 0 drops to 35.
            var needToDecrease = newTotal - primaryAmount
            for (i in dataList.size - 2 downTo 0) {
                if (dataList[i].applyAmount >= needToDecrease) {
                    dataList[i].applyAmount -= needToDecrease
                    break
                }
                needToDecrease -= dataList[i].applyAmount
                dataList[i].applyAmount = 0.0
            }
            totalItem.applyAmount = primaryAmount
            setItems(dataList)
        }
    }


    override fun getLoader(): Loader<Charge>? = null

    override fun showEmptyView(): Boolean {
        return true
    }

    override fun supportLazyLoad(): Boolean {
        return false
    }

    override fun setupEmptyView(emptyView: View) {
        if (emptyView is TextView) {
            val message = UIHelper.getResourceString(R.string.no_items)
            emptyView.text = message
            emptyView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            emptyView.gravity = Gravity.CENTER
            emptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
            (emptyView.layoutParams as RecyclerView.LayoutParams).topMargin = 2 * resources.getDimensionPixelSize(R.dimen.mediumGap)
        }
    }

    private fun getOriginalBalance(index: Int): Double {
        // Reads the charge at the same position in the first-load copy, not by equality: charges
        // of one billing run share their dates and so are equal. Returns -1.0 when it is absent
        // or no copy exists.
        return if (index < (this.chargeList?.size ?: 0)) {
            this.chargeList?.get(index)?.balance.safe()
        } else -1.0
    }

    internal fun updateChargeAmount(charge: Charge?, amountRaw: Double) {
        // The row's own item by identity: charges of one billing run are equal as data.
        val index = items.indexOfFirst { it === charge }
        if (index >= 0) {
            items[index]?.apply { applyAmount = amountRaw }
            // The last row is the total row, recomputed from the charge rows after this one
            // changed.
            items[items.size - 1]?.apply { applyAmount = totalAppliedAmount }
            // Only the edited row and the total row are redrawn.
            adapter?.notifyItemChanged(index)
            adapter?.notifyItemChanged(itemCount - 1)
        }
    }

    val totalAppliedAmount: Double
        get() = this.items.sumOf { if ("TOTAL".equals(it.title, true)) return@sumOf 0.0 else return@sumOf  it.applyAmount }

    /**
     * Returns the displayed rows, the total row included.
     */
    fun getChargeList(): List<Charge> {
        return items
    }

    inner class PaymentChargeItemViewHolder : RecyclerView.ViewHolder {
        val binding: MakePaymentChargeItemBinding
        var charge: Charge? = null

        var isEditable: Boolean = false
        private val listener: TextChangeDelayAdapter

        constructor(binding: MakePaymentChargeItemBinding) : super(binding.root) {
            this.binding = binding
            this.binding.ltEditAmount.setOnClickListener { cancelEditingAmount() }
            listener = object : TextChangeDelayAdapter(binding.editAmount) {
                // The watcher waits 2000 ms after typing before afterDelay runs.
                override fun getDelayMs(): Long = 2000

                override fun afterDelay(s: String) {
                    // Nothing is applied unless editing is on and a listener is set.
                    if (!isEditable || chargeAmountChangeListener == null) return
                    try {
                        // A dollar sign is stripped before parsing; text that still fails to parse
                        // is dropped by the catch below.
                        val newValue = java.lang.Double.parseDouble(s.replace("$", ""))
                        val currentDue = charge?.balance.safe()
                        // An amount above the row's balance is capped at the balance for the row,
                        // while the listener still receives the typed value together with the new
                        // total.
                        if (newValue > currentDue) {
                            updateChargeAmount(charge, currentDue)
                            chargeAmountChangeListener?.onAmountChanged(charge, newValue, totalAppliedAmount)
                        } else {
                            updateChargeAmount(charge, newValue)
                            charge?.applyAmount = newValue
                            chargeAmountChangeListener?.onAmountChanged(charge, newValue, totalAppliedAmount)
                        }
                    } catch (ignore: Exception) {
                    }
                }
            }
        }

        /**
         * Clears the row's amount to zero when ltEditAmount is tapped.
         */
        private fun cancelEditingAmount() {
            // The watcher is detached while the field is rewritten, so setting 0 does not start a
            // delayed edit.
            binding.editAmount.removeTextChangedListener(listener)
            updateChargeAmount(charge, 0.0)
            charge?.applyAmount = 0.0
            FinanceUIUtils.setBlueDueValue(binding.editAmount, 0.0)
            // Uses the list's editable flag, not the holder's copy, to decide whether to report.
            if (this@PaymentItemsListView.isEditable && chargeAmountChangeListener != null) {
                chargeAmountChangeListener?.onAmountChanged(charge, charge?.applyAmount.safe(), totalAppliedAmount)
            }
            listener.editText = binding.editAmount
            binding.editAmount.addTextChangedListener(listener)
        }

        fun bindData(item: Charge) {
            this.charge = item
            // Detached before the fields are filled, so the values written while binding are not
            // taken as user input.
            binding.editAmount.removeTextChangedListener(listener)
            val isEditable = isEditable
            binding.apply {
                txtTitle.text = item.title
                ltEditAmount.show(isEditable)
                txtAmount.show(!isEditable)
                txtBalance.setFinancialRedValue(item.balance)
                txtAmount.setFinancialBlueValue(item.applyAmount)
                editAmount.setFinancialBlueValue(item.applyAmount)
                // The remaining amount is the balance minus the applied amount, shown in the
                // yellow text colour.
                txtRemaining.setFinancialNonZeroValue(item.balance - item.applyAmount, FinanceUIUtils.textYellowColor)
                // The date text is left unchanged when the charge has no due date.
                item.dueDate?.let {
                    val _dueDate = DateTimeUtil.absoluteTimeToTeamTime(it)
                    val dueDateStr = DateFormatUtils.dateToString(_dueDate, "MM/dd/yy")
                    txtDate.text = dueDateStr
                }
            }
            // Points the watcher at this row's field again before reattaching it.
            listener.editText = binding.editAmount
            binding.editAmount.addTextChangedListener(listener)
        }
    }

    inner class PaymentChargeTotalItemViewHolder : RecyclerView.ViewHolder {
        val binding: MakePaymentChargeTotalItemBinding
        private var charge: Charge? = null
        var visibilityLayoutExtend: Int = 0
        var backgroundColorLayoutTotal: Int = 0

        constructor(binding: MakePaymentChargeTotalItemBinding) : super(binding.root) {
            this.binding = binding
        }

        /**
         * The balance and applied amount come from the total row built in updateChargeList and
         * kept current by updateChargeAmount and updatePrimaryAmount.
         */
        fun bindData(charge: Charge) {
            this.charge = charge
            binding.run {
                txtTotal.visibility = visibilityTxtTotal
                llExtend.visibility = visibilityLayoutExtend
                llMain.setBackgroundColor(UIHelper.getResourceColor(backgroundColorLayoutTotal))
                txtBalance.setFinancialRedValue(charge.balance)
                txtAmount.setFinancialBlueValue(charge.applyAmount)
                txtRemaining.setFinancialRedValue(charge.balance - charge.applyAmount)
                // The extended summary is filled only when the subclass makes it visible.
                if (llExtend.visibility == View.VISIBLE) {
                    // The count leaves out the total row itself, so it is the number of charges
                    // and selects the plural form.
                    val countCharge = items.size-1
                    val totalApplied = String.format(UIHelper.getQuantityResourceString(R.plurals.total_charge_applied_payment, countCharge), countCharge)
                    txtTotalCharge.text = totalApplied
                    totalChargeAmount.text = Utils.formatPOSPrice(charge.applyAmount)
                    txtItemTotal.text = titleItemTotal
                }
            }
        }
    }
}
