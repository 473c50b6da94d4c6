/*
 * Keeps a full list of section headers and rows in `originals` and shows a filtered copy in
 * `items`, leaving out the rows of collapsed sections. `submit` replaces the full list and
 * rebuilds the visible one. Header taps flip the header's `isCollapse` flag and then remove or
 * re-insert that section's rows. Every change ends in a full `notifyDataSetChanged` refresh.
 */
package com.elrafen.gomocomponents.widgets.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.elrafen.gomocomponents.models.BaseAdapterElementItem
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

abstract class ExpandableRecyclerElementAdapter(context: Context) :
    BaseElementAdapter(context) {
    /**
     * Full unfiltered list; expanding a section copies its rows back from here, so collapsed rows
     * are never lost.
     */
    protected val originals = mutableListOf<BaseAdapterElementItem>()

    /**
     * True when no visible header reports expanded, which includes an empty list.
     */
    fun isCollapsedAll(): Boolean {
        val totalExpandedHeaders = items.count { it.isSectionHeader() && it.isExpanded() }
        return totalExpandedHeaders == 0
    }

    /**
     * Rows must arrive through here so that `originals` and `items` stay in step; the visible list
     * is then rebuilt from the collapse state.
     */
    protected fun submit(list: List<BaseAdapterElementItem>) {
        this.originals.clear()
        this.originals.addAll(list)
        notifySectionHeaderChanged()
    }

    protected open fun notifySectionHeaderChanged() {
        items.clear()
        items.addAll(filterCollapsed(originals))
        notifyDataSetChanged()
    }

    /**
     * Collapsing removes only the visible rows that carry this id and keeps the header. Expanding
     * inserts that section's rows, in their `originals` order, right after the header's current
     * position.
     */
    protected open fun toggleSectionHeader(sectionHeaderId: Any, isCollapse: Boolean) {
        if (isCollapse) {
            items.removeAll { !it.isSectionHeader() && it.sectionHeaderId() == sectionHeaderId }
        } else {
            val headerIdx = items.indexOfFirst { it.isSectionHeader() && it.sectionHeaderId() == sectionHeaderId }
            val subItems = originals.filter { !it.isSectionHeader() && it.sectionHeaderId() == sectionHeaderId }
            items.addAll(headerIdx + 1, subItems)
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the flag on every header that has an id, removes all rows with an id, then, when
     * expanding, re-inserts each section's rows after its header. Rows with a null id are left in
     * place.
     */
    open fun toggleAllSectionHeader(isCollapse: Boolean) {
        val sectionHeaders = items.filter { it.isSectionHeader() && it.sectionHeaderId() != null }
        sectionHeaders.forEach { it.data?.isCollapse = isCollapse }
        items.removeAll { !it.isSectionHeader() && it.sectionHeaderId() != null }
        if (!isCollapse) {
            val sectionHeaderIds = sectionHeaders.map { it.sectionHeaderId() }
            sectionHeaderIds.forEach { sectionHeaderId ->
                val headerIdx = items.indexOfFirst { it.isSectionHeader() && it.sectionHeaderId() == sectionHeaderId }
                val subItems = originals.filter { !it.isSectionHeader() && it.sectionHeaderId() == sectionHeaderId }
                items.addAll(headerIdx + 1, subItems)
            }
        }
        notifyDataSetChanged()
    }

    abstract fun createHeaderHolder(parent: ViewGroup): SectionHeaderViewHolder<*>
    abstract fun createItemHolder(parent: ViewGroup, type: Int): ItemViewHolder<*>

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        return when (viewType) {
            // section header view type
            TYPE_SECTION_HEADER -> {
                val holder = createHeaderHolder(parent)
                // The flag is flipped before the call, so `isCollapse` already holds the new
                // state. Headers with a null id ignore taps.
                holder.onToggled = { item ->
                    item.sectionHeaderId?.let { sectionHeaderId ->
                        item.isCollapse = !item.isCollapse
                        toggleSectionHeader(sectionHeaderId, item.isCollapse)
                    }
                }
                holder
            }
            // row item view type
            TYPE_SECTION_ITEM -> createItemHolder(parent, viewType)
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Example: header A is expanded and header B is collapsed, with rows a1 (A), b1 (B) and x (no
     * id). The result keeps A, B, a1 and x, and drops b1.
     */
    protected open fun filterCollapsed(items: List<BaseAdapterElementItem>): List<BaseAdapterElementItem> {
        val collapsedHeaderIds = items.filter { !it.isExpanded() }.map { it.sectionHeaderId() }
        // Section headers and items with a null sectionHeaderId are always kept.
        return items.filter { it.isSectionHeader() || it.sectionHeaderId() == null || !collapsedHeaderIds.contains(it.sectionHeaderId()) }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Each holder gets the item's data object through its `data` property; other holder types
        // go to the base adapter.
        val item = items[position]
        val data = item.data
        when (holder) {
            is SectionHeaderViewHolder<*> -> {
                (holder as? SectionHeaderViewHolder<IAdapterUIState>)?.data = data
            }
            is ItemViewHolder<*> -> {
                (holder as? ItemViewHolder<IAdapterUIState>)?.data = data
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    open class SectionHeaderViewHolder<T : IAdapterUIState>(itemView: View) : BaseViewHolder<T>(itemView) {
        /**
         * Called with the bound header data on each click; it stays null unless set.
         */
        var onToggled: ((IAdapterUIState) -> Unit)? = null

        init {
            // Clicks do nothing until data has been bound.
            itemView.setOnClickListener { data?.let { onToggled?.invoke(it) } }
        }

        /**
         * Left empty here, so subclasses must override it to draw the header.
         */
        override fun bind(data: T?) {

        }
    }

    open class ItemViewHolder<T : IAdapterUIState>(itemView: View) : BaseViewHolder<T>(itemView) {
        /**
         * Left empty here, so subclasses must override it to draw the row.
         */
        override fun bind(data: T?) {

        }
    }
}
