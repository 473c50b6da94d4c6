/*
 * Holds one sort instruction for a named field: a direction, an optional null placement and a
 * case-insensitivity flag. These are set through the constructors, the static asc/desc factories,
 * or chainable mutators that return the same instance. getDisplayString turns the name and
 * direction into a label, using a column title from the view specification when one exists.
 */
package com.elrafen.dataviews.supports.dataaccess;

import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;

public class Order {
    private boolean asc = true;
    /**
     * Three states: null leaves null placement unspecified, true means nulls first, false means
     * nulls last. Only the three-argument constructor, nullFirst, nullLast and setNullSide change
     * it.
     */
    private Boolean nullSide = null;
    private String name;
    private boolean ignoreCase = false;

    public Order() {
    }

    public Order(String name, boolean asc) {
        this.name = name;
        this.asc = asc;
    }

    public Order(String name, boolean asc, boolean nullFirst) {
        this.name = name;
        this.asc = asc;
        nullSide = nullFirst;
    }

    public Order ignoreCase() {
        ignoreCase = true;
        return this;
    }

    public Order unIgnoreCase() {
        ignoreCase = false;
        return this;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    public boolean isIgnoreCase() {
        return ignoreCase;
    }

    public static Order asc(String name) {
        return new Order(name, true);
    }

    public static Order desc(String name) {
        return new Order(name, false);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public Order nullFirst() {
        nullSide = true;
        return this;
    }

    public Order nullLast() {
        nullSide = false;
        return this;
    }

    public Boolean getNullSide() {
        return nullSide;
    }

    public void setNullSide(Boolean nullSide) {
        this.nullSide = nullSide;
    }

    /**
     * Only the name and direction appear in the label. For example, name "dt_created" with a
     * column titled "Created" and asc false gives "Created: Descending". A null specification or
     * no matching column keeps the raw field name.
     */
    public String getDisplayString(DataTableViewSpecification dataTableViewSpecification) {
        String orderFieldName = name;
        if (dataTableViewSpecification != null) {
            TableColumn orderColumn = dataTableViewSpecification.getColumnsByFieldName(name);
            if (orderColumn != null) {
                orderFieldName = orderColumn.getTitle();
            }
        }
        return String.format("%s: %s", orderFieldName, asc ? "Ascending" : "Descending");
    }
}
