/*
 * Describes one configurable filter: a title, field name, type, visibility flags, a list of choice
 * items and an extra map of loosely typed options read through helper getters. It implements
 * IFilterDefinition by mapping its FilterType to FilterDefinition.Type and by turning its ListItem
 * values into a PossibleFilterValue array. That array is built lazily once and may start with a
 * leading entry chosen from the extra options or the field name. getValues, getPossibleOptions,
 * toPossibleFilterValueMap and getValuesSortedAlphabetically all read that one cached array, and
 * setPossibleOptions replaces it.
 */
package com.elrafen.dataviews.configs;

import android.text.TextUtils;

import com.elrafen.dataviews.interfaces.ITransferableData;
import com.elrafen.mainset.model.EntryValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilterDefinition;
import com.elrafen.mainset.model.PossibleFilterValue;
import com.elrafen.ondeck.entities.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Filter implements ITransferableData, IFilterDefinition {
    private String title;
    private String fieldName;
    private FilterType filterType;
    private boolean visible = false;
    private boolean instantFilterOnly = false;
    private String rendererType;
    private String filterValueClassName;
    /**
     * Keyed by option names such as noAllSelection, allIndicationValue, hidden, dataType,
     * defaultValue and triggers; boolean options are cast directly, so their values must be
     * Boolean when present.
     */
    private Map<String, Object> extra = new HashMap<>();
    private List<ListItem> values = new ArrayList<>();
    private String filterConditionHandlerClassName;
    private List<FilterDependency> dependencies = new ArrayList<>();
    private String description;
    private boolean inclusiveFrom = true; //by default
    private boolean inclusiveTo = true; //by default
    private String groupName;
    private ApplicabilityConfig applicable;
    private boolean system = false;
    private String before;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * Transient cache built by initFilterPossibleValueList; once set, later changes to values are
     * not reflected until setPossibleOptions replaces it.
     */
    private transient PossibleFilterValue[] possibleFilterValueList;

    /**
     * The leading entry comes from the first rule that applies: an all-selection option in the
     * extra map, a blank display text, the session field ("All"), or the has-returned field
     * ("Any"). Every other field gets no leading entry but may get an "Any" item inserted into
     * values. For example, noAllSelection false, noneSelectionText "All Statuses" and one item
     * valued "Open" with key "1" give two entries: one from "All Statuses" and "", then one from
     * "Open" and "1".
     */
    private void initFilterPossibleValueList() {
        // prepare data
        if (null != possibleFilterValueList) return;

        PossibleFilterValue[] possibleValues = null;
        int valIndex = 0;

        if (hasAllSelectionOption()) {
            possibleValues = new PossibleFilterValue[values.size() + 1];
            // The third argument passes the all-selection flag, which is always true in this
            // branch.
            possibleValues[valIndex] = new PossibleFilterValue(getNoneSelectionText(), "", hasAllSelectionOption());
            valIndex++;
        } else if (!TextUtils.isEmpty(getBlankDisplayText())) {
            possibleValues = new PossibleFilterValue[values.size() + 1];
            possibleValues[valIndex] = new PossibleFilterValue(getBlankDisplayText(), "");
            valIndex++;
        } else if (Constants.FILTER_KEYS.SESSION.getSerializedName().equalsIgnoreCase(fieldName)) {
            possibleValues = new PossibleFilterValue[values.size() + 1];
            possibleValues[valIndex] = new PossibleFilterValue("All", "");
            valIndex++;
        } else if (!Constants.FILTER_KEYS.HAS_RETURNED.getSerializedName().equalsIgnoreCase(fieldName)) {
            // The insertion changes values itself, so the Any item stays in the list; the contains
            // check, via ListItem.equals, keeps a filter copied from this one from inserting it a
            // second time.
            if (getAnySelectionOption() != null) {
                ListItem item = new ListItem(String.valueOf(getAnySelectionOption()), "Any");
                if (!values.contains(item)) {
                    values.add(0, item);
                }
            }
            // No extra slot here, because an inserted Any item is already counted in values.
            possibleValues = new PossibleFilterValue[values.size()];
        } else {
            possibleValues = new PossibleFilterValue[values.size() + 1];
            possibleValues[valIndex] = new PossibleFilterValue("Any", "");
            valIndex++;
        }

        // Each item fills the next slot after the optional leading entry, so the slots allocated
        // above are filled exactly.
        for (ListItem item : values) {
            possibleValues[valIndex] = new PossibleFilterValue(item.getValue(), item.getKey(), item.getExtraAttributes());
            valIndex++;
        }
        possibleFilterValueList = possibleValues;
    }

    @Override
    public PossibleFilterValue[] getValues() {
        initFilterPossibleValueList();
        return possibleFilterValueList;
    }

    @Override
    public Map<String, PossibleFilterValue> toPossibleFilterValueMap() {
        // Returns null only for a null item list; otherwise entries are keyed by display name, so
        // a later entry with the same display name replaces an earlier one, and the HashMap keeps
        // no order.
        if (null == values) {
            return null;
        }
        initFilterPossibleValueList();
        Map<String, PossibleFilterValue> dataMap = new HashMap<>();

        for (PossibleFilterValue value : possibleFilterValueList) {
            dataMap.put(value.getDisplayName(), value);
        }
        return dataMap;
    }

    @Override
    public PossibleFilterValue[] getValuesSortedAlphabetically() {
        initFilterPossibleValueList();
        // Arrays.asList is backed by the cached array, so sorting reorders possibleFilterValueList
        // itself and later getValues calls see the sorted order; the returned array is a fresh
        // copy.
        List<PossibleFilterValue> dataSortedList = Arrays.asList(possibleFilterValueList);
        Collections.sort(dataSortedList, new Comparator<PossibleFilterValue>() {
            @Override
            public int compare(final PossibleFilterValue object1, final PossibleFilterValue object2) {
                // Boolean-typed values compare as equal to each other and sort before all others.
                final boolean bool1 = object1.getValue().getType() == EntryValue.Type.Boolean;
                final boolean bool2 = object2.getValue().getType() == EntryValue.Type.Boolean;
                if (bool1 || bool2) return bool1 == bool2 ? 0 : (bool1 ? -1 : 1);
                // Non-boolean values compare by lowercased display name, with a null name treated
                // as empty and so sorted before other names.
                String value1 = object1.getDisplayName() == null ? "" : object1.getDisplayName().toLowerCase();
                String value2 = object2.getDisplayName() == null ? "" : object2.getDisplayName().toLowerCase();
                return value1.compareTo(value2);
            }
        });
        return dataSortedList.toArray(new PossibleFilterValue[0]);
    }

    @Override
    public PossibleFilterValue[] getPossibleOptions() {
        return getValues();
    }

    @Override
    public void setPossibleOptions(PossibleFilterValue[] options) {
        possibleFilterValueList = options;
    }

    @Override
    public String getName() {
        return getTitle();
    }

    @Override
    public FilterDefinition.Type getType() {
        // filterType must be set, since switching on a null enum throws NullPointerException; a
        // constant with no case here maps to null.
        FilterDefinition.Type type;
        switch (filterType) {
            case Text:
                type = FilterDefinition.Type.String;
                break;
            case Range:
                type = FilterDefinition.Type.Range;
                break;
            case Date:
                type = FilterDefinition.Type.Date;
                break;
            case List:
                type = FilterDefinition.Type.List;
                break;
            case ExclusiveList:
                type = FilterDefinition.Type.ExclusiveList;
                break;
            default:
                type = null;
        }
        return type;
    }

    @Override
    public boolean isExclusiveList() {
        return filterType == FilterType.ExclusiveList;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getRendererType() {
        return rendererType;
    }

    public void setRendererType(String rendererType) {
        this.rendererType = rendererType;
    }

    public String getFilterValueClassName() {
        return filterValueClassName;
    }

    public void setFilterValueClassName(String filterValueClassName) {
        this.filterValueClassName = filterValueClassName;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    public List<ListItem> getFilterItemValues() {
        return values;
    }

    public void setFilterItemValues(List<ListItem> values) {
        this.values = values;
    }

    public boolean isInstantFilterOnly() {
        return instantFilterOnly;
    }

    public void setInstantFilterOnly(boolean instantFilterOnly) {
        this.instantFilterOnly = instantFilterOnly;
    }

    public Filter(){ }

    /**
     * A null source leaves every field at its default. values and dependencies are copied into new
     * lists holding the same elements, so the source lists must be non-null, while extra is shared
     * by reference. applicable, before, the condition handler class name and the cached options
     * are not copied.
     */
    public Filter(Filter fromFilter){
        if(fromFilter == null) return;
        this.title = fromFilter.getTitle();
        this.fieldName = fromFilter.getFieldName();
        this.filterType = fromFilter.getFilterType();
        this.visible = fromFilter.isVisible();
        this.instantFilterOnly = fromFilter.isInstantFilterOnly();
        this.rendererType = fromFilter.getRendererType();
        this.extra = fromFilter.getExtra();
        this.filterValueClassName = fromFilter.getFilterValueClassName();
        this.values = new ArrayList<>(fromFilter.getFilterItemValues());
        this.dependencies = new ArrayList<>(fromFilter.getDependencies());
        this.description = fromFilter.getDescription();
        this.inclusiveFrom = fromFilter.isInclusiveFrom();
        this.inclusiveTo = fromFilter.isInclusiveTo();
        this.groupName = fromFilter.getGroupName();
        this.system = fromFilter.system;
    }

    public String getFilterConditionHandlerClassName() {
        return filterConditionHandlerClassName;
    }

    public void setFilterConditionHandlerClassName(String filterConditionHandlerClassName) {
        this.filterConditionHandlerClassName = filterConditionHandlerClassName;
    }

    @Override
    public List<FilterDependency> getDependencies() {
        return dependencies;
    }

    public void setDependencies(List<FilterDependency> dependencies) {
        this.dependencies = dependencies;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isInclusiveFrom() {
        return inclusiveFrom;
    }

    public void setInclusiveFrom(boolean inclusiveFrom) {
        this.inclusiveFrom = inclusiveFrom;
    }

    public boolean isInclusiveTo() {
        return inclusiveTo;
    }

    public void setInclusiveTo(boolean inclusiveTo) {
        this.inclusiveTo = inclusiveTo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ApplicabilityConfig getApplicable() {
        return applicable;
    }

    public void setApplicable(ApplicabilityConfig applicable) {
        this.applicable = applicable;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    //helper methods
    @Override
    public boolean hasAllSelectionOption() {
        // The stored flag is inverted: noAllSelection false means an all-selection entry is shown,
        // and a missing key means none is shown.
        final Object extraAllSelection = extra.get("noAllSelection");
        if (extraAllSelection == null) return false;
        return !(boolean) extraAllSelection;
    }

    @Override
    public Object getAnySelectionOption() {
        return extra.get("allIndicationValue");
    }

    /**
     * A missing key means removal is not allowed; a present value must be a Boolean.
     */
    public boolean isRemoveFilterAllowed() {
        final Object allowRemovingFilter = extra.get("addDeleteFilter");
        if (allowRemovingFilter == null) return false;
        return (boolean) allowRemovingFilter;
    }

    public boolean isHidden() {
        final Object exists = extra.get("hidden");
        if(exists == null) return false;
        return (boolean) exists;
    }

    @Override
    public String getNoneSelectionText() {
        // A key present with a null value returns null rather than "".
        if (extra.containsKey("noneSelectionText"))
            return (String) extra.get("noneSelectionText");
        else return "";
    }

    @Override
    public String getBlankDisplayText() {
        if (extra.containsKey("blankDisplayValue"))
            return (String) extra.get("blankDisplayValue");
        else return "";
    }

    /**
     * Text as well as Number data types count as number ranges here.
     */
    public boolean isNumberRangeDataType() {
        final Object value = extra.get("dataType");
        return "Text".equals(value) || "Number".equals(value);
    }

    public boolean isDateRangeDataType() {
        return "Date".equals(extra.get("dataType"));
    }

    /**
     * A List default is returned as is. Any other value is turned into a string and parsed as a
     * JSON object whose first named value is wrapped in a one-element list, so {"id":5} gives [5];
     * if parsing fails, the original value is wrapped instead. A missing key or an empty string
     * gives null.
     */
    public List<Object> getDefaultValues() {
        Object defaultValue = null;
        String excludeIds = "";

        if (extra.containsKey("defaultValue")) {
            if (extra.get("defaultValue") instanceof List) {
                defaultValue = extra.get("defaultValue");
            } else {
                excludeIds = String.valueOf(extra.get("defaultValue"));
                if (!TextUtils.isEmpty(excludeIds)) {
                    try {
                        final JSONObject object = new JSONObject((excludeIds));
                        if (object.names().length() > 0) {
                            defaultValue = Arrays.asList(object.get(object.names().getString(0)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        defaultValue = Arrays.asList(extra.get("defaultValue"));
                    }
                }
            }
        }
        return (List<Object>) defaultValue;
    }

    @Override
    public boolean isMultipleValues() {
        // True whenever at least one item is configured, regardless of filter type.
        return values.size() > 0;
    }

    @Override
    public boolean hasDynamicDependencies() {
        if (extra.containsKey("dynamic")) {
            // Reading the string form accepts both a Boolean true and the text "true" in any case;
            // any other value gives false.
            return Boolean.parseBoolean(String.valueOf(extra.get("dynamic")));
        }
        return false;
    }

    @Override
    public List<String> getDefaultOptions() {
        // Unlike getDefaultValues, a non-list default is returned as its string form without JSON
        // parsing, and a missing key gives a new empty list.
        if (extra.containsKey("defaultValue")) {
            if (extra.get("defaultValue") instanceof List) {
                return (List) extra.get("defaultValue");
            } else return
                    Arrays.asList(
                            String.valueOf(extra.get("defaultValue"))
                    );
        }
        return new ArrayList<>();
    }

    @Override
    public String getTrigger() {
        // A list yields its first element as a string, any other value its string form, and a
        // missing key an empty string.
        Object value = extra.get("triggers");

        if (null != value) {
            if (value instanceof List)
                return String.valueOf(((List) value).get(0));
            else
                return String.valueOf(value);
        }
        return "";
    }

    @Override
    public boolean isDecimal() {
        Object exists = extra.get("decimal");
        if(exists == null) return false;
        return (boolean) exists;
    }

    @Override
    public boolean isRange() {
        return false;
    }

    @Override
    public String getDataTypeExtra() {
        // Falls back to "Integer" when the map is null or has no dataType entry.
        return (null == extra || !extra.containsKey("dataType")) ? "Integer" :
                (String) extra.get("dataType");
    }
}
