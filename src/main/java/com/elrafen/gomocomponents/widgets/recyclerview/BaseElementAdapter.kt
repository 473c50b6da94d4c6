/*
 * Serves as a RecyclerView adapter base over BaseAdapterElementItem rows, offering a divider row
 * and a no-content row. Each item's type is returned by getItemViewType, which RecyclerView passes
 * to onCreateViewHolder and on to the open getViewHolder; subclasses override that for their own
 * types and fall back to super for these two. onBindViewHolder then feeds the item's data to
 * whichever built-in holder it recognises and leaves other holders to subclass overrides.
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

abstract class BaseElementAdapter(val context: Context) : RecyclerView.Adapter<BaseViewHolder<*>>(){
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
     * Backing rows; RecyclerView positions index straight into this list, so callers must notify
     * the adapter after every change.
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
        // Only TYPE_DIVIDER and TYPE_SECTION_EMPTY_ITEMS have dedicated holders; any other type,
        // e.g. TYPE_SECTION_HEADER (504), falls to the else branch and gets a divider holder.
        return when (viewType){
            TYPE_DIVIDER -> {
                val binding = ItemDividerBinding.inflate(inflater, parent, false)
                DividerViewHolder(binding)
            }
            TYPE_SECTION_EMPTY_ITEMS -> {
                // attachToParent is false because RecyclerView attaches the item view itself.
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
        // Holders of any other class are not bound here, so subclasses adding types must override
        // this method too.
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
        // A non-empty payload list marks a partial update, and those calls skip rebinding
        // entirely.
        if (payloads.isEmpty()) onBindViewHolder(holder, position)
    }


    override fun getItemCount(): Int {
        return items.count();
    }

    fun getString(resId: Int) : String {
        return context.resources.getString(resId)
    }

}
