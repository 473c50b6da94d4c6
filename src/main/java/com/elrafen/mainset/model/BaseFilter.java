/*
 * Represents one named filter whose values are matched against arbitrary objects. The name and key
 * come from an attached IFilterDefinition when one is set, otherwise from the stored filterName.
 * isMatched reads the target's value by reflection as a string and compares it with the filter
 * values according to the definition's type: integer or date range, int list, same day,
 * case-insensitive text or boolean. Equality and hashing use only the filter name, so two filters
 * with the same name but different values are equal.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.elrafen.dataviews.helpers.FilterHelper;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.MethodFieldName;
import com.elrafen.ondeck.entities.ValueRange;
import com.elrafen.ondeck.utilities.Utils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import org.apache.commons.lang.ArrayUtils;

public class BaseFilter implements Cloneable, Serializable, IFilter {
    /**
     * Transient, so after Java deserialization it is null and name lookups fall back to filterName
     * until setDefinition is called again.
     */
    protected transient IFilterDefinition definition;
    protected BaseFilterValue[] values;
    private String filterName;
    protected transient String valuesSummary;
    public BaseFilter(String filterName) {
        this.filterName = filterName;
    }
    public BaseFilter() {

    }
    public void setValuesSummary(String valuesSummary){
        this.valuesSummary = valuesSummary;
    }
    @Override
    public String getValuesSummary(){
        return valuesSummary;
    }

    @Override
    public boolean isExclusiveList() {
        // True for three fixed filter names and two fixed keys whatever the definition says; any
        // other name is left to the definition, which must then be set.
        return "favorite".equals(filterName)
            || "test_set".equals(filterName)
            || "attendance_taken_id".equals(filterName)
            || "key__balance".equals(getFilterKey())
            || "key__viewedDate".equals(getFilterKey())
            || this.definition.isExclusiveList();
    }

    @Override
    public String getFilterKey() {
        if (definition != null) {
            return definition.getFieldName();
        } else
            return getFilterName();
    }

    public void setDefinition(IFilterDefinition definition){
        this.definition = definition;
    }

    public IFilterDefinition getDefinition(){
        return  definition;
    }

    public String getFilterName() {
        if (definition != null) {
            return definition.getName();
        } else
            return filterName;
    }

    public void setFilterName(String filterName){
        this.filterName = filterName;
    }
    @Override
    @Nonnull
    public IFilterValue[] getValues() {
        // Fills values from getDefaultValues the first time, an empty array here, and keeps it, so
        // later calls return the same array; subclasses can override getDefaultValues to seed it.
        if (values == null) {
            values = getDefaultValues();
        }
        return values;
    }
    protected BaseFilterValue[] getDefaultValues(){
        return new BaseFilterValue[]{};
    }

    public void setValues(BaseFilterValue[] values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares filter names, which come from the definition when it is set; a filter whose own
        // name is null falls back to identity, and a named filter never equals one whose name is
        // null.
        if (obj != null && obj instanceof BaseFilter) {
            BaseFilter otherFilter = (BaseFilter)obj;
            if (this.getFilterName() != null) {
                return getFilterName().equals(otherFilter.getFilterName());
            } else {
                return super.equals(obj);
            }
        } else {
            return false;
        }
    }
    @Override
    public int hashCode() {
        // Kept consistent with equals: the same name gives the same hash, and a filter with no
        // name uses its identity hash.
        if (this.getFilterName() != null) {
            return getFilterName().hashCode();
        } else {
            return super.hashCode();
        }
    }
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the values array and the
        // definition with this filter.
        return super.clone();
    }

    public void setSpecId(String specId) {
    }
    /**
     * Needs at least one value and a non-empty summary from FilterHelper, so values that summarize
     * to empty text count as no values.
     */
    public boolean hasValues() {
        IFilterValue[] values = getValues();
        if (values == null || values.length == 0)
            return false;
        else {
            return !TextUtils.isEmpty(FilterHelper.getSummaryString(this));
        }
    }
    public Object getAnySelectionOption() {
        if (getDefinition() != null) {
            return getDefinition().getAnySelectionOption();
        }
        return null;
    }

    public int getFilterValueCount(){
        return getValues() == null ? 0 : getValues().length;
    }

    private transient boolean isDisable;
    public boolean isDisable() {
        return isDisable;
    }

    public void setDisable(boolean disable) {
        isDisable = disable;
    }

    /**
     * An empty value list matches every object. Otherwise definition must be set, because its type
     * picks the comparison. Example for an integer range with values "5" and "10": a field value
     * of "7" matches and "12" does not.
     */
    public boolean isMatched(Object object){
        String filterName = getFilterKey();
        if(getValues().length == 0)
            return true;
        FilterDefinition.Type filterType = definition.getType();
        String objectValue = getFieldValue(filterName, object);
        // Exceptions such as NumberFormatException, or index errors when a comparison reads more
        // values than exist, are printed and the object counts as matched; a type the switch does
        // not handle also ends in true.
        try {
            switch (filterType) {
                case Range:
                    return isRangeMatched(objectValue);
                case List:
                    return isListMatched(objectValue);
                case Date:
                    return isDateMatched(objectValue);
                case String:
                    return isTextMatched(objectValue);
                case ExclusiveList:
                    return isBooleanMatched(objectValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean isTextMatched(String objectValue){
        // Case-insensitive substring test: filter "ann" matches "Joanne". An empty filter matches
        // everything, and an empty object value never matches a non-empty filter.
        String values = getValues()[0].getValue();
       if(TextUtils.isEmpty(values))
            return true;
        return !TextUtils.isEmpty(objectValue) && objectValue.toLowerCase().contains(values.toLowerCase());
    }
    private boolean isDateMatched(String dateValue) {
        // Both dates are cut to the start of their day, so any two times on the same calendar day
        // match.
        String dateGivenStr = getValues()[0].getValue();
        if (TextUtils.isEmpty(dateGivenStr))
            return true;
        Date dateGiven = Utils.stringToDate(dateGivenStr);
        Date dateCompare = Utils.stringToDate(dateValue);
        return DateTimeUtil.getStartOfDay(dateGiven).equals(DateTimeUtil.getStartOfDay(dateCompare));
    }
    private boolean isRangeMatched(String value) {
        // The definition's extra data type chooses the comparison: "Date" means a date range, and
        // anything else is treated as an integer range.
        String extraType = definition.getDataTypeExtra();
        if ("Date".equals(extraType)) {
            return isDateRangeMatched(value);
        } else {
           return isIntegerRangeMatched(value);
        }
    }

    private boolean isDateRangeMatched(String dateValue) {
        Date valueToCheck = Utils.stringToDate(dateValue);
        // The bounds are widened to whole days, from moved to start of day and to moved to end of
        // day, so a value at any time on either end day matches. This reads the values field
        // directly, which isMatched has already filled through getValues.
        if (values[0].getValueObject() instanceof DateRange) {
            DateRange dateRange = (DateRange)values[0].getValueObject();
            return DateTimeUtil.getStartOfDay(dateRange.getFrom()).compareTo(DateTimeUtil.getStartOfDay(valueToCheck))  <= 0 &&
                DateTimeUtil.getEndOfDay(dateRange.getTo()).compareTo(DateTimeUtil.getEndOfDay(valueToCheck)) >= 0;
        } else if (values[0].getValueObject() instanceof ValueRange) {
            return ((ValueRange)values[0].getValueObject()).isMatched(valueToCheck);
        } else {
            return false;
        }
    }
    private boolean isIntegerRangeMatched(String value){
        // values[0] is the inclusive lower bound and values[1] the inclusive upper bound, and each
        // is skipped when empty, so at least two values must exist.
        String fromValueStr = getValues()[0].getValue();
        if (!TextUtils.isEmpty(fromValueStr)) {
            if (Integer.parseInt(fromValueStr) > Integer.parseInt(value)) {
                return false;
            }
        }
        String toValueStr = getValues()[1].getValue();
        if (!TextUtils.isEmpty(toValueStr)) {
            if (Integer.parseInt(toValueStr) < Integer.parseInt(value)) {
                return false;
            }
        }
        return true;
    }

    private boolean isBooleanMatched(String objectValue) {
        String filterValue = getValues()[0].getValue();
        // Empty, "Any" and "All" match everything. Boolean.parseBoolean gives true only for "true"
        // in any case, so a filter of "false" matches an object value of null or "0".
        if (TextUtils.isEmpty(filterValue) || "Any".equals(filterValue) || "All".equals(filterValue)) {
            return true;
        } else {
            return Boolean.parseBoolean(filterValue) == Boolean.parseBoolean(objectValue);
        }
    }

    private boolean isListMatched(String objectValue){
       // A null or non-numeric object value makes parseInt throw, and isMatched turns that into a
       // match; contains compares the boxed Integer with equals.
       Integer[] sortedVal = FilterHelper.getSortedIntValues(this);
       int objVal = Integer.parseInt(objectValue);
       return ArrayUtils.contains(sortedVal,objVal);
    }

    // Resolves a value by trying annotated methods, declared fields, public fields, then getter names
    private String getFieldValue(String name, Object object) {
        Method methods[] = object.getClass().getMethods();
        for (Method method : methods) {
            String result = getMethodByFieldNameValue(method, name, object);
            if (result != null) {
                return result;
            }
        }

        Field[] fields = object.getClass()
                .getDeclaredFields();
        for (Field field : fields) {
            String result = getFieldValue(field, name, object);
            if (result != null) {
                return result;
            }
        }
        fields = object.getClass().getFields();
        for (Field field : fields) {
            String result = getFieldValue(field, name, object);
            if (result != null) {
                return result;
            }
        }
        methods = object.getClass().getMethods();
        for (Method method : methods) {
            String result = getMethodValue(method, name, object);
            if (result != null) {
                return result;
            }
        }

        return null;
    }
    /**
     * Gives the member's String.valueOf form; null stays null, and callers treat null as not
     * found, so a member holding null lets the search move on to the next candidate.
     */
    private String getValue(String name, Object value) {
        if (value == null) {
            return null;
        }
        return String.valueOf(value);
    }

    private String getFieldValue(Field field, String name, Object object) {
        // setAccessible(true) lets private fields be read; an access failure is printed and
        // returns null.
        field.setAccessible(true);
        try {
            return getValue(name, field.get(object));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    private String getMethodByFieldNameValue(Method method, String name, Object object) {
        // Matches when the annotation's name or any of its alternate names equals the requested
        // name, and the method is then invoked with no arguments.
        if (method.getAnnotation(MethodFieldName.class) != null) {
            MethodFieldName methodFieldName = method.getAnnotation(MethodFieldName.class);
            if (name.equals(method.getAnnotation(MethodFieldName.class).name())) {
                try {
                    return getValue(name, method.invoke(object));
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
            } else if (ArrayUtils.contains(methodFieldName.alternate(), name)) {
                try {
                    return getValue(name, method.invoke(object));
                } catch (InvocationTargetException | IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Fixed aliases from filter names to method names, for keys that no getter spells out; the map
     * is created again on each getMethodValue call.
     */
    private Map<String, String> getDefinedMethods() {
        Map<String, String> result = new HashMap<>();
        result.put("name", "getFullNameInList");
        result.put("dt_dob", "getAge");
        return result;
    }

    private String getMethodValue(Method method, String name, Object object) {
        // First tries the alias from getDefinedMethods, comparing method names without case, and
        // moves on to the getter check if that invoke fails. Then any method named get<name> or
        // is<name>, ignoring case, is invoked: "teamId" finds getTeamId, but "team_id" looks for
        // getteam_id and finds nothing.
        Map<String, String> definedMethods =  getDefinedMethods();
        if (definedMethods != null && definedMethods.size() > 0
                && definedMethods.get(name) != null
                && definedMethods.get(name).equalsIgnoreCase(method.getName())) {
            try {
                return getValue(name, method.invoke(object));
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (Arrays.asList(String.format("get%s", name).toLowerCase(), String.format("is%s", name).toLowerCase())
                .contains(method.getName().toLowerCase())) {
            try {
                return getValue(name, method.invoke(object));
            } catch (InvocationTargetException | IllegalAccessException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void updateRangeValue(DateRange dateRange) {
        updateRangeValue(dateRange, false);
    }

    public void updateRangeValue(DateRange dateRange, boolean throughRange) {
        // Replaces every existing value with a single date-range value built by FilterHelper;
        // throughRange is passed to it unchanged.
        this.values = new BaseFilterValue[1];
        this.values[0] = FilterHelper.createDateRangeFilterValue(dateRange, throughRange);
    }
}
