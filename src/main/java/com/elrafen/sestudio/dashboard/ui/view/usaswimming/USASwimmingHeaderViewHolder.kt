/*
 * Shows the heading row above a group of USA Swimming members. The background and text color are
 * chosen once in init from the isFirst flag the adapter supplies. bind then fills the logo and
 * title from each item, and null data leaves the row unchanged.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import android.view.View

import androidx.core.content.ContextCompat

import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingHeaderBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class USASwimmingHeaderViewHolder(val binding: DashboardItemUsaSwimmingHeaderBinding, isFirst: Boolean): BaseViewHolder<HomeDashboardUSASwimming.DashboardUSASwimmingItem>(binding.root) {

    init {
        isFirst.let {
            // The first header gets a drawable with rounded top corners; any later header gets a
            // flat dark red color, which lets it sit flush under earlier rows.
            if (it){ binding.root.setBackgroundResource(R.drawable.home_dashboard_usa_swimming_top_radius)}
            else{ binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.red_dark_background))}
        }
        binding.iconTextView.textView.setTextColor(ContextCompat.getColor(context, R.color.white))
    }
    override fun bind(data: HomeDashboardUSASwimming.DashboardUSASwimmingItem?) {
        data?.let { _item ->
            UIHelper.getODImageLoader(context).load(binding.iconTextView.ivIcon, _item.logo, 0, null)
            binding.iconTextView.textView.text = _item.title

            // The icon is made visible only once data is present.
            binding.iconTextView.ivIcon.visibility = View.VISIBLE
        }
    }
}
