/*
 * Holds one saved data view for a spec: its filter values keyed by field name in an
 * insertion-ordered map, the chosen column field names, a sort order and author and sharing data.
 * Almost every method looks up the spec by specId through DataViewManager's specification map and
 * reads each map key against that spec's filter config, returning early or falling back when the
 * spec is unknown. The constructor fills columns and filter values from the spec's defaults.
 * optimizeValueMapAndColumns, formalizeValueRanges and normalizeValueRangeInMap reshape loaded
 * values in place. getFilters turns map entries into IFilter objects, and setFilters and
 * updateFilter write IFilter values back through updateValueMap. getOptimizedFilterMap returns a
 * separate, trimmed map with store location substitution.
 */
package com.elrafen.dataviews.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.rits.cloning.Cloner;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.FilterType;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.helpers.DataViewHelper;
import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.dataviews.helpers.SavedViewCloner;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Identity is the id inherited from BaseDataModel: equals compares getFilterId, which returns
 * getId, so names, values and columns play no part in equality.
 */
public class SavedView extends BaseDataModel implements ISavedView, Serializable {
    /**
     * The constructor assigns this id to every new view. isDefaultSavedView, getName and
     * getViewName treat any view still carrying it as the built-in default view.
     */
    public static final int DEFAULT_SAVED_VIEW_ID = 289031;
    private String specId;
    private String name;
    /**
     * isShared treats null, empty or "none" in any letter case as not shared. Any other text
     * counts as shared.
     */
    private String sharingMode;
    /**
     * Exposed twice, through isDefault/setDefault and through the ISavedView favorite accessors,
     * which read and write this same flag.
     */
    private boolean isDefault;
    /**
     * Maps a spec filter field name to its current value. The code here stores and reads String,
     * Double, ValueRange, FilterOption, ArrayList and Gson LinkedTreeMap values, and each method
     * branches on the runtime class.
     */
    private Map<String, Object> valueMap = new LinkedHashMap<>();
    /**
     * Field names of the selected columns. An empty or null list is refilled from the spec by
     * getColumns and optimizeValueMapAndColumns.
     */
    private List<String> columns = new ArrayList<>();
    private Date lastUpdated;
    private Date createdDate;
    private long lastUpdatedBy;
    private long createdBy;
    private int order;
    /**
     * Filled lazily by initSortByValue whenever it is null or has an empty name.
     */
    private Order sortedBy;
    private long accountId;
    private String accountFullName;
    /**
     * Spec ids that get a default date filter when a view is constructed, through
     * initSavedViewDefaultValues.
     */
    private static final List<String> ATTENDANCE_HISTORY_SPECIDS = Arrays.asList(new String[]{"attendance-history-practices", "attendance-history-member-comp", "attendance-history-member-classes", "attendance-history-classes"});

    /**
     * Same as the three-argument clone with markAsNewCreated false.
     */
    public static SavedView clone(SavedView sourceView, String specId) {
        return clone(sourceView, specId, false);
    }

    /**
     * The copy is made by the SavedViewCloner registered for specId. setMarkNew is chained before
     * clone, so the flag applies to this copy.
     */
    public static SavedView clone(SavedView sourceView, String specId, boolean markAsNewCreated) {
        SavedViewCloner cloner = SavedViewCloner.get(specId);
        return cloner.setMarkNew(markAsNewCreated).clone(sourceView);
    }

    /**
     * specId is assigned first because each initializer looks up the spec by it.
     * initSavedViewDefaultValues runs last: it writes through updateFilter into the map that
     * initializeValueMap has just replaced, so running it earlier would lose the date filter.
     */
    public SavedView(String specId) {
        this.specId = specId;
        setId(DEFAULT_SAVED_VIEW_ID);
        initializeColumns();
        initializeValueMap();
        initSavedViewDefaultValues();
    }

    /**
     * True while the id still equals DEFAULT_SAVED_VIEW_ID, which holds for a freshly constructed
     * view until setId or markAsNewCreated changes it.
     */
    public boolean isDefaultSavedView() {
        return getId() == SavedView.DEFAULT_SAVED_VIEW_ID;
    }

    public String getSpecId() {
        return specId;
    }

    public void setSpecId(String specId) {
        this.specId = specId;
    }

    @Override
    public long getFilterId() {
        return getId();
    }

    /**
     * For the default id the fixed label wins and the stored name is ignored, even when one has
     * been set.
     */
    @Override
    public String getName() {
        if (isDefaultSavedView()) {
            return "Default View";
        }
        return name;
    }

