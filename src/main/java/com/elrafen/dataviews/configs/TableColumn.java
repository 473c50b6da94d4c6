package com.elrafen.dataviews.configs;

import com.rits.cloning.Cloner;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One column of a data-view table specification (DataTableViewSpecification.columns): the field
 * it shows, its title, whether it is visible, sortable and removable by the user, the field names
 * used to sort and to key the column, and extra settings ("dataType", "unspecifiedText" ...).
 */
public class TableColumn implements Serializable {
    private String fieldName;
    private String title;
    private boolean visible = true;
    private boolean sortable;
    private boolean removable;
    private String sortFieldName;
    private String columnFieldName;
    private Map<String, Object> extra;

    /**
     * A full copy, extra settings included, that can be changed without touching this column.
     */
    public TableColumn deepClone() {
        return Cloner.standard().deepClone(this);
    }

    public String getFieldName() {
        return fieldName == null ? "" : fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    /** The field the backend sorts by for this column; the column's field unless set apart. */
    public String getSortFieldName() {
        return sortFieldName == null || sortFieldName.isEmpty() ? getFieldName() : sortFieldName;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    /** The key of the column's cells; the column's field unless set apart. */
    public String getColumnFieldName() {
        return columnFieldName == null || columnFieldName.isEmpty() ? getFieldName() : columnFieldName;
    }

    public void setColumnFieldName(String columnFieldName) {
        this.columnFieldName = columnFieldName;
    }

    /** Never null. */
    public Map<String, Object> getExtra() {
        if (extra == null) extra = new HashMap<>();
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    /** True when extra's "dataType" names a number kind (sorted Low - High rather than A - Z). */
    public boolean isNumberColumn() {
        Object dataType = getExtra().get("dataType");
        if (dataType == null) return false;
        String type = String.valueOf(dataType).toLowerCase();
        return type.equals("number") || type.equals("integer") || type.equals("int") || type.equals("long")
                || type.equals("double") || type.equals("float") || type.equals("decimal")
                || type.equals("currency") || type.equals("money");
    }
}
