/*
 * Lists custom fields and picks a holder for each field class. submit wraps each field in a
 * BaseItem tagged with a type code from initDataType and replaces the whole list. getViewHolder
 * maps that code to the matching holder and layout binding. onBindViewHolder hands each field and
 * its 1-based counter to custom field holders. Codes without a case of their own, including
 * unknown, fall back to BaseAdapter.
 */
package com.elrafen.ama.customdata

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.databinding.ItemQuestionAnswerDropdownViewBinding
import com.elrafen.core.databinding.ItemQuestionAnswerEditViewBinding
import com.elrafen.core.databinding.ItemQuestionAnswerViewBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.widgets.recyclerview.BaseAdapter

class DataFieldAdapter constructor(context: Context): BaseAdapter(context) {
    /**
     * When false, holders get a null indexString, so their counter views are left untouched rather
     * than numbered.
     */
    var displayCounterNumber: Boolean = true

    fun submit(data: List<CustomField<*>>) {
        // The full clear plus notifyDataSetChanged redraws every row on each submit, with no
        // diffing.
        items.clear()
        val typedData = data.map {
            BaseItem(initDataType(it), it)
        }
        items.addAll(typedData)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Other holders, such as those the base adapter builds for unknown types, use the base
        // binding.
        if (holder is CustomFieldViewHolder<*>) {
            val data = (items[position] as BaseItem).data as? CustomField<*>
            // A row whose data is not a CustomField is skipped, and its holder keeps whatever it
            // showed before.
            data?.let {
                (holder as CustomFieldViewHolder<CustomField<*>>).indexString = if(displayCounterNumber) "${position + 1}." else null
                holder.data = it
            }
        } else
            super.onBindViewHolder(holder, position)
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            CustomFieldTypes.CUSTOM_TYPE_TEXT -> CustomFieldTextViewHolder(
                ItemQuestionAnswerViewBinding.inflate(
                    inflateLayout(context),
                    parent,
                    false))
            CustomFieldTypes.CUSTOM_TYPE_LIST_TEXT -> CustomFieldListTextViewHolder(
                ItemQuestionAnswerViewBinding.inflate(
                    inflateLayout(context),
                    parent,
                    false))
            CustomFieldTypes.CUSTOM_TYPE_EDIT -> CustomFieldEditTextViewHolder(
                ItemQuestionAnswerEditViewBinding.inflate(
                    inflateLayout(context),
                    parent,
                    false))
            CustomFieldTypes.CUSTOM_TYPE_DROPDOWN_SINGLE_SELECTION -> CustomFieldExclusiveDropdownSelectionViewHolder(
                ItemQuestionAnswerDropdownViewBinding.inflate(
                    inflateLayout(context),
                    parent,
                    false))
            // Choice selection reuses the edit layout binding rather than a layout of its own.
            CustomFieldTypes.CUSTOM_TYPE_CHOICE_SELECTION -> CustomFieldChoiceSelectionViewHolder(
                ItemQuestionAnswerEditViewBinding.inflate(
                    inflateLayout(context),
                    parent,
                    false))
            else -> super.getViewHolder(parent, viewType)
        }
    }
    private fun inflateLayout(context: Context): LayoutInflater {
        return LayoutInflater.from(context)
    }

    /**
     * Maps the field's runtime class to its code; an unmatched class gets CUSTOM_TYPE_UNKNOWN,
     * which getViewHolder has no case for.
     */
    private fun initDataType(data: CustomField<*>): Int {
        return when(data) {
            is CustomTextField -> CustomFieldTypes.CUSTOM_TYPE_TEXT
            is CustomListField<*> -> CustomFieldTypes.CUSTOM_TYPE_LIST_TEXT
            is CustomTextEditField -> CustomFieldTypes.CUSTOM_TYPE_EDIT
            is CustomExclusiveDropdownSelectionField -> CustomFieldTypes.CUSTOM_TYPE_DROPDOWN_SINGLE_SELECTION
            is CustomChoiceSelectionField -> CustomFieldTypes.CUSTOM_TYPE_CHOICE_SELECTION
            else -> CustomFieldTypes.CUSTOM_TYPE_UNKNOWN
        }
    }
}
