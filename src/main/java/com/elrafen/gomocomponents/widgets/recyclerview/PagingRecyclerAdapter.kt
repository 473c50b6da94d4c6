/*
 * Shows a plain list of section headers and rows for paging, using the header and row holder types
 * from the expandable adapter. The list is shown exactly as submitted, with nothing filtered out,
 * and binding passes each item's data to its holder.
 */
package com.elrafen.gomocomponents.widgets.recyclerview

import android.content.Context
import android.view.ViewGroup

import com.elrafen.gomocomponents.models.BaseAdapterElementItem
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

abstract class PagingRecyclerAdapter(context: Context) : BasePagingAdapter(context) {

    /**
     * True when no visible header reports expanded, which includes an empty list.
     */
    fun isCollapsedAll(): Boolean {
        val totalExpandedHeaders = items.count { it.isSectionHeader() && it.isExpanded() }
        return totalExpandedHeaders == 0
    }

    /**
     * Replaces the visible list as given. No collapsed sections are filtered out, so rows of
     * collapsed headers stay visible.
     */
    protected fun submit(list: List<BaseAdapterElementItem>) {
        this.items.clear()
        this.items.addAll(list)
        notifyDataSetChanged()
    }

    abstract fun createHeaderHolder(parent: ViewGroup): ExpandableRecyclerElementAdapter.SectionHeaderViewHolder<*>
    abstract fun createItemHolder(parent: ViewGroup, type: Int): ExpandableRecyclerElementAdapter.ItemViewHolder<*>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        return when (viewType) {
            // section header view type
            TYPE_SECTION_HEADER -> createHeaderHolder(parent)
            // row item view type
            TYPE_SECTION_ITEM -> createItemHolder(parent, viewType)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Same binding as the expandable adapter: the holder's `data` is set from the item at this
     * position, and other holder types go to the base adapter.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = items[position]
        val data = item.data
        when (holder) {
            is ExpandableRecyclerElementAdapter.SectionHeaderViewHolder<*> -> {
                (holder as? ExpandableRecyclerElementAdapter.SectionHeaderViewHolder<IAdapterUIState>)?.data = data
            }
            is ExpandableRecyclerElementAdapter.ItemViewHolder<*> -> {
                (holder as? ExpandableRecyclerElementAdapter.ItemViewHolder<IAdapterUIState>)?.data = data
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
