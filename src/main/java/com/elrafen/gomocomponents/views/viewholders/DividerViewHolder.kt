package com.elrafen.gomocomponents.views.viewholders

import com.elrafen.gomocomponents.databinding.ItemDividerBinding

/**
 * The divider row of the element adapters (TYPE_DIVIDER, and the fallback for unknown types):
 * a plain line from item_divider that shows no data.
 */
class DividerViewHolder(val binding: ItemDividerBinding) : BaseViewHolder<Any>(binding.root) {
    override fun bind(data: Any?) {
    }
}
