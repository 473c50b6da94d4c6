/*
 * Describes one filter category by display name and alias, with an optional field name, custom
 * title and select-all flag. The alias drives behaviour: equals compares aliases ignoring case,
 * and isIntegerRangeFilterCategory tests it against four fixed aliases. The static
 * createFilterOption maps an alias to the IntegerRange subclass that holds that category's
 * options.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

public class FilterCategory extends ODObject implements Serializable {
    private static final long serialVersionUID = -1336468102335050246L;
    private String name;
    private String alias;
    private String customizedTitle;
	
    /**
     * Sets fieldName to "" rather than null and leaves select-all off, matching the three-argument
     * constructor apart from the field name.
     */
    public FilterCategory(String name, String alias) {
        this.name = name;
        this.alias = alias;
        this.fieldName = "";
        this.supportSelectAll = false;
    }

    public FilterCategory(String name, String alias, String fieldName) {
        this.name = name;
        this.alias = alias;
        this.fieldName = fieldName;
        this.supportSelectAll = false;
    }

    private boolean supportSelectAll;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getAlias() {
        return alias;
    }
    public void setAlias(String aliasName) {
        this.alias = aliasName;
    }

    public boolean isSupportSelectAll() {
        return supportSelectAll;
    }

    public void setSupportSelectAll(boolean supportSelectAll) {
        this.supportSelectAll = supportSelectAll;
    }

    public String getCustomizedTitle() {
        return customizedTitle;
    }

    public void setCustomizedTitle(String customizedTitle) {
        this.customizedTitle = customizedTitle;
    }

    @Override
    public boolean equals(Object o) {
        // Aliases are compared ignoring case, so "Age" equals "age"; otherwise super.equals
        // decides. A null alias on this object throws here.
        if (o instanceof  FilterCategory && this.getAlias().equalsIgnoreCase(((FilterCategory) o).getAlias())) {
            return true;
        }

        return super.equals(o);
    }

    /**
     * Uses exact, case-sensitive comparison, unlike equals, so "Age" is not a range category.
     */
    public boolean isIntegerRangeFilterCategory() {
        return "age".equals(alias)
                || "stress".equals(alias)
                || "distance".equals(alias)
                || "duration".equals(alias);
    }

    /**
     * "age" is not listed, so it falls through to a plain IntegerRange, as does any other alias,
     * including null.
     */
    public static IntegerRange createFilterOption(String categoryAlias) {
        if ("stress".equals(categoryAlias)) {
            return new StressRange();
        } else if ("distance".equals(categoryAlias)) {
            return new DistanceRange();
        } else if ("duration".equals(categoryAlias)) {
            return new DurationRange();
        } else {
            return new IntegerRange();
        }
    }

    private String fieldName;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

}
