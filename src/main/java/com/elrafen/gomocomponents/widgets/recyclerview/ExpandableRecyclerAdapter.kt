/*
 * Builds collapsible sections on BaseAdapter: submit stores the full list in originals, and items
 * holds the visible subset without the sub items of collapsed headers. Every header maps to view
 * type KEY_TYPE_HEADER and gets a holder whose click flips its isCollapse flag, fires
 * onToggleSection, then inserts or removes that section's sub items in items. Other rows keep
 * their own type and get a subclass holder from createItemHolder. Collapse state lives in each
 * ExpandableHeaderItem's isCollapse flag, which filterCollapsed reads whenever the visible list is
 * rebuilt.
 */
package com.elrafen.gomocomponents.widgets.recyclerview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.models.ExpandableHeaderItem
import com.elrafen.gomocomponents.models.ExpandableItem
import com.elrafen.gomocomponents.models.ExpandableSubItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

abstract class ExpandableRecyclerAdapter(context: Context) : BaseAdapter(context) {
    companion object{
        const val KEY_TYPE_HEADER = 1
    }

    /**
     * Receives the section id and its new collapse state before the visible list changes.
     */
    var onToggleSection: ((String, Boolean) -> Unit)? = null
    /**
     * Full unfiltered list from the last submit; expanding a section copies its sub items from
     * here.
     */
    protected val originals: MutableList<BaseItem> = mutableListOf()
    /**
     * True when no visible header is expanded, including when there are no rows.
     */
    val isCollapsedAll
        get() = items.none { it.isHeader() && it.isExpanded() }

    /**
     * Replaces the whole data set and rebuilds items, so collapse flags already set on submitted
     * headers are honoured.
     */
    fun submit(list: List<BaseItem>){
        originals.clear()
        originals.addAll(list)
        notifySectionChanged()
    }

    protected open fun toggleSection(sectionId: String, isCollapse: Boolean){
        if (!isCollapse) {
            // If no header has this id, index is -1 and the sub items go in at position 0.
            // Example: items [A, B], originals [A, a1, a2, B]; expanding A gives index 0,
            // inserting a1, a2 at 1 for [A, a1, a2, B].
            val index = items.indexOfFirst { it.isHeader() && it.id() == sectionId }
            val items = originals.filter { !it.isHeader() && it.sectionId() == sectionId }
            this.items.addAll(index + 1, items)
        } else {
            this.items.removeAll { !it.isHeader() && it.sectionId() == sectionId }
        }
        notifyDataSetChanged()
    }

    // Drops the sub items whose section header is collapsed
    protected open fun filterCollapsed(items: List<BaseItem>): List<BaseItem>{
        // Non-header items count as expanded, so only collapsed headers remain, and their ids
        // become the hidden section ids.
        val notExpanded = items.filter { !it.isExpanded() }
        val sectionIds = notExpanded.map { ((it.data as? ExpandableHeaderItem)?.id) }
        return items.filter {
            val itemSectionId = it.sectionId()
            // Headers and plain rows have no sectionId and always stay.
            return@filter itemSectionId == null || !sectionIds.contains(itemSectionId)
        }
    }

    protected open fun notifySectionChanged(){
        items.clear()
        items.addAll(filterCollapsed(originals))
        notifyDataSetChanged()
    }

    abstract fun createHeaderHolder(parent: ViewGroup): HeaderViewHolder<*>
    abstract fun createItemHolder(parent: ViewGroup, type: Int): ItemViewHolder<*>

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // All headers share view type 1, so sub item types must not use that value.
            item.isHeader() -> KEY_TYPE_HEADER
            else -> item.type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            // onToggleSection runs before the list changes; initItemView then attaches the click
            // listener that calls this callback.
            KEY_TYPE_HEADER -> createHeaderHolder(parent).apply {
                    onClickToggleSection = { data ->
                        onToggleSection?.invoke(data.id, data.isCollapse)
                        toggleSection(data.id, data.isCollapse)
                    }
                    initItemView()
                }

            else -> createItemHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val data = items[position].data as? ExpandableItem
        // Rows whose data is not an ExpandableItem go to the base binding, which handles only
        // dividers.
        if (data == null) {
            super.onBindViewHolder(holder, position)
            return
        }
        (holder as BaseViewHolder<ExpandableItem>).data = data
    }

    open class HeaderViewHolder<T : ExpandableHeaderItem>(view: View) : BaseViewHolder<T>(view) {
        var onClickToggleSection: ((ExpandableHeaderItem) -> Unit)? = null

        fun initItemView(){
            itemView.setOnClickListener {
                // The flag flips before the callback, so onClickToggleSection receives the new
                // state; a click while data is null does nothing.
                data?.let { data ->
                    data.isCollapse = !data.isCollapse
                    onClickToggleSection?.invoke(data)
                }
            }
        }

        override fun bind(data: T?) {
        }
    }

    open class ItemViewHolder<T : ExpandableSubItem>(view: View) : BaseViewHolder<T>(view){

        override fun bind(data: T?) {
        }
    }

}

/**
 * Headers are recognised by their data class, not by the item's type.
 */
fun BaseItem.isHeader(): Boolean {
    return data is ExpandableHeaderItem
}

/**
 * Anything that is not a header counts as expanded.
 */
private fun BaseItem.isExpanded(): Boolean {
    val item = data as? ExpandableHeaderItem?
    return item == null || !item.isCollapse
}

/**
 * Null unless the data is an ExpandableItem.
 */
fun BaseItem.id(): String? {
    return (data as? ExpandableItem?)?.id
}

/**
 * Null unless the data is an ExpandableSubItem, so headers and plain rows have no section.
 */
fun BaseItem.sectionId(): String? {
    return (data as? ExpandableSubItem?)?.sectionId
}
