/*
 * Describes one billing filter category whose display name is its title and whose alias and field
 * name are the field name given at construction. getValues hands back a fresh list of the base
 * options sorted by name without regard to case, so callers can reorder it without touching the
 * stored options. Whether the category is shown follows only from its field name, and the four
 * keys in exceptedItems make it hidden. An optional Extra holds default option values, and
 * hasDefault reports whether one is present and non-empty.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.ondeck.entities.FilterOption;
import com.elrafen.ondeck.entities.RemoteFilterCategory;
import com.elrafen.ondeck.entities.RemoteFilterOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillingFilterCategory extends RemoteFilterCategory {
    public static final String KEY_FILTER_ACCOUNTSTATUS = "key__accountStatusId";
    public static final String KEY_FILTER_CLASS = "key__class";
    public static final String KEY_FILTER_SUBPROGRAM = "key__subProgram";

    /**
     * Field names listed here make isVisible return false; List.contains matches exactly and is
     * case-sensitive.
     */
    public static final List<String> exceptedItems = Arrays.asList("key__accountId","key__accountName","key__onDemandCCChargeEnabled","key__viewedDate");
    private String title;
    private String fieldName;
    private boolean visible;
    private Extra extra;
    private boolean didSortOption;

    /**
     * getFieldName and getAlias read this class's own fieldName, which this setter call fills.
     */
    public BillingFilterCategory(String name, String fieldName) {
        super(name, fieldName);
        setFieldName(fieldName);
        didSortOption = false;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    @Override
    public List<FilterOption> getValues() {
        // Copies first so the sort below leaves the base list's order untouched; each call sorts
        // again.
        List<FilterOption> result = new ArrayList<>(super.getValues());
        sortAlphabecticallyOptions(result);
        return result;
    }

    @Override
    public void setValues(List<RemoteFilterOption> values) {
        // Clears the sorted mark because the new options have not been sorted yet.
        super.setValues(values);
        didSortOption = false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getFieldName() {
        return fieldName;
    }

    @Override
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public boolean isVisible() {
        return !exceptedItems.contains(fieldName);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public String getName() {
        // Returns the title, not the name passed to the constructor, so this is null until
        // setTitle is called.
        return getTitle();
    }

    @Override
    public String getAlias() {
        return fieldName;
    }

    public boolean hasDefault() {
        return extra != null && extra.hasDefaultValue();
    }
    private class Extra implements Serializable {
         private int[] defaultValue;

        public int[] getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int[] defaultValue) {
            this.defaultValue = defaultValue;
        }

        public boolean hasDefaultValue() {
            // An empty array counts as no default, the same as null.
            return defaultValue != null && defaultValue.length > 0;
        }
    }

    private void sortAlphabecticallyOptions(List<FilterOption> options) {
        Collections.sort(options, new Comparator<FilterOption>() {
            @Override
            public int compare(final FilterOption object1, final FilterOption object2) {
                // Case-insensitive, so "aerobics" sorts before "Yoga", although plain compareTo
                // would put "Yoga" first because 'Y' is below 'a'.
                return object1.getName().compareToIgnoreCase(object2.getName());
            }
        });
        didSortOption = true;
    }
}
