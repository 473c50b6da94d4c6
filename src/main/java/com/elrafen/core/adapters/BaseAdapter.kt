/*
 * Provides a RecyclerView adapter base in which each row is a BaseItem. The item's type becomes
 * the view type, and its data is handed to the view holder on bind. Subclasses override
 * getViewHolder to create holders for their own types and extend binding, while the base only
 * creates and binds divider rows. The items list is read by position, and changing it does not
 * notify the RecyclerView by itself.
 */
package com.elrafen.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.gomocomponents.databinding.ItemDividerBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.views.viewholders.DividerViewHolder

abstract class BaseAdapter(val context: Context) :
    RecyclerView.Adapter<BaseViewHolder<*>>() {
    companion object {
        /**
         * Shared row type codes. A subclass type equal to one of these values could not be told
         * apart from it in getItemViewType.
         */
        const val TYPE_DIVIDER = 500
        const val TYPE_HEADER = 502
        const val TYPE_SMALL_HEADER = 503
    }

    val items: MutableList<BaseItem> = mutableListOf()
    val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    fun getString(@StringRes resId: Int): String {
        return context.resources.getString(resId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return getViewHolder(parent, viewType)
    }

    /**
     * Returns a divider holder for any view type, so a type no subclass handles still inflates a
     * divider row rather than failing.
     */
    open fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return DividerViewHolder(ItemDividerBinding.inflate(inflater, parent, false))
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        val item = items[position]
        val data = item.data
        // Only divider holders are bound here. Any other holder type stays unbound unless a
        // subclass overrides this method.
        when {
            holder is DividerViewHolder -> holder.bind(data)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Partial updates with payloads are ignored; only full binds are performed
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    override fun getItemCount(): Int = items.size

    class ScrollToPositionEvent(val position: Int)
}
