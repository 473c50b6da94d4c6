/*
 * Extends the base UI state with the collapse, section-header, checkable and empty-message fields,
 * plus untyped payload data.
 */
package com.elrafen.gomocomponents.states

interface IAdapterUIState: IUIState {
    val noDataMessage: String?
    var isCollapse: Boolean
    val isSectionHeader: Boolean
    var isCheckable: Boolean
    val data: Any?
}
