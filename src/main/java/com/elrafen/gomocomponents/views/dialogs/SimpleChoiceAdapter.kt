/*
 * RecyclerView adapter that lists items as radio buttons in single mode or as checkboxes in
 * multiple mode, and keeps the current choice in selectedItems. Each holder reports clicks through
 * onSelectedItem, which updates the list and rebinds every row. Checked states therefore always
 * follow selectedItems, matched by item id.
 */
package com.elrafen.gomocomponents.views.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.databinding.SimpleCheckboxRadioViewChoiceBinding
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.models.SelectionMode
import com.elrafen.uitls.setEnable

class SimpleChoiceAdapter(
    val context: Context,
    val items: List<Item>,
    var mode: SelectionMode = SelectionMode.Single
) : RecyclerView.Adapter<SimpleChoiceAdapter.SimpleChoiceViewHolder>(){
    /**
     * Holds the current choice. Rows are matched against it by id, not by object equality.
     */
    var selectedItems = mutableListOf<Item>()

    /**
     * Replaces the current selection instead of adding to it.
     */
    fun addSelected(vararg selectedItem: Item) {
        with(this.selectedItems) {
            clear()
            addAll(selectedItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleChoiceViewHolder {
        return SimpleChoiceViewHolder(
            SimpleCheckboxRadioViewChoiceBinding.inflate(
                LayoutInflater.from(context), parent, false
            ), onSelectedItem = ::onSelectedItem
        )
    }

    override fun onBindViewHolder(holder: SimpleChoiceViewHolder, position: Int) {
        val data = items[position]
        holder.bind(data, mode)
        holder.setStatus(this.selectedItems.find { it.id == data.id } != null)
        // The last row hides its divider.
        holder.showDivider(position != (items.size - 1))
    }

    /**
     * In single mode a radio click always passes true, so the list becomes just that item. In
     * multiple mode, checking adds the item, unchecking removes every entry with its id, and
     * distinctBy drops repeats; for example, ids [3, 3] become [3].
     */
    private fun onSelectedItem(item: Item, selected: Boolean) {
        when (mode) {
            SelectionMode.Single -> {
                this.selectedItems.clear()
                if (selected) this.selectedItems.add(item)
            }
            else -> {
                if (selected) this.selectedItems.add(item) else this.selectedItems.removeAll { it.id == item.id }
                this.selectedItems = this.selectedItems.distinctBy { it.id }.toMutableList()
            }
        }
        // Rebinds all rows so that, in single mode, the previously checked radio is cleared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position is its own view type, so a holder is never reused for a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class SimpleChoiceViewHolder(
        val itemBinding: SimpleCheckboxRadioViewChoiceBinding,
        val onSelectedItem:(Item,Boolean)->Unit
    ): RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Both controls get listeners, but only the one that matches mode is visible. Items whose
         * selectable is false are still shown, but disabled.
         */
        fun bind(data: Item, mode: SelectionMode) {
            itemBinding.checkbox.text = data.name
            itemBinding.checkbox.setOnClickListener {
                onSelectedItem(data, itemBinding.checkbox.isChecked)
            }
            itemBinding.checkbox.visibility = if (mode == SelectionMode.Multiple) {
                View.VISIBLE
            }else {
                View.GONE
            }

            itemBinding.radio.visibility = if (mode == SelectionMode.Single) {
                View.VISIBLE
            }else {
                View.GONE
            }
            itemBinding.radio.text = data.name
            itemBinding.radio.setOnClickListener {
                onSelectedItem(data, true)
            }

            itemBinding.radio.setEnable(data.selectable)
            itemBinding.checkbox.setEnable(data.selectable)
        }

        fun setStatus(isChecked: Boolean) {
            itemBinding.checkbox.isChecked = isChecked
            itemBinding.radio.isChecked = isChecked
        }

        fun showDivider(isShow: Boolean) {
            itemBinding.vDivider.visibility = if (isShow) View.VISIBLE else View.GONE
        }

    }
}
