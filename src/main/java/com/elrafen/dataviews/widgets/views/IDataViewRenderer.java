package com.elrafen.dataviews.widgets.views;

import android.view.View;

/**
 * Fills one view of a data-view list item from a field of the data (DataViewItemList). A renderer
 * says which views it takes (isMatching); the first custom renderer that matches a view replaces
 * the default text renderer for it.
 */
public interface IDataViewRenderer {
    boolean isMatching(View decorator);

    /**
     * A hidden field gets its hidden text (or "k_gone") as value; a visible field gets the
     * field's value.
     */
    void decorateView(String fieldName, View decorator, boolean isHiddenField, Object value);
}