    @Override
    public boolean isFavorite() {
        return this.isDefault;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Rebuilds the list from scratch in spec column order. An unknown spec leaves it empty, so
     * later getColumns calls keep trying to refill it.
     */
    private void initializeColumns() {
        columns = new ArrayList<>();
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (configSpec != null) {
            for (TableColumn col : configSpec.getColumns()) {
                // memberCount is kept even when the spec marks it hidden. Every other hidden
                // column is left out.
                if (col.isVisible() || "memberCount".equals(col.getFieldName())) {
                    columns.add(col.getFieldName());
                }
            }
        }
    }

    /**
     * Runs only for the attendance history spec ids. When FilterHelper returns no date filter, the
     * view keeps whatever initializeValueMap stored.
     */
    private void initSavedViewDefaultValues() {
         if (ATTENDANCE_HISTORY_SPECIDS.contains(this.specId)) {
            Filter iFilter = FilterHelper.createDateFilter(specId);
            if (iFilter != null) {
                DateRange dateRange = DateRange.defaultDateRange();
                // During construction the id is still the default id and dateRange is non-null, so
                // getDateRangeFilterValue returns dateRange itself without reading the map.
                iFilter.updateRangeValue(getDateRangeFilterValue(dateRange));
                this.updateFilter(iFilter);
            }
        }
    }

    /**
     * Writes one entry per spec filter, shaped by filter type. A List gets all default value
     * objects or an empty list. A Range gets the first default if it is a ValueRange, else a
     * ValueRange with "" bounds. Any other type gets the first default or "". For example, a Text
     * filter with no defaults maps to "".
     */
    private void initializeValueMap() {
        valueMap = new LinkedHashMap<>();
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (configSpec != null) {
            for (com.elrafen.dataviews.configs.Filter filter : configSpec.getFilters()) {
                BaseFilterValue[] defaultFilterValues = FilterHelper.getFilterDefaultValues(specId, filter.getFieldName());
                List<Object> filterValueObjectList = null;
                // A null or zero-length default array leaves the list null, which sends every
                // branch below to its fallback value.
                if (defaultFilterValues != null && defaultFilterValues.length > 0) {
                    filterValueObjectList = new ArrayList<>();
                    for (BaseFilterValue baseFilterValue : defaultFilterValues) {
                        filterValueObjectList.add(baseFilterValue.getValueObject());
                    }
                }

                if (filter.getFilterType() == FilterType.List) {
                    if (filterValueObjectList != null && filterValueObjectList.size() > 0) {
                        valueMap.put(filter.getFieldName(), filterValueObjectList);
                    } else {
                        valueMap.put(filter.getFieldName(), new ArrayList<>());
                    }
                } else if (filter.getFilterType() == FilterType.Range) {
                    // A first default that is not a ValueRange is ignored for Range filters, and
                    // the empty range is stored instead.
                    if (filterValueObjectList != null && filterValueObjectList.size() > 0
                            && (filterValueObjectList.get(0) instanceof ValueRange)) {
                        valueMap.put(filter.getFieldName(), filterValueObjectList.get(0));
                    } else {
                        ValueRange valueRange = new ValueRange();
                        valueRange.setFrom("");
                        valueRange.setTo("");
                        valueMap.put(filter.getFieldName(), valueRange);
                    }
                } else {
                    if (filterValueObjectList != null && filterValueObjectList.size() > 0) {
                        valueMap.put(filter.getFieldName(), filterValueObjectList.get(0));
                    } else {
                        valueMap.put(filter.getFieldName(), "");
                    }
                }
            }
        }
    }

    /**
     * Refills empty columns and values, then normalizes against the spec. ExclusiveList values
     * other than store location collapse from a list to their first element: ["5","7"] becomes
     * "5", and [] or [""] becomes a null value under the same key. Entries whose value is an empty
     * String are removed. Values that are not ArrayList are left as they are.
     */
    public void optimizeValueMapAndColumns() {
        if (columns == null || columns.size() == 0) {
            initializeColumns();
        }

        if (valueMap == null || valueMap.size() == 0) {
            initializeValueMap();
        }

        // With no spec, only the refill above happens and no entry is normalized.
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (configSpec == null) {
            return;
        }

        // Exclusive list should never have more than one value
        // Normalize filter data to guarantee integrity when loading
        Map<String, Object> customFilterMap = new LinkedHashMap<>();
        List<String> nullValueKeys = new ArrayList<>();
        for (Map.Entry<String, Object> pair : valueMap.entrySet()) {
            // Checked before the config lookup, so an empty String under a key the spec does not
            // know is still removed.
            if (pair.getValue() instanceof String && TextUtils.isEmpty((String) pair.getValue())) {
                nullValueKeys.add(pair.getKey());
            }

            com.elrafen.dataviews.configs.Filter configFilter = configSpec.getFilterByFieldName(pair.getKey());
            if (configFilter == null) {
                LogUtils.i("SavedView ConfigFilter not found. Key=: " + pair.getKey());
                continue;
            }

            if (configFilter.getFilterType() == FilterType.ExclusiveList
                    && !Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equalsIgnoreCase(pair.getKey())) {
                if (pair.getValue() instanceof ArrayList) { // Convert List<Object> to Object
                    // original value in the map is array list
                    if (((ArrayList) pair.getValue()).size() > 0 && !TextUtils.isEmpty(String.valueOf(((ArrayList) pair.getValue()).get(0)))) {
                        customFilterMap.put(pair.getKey(), ((ArrayList) pair.getValue()).get(0));
                    } else {
                        customFilterMap.put(pair.getKey(), null);
                    }
                }
            }
        }

        // A put for a key already in the map replaces its value in place and keeps its insertion
        // position.
        for (Map.Entry<String, Object> pair : customFilterMap.entrySet()) {
            valueMap.put(pair.getKey(), pair.getValue());
        }

        for (String uselessKey : nullValueKeys) {
            valueMap.remove(uselessKey);
        }
    }

    /**
     * Turns stored ValueRange values into the forms the rest of the code expects. A range whose
     * name DateRange.hasFriendlyName accepts becomes a FilterOption(id, name), even when it has
     * bounds. Any other range with a non-empty from or to stays as it is. A boundless range is
     * removed under the total order key or when its name is empty, and otherwise becomes a
     * FilterOption. Non-range values are untouched.
     */
    public void formalizeValueRanges() {
        if (valueMap == null || valueMap.size() == 0) {
            initializeValueMap();
        }

        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (configSpec == null) {
            return;
        }

        Map<String, Object> customFilterMap = new LinkedHashMap<>();
        List<String> nullValueKeys = new ArrayList<>();
        for (Map.Entry<String, Object> pair : valueMap.entrySet()) {
            if (pair.getValue() instanceof ValueRange) {
                ValueRange friendlyRange = (ValueRange) pair.getValue();
                // Ranges with a friendly name are stored as an option instead of a range
                if (DateRange.hasFriendlyName(friendlyRange.getName())) {
				    customFilterMap.put(pair.getKey(), new FilterOption(friendlyRange.getId(), friendlyRange.getName()));
                    continue;
                }

                // A bound counts as present when it is non-null and its String.valueOf text is not
                // empty. For example, from "" and to null means the range is treated as boundless.
                if ((friendlyRange.getFrom() != null && !TextUtils.isEmpty(String.valueOf(friendlyRange.getFrom())))
                        || (friendlyRange.getTo() != null && !TextUtils.isEmpty(String.valueOf(friendlyRange.getTo())))) {
                    // explicit bounds stay as they are
                } else {
                    if (Constants.FILTER_KEYS.TOTAL_ORDER.getSerializedName().equals(pair.getKey())) {
                        nullValueKeys.add(pair.getKey());
                    } else {
                        if (TextUtils.isEmpty(friendlyRange.getName())) {
                            nullValueKeys.add(pair.getKey());
                        } else {
                            customFilterMap.put(pair.getKey(), new FilterOption(friendlyRange.getId(), friendlyRange.getName()));
                        }
                    }
                }
            }
        }

        for (Map.Entry<String, Object> pair : customFilterMap.entrySet()) {
            valueMap.put(pair.getKey(), pair.getValue());
        }

        for (String uselessKey : nullValueKeys) {
            valueMap.remove(uselessKey);
        }
    }

    /**
     * Builds one Filter per map entry, in map order. Each entry has the spec definition, title and
     * values attached, and the shape of the values depends on the stored value's class. An unknown
     * spec gives an empty array.
     */
    @Override
    public IFilter[] getFilters() {
        List<IFilter> filterList = new ArrayList<IFilter>();
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (configSpec == null) {
            return filterList.toArray(new IFilter[0]);
        }

        for (Map.Entry<String, Object> pair : valueMap.entrySet()) {
            Filter iFilter = new Filter(specId);
            com.elrafen.dataviews.configs.Filter configFilter = configSpec.getFilterByFieldName(pair.getKey(), false);
            iFilter.setDefinition(configFilter);
            // A plain String becomes one "string" value, except that "" under a List filter gives
            // the filter no values at all.
            if (pair.getValue() instanceof String) {
                // string value
                FilterValue filterValue = new FilterValue();
                filterValue.setType("string");
                filterValue.setDisplayName(pair.getKey());
                filterValue.setValue(pair.getValue());

                // an empty string in a List filter means no values
                if(configFilter.getType() == FilterDefinition.Type.List
                    && TextUtils.isEmpty((String) pair.getValue())){
                    iFilter.setValues(new BaseFilterValue[0]);

                }else{
                    iFilter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
                }

            } else if (pair.getValue() instanceof Double) {
                // integer value
                FilterValue filterValue = new FilterValue();
                // Gson, by default, reads JSON numbers placed in an Object-typed map as Double.
                // This branch treats them as whole numbers.
                filterValue.setType("int");
                filterValue.setDisplayName(pair.getKey());
                // The double is narrowed by an int cast, which truncates: 12.0 becomes 12 and 3.7
                // becomes 3.
                filterValue.setValue((int) Double.valueOf(String.valueOf(pair.getValue())).doubleValue());

                iFilter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));

            } else if (pair.getValue() instanceof ValueRange) {
                // A stored ValueRange is handed over whole as a single "range" value.
                FilterValue filterValue = new FilterValue();
                filterValue.setType("range");
                filterValue.setDisplayName(pair.getKey());
                filterValue.setValue(pair.getValue());

                iFilter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
            } else if (pair.getValue() instanceof ArrayList) { // List type
                // Every list element becomes a "string"-typed value, whatever its runtime class.
                List<Object> valueList = (List<Object>) pair.getValue();
                List<FilterValue> filterValues = new ArrayList<>();
                for (Object value : valueList) {
                    FilterValue filterValue = new FilterValue();
                    filterValue.setType("string");
                    filterValue.setDisplayName(pair.getKey());
                    filterValue.setValue(value);
                    filterValues.add(filterValue);
                }

                // An empty Exclusive List is mapped to a single empty string value
                if (configFilter.getType() == FilterDefinition.Type.ExclusiveList && filterValues.size() == 0) {
                    // Gives an empty ExclusiveList one "" value, so the filter carries a value
                    // rather than none.
                    FilterValue filterValue = new FilterValue();
                    filterValue.setType("string");
                    filterValue.setDisplayName(pair.getKey());
                    filterValue.setValue("");

                    filterValues.add(filterValue);
                }

                iFilter.setValues(filterValues.toArray(new BaseFilterValue[0]));
            } else {
                // Any other object, such as a Gson LinkedTreeMap or a FilterOption, is
                // round-tripped through JSON into a ValueRange and expanded into from, to and name
                // values. A failure in that conversion or in the number parsing below is
                // swallowed, and the filter is still added with its title set.
                try {
                    Type historyReportType = new TypeToken<ValueRange>() {
                    }.getType();
                    Gson gson = ApplicationDataManager.createGson();
                    ValueRange valueRange = gson.fromJson(gson.toJson(pair.getValue()), historyReportType);
                    if(valueRange == null){
                        iFilter.setValues(new BaseFilterValue[0]);
                    } else {
                        List<BaseFilterValue> filterValues = new ArrayList<>();
                        // A null bound becomes "", which the branches below pass through as a
                        // plain "from" value.
                        String from = valueRange.getFrom() == null? "" : String.valueOf(valueRange.getFrom());
                        // Decimal filters get a Double typed "int". Integer-range keys parse as
                        // float and truncate, so "10.5" becomes 10. Anything else stays text.
                        if (configFilter.isDecimal() && !TextUtils.isEmpty(from)) {
                            BaseFilterValue filterValue = new BaseFilterValue();
                            filterValue.setDisplayName("from");
                            filterValue.setType("int");
                            filterValue.setValue(Double.parseDouble(from));
                            filterValues.add(filterValue);

                        } else if (isIntegerRangerFilter(pair.getKey()) && !TextUtils.isEmpty(from)) {
                            filterValues.add(new FilterValue("from", (int) Float.parseFloat(from)));
                        } else {
                            filterValues.add(new FilterValue("from", from));
                        }

                        String to = valueRange.getTo() == null? "" : String.valueOf(valueRange.getTo());
                        if (configFilter.isDecimal() && !TextUtils.isEmpty(to)) {

                            BaseFilterValue filterValue = new BaseFilterValue();
                            filterValue.setDisplayName("to");
                            filterValue.setType("int");
                            filterValue.setValue(Double.parseDouble(to));
                            filterValues.add(filterValue);

                        } else if (isIntegerRangerFilter(pair.getKey()) && !TextUtils.isEmpty(to)) {
                            filterValues.add(new FilterValue("to", (int) Float.parseFloat(to)));
                        } else {
                            filterValues.add(new FilterValue("to", to));
                        }

                        // The name value is added even when the range has no name, so the list
                        // always ends from, to, name.
                        filterValues.add(new FilterValue("name", valueRange.getName()));

                        // Date-typed Range filters discard the from/to/name list. They get a
                        // single DateRange built with the spec's team time zone setting instead.
                        if (configFilter.getFilterType() == FilterType.Range && configFilter.isDateRangeDataType()){
                            DateRange dateRange = DateRange.fromValueRange(valueRange, DataViewManager.isSavedViewUsingTeamTZ(specId));
                            BaseFilterValue filterValue = new BaseFilterValue();
                            filterValue.setDisplayName(configFilter.getName());
                            filterValue.setType("range");
                            filterValue.setValue(dateRange);
                            iFilter.setValues(Arrays.asList(filterValue).toArray(new BaseFilterValue[0]));
                        }else{
                            iFilter.setValues(filterValues.toArray(new BaseFilterValue[0]));
                        }
                    }
                } catch (Exception e) {
                    // values that cannot be read as a range are skipped
                }
            }

            // Runs for every entry, including one whose conversion failed in the catch above.
            iFilter.setFilterName(configFilter.getTitle());
            filterList.add(iFilter);
        }

