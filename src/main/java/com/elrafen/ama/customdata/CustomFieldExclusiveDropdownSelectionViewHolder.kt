/*
 * Shows a custom field as a single-choice dropdown and keeps the field's editingValue in step with
 * the chosen item. init registers this holder as the dropdown's apply listener. bindData fills the
 * dropdown from the field's selections and preselects the item whose id equals editingValue,
 * falling back to value. onAct stores the first picked id and clears the error.
 */
package com.elrafen.ama.customdata

import com.elrafen.core.databinding.ItemQuestionAnswerDropdownViewBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.utils.OnPositiveActionListener
import com.elrafen.kotlinext.safe

class CustomFieldExclusiveDropdownSelectionViewHolder constructor(val viewBinding: ItemQuestionAnswerDropdownViewBinding):
    CustomFieldViewHolder<CustomExclusiveDropdownSelectionField>(viewBinding.root), OnPositiveActionListener<List<Item>> {
    init {
        with(viewBinding) {
            btnDropdown.onApplyListener = this@CustomFieldExclusiveDropdownSelectionViewHolder
        }
    }
    override fun bindData(data: CustomExclusiveDropdownSelectionField?) {
        with(viewBinding) {
            btnDropdown.items = data?.let { data.selections?.map { Item(it.id, it.value.safe(), it.value.safe()) } ?: listOf()} ?: listOf()
            btnDropdown.selectedItem = viewBinding.btnDropdown.items.firstOrNull {
                it.id == (data?.let { (it.editingValue ?: it.value) })
            }
            // Writing the matched id back means an id with no matching selection becomes null, so
            // a stale editingValue is dropped.
            data?.editingValue = btnDropdown.selectedItem?.id
            tvError.show(!data?.errorType.isNullOrBlank())
            tvError.text = data?.errorType
        }
    }

    override fun onAct(data: List<Item>) {
        (this.data as CustomExclusiveDropdownSelectionField?)?.editingValue = data.firstOrNull()?.id
        (this.data as CustomExclusiveDropdownSelectionField?)?.errorType = null
        viewBinding.tvError.show(false)
    }
}
