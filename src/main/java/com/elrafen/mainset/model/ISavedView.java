package com.elrafen.mainset.model;

/**
 * A saved view (saved filter) of a list: a named set of filters.
 */
public interface ISavedView {
    long getFilterId();

    String getName();

    void setName(String name);

    /**
     * The name shown for the view.
     */
    String getViewName();

    boolean isFavorite();

    void setFavorite(boolean favorite);

    IFilter[] getFilters();

    void setFilters(IFilter[] filters);

    boolean isShared();

    String getSharingMode();

    boolean hasUnsavedChanges();
}
