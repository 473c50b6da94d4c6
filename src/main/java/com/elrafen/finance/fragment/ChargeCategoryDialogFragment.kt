/*
 * A full-screen dialog lets the user pick charge categories from a searchable checkbox list and
 * hands the picks back through a listener. The host must call setChargeCategories,
 * setCheckedCategories and setOnCheckedListener before the view is created, because onCreateView
 * and the Done button read these lateinit fields. The fragment and its adapter share one
 * checkedCategories map keyed by category id, so row taps, the select-all box and the Done button
 * all work on the same selection. The adapter reports the selected count back so the fragment can
 * refresh the counter text and the select-all box.
 */
package com.elrafen.finance.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.ChargeCategoryDlgBinding
import com.elrafen.core.databinding.CheckboxItemBinding
import com.elrafen.finance.model.ChargeCategory
import com.elrafen.ondeck.ui.helpers.UIHelper

class ChargeCategoryDialogFragment : DialogFragment() {
    private lateinit var binding: ChargeCategoryDlgBinding
    private lateinit var chargeCategories: List<ChargeCategory> // all categories
    /**
     * Keyed by category id and passed by reference to the adapter, which adds and removes entries
     * as rows are toggled, so the caller's map changes as well.
     */
    private lateinit var checkedCategories: HashMap<Int, ChargeCategory>
    private lateinit var onCheckedListener: OnCheckedListener

    fun setOnCheckedListener(onCheckedListener: OnCheckedListener) {
        this.onCheckedListener = onCheckedListener
    }

    fun setChargeCategories(chargeCategories: List<ChargeCategory>) {
        this.chargeCategories = chargeCategories
    }

