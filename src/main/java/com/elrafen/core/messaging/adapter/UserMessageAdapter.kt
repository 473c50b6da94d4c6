/*
 * Lists message recipients through the shared BaseAdapter, whose items list holds each
 * RecipientUIState wrapped in a BaseItem of type 0. setRecipients replaces the whole list and
 * addRecipients appends to it, and both redraw every row. onBindViewHolder hands the stored state
 * to a RecipientViewHolder by setting its data property and leaves any other holder to the base
 * class.
 */
package com.elrafen.core.messaging.adapter

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.databinding.UserMessageItemBinding
import com.elrafen.core.modeluistate.RecipientUIState
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.widgets.recyclerview.BaseAdapter

class UserMessageAdapter(context: Context) : BaseAdapter(context) {

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val binding = UserMessageItemBinding.inflate(inflater, parent, false)
        return RecipientViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        return 0 //for only 1 item type
    }

    fun setRecipients(recipientList: List<RecipientUIState>) {
        items.clear()
        items.addAll(recipientList.map { BaseItem(0, it) })
        notifyDataSetChanged()
    }

    /**
     * Duplicates are not filtered out, so passing the same recipient twice shows it in two rows.
     */
    fun addRecipients(recipientList: List<RecipientUIState>) {
        items.addAll(recipientList.map { BaseItem(0, it) })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is RecipientViewHolder -> {
                val channel = items[position]
                // The cast holds because both list-filling methods only ever store
                // RecipientUIState objects.
                holder.data = channel.data as RecipientUIState
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
