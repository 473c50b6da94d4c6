/*
 * Binds one lap row: its 1-based number, the lap's own value, and a running total formed by adding
 * all earlier entries.
 */
package com.elrafen.cooltools.stopwatch

import com.elrafen.core.databinding.SplitTimeItemBinding
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.SplitTime

class SplitTimeViewHolder(val binding: SplitTimeItemBinding) : BaseViewHolder<SplitTime>(binding.root) {
    fun bind(data: SplitTime?, position: Int, splitTimes: List<SplitTime>) {
        if (data != null) {
            binding.txtIndex.text = (position + 1).toString()
            binding.txtSplit.text = data.timeString

            // Copies the entry so appendTime leaves the list item untouched. For position 2 it
            // adds entries 1 and 0, so each bind costs one append per earlier row.
            val totalSplitTime = SplitTime(data)
            for (i in position - 1 downTo 0) {
                totalSplitTime.appendTime(splitTimes[i])
            }
            binding.txtTime.text = totalSplitTime.timeString
        }
    }

    /**
     * Left empty; rows are bound through the three-argument bind.
     */
    override fun bind(data: SplitTime?) {
    }
}
