/*
 * Holds one filter's configuration and exposes it through IFilterDefinition: a display name, one
 * or two field names, a kind from Type and an optional ExtraType, a range flag, an inversion flag
 * and the list of selectable values. Setters fill the fields. The possible options are always read
 * back sorted, with Boolean-valued entries first and the rest by case-insensitive display name.
 * Many interface methods return fixed answers (empty lists, empty strings, null, false,
 * "Integer"), so only the fields vary between instances. The enums carry the lower-case names Gson
 * uses in JSON.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.configs.FilterDependency;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterDefinition implements Serializable, Cloneable, IFilterDefinition {
    private String name;
    private String fieldName;
    private String fieldName2;
    private Type type;
    /**
     * Only one extra kind exists, TwoBounded.
     */
    private ExtraType type2;
    private boolean isRange;
    private PossibleFilterValue[] values;
    private boolean invertFilterValue;
    private String shortMsg;

    @Override
    public String toString() {
        return "Name: " + name + ", Field name: " + fieldName + ", type: " + type;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName2() {
        return fieldName2;
    }

    public void setFieldName2(String fieldName2) {
        this.fieldName2 = fieldName2;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortMsg() {
        return shortMsg;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }

    @Override
    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public List<String> getDefaultOptions() {
        return new ArrayList<>();
    }

    @Override
    public String getNoneSelectionText() {
        return "";
    }

    @Override
    public Object getAnySelectionOption() {
        return null;
    }

    @Override
    public String getBlankDisplayText() {
        return "";
    }

    @Override
    public String getTrigger() {
        return "";
    }

    @Override
    public String getDataTypeExtra() {
        // Fixed at "Integer" for every instance, whatever type holds.
        return "Integer";
    }

    public ExtraType getType2() {
        return type2;
    }

    public void setType2(ExtraType type2) {
        this.type2 = type2;
    }

    public boolean isInvertFilterValue() {
        return invertFilterValue;
    }

    public void setInvertFilterValue(boolean invertFilterValue) {
        this.invertFilterValue = invertFilterValue;
    }

    @Override
    public boolean isRange() {
        return isRange;
    }

    public void setIsRange(boolean isRange) {
        this.isRange = isRange;
    }

    @Override
    public PossibleFilterValue[] getValues() {
        return values;
    }

    @Override
    public PossibleFilterValue[] getValuesSortedAlphabetically() {
        // Arrays.asList is a view over the stored array, so the sort below reorders values itself
        // and later getValues calls see the sorted order. The returned array is a fresh copy.
        List<PossibleFilterValue> list = Arrays.asList(values);
        Collections.sort(list, new Comparator<PossibleFilterValue>() {

            @Override
            public int compare(PossibleFilterValue lhs, PossibleFilterValue rhs) {
                // Entries holding a Boolean value compare equal to each other and come before all
                // other entries, so they keep their stored order.
                boolean lBool = lhs.getValue().getType() == EntryValue.Type.Boolean;
                boolean rBool = rhs.getValue().getType() == EntryValue.Type.Boolean;
                if (lBool || rBool) {
                    return lBool == rBool ? 0 : (lBool ? -1 : 1);
                }
                // A null display name counts as the empty string, so such entries sort before all
                // other non-Boolean entries; e.g. names "beta", null, "Alpha" come out as null,
                // "Alpha", "beta".
                String lStr = lhs.getDisplayName() == null ? "" : lhs.getDisplayName().toLowerCase();
                String rStr = rhs.getDisplayName() == null ? "" : rhs.getDisplayName().toLowerCase();
                return lStr.compareTo(rStr);
            }

        });
        return list.toArray(new PossibleFilterValue[0]);
    }

    @Override
    public PossibleFilterValue[] getPossibleOptions() {
        // Every read of the options goes through the sort, so each call reorders the stored array
        // again.
        return getValuesSortedAlphabetically();
    }

    @Override
    public void setPossibleOptions(PossibleFilterValue[] possibleOptions) {
        // Writes the same field as setValues; the two setters are interchangeable.
        values = possibleOptions;
    }

    public void setValues(PossibleFilterValue[] values) {
        this.values = values;
    }

    public enum Type {
        /**
         * SerializedName gives the lower-case names Gson reads and writes, e.g. JSON "exclusive"
         * maps to ExclusiveList and "list" to List.
         */
        @SerializedName("range")
        Range, @SerializedName("number")
        Number, @SerializedName("date")
        Date, @SerializedName("string")
        String, @SerializedName("list")
        List, @SerializedName("exclusive")
        ExclusiveList
    }

    public enum ExtraType {
        @SerializedName("twoBounded")
        TwoBounded
    }

    @Override
    public Map<String, PossibleFilterValue> toPossibleFilterValueMap() {
        // Returns null, not an empty map, when no values are set.
        Map<String, PossibleFilterValue> map = null;
        if (values != null) {
            map = new HashMap<String, PossibleFilterValue>();
            for (PossibleFilterValue v : values) {
                // Keyed by display name, so of two values with the same name only the later one is
                // kept.
                map.put(v.getDisplayName(), v);
            }
        }
        return map;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the same values array and its
        // entries with this instance.
        return super.clone();
    }

    @Override
    public List<FilterDependency> getDependencies() {
        return new ArrayList<>();
    }

    @Override
    public boolean isExclusiveList() {
        // These flags are constant for this class and are not derived from type or values.
        return false;
    }

    @Override
    public boolean isMultipleValues() {
        return false;
    }

    @Override
    public boolean isDecimal() {
        return false;
    }

    @Override
    public boolean hasAllSelectionOption() {
        return false;
    }

    @Override
    public boolean hasDynamicDependencies() {
        return false;
    }

}
