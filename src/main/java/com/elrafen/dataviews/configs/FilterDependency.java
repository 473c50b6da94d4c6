package com.elrafen.dataviews.configs;

import com.elrafen.mainset.model.IFilter;

import java.io.Serializable;

/**
 * A filter that another filter depends on: the field path of that filter, and (set by the filter
 * editor) the filter it points to. The dependent filter stays disabled while the one it depends on
 * has no value, and is cleared when it changes.
 */
public class FilterDependency implements Serializable {
    private String path;
    private transient IFilter iFilter;

    public String getPath() {
        return path == null ? "" : path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public IFilter getiFilter() {
        return iFilter;
    }

    public void setiFilter(IFilter iFilter) {
        this.iFilter = iFilter;
    }
}
