/*
 * Shows a list of charges that a refund can be applied to, with one editable refund amount per
 * charge, all in a single "ALL" section. setItems wraps the given charges in that section and
 * hands it to the base list view. Each bound row writes typed amounts back into its Charge and
 * tells the registered OnDataChangeListener. Changes to the selection reach that same listener,
 * and the row's selection state dims and locks its amount fields. setNotifyDataChange can be
 * called at any time, because both paths check the listener for null when they fire.
 */
package com.elrafen.finance.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.elrafen.core.R
import com.elrafen.finance.model.Charge
import com.elrafen.mainset.ui.widget.MsNumberEditText
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.widget.InputFilterMinMax
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView
import java.text.SimpleDateFormat

class RefundTargetChargeListView : SectionRecyclerListView<Charge> {
    fun interface OnDataChangeListener {
        fun notifyDataChange()
    }

    /**
     * Holds the list last passed to setItems, which may be null, and can only be set through that
     * method.
     */
    var charges: List<Charge>? = null
        private set
    /**
     * Uses a 12-hour clock with an AM/PM marker and the device's default locale, for example
     * "03/07/2024 02:05 PM".
     */
    private val simpleDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a")
    private var onNotifyDataChange: OnDataChangeListener? = null
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet?):super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):super(context, attrs, defStyleAttr)

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(getContext()).inflate(R.layout.refund_applied_charge_group_view, viewGroup, false)
    }

    override fun getHeaderCheckableViewId(): Int {
        return R.id.selectAll
    }

    override fun getItemCheckableViewId(): Int {
        return R.id.selectedCharge
    }

    override fun createHeaderItemId(group: SectionListView.Section<Charge>): Int {
        // Uses the section's position as the header id, so the single section built by setItems
        // always gets 0.
        return sections.indexOf(group)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(getContext()).inflate(R.layout.refund_applied_charge_item_view, viewGroup, false)
    }

    /**
     * Returns null because rows are only built through onCreateChildViewHolder.
     */
    override fun onCreateGridChildViewHolder(viewGroup: ViewGroup, viewType: Int): ChildViewHolder<*>? {
        return null
    }

    override fun onBindGroupViewHolder(itemview: View, groupPosition: Int, group: SectionListView.Section<Charge>) {}
    override fun onBindChildViewHolder(itemView: View, groupPosition: Int, childPosition: Int, charge: Charge) {
        val name : TextView = itemView.findViewById(R.id.name)
        val createAt : TextView = itemView.findViewById(R.id.createAt)
        val applied: TextView = itemView.findViewById(R.id.applied)
        val refunded: TextView = itemView.findViewById(R.id.refunded)
        val newRefunded: MsNumberEditText = itemView.findViewById(R.id.newRefunded)

        name.text = charge.getTitle()
        createAt.text = simpleDateFormat.format(DateTimeUtil.absoluteTimeToTeamTime(charge.createdAt))
        applied.text = Utils.formatPOSPrice(charge.amount)
        // The part of the charge already refunded is its amount minus its open balance, for
        // example 100.00 - 30.00 = 70.00.
        val refundedAmount = charge.amount - charge.balance

        refunded.setFinancialRedValue(refundedAmount)

        // The watcher of the charge this reused field showed before is taken off first, so
        // neither restoring nor typing writes into that charge.
        (newRefunded.tag as? TextWatcher)?.let { newRefunded.removeTextChangedListener(it) }
        // Limits typed refunds to between 0 and the open balance, so with a 30.00 balance, 45 is
        // rejected.
        newRefunded.filters = arrayOf<InputFilter>(InputFilterMinMax(0.0, charge.balance))
        // Restores the amount the user typed before this row was recycled; no watcher is attached
        // yet, so this does not call the listener.
        newRefunded.setValue(charge.inputRefundAmount, true)
        newRefunded.setSelection(newRefunded.length())
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Saves the typed value on the Charge itself, so it survives rows being recycled
                // and can be read back from charges.
                charge.inputRefundAmount = newRefunded.getDoubleValue()
                if(onNotifyDataChange != null)
                    onNotifyDataChange!!.notifyDataChange()
            }
        }
        // Keeps the watcher on the view so the next bind of this recycled field can remove it.
        newRefunded.tag = watcher
        newRefunded.addTextChangedListener(watcher)

        // Requires the base view to give a non-null selection at bind time, or this throws.
        val selectedCharges = allSelectedItems!!

        val isSelected = selectedCharges.contains(charge)
        // Unselected charges are drawn at half opacity.
        applied.alpha = if(isSelected) 1f else 0.5f
        refunded.alpha = if(isSelected) 1f else 0.5f
        newRefunded.alpha = if(isSelected) 1f else 0.5f

        // Only a selected charge's refund field can be used.
        UIHelper.setClickableViewStatusNotAlpha(newRefunded, isSelected)
    }

    override fun onBindGridChildViewHolder(viewHolder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, `object`: Charge) {}

    override fun createChildItemId(`object`: Charge): Int {
        // The charge id is the row id, so charges that share an id get the same row id.
        return `object`.id
    }

    /**
     * Selecting or deselecting charges notifies the same listener as typing an amount.
     */
    override fun onSelectionChanged() {
        if(onNotifyDataChange != null)
            onNotifyDataChange!!.notifyDataChange()
    }


    fun setItems(charges: List<Charge>?) {
        this.charges = charges
        val allSections = mutableListOf<SectionListView.Section<Charge>>()
        val section = SectionListView.Section<Charge>()
        // Gives the section a new random id on each call, even for the same charges.
        section.id = Utils.getRandomInt()
        section.title = "ALL"
        section.items = charges
        allSections.add(section)

        // Setting sections replaces whatever the list showed before.
        sections = allSections
    }

    fun setNotifyDataChange(notifyDataChange: OnDataChangeListener?) {
        onNotifyDataChange = notifyDataChange
    }
}
