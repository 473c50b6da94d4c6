/*
 * Shows a selection field as a dropdown with its error text, and writes the user's choice back
 * into the field's pending edit. The holder registers itself as the dropdown's apply listener when
 * built. bindData fills the choices and picks the current one. onAct stores the chosen id and
 * clears the error.
 */
package com.elrafen.ama.customdata

import com.elrafen.core.databinding.CustomFieldDropdownViewItemBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.utils.OnPositiveActionListener
import com.elrafen.kotlinext.safe

class CustomFieldEditListViewHolder(val viewBinding: CustomFieldDropdownViewItemBinding) : CustomFieldViewHolder<CustomTextSelectionField>(viewBinding.root), OnPositiveActionListener<List<Item>>{

    init {
        viewBinding.btnDropdown.onApplyListener = this
    }

    override fun bindData(data: CustomTextSelectionField?) {
        // The pending edit takes precedence over the saved value
        val selectedId = data?.editingValue ?: data?.value
        viewBinding.btnDropdown.items = data?.selections?.map { Item(it.id, it.value.safe(), it.value.safe()) } ?: listOf()
        viewBinding.btnDropdown.selectedItem = viewBinding.btnDropdown.items.firstOrNull { selectedId != null && it.id == selectedId }
        data?.let{
            it.editingValue = viewBinding.btnDropdown.selectedItem?.id
        }

        viewBinding.tvError.show(!data?.errorType.isNullOrBlank())
        viewBinding.tvError.text = data?.errorType
    }

    override fun onAct(data: List<Item>) {
        // Only the first applied item counts; an empty list clears the pending edit.
        this.data?.editingValue = data.firstOrNull()?.id
        this.data?.errorType = null
        viewBinding.tvError.show(false)
    }
}
