/*
 * Acts as a RecyclerView adapter base for paged BaseAdapterElementItem lists, with built-in
 * divider and no-content rows. The view type comes from each item's type field, and
 * onCreateViewHolder routes it to the open getViewHolder, which subclasses extend for their own
 * types. Binding reads the item's data by position and hands it to the divider or no-content
 * holder; holders of other classes are left to overriding subclasses.
 */
package com.elrafen.gomocomponents.widgets.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.databinding.ItemDividerBinding
import com.elrafen.gomocomponents.databinding.ItemNoContentBinding
import com.elrafen.gomocomponents.models.BaseAdapterElementItem
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.views.viewholders.DividerViewHolder
import com.elrafen.gomocomponents.views.viewholders.NoContentViewHolder

abstract class BasePagingAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolder<*>>(){
    companion object {
        const val TYPE_DIVIDER = 500
        const val TYPE_HEADER = 502
        const val TYPE_SMALL_HEADER = 503
        const val TYPE_SECTION_HEADER = 504
        const val TYPE_SECTION_ITEM = 505
        const val TYPE_SECTION_EMPTY_ITEMS = 506
    }

    class ScrollToPositionEvent(val position: Int)

    /**
     * Rows indexed directly by adapter position; whoever changes the list must notify the adapter
     * afterwards.
     */
    val items: MutableList<BaseAdapterElementItem> = mutableListOf()
    val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        return getViewHolder(parent, viewType);
    }

    open fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // Unknown types fall back to a divider holder, e.g. TYPE_SECTION_ITEM (505) unless a
        // subclass handles it first.
        return when (viewType){
            TYPE_DIVIDER -> {
                val binding = ItemDividerBinding.inflate(inflater, parent, false)
                DividerViewHolder(binding)
            }
            TYPE_SECTION_EMPTY_ITEMS -> {
                // attachToParent is false because RecyclerView adds the view to the parent itself.
                val binding = ItemNoContentBinding.inflate(inflater, parent, false)
                NoContentViewHolder<IAdapterUIState>(binding)
            }
            else -> {
                val binding = ItemDividerBinding.inflate(inflater, parent, false)
                DividerViewHolder(binding)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.type
    }


    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val data = items[position].data
        // Only the two built-in holder classes receive data here; any other holder stays unbound.
        when (holder) {
            is DividerViewHolder -> holder.bind(data)
            is NoContentViewHolder<*> -> (holder as? NoContentViewHolder<IAdapterUIState>)?.bind(data)

        }
    }


    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With payloads present nothing is rebound, so partial updates keep the previous binding.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
    }


    override fun getItemCount(): Int {
        return items.count();
    }

    fun getString(resId: Int) : String {
        return context.resources.getString(resId)
    }
}
