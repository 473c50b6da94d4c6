/*
 * Base type for one selectable filter value, identified by its id and name, whose isMatched
 * decides whether a data value passes. Numbers, lists and strings are compared with the id, and
 * strings also with the name. Any other object is inspected by reflection: its public getters
 * marked with FilterHelper for this option's class are called, and each result is fed back into
 * isMatched, so matching recurses through nested objects. Subclasses override isMatched for their
 * own value types and fall back to this one; IntegerRange also overrides isValidOption.
 */
package com.elrafen.ondeck.entities;

import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.utilities.LogUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.lang3.ArrayUtils;

public class FilterOption extends ODObject {

    private static final long serialVersionUID = 1670515324048119027L;
    private String name;
    private String optionName;
    private boolean isIgnored;
    public FilterOption() {
    }

    public FilterOption(int id, String name) {
        this.name = name;
        this.setId(id);
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getOptionName() {
        return optionName;
    }
    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
    /**
     * The option value is the id.
     */
    public int getOptionValue() {
        return getId();
    }

    public boolean isIgnored() {
        return isIgnored;
    }

    public void setIgnored(boolean isIgnored) {
        this.isIgnored = isIgnored;
    }

    public boolean isUndefined() {
        // Compared ignoring case; expects a non-null name.
        return name.equalsIgnoreCase("Undefined") || name.equalsIgnoreCase("Not Specified");
    }

    public boolean isMatched(Object value) {
        if (value instanceof Number) {
            // The number goes through its text, so 3L becomes 3. Text that is not an int, such as
            // "2.5", becomes 0 under NumberUtils.toInt and therefore matches id 0.
            return getId() == NumberUtils.toInt(String.valueOf(value));
        }

        if (value instanceof List) {
            // getId is boxed to an Integer and contains uses equals, so only Integer elements can
            // match; a list holding 5L never matches id 5.
            return ((List) value).contains(getId());
        }

        if (value instanceof String) {
            String stringValue = (String) value;
            // Matches either the id text or the name, ignoring case; an option (3, "Freestyle")
            // matches "3" and "freestyle".
            return stringValue.equalsIgnoreCase(String.valueOf(getId())) || stringValue.equalsIgnoreCase(name);
        }

        return checkMatchImpl(value);
    }

    /**
     * Matches each value returned by a FilterHelper getter recursively. The OR getters are asked
     * before the AND ones, whatever order the host lists the methods in: OR stops at the first hit,
     * AND at the first miss; otherwise the last annotated getter decides. With no annotated getter
     * the result is true. A getter that throws or returns null counts as a miss.
     */
    private boolean checkMatchImpl(Object value) {
        Class clazz = value.getClass();
        Method[] methods = clazz.getMethods();
        // The sort key is false for OR getters and true for all others, and false sorts first. The
        // sort is stable, so each group keeps the order getMethods gave.
        Arrays.sort(methods, Comparator.comparing((Method method) -> method.getAnnotation(FilterHelper.class) == null
                || method.getAnnotation(FilterHelper.class).type() != Constants.CONDITION_TYPE.OR));
        boolean result = true;

        for (Method method : methods) {
            FilterHelper methodHelper = method.getAnnotation(FilterHelper.class);
            // A getter counts only if its filterClass array holds this option's exact runtime
            // class, so each subclass must be listed itself.
            if (methodHelper == null || !ArrayUtils.contains(methodHelper.filterClass(), this.getClass())) {
                continue;
            }

            Constants.CONDITION_TYPE conditionType = methodHelper.type();
            method.setAccessible(true);

            try {
                Object appliedValue = method.invoke(value);
                // The recursive call dispatches to the runtime class's isMatched override, so a
                // Gender option applies Gender rules to nested values.
                result = appliedValue != null && isMatched(appliedValue);
            } catch (Exception e) {
                LogUtils.d(e.toString());
                result = false;
            }

            if (result && conditionType == Constants.CONDITION_TYPE.OR) {
                return true;
            }

            if (!result && conditionType == Constants.CONDITION_TYPE.AND) {
                return result;
            }
        }

        return result;
    }

    public boolean isDeleted(){
        return false;
    }

    public boolean isValidOption(){
        return true;
    }
}