        return filterList.toArray(new IFilter[0]);
    }

    /**
     * Keeps existing entries: initValueMap creates a map only when there is none. Each given
     * filter whose field name the spec knows then overwrites its own key, and unknown ones are
     * skipped.
     */
    @Override
    public void setFilters(IFilter[] filters) {
        initValueMap();
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        for (IFilter dataFilter : filters) {
            com.elrafen.dataviews.configs.Filter specConfigFilter = configSpec.getFilterByFieldName(dataFilter.getDefinition().getFieldName());
            if (specConfigFilter == null) {
                continue;
            }

            // assign the filter values to the value map
            updateValueMap(specConfigFilter, dataFilter);
        }
    }

    /**
     * For example, sharingMode "None" gives false, and any other non-empty text gives true.
     */
    @Override
    public boolean isShared() {
        return !TextUtils.isEmpty(sharingMode) && !"none".equalsIgnoreCase(sharingMode);
    }

    @Override
    public String getSharingMode() {
        return this.sharingMode;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.setDefault(favorite);
    }

    /**
     * Unlike initializeValueMap, this loads no spec defaults and never replaces an existing map.
     */
    private void initValueMap() {
        if (valueMap == null) {
            valueMap = new LinkedHashMap<>();
        }
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public Map<String, Object> getValueMap() {
        return valueMap;
    }

    /**
     * Copies into a new LinkedHashMap, so the argument map is not kept. Each ValueRange is rebuilt
     * with its from, to, name and id. Every other value goes through Cloner's deep clone, so
     * changing the source map's objects afterwards does not reach this view.
     */
    public void setValueMap(Map<String, Object> valueMap) {
        this.valueMap = new LinkedHashMap<>();
        for (Map.Entry<String, Object> pair : valueMap.entrySet()) {
            if (pair.getValue() instanceof ValueRange) {
                ValueRange valueRange = new ValueRange();
                valueRange.setFrom(((ValueRange) pair.getValue()).getFrom());
                valueRange.setTo(((ValueRange) pair.getValue()).getTo());
                valueRange.setName(((ValueRange) pair.getValue()).getName());
                valueRange.setId(((ValueRange) pair.getValue()).getId());
                this.valueMap.put(pair.getKey(), valueRange);
            } else {
                this.valueMap.put(pair.getKey(), Cloner.standard().deepClone(pair.getValue()));
            }
        }
    }

    /**
     * Unlike setValueMap, this stores the given values as they are, without copying. A null map is
     * first filled with spec defaults, which the given entries then overwrite.
     */
    public void appendValueMap(Map<String, Object> valueMap) {
        if (this.valueMap == null) {
            initializeValueMap();
        }

        for (Map.Entry<String, Object> pair : valueMap.entrySet()) {
            this.valueMap.put(pair.getKey(), pair.getValue());
        }
    }

    /**
     * Refills an empty list from the spec before returning it. Callers get the live list, not a
     * copy.
     */
    public List<String> getColumns() {
        if (columns == null || columns.size() == 0) {
            initializeColumns();
        }

        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public Date getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(Date lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public long getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(long lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Keeps a sort that already has a name. Otherwise it takes the spec's default sort. With no
     * spec, it sorts by the first value key in the map's iteration order, which is insertion order
     * for the LinkedHashMap this class creates. When neither source gives a name, the Order keeps
     * an empty name, hasSortedBy reports false, and the next call tries again.
     */
    public void initSortByValue() {
        if (this.sortedBy != null && !TextUtils.isEmpty(this.sortedBy.getName())) {
            return;
        }

        Order order = new Order("", true);

        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);

        if (configSpec != null) {
            SortValue defaultSortValue = configSpec.getDefaultSortValue(true);
            if (defaultSortValue != null) {
                order.setName(defaultSortValue.getKey());
                order.setAsc(defaultSortValue.isAsc());
                order.setNullSide(defaultSortValue.isNullSide());
                LogUtils.i("sortby found in spec=" + order.getName());
            }
        } else if (this.valueMap != null && this.valueMap.size() > 0) {
            order.setName(this.valueMap.keySet().toArray(new String[0])[0]);
            LogUtils.i("sortby found in valuemap=" + order.getName());
        }

        this.sortedBy = order;
    }

    /**
     * Calls initSortByValue, so this check can replace sortedBy as a side effect.
     */
    public boolean hasSortedBy() {
        initSortByValue();

        return this.sortedBy != null && !TextUtils.isEmpty(this.sortedBy.getName());
    }

    /**
     * May build sortedBy first, as hasSortedBy does.
     */
    public Order getSortedBy() {
        initSortByValue();

        return sortedBy;
    }

    public void setSortedBy(Order sortedBy) {
        this.sortedBy = sortedBy;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountFullName() {
        return accountFullName;
    }

    /**
     * Looks up the spec config by the filter's field name and writes the filter's values into the
     * map under its filter key.
     */
    public void updateFilter(Filter filter){
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        com.elrafen.dataviews.configs.Filter specConfigFilter = configSpec.getFilterByFieldName(filter.getDefinition().getFieldName());
        updateValueMap(specConfigFilter, filter);
    }

    /**
     * Stores the values in the form the filter type expects. Text stores each value under the same
     * key, so the last one wins: values "a","b" store "b" and log. List and ExclusiveList store a
     * list of the value strings. Range and Date store a ValueRange. Other filter types are not
     * written.
     */
    private void updateValueMap(com.elrafen.dataviews.configs.Filter specConfigFilter, IFilter dataFilter) {
        // Tags the incoming filter with this view's spec, which changes the caller's object.
        dataFilter.setSpecId(specId);
        if (specConfigFilter.getFilterType() == FilterType.Text) {
            for (IFilterValue value : dataFilter.getValues()) {
                valueMap.put(dataFilter.getFilterKey(), value.getValue());
            }

            if (dataFilter.getValues().length > 1) {
                LogUtils.d("SavedView Exception: more options to check: " + dataFilter.getValues().length);
            }

        } else if (specConfigFilter.getFilterType() == FilterType.List || specConfigFilter.getFilterType() == FilterType.ExclusiveList) {
            List<Object> cbFilters = new ArrayList<>();
            for (IFilterValue value : dataFilter.getValues()) {
                cbFilters.add(value.getValue());
            }
            valueMap.put(dataFilter.getFilterKey(), cbFilters);
        } else if (specConfigFilter.getFilterType() == FilterType.Range || specConfigFilter.getFilterType() == FilterType.Date) {
            ValueRange valueRange = null;
            // A single value is used only when its object is already a ValueRange, and that same
            // object is stored without a copy.
            if (dataFilter.getValues().length == 1) {
                // ValueRange itself
                IFilterValue filterValue = dataFilter.getValues()[0];
                if (filterValue != null && filterValue.getValueObject() instanceof ValueRange) {
                    valueRange = (ValueRange) filterValue.getValueObject();
                }

            } else if (dataFilter.getValues().length >= 2) {
                // from - to
                valueRange = new ValueRange();
                // Values are matched to from, to or name by display name, ignoring case. A part
                // with no matching value stays unset.
                for (IFilterValue rangeValue : dataFilter.getValues()) {
                    if ("from".equalsIgnoreCase(rangeValue.getDisplayName())) {
                        valueRange.setFrom(rangeValue.getValueObject());
                    }
                    if ("to".equalsIgnoreCase(rangeValue.getDisplayName())) {
                        valueRange.setTo(rangeValue.getValueObject());
                    }
                    if ("name".equalsIgnoreCase(rangeValue.getDisplayName())) {
                        valueRange.setName(rangeValue.getValue());
                    }
                }

            }

            // Zero values, or a single value that is not a ValueRange, are stored as an empty
            // range with "" from, to and name.
            if (valueRange == null) {
                valueRange = new ValueRange();
                valueRange.setFrom("");
                valueRange.setTo("");
                valueRange.setName("");
            }
            valueMap.put(dataFilter.getFilterKey(), valueRange);

        }
    }

    /**
     * Returns a new map in which empty values are dropped or emptied, lists and single values are
     * shaped per filter type, and store location keys are filled in. With no spec it returns the
     * live valueMap itself. Keys that reach no put below are left out, for example an
     * ExclusiveList holding [].
     */
    public Map<String, Object> getOptimizedFilterMap(){
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(configSpec == null) return this.valueMap;

        Map<String, Object> customFilterMaps = new LinkedHashMap<>();
        for(Map.Entry<String, Object> filter : valueMap.entrySet()){

            com.elrafen.dataviews.configs.Filter specFilter = configSpec.getFilterByFieldName(filter.getKey(), false);
            // A system store location or location id filter is replaced by the last selected store
            // location whenever that id is positive, whatever the view stored.
            if(specFilter.isSystem()
                && (Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equals(filter.getKey()) || Constants.FILTER_KEYS.LOCATION_ID.getSerializedName().equals(filter.getKey()))){
                // A system store location filter takes the last selected store location when there is one
                if(POSDataManager.getLastStoreLocationId() > 0){
                    customFilterMaps.put(filter.getKey(), Arrays.asList(String.valueOf(POSDataManager.getLastStoreLocationId())));
                    continue;
                }
                LogUtils.i("SavedView: Store Location not found!");
            }

            if (specFilter.getFilterType() == FilterType.List) {
                // "" is read as an empty list. Any other value is cast to a list of strings.
                List<String> cbValues = "".equals(filter.getValue()) ? new ArrayList<String>() : (List<String>) filter.getValue();

                // An empty list or an empty entry means no restriction
                if (cbValues.contains("") || cbValues.size() == 0) {
                    customFilterMaps.put(filter.getKey(), new ArrayList<String>());
                } else {
                    customFilterMaps.put(filter.getKey(), filter.getValue());
                }
            } else {
                if(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equals(filter.getKey())
                    || Constants.FILTER_KEYS.LOCATION_ID.getSerializedName().equals(filter.getKey())){

                    // Collects the store location values as a list, whether they were stored as a
                    // list or as a single non-empty string.
                    List<String> storeLocationValues = new ArrayList<>();
                    if(filter.getValue() instanceof ArrayList){
                        storeLocationValues = (List<String>) filter.getValue();

                    }else if(!TextUtils.isEmpty((String) filter.getValue())){
                        // only one location
                        storeLocationValues = Arrays.asList((String) filter.getValue());
                    }

                    // The default view, or a view with no location set, uses the last store
                    // location id when it is positive. Otherwise it uses the first value the spec
                    // lists for this filter.
                    if(isDefaultSavedView() || storeLocationValues.size() == 0 ){
                        // Default view or no location set: use the last selected store location,
                        // otherwise the first location value from the spec
                        if(POSDataManager.getLastStoreLocationId() > 0){
                            customFilterMaps.put(filter.getKey(), Arrays.asList(String.valueOf(POSDataManager.getLastStoreLocationId())));

                        }else{
                            customFilterMaps.put(filter.getKey(), Arrays.asList(specFilter.getValues()[0].getValue().getValue()));
                        }
                    }else {
                        customFilterMaps.put(filter.getKey(), filter.getValue());
                    }

                } else if (specFilter.getFilterType() == FilterType.ExclusiveList) {
                    if (filter.getValue() instanceof ArrayList) { // Convert List<Object> to Object
                        List<Object> values = (List<Object>) filter.getValue();
                        // Only a first element that is non-null and has non-empty text is kept, as
                        // a single value rather than a list.
                        if (values.size() > 0 && values.get(0) != null && !TextUtils.isEmpty(String.valueOf(values.get(0)))) {
                            customFilterMaps.put(filter.getKey(), values.get(0));
                        }
                    } else if (filter.getValue() instanceof Double) {
                        // Whole-number conversion by truncation, as in getFilters: 4.0 becomes 4.
                        customFilterMaps.put(filter.getKey(), (int) Double.valueOf(String.valueOf(filter.getValue())).doubleValue());
                    } else {
                        if (TextUtils.isEmpty((String) filter.getValue())) {
                            // empty values are left out
                        } else {
                            customFilterMaps.put(filter.getKey(), filter.getValue());
                        }
                    }
                } else {
                    if (filter.getValue() instanceof String && TextUtils.isEmpty((String) filter.getValue())) {
                        // empty values are left out
                    } else {
                        // string values are trimmed
                        if (filter.getValue() instanceof String) {
                            // Non-empty strings are passed on trimmed: " abc " becomes "abc".
                            customFilterMaps.put(filter.getKey(), ((String) filter.getValue()).trim());
                        } else {
                            Object filterValue = filter.getValue();
                            if(filterValue instanceof ValueRange){
                                // Refresh the range bounds from the friendly name
                                ValueRange valueRange = (ValueRange)filterValue;
                                if(!TextUtils.isEmpty(valueRange.getName())){
                                    // A ValueRange whose name DateRange recognizes gets its from
                                    // and to recomputed. Because the same object is stored here,
                                    // the range in valueMap is updated too.
                                    DateRange dateRange = DateRange.fromFriendlyName(valueRange.getName());
                                    if(dateRange != null) {
                                        valueRange.setFrom(dateRange.getFrom());
                                        valueRange.setTo(dateRange.getTo());
                                    }
                                }
                            }

                            customFilterMaps.put(filter.getKey(), filterValue);
                        }
                    }
                }
            }
        }

        return customFilterMaps;
    }

    /**
     * Returns a Filter for the first entry in map order whose spec filter is visible and is either
     * a Date filter or a Range filter of date-range data type. && binds tighter than ||, and the
     * parentheses apply visibility to both cases. Returns null when the spec or such an entry is
     * missing.
     */
    public Filter getDateRangeFilter(){
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(configSpec == null) return null;

        for (Map.Entry<String, Object> pair : valueMap.entrySet()) {
            com.elrafen.dataviews.configs.Filter configFilter = configSpec.getFilterByFieldName(pair.getKey());
            if (configFilter == null) continue;
            if((configFilter.getType() == FilterDefinition.Type.Date || configFilter.getType() == FilterDefinition.Type.Range && configFilter.isDateRangeDataType()) && configFilter.isVisible()) {
                Filter datesFilter = new Filter(specId);
                datesFilter.setDefinition(configFilter);

                Type historyReportType = new TypeToken<ValueRange>() {
                }.getType();
                Gson gson = ApplicationDataManager.createGson();
                // The stored value is round-tripped through JSON, so a ValueRange or a Gson
                // LinkedTreeMap both come out as a ValueRange here.
                ValueRange valueRange = gson.fromJson(gson.toJson(pair.getValue()), historyReportType);

                List<BaseFilterValue> filterValues = new ArrayList<>();

                FilterValue filterValue = new FilterValue();
                filterValue.setDisplayName(configFilter.getTitle());
                filterValue.setType("date");
                filterValue.setValue(valueRange);
                filterValues.add(filterValue);

                datesFilter.setValues(filterValues.toArray(new BaseFilterValue[0]));

                return datesFilter;
            }
        }

        return null;
    }

    /**
     * For a single value, the result is whether it holds a ValueRange. For several values, it is
     * whether one of them is a non-empty "name" value. It is false when there is no date filter.
     */
    public boolean hasDateRangeFilterValue(){
        Filter dateRangeFilter = getDateRangeFilter();
        if(dateRangeFilter != null) {
            if(dateRangeFilter.getValues().length == 1) {
                return dateRangeFilter.getValues()[0].getValueObject() instanceof ValueRange;
            }else {
                for (IFilterValue value : dateRangeFilter.getValues()) {
                    if (value.getDisplayName().equals("name") && !TextUtils.isEmpty(value.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Passes a null default, so a view without a stored range gets the seven-day range from the
     * overload.
     */
    public DateRange getDateRangeFilterValue() { return getDateRangeFilterValue(null); }

    /**
     * For the default view with a non-null defaultValue, the stored filter is not read and
     * defaultValue is returned. Otherwise the stored range is converted with the team time zone
     * setting. When nothing is found, the result is a seven-day range if defaultValue is null, and
     * defaultValue if not.
     */
    public DateRange getDateRangeFilterValue(DateRange defaultValue){
        if(!isDefaultSavedView() || defaultValue == null) {
            Filter dateRangeFilter = getDateRangeFilter();
            if (dateRangeFilter != null) {

                if (dateRangeFilter.getValues().length == 1) {
                    if (dateRangeFilter.getValues()[0].getValueObject() instanceof ValueRange) {
                        return DateRange.fromValueRange((ValueRange) dateRangeFilter.getValues()[0].getValueObject(), DataViewManager.isSavedViewUsingTeamTZ(specId));
                    }

                } else {
                    for (IFilterValue value : dateRangeFilter.getValues()) {
                        if (value.getDisplayName().equals("name") && !TextUtils.isEmpty(value.getValue())) {
                            return DateRange.fromFriendlyName(value.getValue());
                        }
                    }
                }
            }

            // This fallback runs only on the branch that read the map. A non-null default falls
            // through to the last return.
            if(defaultValue == null) {
                return new DateRange(Constants.DATE_RANGE.SEVEN_DAYS);
            }
        }

        return defaultValue;
    }

    /**
     * Two views with the same id are equal even across specs, so two unsaved views still on the
     * default id compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof SavedView) {
            SavedView other = (SavedView) obj;
            return this.getFilterId() == other.getFilterId();
        }
        return false;
    }

    public void copyFrom(SavedView source) {
    }

    /**
     * Returns null when the spec or its search filter cannot be resolved. The overload returns ""
     * when the view has no value for that filter.
     */
    public String getSearchKeyword(){
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(configSpec == null) return null;

        Filter searchFilter = DataViewHelper.Companion.createFilterFromConfig(specId, configSpec.getSearchFilter());
        if(searchFilter == null) return null;

        return getSearchKeyword(searchFilter);
    }

    /**
     * Returns the first value of the first filter whose key matches, ignoring case, and has
     * values. It rebuilds every filter through getFilters on each call.
     */
    public String getSearchKeyword(IFilter searchFilter){
        for (IFilter filter : getFilters()) {
            if (filter.getFilterKey().equalsIgnoreCase(searchFilter.getFilterKey()) && filter.getValues().length > 0){
                return filter.getValues()[0].getValue();
            }
        }

        return "";
    }

    /**
     * transient keeps this flag out of Java serialization, and out of Gson output under its
     * default settings, so a restored view starts with it false.
     */
    private transient boolean hasUnsavedChanges;
    @Override
    public boolean hasUnsavedChanges(){
        return hasUnsavedChanges;
    }

    public void setHasUnsavedChanges(boolean hasUnsavedChanges){
        this.hasUnsavedChanges = hasUnsavedChanges;
    }

    /**
     * The id is changed before the name is checked. Because of that, getName no longer returns the
     * fixed default label and reports the stored name, which becomes "Default View" only when
     * empty.
     */
    public void markAsNewCreated(){
        setHasUnsavedChanges(true);
        setId(Utils.getRandomInt() * -1);

        if(TextUtils.isEmpty(getName())) {
            setName("Default View");
        }
    }

    /**
     * Lists the spec columns the spec marks as excludable that are either disabled or, when a
     * selection exists, not among the selected columns. For example, with an empty columns list
     * only the disabled excludable columns are returned. It reads the field directly, so no lazy
     * refill happens.
     */
    public Set<String> getExcludedFieldNames() {
        Set<String> fieldNames = new HashSet<>();
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (configSpec == null) return fieldNames;

        for (TableColumn column : configSpec.getColumns()) {
            String fieldName = column.getFieldName();
            if (!configSpec.isExcludeField(fieldName)) continue;
            // excluded when disabled or not among the selected columns
            if (!configSpec.isColumnDisabled(fieldName) && (columns.size() <= 0 || columns.contains(fieldName))) continue;

            fieldNames.add(fieldName);
        }
        return fieldNames;
    }

    /**
     * True only for the total order and age keys, compared ignoring case. getFilters uses it to
     * turn their bounds into whole numbers.
     */
    private boolean isIntegerRangerFilter(String key){
        if(!TextUtils.isEmpty(key)){
            for(String name : Arrays.asList(Constants.FILTER_KEYS.TOTAL_ORDER.getSerializedName(),
                Constants.FILTER_KEYS.AGE.getSerializedName())){
                if(name.equalsIgnoreCase(key)) return true;
            }
        }

        return false;
    }

    /**
     * Applies the default-view label like getName, then appends " (modified)" while unsaved
     * changes are flagged, for example "Default View (modified)".
     */
    @Override
    public String getViewName(){
        String viewName = name;
        if(isDefaultSavedView()){
            viewName = "Default View";
        }

        return hasUnsavedChanges ? viewName + " (modified)" : viewName;
    }

    /**
     * Joins the selected columns' spec titles with ", ", falling back to the raw field name for a
     * column the spec does not list. An unknown spec gives "".
     */
    public String getViewDisplayColumns() {
        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(configSpec != null) {
            return StringUtils.join(Collections.transfer(columns, view ->{
                TableColumn column = configSpec.getColumnsByFieldName(view);
                if(column != null){
                    return column.getTitle();
                }
                return view;
            }), ", ");
        }
        return "";
    }

    /**
     * Keeps only the getFilters results whose hasValues reports true, in the same order.
     */
    public List<IFilter> getFiltersHavingValues() {
        IFilter[] filters = getFilters();
        List<IFilter> extractedFilters = new ArrayList<>();
        for (IFilter filter : filters) {
            if(filter.hasValues()){
                extractedFilters.add(filter);
            }
        }
        return extractedFilters;
    }

    /**
     * Gson reads a nested JSON object stored under Object as a LinkedTreeMap. This converts such
     * values into ValueRange, but only under Range filters the spec knows. The replacements are
     * gathered first and applied after the loop, so the map is not changed while it is being
     * iterated.
     */
    public void normalizeValueRangeInMap(){
        if (valueMap == null || valueMap.size() == 0) {
            initializeValueMap();
        }

        DataTableViewSpecification configSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if(configSpec != null){
            Map<String, Object> valueRangeMap = new LinkedHashMap<>();
            for(Map.Entry<String, Object> pair : valueMap.entrySet()){
                if(!(pair.getValue() instanceof LinkedTreeMap)) continue;

                com.elrafen.dataviews.configs.Filter configFilter = configSpec.getFilterByFieldName(pair.getKey());
                if(configFilter == null) continue;
                if(configFilter.getType() != FilterDefinition.Type.Range) continue;

                Type historyReportType = new TypeToken<ValueRange>() {
                }.getType();
                Gson gson = ApplicationDataManager.createGson();
                ValueRange valueRange = gson.fromJson(gson.toJson(pair.getValue()), historyReportType);

                if(valueRange != null){
                    valueRangeMap.put(pair.getKey(), valueRange);
                }
            }

            for(Map.Entry<String, Object> pair : valueRangeMap.entrySet()){
                valueMap.put(pair.getKey(), pair.getValue());
            }
        }
    }

    /**
     * True only when the key holds a String that Boolean.parseBoolean accepts, meaning "true" in
     * any letter case. The cast requires any stored value under the key to be a String.
     */
    public boolean getBooleanFilterValue(String filterKey) {
        return valueMap != null
            && valueMap.containsKey(filterKey)
            && valueMap.get(filterKey) != null
            && Boolean.parseBoolean((String) valueMap.get(filterKey));
    }

    @Override
    public String toString() {
        // Shows the id and the display name, for example "SavedView{ 289031 -> Default View }" for
        // a fresh view.
        return String.format("SavedView{ %s -> %s }", getId(), getName());
    }
}
