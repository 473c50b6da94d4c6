/*
 * View that keeps its filters in its own field and always reports InstantSpec as its spec id,
 * whatever the constructor received.
 */
package com.elrafen.dataviews.models;

import com.elrafen.mainset.model.IFilter;

public class InstantView extends SavedView {
    private IFilter[] filters;

    public InstantView(String specId) {
        super(specId);
    }

    @Override
    public IFilter[] getFilters() {
        return filters;
    }
    @Override
    public void setFilters(IFilter[] filters) {
        this.filters = filters;
    }

    @Override
    public String getSpecId() {
        return "InstantSpec";
    }

    @Override
    public void copyFrom(SavedView src) {
        // Copies filters only from another InstantView; any other source is ignored.
        if (src instanceof InstantView) {
            setFilters(src.getFilters());
        }
    }
}
