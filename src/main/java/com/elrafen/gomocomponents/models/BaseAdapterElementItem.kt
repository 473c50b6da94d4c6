/*
 * Pairs an integer view type with an optional adapter UI state and reads the state's fields
 * null-safely.
 */
package com.elrafen.gomocomponents.models

import com.elrafen.gomocomponents.states.IAdapterUIState

data class BaseAdapterElementItem(val type: Int,
                                  var data: IAdapterUIState? = null) {

    fun id(): Any? {
        return data?.id
    }

    fun isSectionHeader(): Boolean {
        return data?.isSectionHeader ?: false
    }

    fun isExpanded(): Boolean {
        // A missing state counts as expanded, because the collapse flag defaults to false before
        // it is negated.
        return !(data?.isCollapse ?: false)
    }

    fun sectionHeaderId(): Any? {
        return data?.sectionHeaderId
    }
}
