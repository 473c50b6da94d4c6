package com.elrafen.dataviews.widgets.views.multiselection

import com.elrafen.core.databinding.ItemTextSubBinding

/**
 * Makes the row holder of a multi-selection filter list; an editor overrides it to show its own
 * row.
 */
interface IMultiSelectionFilterEditor {
    fun onCreateViewHolder(itemBinding: ItemTextSubBinding): MultiSelectionFilterEditor2.MultiSelectionViewHolder
}
