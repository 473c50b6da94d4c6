/*
 * Defines the row contract for registration grids: an id, optional field visibility and merge
 * flags, plus default hooks for extras, value colour and merged cell content that rows may
 * override.
 */
package com.elrafen.ama.usasregistration.model

import com.elrafen.ondeck.entities.IAMAData

interface USASRegistrationUIData : IAMAData {
    val id: Int
    val visibleFields: List<String>?
    val isLastMerge: Boolean
    val isFirstMerge: Boolean
    /**
     * By default reads as an empty map and discards any assigned value.
     */
    var currentExtra: Map<String, Any>
        get() = mapOf()
        set(value) {}
    fun colorOfValue(fieldName: String, value: String): Int {
        return 0;
    }

    fun mergingData(fieldName: String): String {
        // By default every field returns DATAVIEW_RENDER_VALUE.
        return DATAVIEW_RENDER_VALUE
    }

    override fun isHiddenField(fieldName: String?): Boolean {
        val fields = visibleFields
        // A null visibleFields hides nothing; otherwise any field not in the list is hidden.
        return fields != null && !fields.contains(fieldName)
    }

    companion object {
        const val MERGING_EMPTY_VALUE = "W_MERGED"
        const val DATAVIEW_RENDER_VALUE = "DV_VALUE"
    }
}
