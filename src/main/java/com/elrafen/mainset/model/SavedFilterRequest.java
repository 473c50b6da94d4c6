package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

/**
 * The body sent to save a saved filter (see SavedFilter.toRequest): its id when it updates an
 * existing filter, its name, screen, columns, sort, text search and one entry per filter value.
 */
public class SavedFilterRequest {
    private Integer id;
    private String name;
    private String screen;
    private String[] columns;
    private ISort[] sort;
    @SerializedName("text_search")
    private String textSearch;
    private SavedFilterRequestValue[] filters;

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }

    public ISort[] getSort() {
        return sort;
    }

    public void setSort(ISort[] sort) {
        this.sort = sort;
    }

    public String getTextSearch() {
        return textSearch;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    public SavedFilterRequestValue[] getFilters() {
        return filters;
    }

    public void setFilters(SavedFilterRequestValue[] filters) {
        this.filters = filters;
    }

    /**
     * One value of one filter: the field name, the value type and value, and its display text.
     */
    public static class SavedFilterRequestValue {
        private String name;
        private String type;
        private Object value;
        @SerializedName("display_name")
        private String displayName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
