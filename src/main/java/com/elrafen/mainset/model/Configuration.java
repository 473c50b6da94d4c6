/*
 * Holds a search setup: whether shared items are searched, the columns, the filter definitions and
 * the text-search fields, with one helper that reorders the filters by name.
 */
package com.elrafen.mainset.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Configuration {
    private boolean isSearchingShared;
    private Column[] columns;
    private FilterDefinition[] filters;
    private SearchField[] textSearchFields;

    public Column[] getColumns() {
        return columns;
    }

    public void setColumns(Column[] columns) {
        this.columns = columns;
    }

    public FilterDefinition[] getFilters() {
        return filters;
    }

    public void setFilters(FilterDefinition[] filters) {
        this.filters = filters;
    }

    public boolean isSearchingShared() {
        return isSearchingShared;
    }

    public void setIsSearchingShared(boolean isSearchingShared) {
        this.isSearchingShared = isSearchingShared;
    }

    public SearchField[] getTextSearchFields() {
        return textSearchFields;
    }

    public void setTextSearchFields(SearchField[] textSearchFields) {
        this.textSearchFields = textSearchFields;
    }

    /**
     * Arrays.asList wraps the existing array, so sorting reorders it in place before the copy
     * replaces the field; filters and every filter name must be non-null, and lowercasing puts
     * "beta" before "Gamma".
     */
    public void sortFilterDefinitionAlphabetically() {
        List<FilterDefinition> lst = Arrays.asList(this.filters);
        Collections.sort(lst, new Comparator<FilterDefinition>() {
            @Override
            public int compare(FilterDefinition o1, FilterDefinition o2) {
                return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
            }
        });
        this.filters = lst.toArray(new FilterDefinition[0]);
    }
}
