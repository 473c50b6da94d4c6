package com.elrafen.mainset.ui.views.editor.filter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.editor.BaseEditor;
import com.elrafen.mainset.ui.widget.ColumnHorizontalListView;
import com.vn.daltenor.widget.AbstractSelectionView;

import java.util.ArrayList;

/**
 * Calendar filter dialog: one selection column per filter (coaches, rosters, locations ...), side
 * by side. Each column lists its adapter's items with its default selection checked. getValue
 * writes every visible column's checked items back into that column filter.
 */
public class CalendarFilterViewEditor extends BaseEditor<CalendarFilterViewEditor.ColumnFilterData> {

    /**
     * The columns of the dialog, in display order. Each column index must equal its position.
     */
    public static class ColumnFilterData extends ArrayList<ColumnHorizontalListView.IColumnViewData> {
    }

    private ColumnHorizontalListView<ColumnHorizontalListView.IColumnViewData> columnListView;

    @Override
    protected View onCreateEditor(Context context, ColumnFilterData model) {
        columnListView = new ColumnHorizontalListView<>(context);
        if (model != null) {
            columnListView.setItems(model);
        }
        return columnListView;
    }

    /**
     * The column filters are handed back themselves, each holding the items checked in its
     * column. Hidden columns keep the selection they had.
     */
    @Override
    public ColumnFilterData getValue() {
        if (data == null || columnListView == null) {
            return data;
        }
        for (ColumnHorizontalListView.IColumnViewData column : data) {
            if (!column.isVisible() || !(column instanceof CalendarGlobalFilter.BaseColumnFilter)) {
                continue;
            }
            AbstractSelectionView selectionView = columnListView.getAllSelectionView().get(column.getColumnIndex());
            if (selectionView == null) {
                continue;
            }
            ((CalendarGlobalFilter.BaseColumnFilter) column).setSelectedItems(selectionView.getSelectedsData());
        }
        return data;
    }

    /**
     * The column filters are inner objects of the calendar filters and carry their adapters, so
     * the caller's list is used as it is.
     */
    @Override
    protected boolean cloneInputData() {
        return false;
    }

    @Override
    public EditText forceFocusOnShown() {
        return null;
    }

    /**
     * Any selection is accepted, an empty one included.
     */
    @Override
    public void validate() {
    }
}
