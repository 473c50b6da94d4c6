/*
 * Static helpers that build filter, sort and saved-view objects and turn them into default values,
 * value maps and display summaries. A single static flag set through setIsUsingDataView decides
 * whether the factory methods return the data-view subclasses or the base types. The same flag
 * changes how getSummaryString picks an editor for Date filters, so it must be set before those
 * calls and it holds for every caller in the process. Most lookups go through DataViewManager's
 * specification map keyed by spec id. getFilterDefaultValues feeds toValueMap, and it uses
 * createDateRangeFilterValue for its date defaults.
 */
package com.elrafen.dataviews.helpers;

import android.text.TextUtils;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.FilterType;
import com.elrafen.dataviews.configs.ListItem;
import com.elrafen.dataviews.models.ClientModuleData;
import com.elrafen.dataviews.models.Filter;
import com.elrafen.dataviews.models.FilterValue;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilter;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.mainset.model.ISavedView;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.mainset.model.SavedFilter;
import com.elrafen.mainset.model.SortCriterion;
import com.elrafen.mainset.ui.views.editor.IEditor;
import com.elrafen.mainset.ui.views.editor.filter.FilterEditorRegistry;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.FilterCategory;
import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class FilterHelper {
    /**
     * Process-wide switch read by every factory method below and by getSummaryString; it stays
     * false until setIsUsingDataView(true) is called, so earlier callers get the base types.
     */
    private static boolean isUsingDataView = false;
    public static void setIsUsingDataView(boolean b) {
        isUsingDataView = b;
    }

    /**
     * Returns a FilterValue in data-view mode, else a plain BaseFilterValue; callers see only the
     * base type either way, and the sort and filter factories below follow the same pattern.
     */
    public static BaseFilterValue newFilterValue() {
        if(isUsingDataView) {
            return new FilterValue();
        } else {
            return new BaseFilterValue();
        }
    }
    public static BaseFilter newFilter() {
        if(isUsingDataView) {
            return new Filter();
        } else {
            return new BaseFilter();
        }
    }
    public static SortCriterion newSortValue(String fieldName) {
        if(isUsingDataView) {
            return new SortValue(fieldName);
        } else {
            return new SortCriterion(fieldName);
        }
    }
    public static SortCriterion newSortValue(String fieldName, boolean isAscending) {
        if(isUsingDataView) {
            return new SortValue(fieldName, isAscending);
        } else {
            return new SortCriterion(fieldName, isAscending);
        }
    }

    /**
     * Only the data-view branch uses specId; the SavedFilter branch is built without it.
     */
    public static ISavedView newSavedView(String specId) {
        if(isUsingDataView) {
            return new SavedView(specId);
        } else {
            return new SavedFilter();
        }
    }

    /**
     * Resolves default values for one field. The spec path applies only when the spec exists, sets
     * defaultViewFromDefaultValues and lists non-empty defaults for the field. Otherwise control
     * falls through to fixed defaults chosen by field key, and null is returned for any other
     * field.
     */
    public static BaseFilterValue[] getFilterDefaultValues(String specId, String fieldName) {
        if(!TextUtils.isEmpty(specId)) {
            DataTableViewSpecification viewSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
            if(viewSpec != null && viewSpec.getDefaultViewFromDefaultValues()) {
                com.elrafen.dataviews.configs.Filter filter = viewSpec.getFilterByFieldName(fieldName);
                if(filter != null) {
                    List<Object> defaultValues = filter.getDefaultValues();
                    if (defaultValues != null && defaultValues.size() > 0) {
                        List<FilterValue> result = new ArrayList<>();
                        for (Object defaultValue : defaultValues) {
                            FilterValue value = new FilterValue();
                            // Range defaults become the name of a ValueRange, and the cast expects
                            // each such default to be a String; every other type keeps the raw
                            // default, typed as string.
                            if(filter.getType() == FilterDefinition.Type.Range) {
                                ValueRange valueRange = new ValueRange();
                                valueRange.setName((String) defaultValue);
                                value.setValue(valueRange);
                            } else {
                                value.setType("string");
                                value.setValue(defaultValue);
                            }
                            result.add(value);
                        }
                        return result.toArray(new BaseFilterValue[0]);
                    }
                }
            }
        }
        // Key comparisons ignore case. Store location and location id default to the last store
        // location id as text, e.g. id 12 gives "12".
        if(Constants.FILTER_KEYS.STORE_LOCATION.getSerializedName().equalsIgnoreCase(fieldName) || Constants.FILTER_KEYS.LOCATION_ID.getSerializedName().equalsIgnoreCase(fieldName)) {
            FilterValue storeLocation = new FilterValue();
            storeLocation.setType("string");
            storeLocation.setValue(String.valueOf(POSDataManager.getLastStoreLocationId()));

            return Arrays.asList(storeLocation).toArray(new BaseFilterValue[0]);
        } else if(Constants.FILTER_KEYS.INCLUDE_ARCHIVED.getSerializedName().equalsIgnoreCase(fieldName) || Constants.FILTER_KEYS.INCLUDE_DELETED.getSerializedName().equalsIgnoreCase(fieldName)) {
            FilterValue filterValue = new FilterValue();
            filterValue.setType("string");
            filterValue.setValue("0");
            return Arrays.asList(filterValue).toArray(new BaseFilterValue[0]);
        } else if(Constants.FILTER_KEYS.HAS_RETURNED.getSerializedName().equalsIgnoreCase(fieldName)) {
            FilterValue filterValue = new FilterValue();
            filterValue.setType("string");
            filterValue.setValue("");
            return Arrays.asList(filterValue).toArray(new BaseFilterValue[0]);
        } else if(Constants.FILTER_KEYS.PURCHASED_DATE.getSerializedName().equalsIgnoreCase(fieldName) || Constants.FILTER_KEYS.CREATED_AT_DATE.getSerializedName().equalsIgnoreCase(fieldName)) {
            // Purchase and creation dates default to a seven-day DateRange, which is stored by
            // friendly name with empty bounds when the range is friendly, else by its from and to.
            FilterValue dateFilterValue = createDateRangeFilterValue(new DateRange(Constants.DATE_RANGE.SEVEN_DAYS));
            return Arrays.asList(dateFilterValue).toArray(new BaseFilterValue[0]);
        }
        return null;
    }

    /**
     * Hides the summary only for system filters of a known spec; an empty spec id or an unknown
     * spec allows it. The field lookup passes false as its second argument, unlike toValueMap.
     */
    public static boolean allowDisplayingSummary(BaseFilter appliedFilter, String specId) {
        if(!TextUtils.isEmpty(specId)) {
            DataTableViewSpecification viewSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
            if (viewSpec != null) {
                com.elrafen.dataviews.configs.Filter filter = viewSpec.getFilterByFieldName(appliedFilter.getFilterKey(), false);
                return !filter.isSystem();
            }
        }
        return true;
    }

    /**
     * Builds the text shown for a filter's current values. Null values give "", and a null
     * definition skips all matching, so its result is "" too.
     */
    public static String getSummaryString(BaseFilter filter) {
        IFilterValue[] filterValues = filter.getValues();
        if (filterValues != null) {
            IFilterDefinition definition = filter.getDefinition();
            StringBuilder summary = new StringBuilder();
            if (definition != null) {
                PossibleFilterValue[] possibleValues = definition.getValues();

                // With no possible values declared, class and subprogram keys are resolved through
                // the client module lookup maps instead. Each value is matched by key and the
                // first match's display value is appended, comma-separated. This branch returns
                // directly, falling back to the none-selection text when nothing matched. A key
                // containing "class" is checked first, and only when the type is neither Range nor
                // Date.
                if (possibleValues.length == 0) {
                    Map<String, List<ClientModuleData.SimpleValueObject>> valuesLookup = null;
                    if(filter.getFilterKey().toLowerCase().contains("class") && filter.getDefinition().getType() != FilterDefinition.Type.Range
                            && filter.getDefinition().getType() != FilterDefinition.Type.Date) {
                        valuesLookup = BillingDataManager.getClientModuleData().getClassOfSubProgramMap();
                    } else if(filter.getFilterKey().toLowerCase().contains("subprogram")) {
                        valuesLookup = BillingDataManager.getClientModuleData().getSubProgramOfProgramMap();
                    }
                    if(valuesLookup != null) {
                        for(IFilterValue filterValue: filterValues) {
                            boolean found = false;
                            // The lookup map holds groups of entries; the scan stops at the first
                            // group that contains the key, so a key present in several groups
                            // resolves to the first one in the map's iteration order.
                            Iterator<List<ClientModuleData.SimpleValueObject>> iterator = valuesLookup.values().iterator();
                            while (iterator.hasNext()) {
                                List<ClientModuleData.SimpleValueObject> classObjects = iterator.next();
                                for(ClientModuleData.SimpleValueObject object: classObjects) {
                                    if(String.valueOf(object.getKey()).equalsIgnoreCase(filterValue.getValue())) {
                                        if(summary.length() > 0) {
                                            summary.append(", ");
                                        }
                                        summary.append(object.getValue());
                                        found = true;
                                        break;
                                    }
                                }
                                if(found) {
                                    break;
                                }
                            }
                        }
                        String text = summary.toString().trim();
                        return TextUtils.isEmpty(text) ? definition.getNoneSelectionText() : text;
                    }
                }

                List<IFilterValue> valuesToTransform = new ArrayList<IFilterValue>();

                // The label lets a matched value skip straight to the next value without being
                // queued for transformation.
                valuesloop:
                for (IFilterValue filterValue : filterValues) {
                    // Regular case
                    if (filterValue.isAllOption()){
                        // An all-option ends the scan: neither it nor any value after it is
                        // labelled or transformed.
                        break;
                    }
                    String value1 = filterValue.getValue();
                    // A trailing ".0" is dropped before matching, e.g. "3.0" matches a possible
                    // value of "3".
                    if (value1.endsWith(".0")) {
                        value1 = value1.substring(0, value1.length() - 2);
                    }

                    // Empty values and values of range definitions are never matched; they, and
                    // any value with no matching entry, go to valuesToTransform.
                    if (!TextUtils.isEmpty(value1) && !definition.isRange()) {
                        for (PossibleFilterValue possibleValue : possibleValues) {
                            if (possibleValue.getValue().getValueOf() != null
                                    && possibleValue.getValue().getValueOf().equals(value1)) {
                                if (summary.length() > 0) {
                                    summary.append(", ");
                                }
                                summary.append(possibleValue.getDisplayName());
                                continue valuesloop;
                            }
                        }
                    }
                    valuesToTransform.add(filterValue);
                }

                if (valuesToTransform.size() > 0) {
                    // The editor registry key is the type name, or the field name when the
                    // definition has no type.
                    String filterType = definition.getType() != null
                            ? definition.getType().name() : definition.getFieldName();

                    System.out.println("Finding = " + filterType);
                    IEditor editor = null;
                    // In data-view mode, Date filters bypass the registry and are rendered by the
                    // per-value loop below.
                    if(!(isUsingDataView && FilterDefinition.Type.Date.name().equalsIgnoreCase(filterType))) {
                        editor = FilterEditorRegistry.get(filterType);
                    }
                    if (editor != null) {
                        // The editor renders the whole filter, not just the unmatched values, and
                        // its text is appended after any labels already gathered.
                        String str = editor.toDisplayValue(filter);
                        summary.append(str);
                        System.out.println("GOT = " + str);
                    } else {
                        for (IFilterValue filterValue : valuesToTransform) {
                            // Null values, and string values that are blank or "null", add
                            // nothing.
                            if ((filterValue.getValueObject() instanceof String &&
                                    (TextUtils.isEmpty(filterValue.getValue().trim()) || "null".equalsIgnoreCase(filterValue.getValue().trim())))
                                    || filterValue.getValueObject() == null) {
                                continue;
                            }
                            // Remaining values are joined with " - " rather than the comma used
                            // for labels.
                            if (summary.length() > 0) {
                                summary.append(" - ");
                            }
                            if (filterValue.getValueObject() instanceof ValueRange) {
                                ValueRange valueRange = (ValueRange) filterValue.getValueObject();
                                summary.append(valueRange.getDisplayString());
                            } else if (filterValue.getValueObject() instanceof DateRange) {
                                DateRange range = (DateRange) filterValue.getValueObject();
                                summary.append(range.getDisplayString());
                            } else if ("ExclusiveList".equals(filterType)
                                    && "0".equals(filterValue.getValue())) {
                                continue;
                            } else {
                                // Other values are first read as ISO timestamps with milliseconds
                                // and zone and shortened to a date. If that throws, the raw value
                                // is passed to DateRange.getTitle instead.
                                try {
                                    summary.append(DateRange.getTitle(Utils.stringISOToShortDateString(filterValue.getValue(),
                                            "yyyy-MM-dd'T'HH:mm:ss.SSSX")));
                                } catch (Exception ignored) {
                                    summary.append(DateRange.getTitle(filterValue.getValue()));
                                }
                            }
                        }
                    }
                }
            }

            // Fallbacks run in order: the none-selection text when nothing was written, then the
            // blank display text if that is empty too. With no definition the trimmed text is
            // returned as is.
            String str = summary.toString().trim();
            if (TextUtils.isEmpty(str) && definition != null) {
                str = definition.getNoneSelectionText();
            }
            return !TextUtils.isEmpty(str) || definition == null ? str : definition.getBlankDisplayText();
        }
        return "";
    }

    /**
     * Returns a filter for the first spec filter whose description contains "search" in any case,
     * or null when the spec is unknown or no filter matches.
     */
    public static Filter createSearchFilter(String specId) {
        DataTableViewSpecification viewSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (viewSpec != null) {
            for(com.elrafen.dataviews.configs.Filter filter: viewSpec.getFilters()) {
                if (!TextUtils.isEmpty(filter.getDescription()) && filter.getDescription().toLowerCase().contains("search")) {
                    Filter searchFilter = new Filter();
                    searchFilter.setFilterName(filter.getTitle());
                    searchFilter.setDescription(filter.getDescription());
                    searchFilter.setDefinition(filter);
                    return searchFilter;
                }
            }
        }
        return null;
    }

    /**
     * Picks the first visible filter that is of Date type or is a Range whose extra dataType is
     * exactly "Date", which is the same test as isDateRangeFilter.
     */
    public static Filter createDateFilter(String specId) {
        DataTableViewSpecification viewSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (viewSpec != null) {
            for(com.elrafen.dataviews.configs.Filter filter: viewSpec.getFilters()) {
                if (filter.isVisible() && (filter.getType() == FilterDefinition.Type.Date ||
                        (filter.getType() == FilterDefinition.Type.Range && "Date".equals(filter.getExtra().get("dataType"))))) {
                    Filter dateFilter = new Filter();
                    dateFilter.setFilterName(filter.getTitle());
                    dateFilter.setDescription(filter.getDescription());
                    dateFilter.setDefinition(filter);
                    return dateFilter;
                }
            }
        }
        return null;
    }
    /**
     * Matches by field name, ignoring case, and, unlike the overload above, does not require the
     * filter to be visible.
     */
    public static Filter createDateFilter(String specId, String fieldName) {
        DataTableViewSpecification viewSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (viewSpec != null) {
            for(com.elrafen.dataviews.configs.Filter filter: viewSpec.getFilters()) {
                if (filter.getFieldName().equalsIgnoreCase(fieldName) && ((filter.getType() == FilterDefinition.Type.Date ||
                        (filter.getType() == FilterDefinition.Type.Range && "Date".equals(filter.getExtra().get("dataType")))))) {
                    Filter dateFilter = new Filter();
                    dateFilter.setFilterName(filter.getTitle());
                    dateFilter.setDescription(filter.getDescription());
                    dateFilter.setDefinition(filter);
                    return dateFilter;
                }
            }
        }
        return null;
    }

    /**
     * Turns the options chosen per category into a map keyed by the spec's field names. Only
     * categories whose field name is set and found in the spec are included, and an unknown spec
     * gives an empty map. List filters get the option values as strings, falling back to the
     * field's defaults, then to an empty list. Range filters ignore the chosen options and take
     * the first default when it is a ValueRange, else a range with empty from and to. Any other
     * type takes the exclusive value of the first option, then the first default, then "".
     */
    public static Map<String, Object> toValueMap(CustomizedFilter input, String specId) {
        Map<String, Object> map = new HashMap<>();

        DataTableViewSpecification viewSpec = DataViewManager.getDataTableViewSpecificationMap().get(specId);
        if (viewSpec != null) {
            for (Map.Entry<FilterCategory, List<FilterOption>> entry : input.getFilters().entrySet()) {
                if(TextUtils.isEmpty(entry.getKey().getFieldName())) {
                    continue;
                }

                com.elrafen.dataviews.configs.Filter filter = viewSpec.getFilterByFieldName(entry.getKey().getFieldName(), true);
                if(filter != null) {
                    // Defaults are unwrapped to their raw value objects so they can be stored in
                    // the map directly.
                    BaseFilterValue[] defaultValues = getFilterDefaultValues(specId, filter.getFieldName());
                    List<Object> defaultItems = null;
                    if(defaultValues != null && defaultValues.length > 0) {
                        defaultItems = new ArrayList<>();
                        for (BaseFilterValue defaultValue : defaultValues) {
                            defaultItems.add(defaultValue.getValueObject());
                        }
                    }
                    if(filter.getFilterType() == FilterType.List) {
                        if(entry.getValue() != null && entry.getValue().size() > 0) {
                            // Example: options with values 4 and 7 are stored as the list ["4",
                            // "7"].
                            map.put(filter.getFieldName(), Collections.transfer(entry.getValue(),
                                    item -> String.valueOf(item.getOptionValue())));
                        } else if(defaultItems != null && defaultItems.size() > 0){
                            map.put(filter.getFieldName(), defaultItems);
                        } else {
                            map.put(filter.getFieldName(), new ArrayList<>());
                        }
                        continue;
                    } else if(filter.getFilterType() == FilterType.Range) {
                        if(defaultItems != null && defaultItems.size() > 0 && defaultItems.get(0) instanceof ValueRange) {
                            map.put(filter.getFieldName(), defaultItems.get(0));
                        } else {
                            ValueRange range = new ValueRange();
                            range.setFrom("");
                            range.setTo("");
                            map.put(filter.getFieldName(), range);
                        }
                    } else {
                        if(entry.getValue() != null && entry.getValue().size() > 0) {
                            map.put(filter.getFieldName(), getAssociatedExclusiveValue(filter, entry.getValue().get(0)));
                        } else if(defaultItems != null && defaultItems.size() > 0) {
                            map.put(filter.getFieldName(), defaultItems.get(0));
                        } else {
                            map.put(filter.getFieldName(), "");
                        }
                        continue;
                    }
                }
            }
        }
        return map;
    }

    /**
     * Returns the option value as text, or "" for a null option. If the filter lists any item
     * whose key is "true" or "false" in any case, the option's id is mapped instead: id 1 gives
     * "true" and any other id gives "false".
     */
    private static String getAssociatedExclusiveValue(com.elrafen.dataviews.configs.Filter filter, FilterOption option) {
        String res = option != null ? String.valueOf(option.getOptionValue()) : "";
        if(filter == null || CollectionUtils.isEmpty(filter.getFilterItemValues())) {
            return res;
        }
        boolean allowed = false;
        List<String> allowedValues = Arrays.asList("true", "false");
        // The loop breaks as soon as allowed turns true, so allowed is false at the start of each
        // pass, and the toggle reduces to testing each key from the last item back.
        for(int i = filter.getFilterItemValues().size() - 1; i >= 0; i--) {
            ListItem listItem = filter.getFilterItemValues().get(i);
            allowed = !allowed && allowedValues.contains(listItem.getKey().toLowerCase());
            if(allowed) {
                break;
            }
        }
        if(allowed) {
            res = String.format("%b", option.getId() == 1);
        }
        return res;
    }

    /**
     * Uses the regular from and to rather than the local-stamp ones.
     */
    public static FilterValue createDateRangeFilterValue(DateRange dateRange) {
        return createDateRangeFilterValue(dateRange, false);
    }

    /**
     * Returns a colour resource. It is gray when the definition offers a string value of "-1",
     * whatever is selected. Otherwise it is gray with no values and blue with at least one.
     */
    public static int getSummaryTextColor(IFilter filter) {
        PossibleFilterValue[] possibleFilterValues = filter.getDefinition().getValues();
        if(possibleFilterValues != null && possibleFilterValues.length > 0) {
            for(PossibleFilterValue value: possibleFilterValues) {
                // The type check guards the String cast of the entry's raw value.
                if(value.getValue().getType() == EntryValue.Type.String
                        && ((String) value.getValue().getValue()).equalsIgnoreCase("-1")) {
                    return R.color.gray_disable;
                }
            }
        }
        return filter.getValues() == null || filter.getValues().length == 0
                ? R.color.gray_disable : R.color.primary_blue;
    }

    /**
     * Builds a range-typed FilterValue from a DateRange. A friendly range is kept only by its
     * friendly name, with empty bounds. Any other range keeps its bounds with an empty name, and
     * the bounds are taken from the org values when usedLocalStamp is true.
     */
    public static FilterValue createDateRangeFilterValue(DateRange dateRange, boolean usedLocalStamp) {
        FilterValue dateFilterValue = new FilterValue();
        dateFilterValue.setType("range");
        ValueRange valueRange = new ValueRange();
        if(dateRange.isFriendly()) {
            valueRange.setName(dateRange.getFriendlyName());
            valueRange.setFrom("");
            valueRange.setTo("");
        } else {
            valueRange.setFrom(usedLocalStamp ? dateRange.getOrgFrom() : dateRange.getFrom());
            valueRange.setTo(usedLocalStamp ? dateRange.getOrgTo() : dateRange.getTo());
            valueRange.setName("");
        }
        dateFilterValue.setValue(valueRange);
        return dateFilterValue;
    }
    /**
     * Copies only the filters that hold values; a null view, or one without such filters, yields a
     * SavedFilter whose filters were never set.
     */
    public static SavedFilter createSavedFilter(SavedView savedView) {
        SavedFilter filter = new SavedFilter();

        if (savedView != null) {
            List<IFilter> filtersHavingValues = savedView.getFiltersHavingValues();
            if(filtersHavingValues.size() > 0) {
                filter.setFilters(filtersHavingValues.toArray(new IFilter[0]));
            }
        }
        return filter;
    }

    /**
     * Parses the filter's values to integers and returns them sorted ascending, or null when there
     * are no values or none parse. The first run of characters other than digits and minus is
     * removed before parsing. Results at or below -9999 are dropped, and -9999 also marks a failed
     * parse. A blank value keeps its preset of -1 and is included. Example: "12", " ", "#5", "ab"
     * give [-1, 5, 12].
     */
    public static Integer[] getSortedIntValues(IFilter filter) {
        IFilterValue[] current = filter.getValues();
        if(current == null || current.length < 1) {
            return null;
        }
        ArrayList<Integer> values = new ArrayList<>(current.length);
        for(IFilterValue val : current) {
            String str = StringUtils.trimToNull(val.getValue());

            int value = -1;
            if(str != null) {
                value = NumberUtils.toInt(str.replaceFirst("[^\\d-]+", ""), -9999);
            }
            if(value > -9999) {
                values.add(value);
            }
        }
        if(values.size() < 1) {
            return null;
        }

        Integer[] i = values.toArray(new Integer[0]);
        Arrays.sort(i);

        return i;
    }

    public static String getEmptySummaryText(SavedView savedView) {
        DataTableViewSpecification specification = DataViewManager.getSpecification(savedView.getSpecId());
        // A local config without its own empty text (Billing Manager's sets only a time zone) gives
        // "" as none does; the views popup makes its summary of the text.
        if(specification!= null && specification.getLocalConfig() != null && specification.getLocalConfig().getEmptySummaryFiltersText() != null) {
            return specification.getLocalConfig().getEmptySummaryFiltersText();
        }
        return "";
    }

    /**
     * Same test as createDateFilter: Date type, or Range with an extra dataType of exactly "Date",
     * compared case-sensitively.
     */
    public static boolean isDateRangeFilter(com.elrafen.dataviews.configs.Filter filter) {
        return filter.getType() == FilterDefinition.Type.Date ||
                        (filter.getType() == FilterDefinition.Type.Range && "Date".equals(filter.getExtra().get("dataType")));
    }
}