    fun setCheckedCategories(checkedCategories: HashMap<Int, ChargeCategory>) {
        this.checkedCategories = checkedCategories
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Built on the fragment's theme; the anonymous subclass overrides nothing.
        return object : Dialog(requireActivity(), theme) {}
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // The window exists by onStart, so it is stretched to match parent here and its decor
            // background made transparent, letting the inflated layout fill the screen.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window!!.decorView.setBackgroundColor(UIHelper.getResourceColor(this@ChargeCategoryDialogFragment.context, R.color.transparent))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ChargeCategoryDlgBinding.inflate(inflater, container, false)
        binding.rcvCategories.setHasFixedSize(true)
        binding.rcvCategories.layoutManager = LinearLayoutManager(context)
        binding.rcvCategories.layoutManager
        binding.rcvCategories.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
        // Starts from the preselected count, e.g. three preselected categories shows "3".
        binding.tvNumber.text = checkedCategories.size.toString()

        val adapter = ChargeCategoryAdapter(this.chargeCategories, this.checkedCategories)
        adapter.setOnGetSelectedNumber(object : ChargeCategoryAdapter.OnGetSelectedNumber{
            override fun onGet(number: Int) {
                binding.tvNumber.text = number.toString()
                // Mirrors whether every category is selected: 5 of 5 checks the box, 4 of 5 clears
                // it.
                binding.chkAll.isChecked = number == chargeCategories.size
            }

        })
        binding.rcvCategories.adapter = adapter

        binding.chkAll.isChecked = checkedCategories.size == chargeCategories.size
        binding.chkAll.setOnCheckedChangeListener { _, state ->
            if (state) {
                adapter.checkAll()
            } else {
                // Clearing the box from onGet also fires this listener; when a row drops the
                // selection from 5 of 5 to 4, the map already holds 4, so the remaining selections
                // stay. Only a tap on the box while all 5 are selected clears everything.
                if (chargeCategories.size == checkedCategories.size) { // not to uncheck unnessary when checking category
                    adapter.uncheckAll()
                }
            }
        }
        binding.btnCancel.setOnClickListener {
            this@ChargeCategoryDialogFragment.dismiss()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each text change starts a new filter run; its results replace the visible rows
                // in publishResults.
                adapter.getFilter().filter(s)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.btnDone.setOnClickListener {
            val selectedCategories = arrayListOf<ChargeCategory>()
            checkedCategories.keys
            // Values come out in HashMap iteration order, not the order shown in the list.
            checkedCategories.entries.forEach {
                selectedCategories.add(it.value)
            }
            onCheckedListener.onCheck(selectedCategories)
            this@ChargeCategoryDialogFragment.dismiss()
        }
        return binding.root
    }

    /**
     * Displays a filtered subset of the categories while selection is tracked against all of them
     * through the shared checkedItems map.
     */
    class ChargeCategoryAdapter(private val items: List<ChargeCategory>, private val checkedItems:HashMap<Int, ChargeCategory>)
        : RecyclerView.Adapter<ChargeCategoryAdapter.ChargeCategoryViewHolder>(), Filterable {

        /**
         * Rows currently shown; starts as a copy of all items and is rewritten in place by
         * publishResults.
         */
        var filtered: ArrayList<ChargeCategory> = ArrayList(items)
        private lateinit var onGetSelectedNumber: OnGetSelectedNumber

        class ChargeCategoryViewHolder(val itemBinding: CheckboxItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindData(item: ChargeCategory, isChecked:Boolean) {
                itemBinding.chkItem.text = item.name
                itemBinding.chkItem.isChecked = isChecked
            }
        }

        fun getItems() : List<ChargeCategory> {
            return items
        }

        fun setOnGetSelectedNumber(onGetSelectedNumber: OnGetSelectedNumber) {
            this.onGetSelectedNumber = onGetSelectedNumber
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChargeCategoryViewHolder {
            val binding = CheckboxItemBinding.inflate(LayoutInflater.from(parent.context), parent,false)
            return ChargeCategoryViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ChargeCategoryViewHolder, position: Int) {
            val item = filtered[position]
            // Checked state is looked up by id in the map, so it survives filtering and view
            // recycling.
            holder.bindData(item, checkedItems[item.id] != null)
            // The listener is set again on every bind so a recycled holder toggles the item it now
            // shows; each click flips map membership and then reports the new count.
            holder.itemBinding.chkItem.setOnClickListener {
                if (checkedItems[item.id] != null) {
                    checkedItems.remove(item.id)
                } else {
                    checkedItems[item.id] = item
                }
                onGetSelectedNumber.onGet(checkedItems.size)
            }
        }

        override fun getItemCount(): Int {
            if (filtered.isEmpty()) {
                return 0
            }
            return filtered.size
        }

        /**
         * Adds every category, including rows hidden by the current search; an id already present
         * is just overwritten.
         */
        fun checkAll() {
            this.items.forEach{
                checkedItems[it.id] = it
            }
            onGetSelectedNumber.onGet(this.items.size)
            notifyDataSetChanged()
        }

        fun uncheckAll() {
            checkedItems.clear()
            onGetSelectedNumber.onGet(0)
            notifyDataSetChanged()
        }

        override fun getFilter(): Filter {
            return object : Filter() {
                /**
                 * Filter runs this on a worker thread and delivers the result to publishResults on
                 * the UI thread.
                 */
                override fun performFiltering(searchText: CharSequence?): FilterResults {
                    val filteredList = ArrayList<ChargeCategory>()
                    // A null or blank query restores all items; otherwise names are matched
                    // case-insensitively against the trimmed query, e.g. "  fuel " matches "Fuel
                    // Tax".
                    if (searchText.isNullOrBlank()) {
                        filteredList.addAll(getItems())
                    } else {
                        for (item in getItems()) {
                            if (item.name
                                    .lowercase()
                                    .contains(searchText.toString().lowercase().trim())) {
                                filteredList.add(item)
                            }
                        }
                    }
                    val filterResults = FilterResults()
                    filterResults.apply {
                        values = filteredList
                        count = filteredList.size
                    }
                    return filterResults
                }

                override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
                    filtered.clear()
                    filtered.addAll(filterResults?.values as ArrayList<ChargeCategory>)
                    notifyDataSetChanged()
                }
            }

        }
        /**
         * Receives the number of selected categories after each change to the selection.
         */
        interface OnGetSelectedNumber {
            fun onGet(number:Int)
        }
    }

    /**
     * Receives the selected categories when Done is pressed, just before the dialog dismisses
     * itself.
     */
    fun interface OnCheckedListener {
        fun onCheck(checkedCategories: List<ChargeCategory>)
    }

}
