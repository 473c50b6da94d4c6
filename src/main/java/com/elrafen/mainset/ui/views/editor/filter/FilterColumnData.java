/*
 * Map from column index to a filter column, where each column is a list of options with a label
 * and an index. addColumn keys by the column's own index, so adding a column with an existing
 * index replaces the old one.
 */
package com.elrafen.mainset.ui.views.editor.filter;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class FilterColumnData<T extends FilterColumnData.FilterColumn> extends SimpleArrayMap<Integer, T> {

    public void addColumn(T col) {
        put(col.getColumnIndex(), col);
    }

    public T getColumn(int column) {
        return get(column);
    }

    public static class FilterColumn<T> extends ArrayList<T> {

        private int columnIndex;
        private String label;

        public FilterColumn(int index, String label, List<T> options) {
            // A null option list leaves the column empty, with index 0 and no label.
            if (options == null) {
                return;
            }

            this.columnIndex = index;
            this.label = label;
            addAll(options);
        }

        public int getColumnIndex() {
            return columnIndex;
        }

        public void setColumnIndex(int columnIndex) {
            this.columnIndex = columnIndex;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }
}
