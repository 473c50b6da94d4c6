/*
 * Provides a RecyclerView adapter base whose rows live in the public items list, where each
 * BaseItem's type becomes the view type and its data is what gets bound. onCreateViewHolder hands
 * creation to the open getViewHolder, which subclasses override per type; by default every type
 * gets a divider holder. Binding passes item data only to DividerViewHolder, and calls that carry
 * payloads skip rebinding.
 */
package com.elrafen.gomocomponents.widgets.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.databinding.ItemDividerBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.views.viewholders.DividerViewHolder

abstract class BaseAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolder<*>>(){
    companion object {
        const val TYPE_DIVIDER = 500;
        const val TYPE_HEADER = 502;
        const val TYPE_SMALL_HEADER = 503;
    }

    class ScrollToPositionEvent(val position: Int)

    /**
     * Rows in display order; callers mutate this list directly and must notify the adapter
     * afterwards, since nothing here does.
     */
    val items: MutableList<BaseItem> = mutableListOf()
    val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        return getViewHolder(parent, viewType);
    }

    open fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemDividerBinding.inflate(inflater, parent, false)
        return DividerViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        // Throws if position is outside items, so the list must match the last notified size.
        val item = items[position]
        return item.type
    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val data = items[position].data
        when (holder) {
            is DividerViewHolder -> holder.bind(data)
        }
    }
    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload list marks a partial update, and such calls leave the holder as it
        // was bound.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
    }


    override fun getItemCount(): Int {
        return items.count();
    }

    fun getString(resId: Int) : String {
        return context.resources.getString(resId)
    }

}
