/*
 * Data-class row state for IAdapterUIState that adds a title, an optional count string and two
 * display flags; id and title have no defaults.
 */
package com.elrafen.core.adapters.states

import com.elrafen.gomocomponents.states.IAdapterUIState

data class AdapterUIStateSectionItem(
    override val id: Any,
    override val data: Any? = null,
    override val sectionHeaderId: Any? = null,
    override val isSectionHeader: Boolean = false,
    override var isSelected: Boolean = false,
    override var isCollapse: Boolean = false,
    override var isCheckable: Boolean = false,
    override val noDataMessage: String? = null,
    val title: String?,
    val countValue: String? = null,
    val displayCountValue: Boolean = false,
    val displayChevron: Boolean = false
):IAdapterUIState {
}
