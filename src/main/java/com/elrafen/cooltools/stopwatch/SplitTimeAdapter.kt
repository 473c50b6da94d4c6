/*
 * Supplies a RecyclerView with one row per SplitTime, each wrapped as a BaseItem of type
 * TYPE_SPLIT_TIME. It also keeps its own copy of the list so every row can be given all entries
 * for its running total. setSplitTimes replaces both and refreshes everything.
 */
package com.elrafen.cooltools.stopwatch

import android.content.Context
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.SplitTimeItemBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.SplitTime

class SplitTimeAdapter(context: Context) : BaseAdapter(context) {
    private var splitTimes: ArrayList<SplitTime> = arrayListOf()

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            TYPE_SPLIT_TIME -> {
                val binding: SplitTimeItemBinding = SplitTimeItemBinding.inflate(inflater, parent, false)
                return SplitTimeViewHolder(binding)
            }
            else -> super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is SplitTimeViewHolder -> {
                // A SplitTimeViewHolder only comes from TYPE_SPLIT_TIME items, whose data
                // setSplitTimes sets to a SplitTime.
                val splitTime = (items[position] as BaseItem).data as SplitTime
                holder.bind(splitTime, position, splitTimes)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list only show after the next call;
     * notifyDataSetChanged rebinds every row.
     */
    fun setSplitTimes(splitTimes: List<SplitTime>) {
        this.splitTimes.clear()
        this.splitTimes.addAll(splitTimes)

        items.clear()
        for (splitTime in splitTimes) {
            items.add(BaseItem(TYPE_SPLIT_TIME, splitTime))
        }
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_SPLIT_TIME = 1
    }
}
