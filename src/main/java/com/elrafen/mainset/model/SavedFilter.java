/*
 * Holds a saved filter view: name, favorite flag, dates, display order, filters, sort keys,
 * columns and a text search, with Gson names for the snake-case JSON fields. It answers the
 * ISavedView questions with fixed values: sharing "None", never shared, no unsaved changes.
 * toRequest turns it into a SavedFilterRequest.
 */
package com.elrafen.mainset.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SavedFilter extends IdObject implements Cloneable, ISavedView {

    private String name;
    private boolean favorite ;
    @SerializedName("date_created")
    private Date createdDate;
    @SerializedName("date_modified")
    private Date modifiedDate;
    @SerializedName("display_order")
    private int displayOrder;
    /**
     * Stored as BaseFilter even though the accessors use IFilter.
     */
    private BaseFilter[] filters;
    private ISort[] sort;
    private String[] columns;
    @SerializedName("text_search")
    private String textSearch;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String getSharingMode() {
        return "None";
    }

    /**
     * The IdObject id serves as the filter id.
     */
    @Override
    public long getFilterId() {
        return getId();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public IFilter[] getFilters() {
        return filters;
    }

    /**
     * Copies into a new array and casts each element to BaseFilter. An element of another IFilter
     * type throws ClassCastException, and a null array throws NullPointerException.
     */
    @Override
    public void setFilters(IFilter[] filters) {
        this.filters = new BaseFilter[filters.length];
        for(int i=0;i<filters.length;i++){
            this.filters[i] = (BaseFilter) filters[i];
        }
    }

    public ISort[] getSort() {
        return sort;
    }

    public void setSort(ISort[] sort) {
        this.sort = sort;
    }

    public String[] getColumns() {
        return columns;
    }

    public void setColumns(String[] columns) {
        this.columns = columns;
    }
    public String getTextSearch() {
        return textSearch;
    }

    public void setTextSearch(String textSearch) {
        this.textSearch = textSearch;
    }

    /**
     * Copies sort, name, columns and text search; favorite, display order and dates are not sent.
     * Each value of each filter becomes one flat request value named after the filter definition's
     * field name, so a filter with two values yields two entries with the same name. Filters with
     * no values are skipped, and with no filters at all the request's filters stay unset.
     */
    public SavedFilterRequest toRequest(){
        SavedFilterRequest request = new SavedFilterRequest();
        request.setSort(sort);
        request.setName(name);
        request.setColumns(columns);
        request.setTextSearch(textSearch);
        if(getFilters() != null) {
            List<SavedFilterRequest.SavedFilterRequestValue> values = new ArrayList<>();
            for (IFilter filter : getFilters()) {
                IFilterValue[] filterValues = filter.getValues();
                if(filterValues == null)
                    continue;
                for (IFilterValue fv : filterValues) {
                    SavedFilterRequest.SavedFilterRequestValue value = new SavedFilterRequest.SavedFilterRequestValue();
                    value.setType(fv.getType());
                    value.setValue(fv.getValueObject());
                    value.setName(filter.getDefinition().getFieldName());
                    // The display name falls back from the value's own name to the filter name,
                    // then to "".
                    String displayName = TextUtils.isEmpty(fv.getDisplayName()) ? filter.getFilterName() : fv.getDisplayName();
                    displayName = displayName == null ? "" : displayName;
                    value.setDisplayName(displayName);
                    values.add(value);
                }
            }
            request.setFilters(values.toArray(new SavedFilterRequest.SavedFilterRequestValue[0]));
        }
        return request;
    }

    @Override
    public String getViewName() {
        return getName();
    }

    @Override
    public boolean isShared() {
        return false;
    }

    @Override
    public boolean hasUnsavedChanges() {
        return false;
    }

}
