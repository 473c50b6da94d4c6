package com.elrafen.dataviews.widgets;

import com.elrafen.dataviews.configs.DataTableViewSpecification;

import java.util.List;

/**
 * Turns the value of a column of a data element into display text (SimpleDataRenderer and the
 * CustomDataRenderers). A renderer answers for the columns registered with it and gives null
 * for the others, so that the next renderer of the specification is asked.
 */
public interface IDataRenderer<T> {
    String render(String columnName, T element, DataTableViewSpecification specification);

    void registerColumns(List<String> columns);
}
