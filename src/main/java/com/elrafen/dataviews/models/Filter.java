/*
 * Filter bound to a spec id that selects its default values, storing its selections in the
 * BaseFilterValue array inherited from BaseFilter. It can append a string without duplicates or
 * replace all values with one, and it counts only the selections that are not placeholders.
 */
package com.elrafen.dataviews.models;

import android.text.TextUtils;

import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.model.BaseFilter;
import com.elrafen.mainset.model.BaseFilterValue;
import com.elrafen.mainset.model.FilterDefinition;
import com.elrafen.mainset.model.IFilterValue;
import com.elrafen.ondeck.entities.ValueRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Filter extends BaseFilter {

    private String description;
    private String specId;

    public Filter() {
        super();
        specId = "";
    }

    public Filter(String specId) {
        super();
        this.specId = specId;
    }

    /**
     * Does nothing when any current value's object renders to the same string. Otherwise it copies
     * the raw values array, appends a string FilterValue whose display name is the filter key, and
     * stores the new array. Example: with values 3 and 5, adding 5 changes nothing, while adding 7
     * gives 3, 5, 7.
     */
    public void updateMultiSelectValue(String value) {
        IFilterValue[] filterValues = getValues();
        for (IFilterValue v : filterValues) {
            if (String.valueOf(v.getValueObject()).equals(value)) {
                return;
            }
        }
        List<BaseFilterValue> valueList = new ArrayList<>(Arrays.asList(values));
        valueList.add(new FilterValue(getFilterKey(), value));
        values = valueList.toArray(new BaseFilterValue[0]);
    }

    public void updateSingleValue(String value) {
        // Drops every existing value, so the filter then holds exactly the one given string.
        values = new BaseFilterValue[1];
        values[0] = new FilterValue(getFilterKey(), value);
    }

    @Override
    protected BaseFilterValue[] getDefaultValues() {
        // Defaults registered for this spec id and filter key take priority; the base-class
        // defaults apply only when the helper returns null.
        BaseFilterValue[] filterDefaultValues = FilterHelper.getFilterDefaultValues(specId,  getFilterKey());
        if (filterDefaultValues != null) return filterDefaultValues;
        return super.getDefaultValues();
    }

    public boolean hasRawValues() {
        return values != null && values.length > 0;
    }

    public IFilterValue[] getRawValues() {
        return values;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getSpecId() {
        return specId;
    }

    @Override
    public void setSpecId(String specId) {
        this.specId = specId;
    }

    @Override
    public int getFilterValueCount() {
        // A list value adds its size, a range adds one only if it holds a value, and any other
        // value adds one unless it is a placeholder. Placeholders are blank values, a display name
        // of Any, or a default option. Exclusive lists also treat 0 as a placeholder, while other
        // filters treat the text null instead. Range filters report at most 1. Example: a
        // three-item list plus an Any value counts 3.
        IFilterValue[] values = getValues();
        int val = 0;
        if (values == null || values.length == 0) return val;
        for (IFilterValue value: values) {
            int v = 1;
            if (value.getValueObject() instanceof ArrayList) {
                v = value.getValueList().size();
            } else if (value.getValueObject() instanceof ValueRange) {
                v = ((ValueRange)value.getValueObject()).hasValue() ? 1 : 0;
            } else if ((getDefinition() != null && getDefinition().isExclusiveList()) ? (TextUtils.isEmpty(value.getValue().trim())
                    || "0".equalsIgnoreCase(value.getValue().trim()) || "Any".equalsIgnoreCase(value.getDisplayName().trim()) || getDefinition().getDefaultOptions().contains(value.getValue().trim()))
                    : (TextUtils.isEmpty(value.getValue().trim()) || "null".equalsIgnoreCase(value.getValue().trim())
                    || "Any".equalsIgnoreCase(value.getDisplayName().trim()) || (getDefinition() != null && getDefinition().getDefaultOptions().contains(value.getValue().trim())))) {
                v = 0;
            }
            val += v;
        }
        if (getDefinition() != null && getDefinition().getType() == FilterDefinition.Type.Range
                && val > 0) {
            return 1;
        }

        return val;
    }
}
