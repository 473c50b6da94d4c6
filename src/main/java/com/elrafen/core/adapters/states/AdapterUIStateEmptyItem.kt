/*
 * Data-class row state for IAdapterUIState where only id and noDataMessage have no defaults.
 */
package com.elrafen.core.adapters.states

import com.elrafen.gomocomponents.states.IAdapterUIState

data class AdapterUIStateEmptyItem(
    override val id: Any,
    override val data: Any? = null,
    override val sectionHeaderId: Any? = null,
    override val isSectionHeader: Boolean = false,
    override var isSelected: Boolean = false,
    override var isCollapse: Boolean = false,
    override var isCheckable: Boolean = false,
    override val noDataMessage: String?
):IAdapterUIState {
}
