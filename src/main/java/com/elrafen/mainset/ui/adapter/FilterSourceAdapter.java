/*
 * Base for IFilterSource implementations with default answers: filter returns null and accept
 * admits every entity, so subclasses override only what they need.
 */
package com.elrafen.mainset.ui.adapter;

import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.widget.Filter;

import java.util.List;

public abstract class FilterSourceAdapter<T> implements IFilterSource<T> {

    @Override
    public List<T> filter(Filter filter) {
        return null;
    }

    @Override
    public boolean accept(T entity, Filter filter) {
        return true;
    }
}
