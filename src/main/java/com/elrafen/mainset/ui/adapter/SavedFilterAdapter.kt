/*
 * Shows saved filters in an adapter, adding a group header row before each filter whose definition
 * names a group. setItems first links every filter's dependencies to the filters they point at,
 * then rebuilds a flat list of BaseItem rows tagged SECTION_TYPE or CONTENT_TYPE. getViewHolder
 * and onBindViewHolder use those tags to create and fill the rows. A filter row is greyed out, and
 * its isDisable flag set, when a dependency has no linked filter or no selected values, and row
 * clicks go to onClickListener.
 */
package com.elrafen.mainset.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.BaseFilterValueGroupItemBinding
import com.elrafen.core.databinding.BaseFilterValueItemBinding
import com.elrafen.dataviews.configs.Filter
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.model.IFilterDefinition
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.managers.OnDeckResources
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.apache.commons.lang.StringUtils

class SavedFilterAdapter(context: Context) : BaseAdapter(context) {

    /**
     * These are the BaseItem.type tags written in setItems and the view types matched in
     * getViewHolder.
     */
    companion object {
        const val SECTION_TYPE = 0
        const val CONTENT_TYPE = 1
    }

    interface OnClickListener {
        fun onClick(index: Int, data: BaseFilter)
    }

    /**
     * It is copied into each holder when that holder is created, so holders that already exist
     * keep the listener they were given.
     */
    var onClickListener: OnClickListener? = null

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            SECTION_TYPE -> {
                val binding = BaseFilterValueGroupItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                BaseFilterSectionViewHolder(binding)
            }
            CONTENT_TYPE -> {
                val binding = BaseFilterValueItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
                BaseFilterItemViewHolder(binding).apply {
                    onItemClicked = onClickListener
                }
            }
            else -> super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is BaseFilterItemViewHolder -> {
                // A CONTENT_TYPE payload that is not a BaseFilter leaves the holder's earlier data
                // unchanged.
                val item = (items[position] as BaseItem).data
                if (item is BaseFilter) {
                    holder.data = item
                }
            }
            is BaseFilterSectionViewHolder -> {
                val item = (items[position] as BaseItem).data
                // Section rows always carry the String group name added in setItems.
                holder.bind(item as String)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Dependencies are linked before the rows are rebuilt, so rows bound later see the resolved
     * filters; a header goes before every grouped filter, so two filters in one group give header,
     * filter, header, filter.
     */
    fun setItems(data: List<BaseFilter>) {
        createDependency(data)
        items.clear()
        for (item in data) {
            val definition = item.definition as? Filter
            // A definition that is not a Filter has no group name here and gets no header.
            val groupName = definition?.groupName ?: ""
            if (StringUtils.isNotBlank(groupName)) {
                items.add(BaseItem(SECTION_TYPE, groupName))
            }
            items.add(BaseItem(CONTENT_TYPE, item))
        }
    }

    /**
     * Drops header rows and returns the filters in display order.
     */
    fun getData(): List<BaseFilter> {
        return items.filter { (it as BaseItem).type == CONTENT_TYPE }
            .map { (it as BaseItem).data as BaseFilter }
    }

    /**
     * Keys each filter by its definition's fieldName, where a duplicate name keeps the last
     * filter, then points every dependency at the filter whose fieldName equals its path, or at
     * null when none matches.
     */
    private fun createDependency(items: Collection<BaseFilter>) {
        // Filters without a field name can't be the target of a dependency
        val filterMap = items.mapNotNull {
            if (!it.definition?.fieldName.isNullOrEmpty()) it.definition.fieldName to it else null
        }.toMap()
        items.forEach { item ->
            if (item.definition?.dependencies?.isNotEmpty() == true) {
                item.definition.dependencies.forEach { dependency ->
                    dependency.setiFilter(filterMap[dependency.getPath()])
                }
            }
        }
    }

    private class BaseFilterItemViewHolder(val itemBinding: BaseFilterValueItemBinding) :
        BaseViewHolder<BaseFilter>(itemBinding.root) {
        var onItemClicked: OnClickListener? = null

        init {
            itemBinding.root.setOnClickListener {
                // adapterPosition counts header rows too, so the first filter under a header is
                // reported as 1, not 0.
                data?.let { data -> onItemClicked?.onClick(adapterPosition, data) }
            }
        }

        override fun bind(data: BaseFilter?) {
            data ?: return
            val definition = data.definition
            // Without a definition the row keeps whatever views it showed before.
            if (definition == null) {
                LogUtil.e("BaseFilter Not found definition of ${data.filterName}", null)
                return
            }
            val isDisabled = checkDisable(definition)
            // The computed state is stored on the model as well as shown in the view.
            data.isDisable = isDisabled
            itemBinding.root.isEnabled = !isDisabled

            // Falls back to the raw name when changeImpl gives no replacement.
            val displayName = OnDeckResources.changeImpl(definition.name) ?: definition.name
            itemBinding.txtTitle.text = displayName
            itemBinding.txtTitle.setTextColor(
                UIHelper.getResourceColor(
                    if (isDisabled) R.color.disabledTextColor else R.color.primary_text_color
                )
            )
            val count = data.values.size
            UIHelper.setVisible(itemBinding.txtCount, count > 0)
            if (count > 0) {
                // A range filter shows "1" whatever its value count, for example 2 values still
                // show "1".
                itemBinding.txtCount.text = if (definition.isRange) "1" else count.toString()
            }
            val displayText =
                if (TextUtils.isEmpty(data.valuesSummary)) FilterHelper.getSummaryString(data) else data.valuesSummary
            val isEmpty = StringUtils.isEmpty(displayText)
            UIHelper.setVisible(itemBinding.txtOptions, !isEmpty)
            itemBinding.txtOptions.text = if (isEmpty) "" else displayText
            itemBinding.txtOptions.setTextColor(
                UIHelper.getResourceColor(
                    if (data.isDisable) R.color.blizzard_blue else R.color.primary_blue_text
                )
            )
        }

        /**
         * Returns true as soon as a dependency has no linked filter or a filterValueCount of 0 or
         * less; a definition with no dependencies is never disabled.
         */
        private fun checkDisable(definition: IFilterDefinition): Boolean {
            for (item in definition.dependencies) {
                if (item.getiFilter() == null || (item.getiFilter()?.filterValueCount ?: 0) <= 0) {
                    return true
                }
            }
            return false
        }
    }

    private class BaseFilterSectionViewHolder(val itemBinding: BaseFilterValueGroupItemBinding) :
        BaseViewHolder<String>(itemBinding.root) {
        override fun bind(data: String?) {
            // Resets the header to full width and content height each time it is bound.
            itemBinding.root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemBinding.tvSection.text = data
        }
    }
}
