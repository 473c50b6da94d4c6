/*
 * Shows registration-slot filter choices in a multi-selection list by handing the base editor its
 * own view holder through onCreateViewHolder. Each row's title and subtitle are built from string
 * entries in the filter value's extraAttributes map.
 */
package com.elrafen.sestudio.ui.views.editors

import android.view.View

import com.elrafen.core.databinding.ItemTextSubBinding
import com.elrafen.dataviews.widgets.views.multiselection.MultiSelectionFilterEditor2
import com.elrafen.gomotion.R
import com.elrafen.mainset.model.PossibleFilterValue
import com.elrafen.ondeck.ui.helpers.UIHelper

class GMRegSlotFilterEditor : MultiSelectionFilterEditor2() {

    @Suppress("MemberVisibilityCanBePrivate")
    private inner class RegSlotViewHolder(
        itemBinding: ItemTextSubBinding
    ) : MultiSelectionViewHolder(itemBinding) {

        override fun bind(item: Pair<PossibleFilterValue, Boolean>?) {
            super.bind(item)
            item?.let {
                itemBinding.tvTitle.text = titleValue(item.first)
                itemBinding.tvSubtitle.apply {
                    // The comma-separated start times become one pipe-separated line, so
                    // "9:00,10:30" shows as "9:00 | 10:30". A missing or non-string entry leaves
                    // the subtitle text null, but the subtitle is still made visible.
                    text = (item.first.extraAttributes?.get("csvSlotStartTimeList") as? String)
                        ?.replace(",", " | ")
                    visibility = View.VISIBLE
                }
            }
        }

        // "<class title> - <reg slot label> #<slot name>", or the display name when either part is missing
        private fun titleValue(item: PossibleFilterValue): String {
            val classTitle = item.extraAttributes?.get("classTitle") as? String
            val slotNumber = item.extraAttributes?.get("slotName") as? String
            // Both parts must be non-empty strings, so a class title with a blank slot name falls
            // back to displayName.
            return if (!classTitle.isNullOrEmpty() && !slotNumber.isNullOrEmpty())
                "$classTitle - ${UIHelper.getResourceString(R.string.label_reg_slot)} #$slotNumber"
            else item.displayName
        }
    }

    override fun onCreateViewHolder(itemBinding: ItemTextSubBinding): MultiSelectionViewHolder {
        return RegSlotViewHolder(itemBinding)
    }
}
