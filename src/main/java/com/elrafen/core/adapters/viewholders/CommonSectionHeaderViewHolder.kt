/*
 * Fills one section header row of an expandable list. bind runs the superclass bind first, then
 * setupView, then writes the title, count text and checkbox state from the item. When data is
 * null, this class changes no views.
 */
package com.elrafen.core.adapters.viewholders

import android.view.View
import com.elrafen.core.adapters.states.AdapterUIStateSectionItem
import com.elrafen.core.databinding.PartialListCheckableHeaderBinding
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerElementAdapter

class CommonSectionHeaderViewHolder(
    val binding: PartialListCheckableHeaderBinding
) : ExpandableRecyclerElementAdapter.SectionHeaderViewHolder<AdapterUIStateSectionItem>(binding.root) {

    override fun bind(data: AdapterUIStateSectionItem?) {
        super.bind(data)

        data?.let {
            setupView(data)
            // All caps is turned off on every bind, so the title shows exactly as the item's text
            // gives it.
            binding.tvTitle.isAllCaps = false
            binding.tvTitle.text = data.title
            binding.ltCount.txtCount.text = data.countValue
            binding.chkBox.isChecked = data.isSelected
        }

    }

    fun setupView(data: AdapterUIStateSectionItem) {
        binding.run {
            chkBox.visibility = if(data.isCheckable) View.VISIBLE else View.GONE
            ltCount.root.visibility = if(data.displayCountValue) View.VISIBLE else View.GONE
            // The chevron needs all three conditions: displayChevron, isSectionHeader and not
            // isCollapse. For example, a collapsed header with displayChevron true still hides it.
            icDownChevron.visibility =
                if(data.displayChevron && data.isSectionHeader && !data.isCollapse) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
    }
}
