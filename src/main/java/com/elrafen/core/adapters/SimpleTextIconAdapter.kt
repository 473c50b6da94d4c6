/*
 * Shows a flat list of ICommonProperty values as text-with-end-icon rows. setItems wraps each
 * value in a BaseItem tagged VH_ITEM_TYPE; getViewHolder builds an ItemTextIconEndViewHolder for
 * that type, and onBindViewHolder hands it the wrapped value. Any other view type or holder goes
 * to the BaseAdapter parent.
 */
package com.elrafen.core.adapters

import android.content.Context
import android.view.ViewGroup

import com.elrafen.core.databinding.ItemVhTextIconEndBinding
import com.elrafen.core.interfaces.ICommonProperty
import com.elrafen.core.recycler.viewholder.ItemTextIconEndViewHolder
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

class SimpleTextIconAdapter(context: Context): BaseAdapter(context) {

    companion object {
        /**
         * View type given to every item added through setItems.
         */
        const val VH_ITEM_TYPE = 1
    }

    fun setItems(list: List<ICommonProperty>) {
        this.items.clear()
        this.items.addAll(list.map { BaseItem(VH_ITEM_TYPE, it) })
        // Reports the whole list as changed, since the old items were removed as well.
        this.notifyDataSetChanged()
    }

    /**
     * Inflates the text-icon layout only for VH_ITEM_TYPE; other types get the parent's holder.
     */
    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when(viewType) {
            VH_ITEM_TYPE -> {
                val binding = ItemVhTextIconEndBinding.inflate(inflater, parent, false)
                ItemTextIconEndViewHolder<ICommonProperty>(binding)
            }
            else -> {
                super.getViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {

        if (holder is ItemTextIconEndViewHolder<*>) {
            // The cast to BaseItem holds because setItems wraps every item in one; the safe cast
            // of data binds null if the value is not an ICommonProperty.
            val baseItem = this.items[position] as BaseItem
            @Suppress("UNCHECKED_CAST")
            (holder as ItemTextIconEndViewHolder<ICommonProperty>).bind(baseItem.data as? ICommonProperty)

        } else {
            super.onBindViewHolder(holder, position)
        }
    }




}
