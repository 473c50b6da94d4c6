/*
 * Wraps a raw table specification to pick the default sort. An empty default column gives
 * SortValue with an empty column and true. A column whose name contains fixDefaultAcsOrderKey,
 * ignoring case, gets false. Any other column keeps the raw spec's direction.
 */
package com.elrafen.gomotion.costume.business

import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.configs.DataTableViewSpecificationWrapper
import com.elrafen.dataviews.models.SortValue

open class CostumeDataSpecification(rawSpec: DataTableViewSpecification) :
    DataTableViewSpecificationWrapper(rawSpec) {
    /**
     * Mutable, so callers can change the matching text; with the default, a column named
     * displayName also matches.
     */
    var fixDefaultAcsOrderKey = "name"
    override fun getDefaultSortValue(allowNull: Boolean): SortValue? {
        val defaultColumn = defaultSortColumn
        return if (defaultColumn.isNullOrEmpty()) {
            SortValue("", true)
        } else {
            // Columns matching the fixed key are always sorted descending
            val isAcs = if (defaultColumn.contains(fixDefaultAcsOrderKey, true)) {
                false
            } else {
                rawSpec.isDefaultSortDirection
            }
            SortValue(defaultColumn, isAcs)
        }
    }
}
