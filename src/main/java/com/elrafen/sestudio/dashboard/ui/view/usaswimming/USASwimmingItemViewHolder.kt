/*
 * Shows one plain USA Swimming row with its logo and title, and passes the bound item to the
 * adapter's click callback when the row is tapped.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import com.elrafen.core.databinding.ItemIconTextBinding
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.ui.helpers.UIHelper

class USASwimmingItemViewHolder(val binding: ItemIconTextBinding, val onItemClicked: ((Any)-> Any)?): BaseViewHolder<HomeDashboardUSASwimming.DashboardUSASwimmingItem>(binding.root) {
    override fun bind(data: HomeDashboardUSASwimming.DashboardUSASwimmingItem?) {
        data?.let { _item ->
            UIHelper.getODImageLoader(context).load(binding.ivIcon, _item.logo, 0, null)
            binding.tvText.text = _item.title
            // The listener is set again on each bind so it captures the current item and not one
            // from an earlier use of this holder.
            binding.root.setOnClickListener {
                onItemClicked?.invoke(_item)
            }
        }
    }
}
