/*
 * Holds the configuration of one data table view: its columns, filters, sort options, page size
 * and the renderers that turn raw cell data into display strings. Column queries scan the column
 * list by visibility and removability. Filter lookups match field names ignoring case and can
 * build a plain text filter when none matches. Sort helpers fall back from explicit settings to
 * custom orders to sortable columns. registerRenderers must run before getDisplayValue, which asks
 * each renderer in registration order and takes the first non-null answer.
 */
package com.elrafen.dataviews.configs;

import android.text.TextUtils;

import com.elrafen.dataviews.interfaces.ITransferableData;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;
import com.elrafen.dataviews.widgets.SimpleDataRenderer;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class DataTableViewSpecification implements ITransferableData{
    private String id;
    /**
     * Marked transient, so Java serialization and serializers that honor the modifier skip it; it
     * is passed to each models Filter built by createFilterByKey.
     */
    transient private String specId;
    private List<TableColumn> columns = new ArrayList<>();
    private List<Filter> filters = new ArrayList<>();
    /**
     * When non-empty, these replace the per-column sort options in getSortValues and supply the
     * fallback default sort in getDefaultSortValue.
     */
    private List<SortValue> customOrders;
    private boolean defaultSortDirection;
    private String defaultSortColumn;
    private Integer fixedPageSize;
    private boolean defaultViewFromDefaultValues;
    private String inputTimezoneName;

    public List<IDataRenderer> getRenderers() {
        return renderers;
    }

    /**
     * Null until registerRenderers runs; the order of entries decides which renderer wins in
     * getDisplayValue.
     */
    private List<IDataRenderer> renderers;

    /**
     * Null means no column is disabled, which is why isColumnDisabled checks for null before
     * calling contains.
     */
    private List<String> disabledColumns = null;
    transient private LocalConfigs localConfig;

    public List<TableColumn> getColumns() {
        return columns;
    }

    public void setColumns(List<TableColumn> v) {
        this.columns = v;
    }

    public List<Filter> getFilters() { return filters; }

    public void setFilters(List<Filter> v) {
        this.filters = v;
    }

    public boolean isDefaultSortDirection() {
        return defaultSortDirection;
    }

    public void setDefaultSortDirection(boolean defaultSortDirection) {
        this.defaultSortDirection = defaultSortDirection;
    }

    public List<SortValue> getCustomOrders() {
        return customOrders;
    }

    public String getDefaultSortColumn() {
        return defaultSortColumn;
    }

    public boolean isDefaultViewFromDefaultValues() {
        return defaultViewFromDefaultValues;
    }

    public Integer getFixedPageSize() {
        return fixedPageSize;
    }

    public void setFixedPageSize(Integer fixedPageSize) {
        this.fixedPageSize = fixedPageSize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean getDefaultViewFromDefaultValues() {
        return defaultViewFromDefaultValues;
    }

    public void setDefaultViewFromDefaultValues(boolean defaultViewFromDefaultValues) {
        this.defaultViewFromDefaultValues = defaultViewFromDefaultValues;
    }

    public boolean isExcludeField(String fieldName) {
        return true;
    }

    public boolean isInputTeamTZ(){
        return "team".equalsIgnoreCase(getInputTimezoneName());
    }

    public String getInputTimezoneName() {
        return inputTimezoneName;
    }

    public void setInputTimezoneName(String inputTimezoneName) {
        this.inputTimezoneName = inputTimezoneName;
    }

    public boolean isColumnDisabled(String fieldName){
        return disabledColumns != null && disabledColumns.contains(fieldName);
    }

    public List<String> getDisabledColumns() {
        return disabledColumns;
    }

    public void setDisabledColumns(List<String> disabledColumns) {
        this.disabledColumns = disabledColumns;
    }

    public LocalConfigs getLocalConfig() {
        return localConfig;
    }

    public void setLocalConfig(LocalConfigs localConfig) {
        this.localConfig = localConfig;
    }

    public int getVisibleUnremovedCount(){
        return getVisibleUnremovedColumns().size();
    }

    /**
     * Collects columns that are both visible and not removable, keeping column order; a null
     * column list yields an empty list rather than null.
     */
    public List<TableColumn> getVisibleUnremovedColumns(){
        List<TableColumn> visibleUnremovableColumns = new ArrayList<>();
        if(columns != null){
            for(TableColumn column : columns){
                if(column.isVisible() && !column.isRemovable()) visibleUnremovableColumns.add(column);
            }
        }
        return visibleUnremovableColumns;
    }

    /**
     * Counterpart of getVisibleUnremovedColumns: keeps visible columns whose removable flag is
     * set, in column order.
     */
    public List<TableColumn> getVisibleRemovedColumns(){
        List<TableColumn> visibleRemovedColumns = new ArrayList<>();
        if(columns != null){
            for(TableColumn column : columns){
                if(column.isVisible() && column.isRemovable()) visibleRemovedColumns.add(column);
            }
        }
        return visibleRemovedColumns;
    }

    public int getVisibleCount(){
        int count = 0;
        if(columns != null){
            for(TableColumn column : columns){
                if(column.isVisible()) count++;
            }
        }
        return count;
    }

    /**
     * Returns the first column whose field name equals the argument ignoring case, or null; every
     * column must have a non-null field name, since it is the receiver of the comparison.
     */
    public TableColumn getColumnsByFieldName(String fieldName) {
        if(columns != null){
            for(TableColumn column : columns){
                if(column.getFieldName().equalsIgnoreCase(fieldName)) return column;
            }
        }
        return null;
    }

    /**
     * index counts positions in the full column list, not among visible columns: the loop discards
     * every entry before index and keeps the entry at index only if it is visible. For columns [A
     * visible, B hidden, C visible], index 1 gives null and index 2 gives C; a negative index
     * skips the loop and gives null.
     */
    public TableColumn getVisibleColumnAtIndex(int index) {
        if (getColumns() == null || getColumns().size() == 0 || index >= getColumns().size()) return null;
        TableColumn column = null;
        for (int i = 0; column == null && i < getColumns().size() && i <= index; i++) {
            column = getColumns().get(i);
            if (!column.isVisible()) column = null;
            if (i != index) column = null;
        }
        return column;
    }

    public Filter getFilterByFieldName(String fieldName) {
        return getFilterByFieldName(fieldName, true);
    }

    /**
     * fieldName must be non-null. When no filter matches, true gives null and false gives a new
     * Text filter from createEmptyFilterByFieldName; a null or empty filter list takes the same
     * branch.
     */
    public Filter getFilterByFieldName(String fieldName, boolean showErrorIfMissing) {
        if (null != filters && !filters.isEmpty()) {
            for (Filter filter : filters) {
                if (fieldName.equalsIgnoreCase(filter.getFieldName())) return filter;
            }
            if (showErrorIfMissing)
                return null;
            else
                return createEmptyFilterByFieldName(fieldName);
        } else {
            if (showErrorIfMissing)
                return null;
            else
                return createEmptyFilterByFieldName(fieldName);
        }
    }

    /**
     * Custom orders, when present, are copied into a fresh list and returned alone. Otherwise each
     * sortable column adds an ascending then a descending value, and titles containing "name" in
     * any case get a direction suffix: "Last Name" yields "Last Name (A - Z)" and "Last Name (Z -
     * A)", while "Age" yields "Age" twice.
     */
    public List<SortValue> getSortValues(){
        List<SortValue> values = new ArrayList<>();
        if(customOrders != null && customOrders.size() > 0){
            values.addAll(customOrders);
            return values;
        }

        for(TableColumn column : columns){
            if (column.isSortable()) {
                SortValue asc = new SortValue(column.getFieldName(), false);
                // Skips a column whose ascending value is already listed, as decided by
                // SortValue.equals, so a repeated field adds no second pair.
                if(!values.contains(asc)) {
                    String title = column.getTitle();
                    asc.setTitle( title.toLowerCase().contains("name")?(title + " (A - Z)" ):title);
                    values.add(asc);
                    SortValue desc = new SortValue(column.getFieldName(), true);
                    desc.setTitle(title.toLowerCase().contains("name")?(title + " (Z - A)" ):title);
                    values.add(desc);
                }
            }
        }
        return values;
    }

    public boolean hasSortOptionsSelection(){
        return customOrders != null && customOrders.size() > 0;
    }

    public SortValue getDefaultSortValue(){
        return  getDefaultSortValue(false);
    }

    /**
     * Falls through four sources in order: the explicit default column with its stored direction,
     * then the first custom order, then the first sortable column ascending, and last either null
     * or an ascending "name" value depending on nullable.
     */
    public SortValue getDefaultSortValue(boolean nullable){
        if(!TextUtils.isEmpty(defaultSortColumn)) return new SortValue(defaultSortColumn, defaultSortDirection);
        SortValue defaultValue = null;
        //handle default sort order; the first custom order is used
        if(customOrders != null && !customOrders.isEmpty()){
            SortValue value = customOrders.get(0);
            // This line and the next both return the first custom order, whether or not it is
            // flagged as the default order.
            if(value.isDefaultOrder()) return value;
            defaultValue = value;
        }
        if(defaultValue != null) return  defaultValue;

        //return by default sortable
        for(TableColumn column : columns){
            if(!column.isSortable()) continue;
            // Uses the column's sort field name, while getSortValues keys its values by
            // getFieldName.
            SortValue asc = new SortValue(column.getSortFieldName(), false);
            asc.setTitle(column.getTitle());
            return asc;
        }
        return nullable?null:new SortValue("name", false);
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId =specId;
    }

    /**
     * The title is the field name itself and the type is Text, so the filter acts as a plain text
     * search on that field.
     */
    public Filter createEmptyFilterByFieldName(String fieldName){
        Filter filter = new Filter();
        filter.setFieldName(fieldName);
        filter.setFilterType(FilterType.Text);
        filter.setTitle(fieldName);
        return filter;
    }

    public com.elrafen.dataviews.models.Filter createFilterByKey(String key){
        // The one-argument lookup returns null for an unknown key and config is used without a
        // check, so key must name a configured filter.
        Filter config = getFilterByFieldName(key);
        com.elrafen.dataviews.models.Filter filter = new com.elrafen.dataviews.models.Filter(specId);
        filter.setFilterName(config.getTitle());
        filter.setDescription(config.getDescription());
        filter.setDefinition(config);
        return filter;
    }

    /**
     * Needs no specification instance: the key becomes the filter name and the definition is a new
     * empty FilterDefinition.
     */
    public static com.elrafen.dataviews.models.Filter createEmptyFilterByKey(String key) {
        com.elrafen.dataviews.models.Filter filter = new com.elrafen.dataviews.models.Filter();
        filter.setFilterName(key);
        filter.setDefinition(new FilterDefinition());
        return filter;
    }

    public String getFieldNameAtIndex(int colIndex) {
        TableColumn visibleColumn = getVisibleColumnAtIndex(colIndex);
        // Null when the column at that list position is absent or hidden.
        return visibleColumn != null ? visibleColumn.getColumnFieldName() : null;
    }

    //define renderer
    public void registerRenderers(){
        // Replaces any earlier list, so calling again starts over rather than appending duplicate
        // renderers.
        renderers = new ArrayList<>();
        //1. process special columns
        CustomDataRenderers.AMADataRenderer amaDataRenderer = new CustomDataRenderers.AMADataRenderer(){
            @Override
            protected Map<String, String> getDefinedMethods() {
                Map<String, String> methods = new HashMap<>();
                methods.put("list_name", "getFullNameInList");
                return methods;
            }
        };
        // Ties the list_name column to the method name given in getDefinedMethods above.
        amaDataRenderer.registerColumns(Arrays.asList("list_name"));
        renderers.add(amaDataRenderer);

        CustomDataRenderers.ConfigFilterDataRenderer configFilterDataRenderer = new CustomDataRenderers.ConfigFilterDataRenderer();
        configFilterDataRenderer.registerColumns(Arrays.asList("usas_connected", "member_status_id", "reg_status", "season"));
        renderers.add(configFilterDataRenderer);

        CustomDataRenderers.DateDataRenderer dateDataRenderer = new CustomDataRenderers.DateDataRenderer(){
            @Override
            protected List<String> getDefinedOutputDateFormat() {
                return Arrays.asList("MM/dd/yyy");
            }
        };
        dateDataRenderer.registerColumns(Arrays.asList("dt_last_reg_gen", "dt_last_registered"));
        renderers.add(dateDataRenderer);

        // Registered last with the field names of all columns, so it answers for any column the
        // specialised renderers above return null for.
        SimpleDataRenderer simpleDataRenderer = new SimpleDataRenderer();
        simpleDataRenderer.registerColumns(Collections.transfer(columns, column -> column.getFieldName()));
        renderers.add(simpleDataRenderer);
    }

    /**
     * Tries each renderer in order, passing this specification as context, and returns the first
     * non-null string; with no renderers registered, or none answering, the result is "NA".
     */
    public <T> String getDisplayValue(String colName, T rawData){
        if(CollectionUtils.isNotEmpty(renderers)){
            String result;
            for(int i = 0; i < renderers.size(); i++){
                result = renderers.get(i).render(colName, rawData, this);
                if(null != result){
                    return result;
                }
            }
        }
        return "NA";
    }

    public Filter getSearchFilter() {
        for (Filter filter : filters) {
            // Because && binds tighter than ||, a filter matches when its description contains
            // "search" in any case, or when it is a visible Text filter; the first match in list
            // order wins, and the filter list must be non-null.
            if (!TextUtils.isEmpty(filter.getDescription()) && filter.getDescription().toLowerCase().contains("search") ||
                    filter.getFilterType() == FilterType.Text && filter.isVisible())
                return filter;
        }
        return null;
    }

    public Filter getDateFilter() {
        // Matches a Date filter, or a Range filter whose extra dataType is "Date"; the first match
        // in list order wins.
        for (Filter filter : filters) {
            if (filter.getType() == FilterDefinition.Type.Date ||
                    (filter.getType() == FilterDefinition.Type.Range &&
                            "Date".equals(filter.getExtra().get("dataType"))))
                return filter;
        }
        return null;
    }
}
