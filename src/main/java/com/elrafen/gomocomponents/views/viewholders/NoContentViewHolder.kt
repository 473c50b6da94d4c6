/*
 * Holder for an empty-list row under ExpandableRecyclerElementAdapter that shows the state's
 * noDataMessage; a null state leaves the text empty.
 */
package com.elrafen.gomocomponents.views.viewholders

import com.elrafen.gomocomponents.databinding.ItemNoContentBinding
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerElementAdapter

class NoContentViewHolder<T:IAdapterUIState>(val binding: ItemNoContentBinding):
    ExpandableRecyclerElementAdapter.ItemViewHolder<T>(binding.root) {
    override fun bind(data: T?) {
        binding.tvContentText.text = data?.noDataMessage
    }
}
