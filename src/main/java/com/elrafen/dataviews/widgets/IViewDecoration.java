package com.elrafen.dataviews.widgets;

/**
 * Lets a screen adjust a view that the data-view renderer has just filled from a field of the
 * data (DataViewSpecificationUIRenderer.displayAMAValues): whether the field is hidden for the
 * user, the data and the view.
 */
public interface IViewDecoration<T, V> {
    void decorate(boolean isHidden, T data, V view);
}
