package com.elrafen.ama.customdata

import com.elrafen.core.databinding.ItemQuestionAnswerDropdownViewBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.utils.OnPositiveActionListener
import com.elrafen.kotlinext.safe

class CustomFieldExclusiveDropdownSelectionViewHolder constructor(val viewBinding: ItemQuestionAnswerDropdownViewBinding):
    CustomFieldViewHolder<CustomExclusiveDropdownSelectionField>(viewBinding.root), OnPositiveActionListener {
    init {
        with(viewBinding) {
            btnDropdown.setOnApplyListener(this@CustomFieldExclusiveDropdownSelectionViewHolder)
        }
    }
    override fun bindData(data: CustomExclusiveDropdownSelectionField?) {
        with(viewBinding) {
            // An absent field or absent selections leave the dropdown empty instead of failing.
            btnDropdown.items = data?.let { data.selections?.map { Item(it.id, it.value.safe(), it.value.safe()) } ?: listOf()} ?: listOf()
            // A pending edit takes precedence over the saved value when picking the shown item.
            btnDropdown.selectedItem = viewBinding.btnDropdown.items.firstOrNull {
                it.id == (data?.let { (it.editingValue ?: it.value) })
            }
            // An id with no matching item becomes null, so editingValue only holds ids present in
            // the list.
            data?.editingValue = btnDropdown.selectedItem?.id
            tvError.show(!data?.errorType.isNullOrBlank())
            tvError.text = data?.errorType
        }
    }

    override fun onAct(data: Any?) {
        onAct(data as List<Item>)
    }

    /**
     * Only the first picked item counts, and an empty pick clears the value. Any new pick also
     * clears the error.
     */
    fun onAct(data: List<Item>) {
        (getData() as CustomExclusiveDropdownSelectionField?)?.editingValue = data.firstOrNull()?.id
        (getData() as CustomExclusiveDropdownSelectionField?)?.errorType = null
        viewBinding.tvError.show(false)
    }
}
