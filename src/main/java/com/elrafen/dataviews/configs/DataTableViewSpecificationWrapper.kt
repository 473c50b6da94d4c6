/*
 * Wraps another DataTableViewSpecification and forwards its reads and writes to that wrapped
 * object, so the state this class inherits goes unused by the overridden members. Setters change
 * the wrapped object directly, and any other holder of it sees those changes. The column queries
 * filter or search the wrapped column list here instead of calling the wrapped object's versions.
 * Other lookups such as filters, sort values and display values go to the wrapped object's own
 * methods, which work on its own state. The class is open, so a subclass can override single
 * members and keep the rest forwarded.
 */
package com.elrafen.dataviews.configs

import com.elrafen.dataviews.models.SortValue
import com.elrafen.dataviews.widgets.IDataRenderer

open class DataTableViewSpecificationWrapper(val rawSpec: DataTableViewSpecification): DataTableViewSpecification() {



    override fun getColumns(): MutableList<TableColumn> {
        return rawSpec.columns
    }

    override fun setColumns(columns: List<TableColumn>?) {
        rawSpec.columns = columns
    }

    override fun getFilters(): MutableList<Filter> {
        return rawSpec.filters
    }

    override fun setFilters(filters: List<Filter>?) {
        rawSpec.filters = filters
    }

    override fun isDefaultSortDirection(): Boolean {
        return rawSpec.isDefaultSortDirection
    }

    override fun setDefaultSortDirection(defaultSortDirection: Boolean) {
        rawSpec.isDefaultSortDirection = defaultSortDirection
    }

    override fun getCustomOrders(): MutableList<SortValue> {
        return rawSpec.customOrders
    }

    override fun getRenderers(): MutableList<IDataRenderer<*>> {
        // The as cast returns the same list object without copying, so edits made through the
        // result change the wrapped specification.
        return rawSpec.renderers as MutableList<IDataRenderer<*>>
    }

    override fun getDefaultSortColumn(): String {
        return rawSpec.defaultSortColumn
    }

    /**
     * Both this and getDefaultViewFromDefaultValues below read the same wrapped field.
     */
    override fun isDefaultViewFromDefaultValues(): Boolean {
        return rawSpec.defaultViewFromDefaultValues
    }

    override fun getFixedPageSize(): Int? {
        return rawSpec.fixedPageSize
    }

    override fun setFixedPageSize(fixedPageSize: Int?) {
        rawSpec.fixedPageSize = fixedPageSize
    }

    override fun getId(): String {
        return rawSpec.id
    }

    override fun setId(id: String?) {
        rawSpec.id = id
    }

    override fun getDefaultViewFromDefaultValues(): Boolean {
        return rawSpec.defaultViewFromDefaultValues
    }

    override fun setDefaultViewFromDefaultValues(defaultViewFromDefaultValues: Boolean) {
        rawSpec.defaultViewFromDefaultValues = defaultViewFromDefaultValues
    }

    override fun getInputTimezoneName(): String {
        return rawSpec.inputTimezoneName
    }

    override fun setInputTimezoneName(inputTimezoneName: String?) {
        rawSpec.inputTimezoneName = inputTimezoneName
    }

    /**
     * A null disabled list means no column is disabled, and the match uses exact string equality.
     */
    override fun isColumnDisabled(columnName: String?): Boolean {
        return rawSpec.disabledColumns != null && rawSpec.disabledColumns!!.contains(columnName)
    }

    override fun getDisabledColumns(): MutableList<String>? {
        return rawSpec.disabledColumns
    }

    override fun setDisabledColumns(disabledColumns: MutableList<String>?) {
        rawSpec.disabledColumns = disabledColumns
    }

    /**
     * Counts visible columns whose isRemovable is false, built from the filtered list below on
     * each call.
     */
    override fun getVisibleUnremovedCount(): Int {
        return getVisibleUnremovedColumns().size
    }

    /**
     * Visible columns with isRemovable false are kept, so a list of three visible columns with one
     * removable yields two.
     */
    override fun getVisibleUnremovedColumns(): List<TableColumn> {
        return rawSpec.columns.filter { it.isVisible && !it.isRemovable }
    }

    /**
     * Visible columns with isRemovable true are kept, the complement of the list above among
     * visible columns.
     */
    override fun getVisibleRemovedColumns(): List<TableColumn> {
        return rawSpec.columns.filter { it.isVisible && it.isRemovable }
    }

    override fun getVisibleCount(): Int {
        return rawSpec.columns.count { it.isVisible }
    }

    /**
     * The comparison ignores case, and the first match in column order wins, so "Name" and "NAME"
     * return the earlier column.
     */
    override fun getColumnsByFieldName(fieldName: String?): TableColumn? {
        return rawSpec.columns.firstOrNull { it.fieldName.equals(fieldName,true)}
    }

    /**
     * The wrapped object's own method runs here, so overrides in this class or its subclasses do
     * not change how it picks the column.
     */
    override fun getVisibleColumnAtIndex(index: Int): TableColumn? {
        return rawSpec.getVisibleColumnAtIndex(index)
    }

    override fun getFilterByFieldName(fieldName: String, isAllowNull: Boolean): Filter? {
        return rawSpec.getFilterByFieldName(fieldName,isAllowNull)
    }

    override fun getSortValues(): List<SortValue> {
        return rawSpec.getSortValues();
    }

    override fun hasSortOptionsSelection(): Boolean {
        return rawSpec.hasSortOptionsSelection()
    }

    override fun getDefaultSortValue(allowNull: Boolean): SortValue? {
        return rawSpec.getDefaultSortValue(allowNull)
    }

    override fun getSpecId(): String {
        return rawSpec.specId
    }

    override fun setSpecId(specId: String?) {
        rawSpec.specId = specId
    }

    override fun registerRenderers() {
        rawSpec.registerRenderers()
    }

    /**
     * The type argument is passed on explicitly, so the wrapped object formats the data with the
     * same T.
     */
    override fun <T> getDisplayValue(column: String?, data: T): String {
        return rawSpec.getDisplayValue<T>(column, data)
    }

    override fun getSearchFilter(): Filter? {
        return rawSpec.getSearchFilter()
    }

    override fun getDateFilter(): Filter? {
        return rawSpec.getDateFilter()
    }
}
