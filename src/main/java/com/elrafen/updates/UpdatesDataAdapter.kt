/*
 * Shows a list of UpdateData in a RecyclerView-style adapter, storing each update as a BaseItem
 * with view type 0 in the inherited items list. The isAlertAnnouncement flag picks
 * AlertDataViewHolder or UpdateDataViewHolder for every row. Both holders use the same layout
 * binding. Binding casts the stored data back to UpdateData and assigns it to the holder.
 */
package com.elrafen.updates

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.UpdateDataItemViewBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.updates.model.UpdateData
import com.vn.daltenor.widget.ListView

class UpdatesDataAdapter(
    context: Context,
    val isAlertAnnouncement: Boolean = false,
    val onItemClicked: ListView.OnItemClicked<UpdateData>) : BaseAdapter(context) {
    /**
     * With addMore false the list is replaced; with true the new updates are appended after the
     * existing ones, as when loading a further page. Either way the whole list is redrawn.
     */
    fun submit(updates: List<UpdateData>, addMore: Boolean = false) {
        val updateItems = mutableListOf<BaseItem>()
        updates.forEach { update ->
            updateItems.add(BaseItem(0, update))
        }
        if (!addMore) items.clear()
        items.addAll(updateItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val inflater = LayoutInflater.from(context)
        return if (isAlertAnnouncement) {
            val binding = UpdateDataItemViewBinding.inflate(inflater, parent, false)
            AlertDataViewHolder(binding)
        } else {
            val binding = UpdateDataItemViewBinding.inflate(inflater, parent, false)

            UpdateDataViewHolder(binding).also {
                // Only non-alert rows are clickable; the listener reads the holder's current
                // position and data at click time, so it stays correct after the holder is
                // rebound.
                binding.root.setOnClickListener { _ ->  onItemClicked.clicked(it.adapterPosition, it.data)}
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when(holder) {
            is UpdateDataViewHolder -> {
                // Items whose data is not UpdateData are skipped, so the holder keeps whatever it
                // showed before.
                val itemAtPos = items[position]
                (itemAtPos.data as? UpdateData)?.let { holder.data = it }
            }
            is AlertDataViewHolder -> {
                val itemAtPos = items[position]
                (itemAtPos.data as? UpdateData)?.let { holder.data = it }
            }
            else -> super.onBindViewHolder(holder, position)
        }

    }

    /**
     * Every row reports type 0, so the holder class depends only on isAlertAnnouncement.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
