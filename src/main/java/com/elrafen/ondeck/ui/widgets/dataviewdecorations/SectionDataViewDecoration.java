/*
 * Sets up the sheet as a one-column sectioned list: one frozen column, no main columns, no header
 * row and wrap-content rows. Item views come from a DataViewListAdapter stored in the decorator
 * map under KEY_SECTION_LIST_DECORATOR, with a built-in list item layout as fallback. Group titles
 * are the first character of a Person's list name.
 */
package com.elrafen.ondeck.ui.widgets.dataviewdecorations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.views.spreadsheetview.RowView;
import com.elrafen.mainset.ui.views.spreadsheetview.TableSheetView;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.Person;
import com.vn.daltenor.widget.SectionListView;

public class SectionDataViewDecoration extends DataViewDecoration {

    /**
     * Decorator-map key; a DataViewListAdapter placed here through the attributes supplies the
     * item views.
     */
    public static final String KEY_SECTION_LIST_DECORATOR = "this.item.decorate";

    public SectionDataViewDecoration(Context context) {
        super(context);
    }

    @Override
    public int getHeightForRow(TableSheetView parent, RowView row) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getNumberOfFreezeColumns() {
        return 1;
    }

    @Override
    public int getNumberOfMainColumns() {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Returns null when nothing is registered under the key or the entry is a plain CellDecorator.
     */
    private DataViewListAdapter getItemDecorator(){
        CellDecorator cellDecorator = super.getCellDecorator(KEY_SECTION_LIST_DECORATOR);
        if(cellDecorator instanceof  DataViewListAdapter)
            return (DataViewListAdapter)cellDecorator;
        return null;
    }

    @Override
    protected View getContentView(ViewGroup parent, String fieldName, boolean isFreezeColumns) {
        View view = null;
        if(getItemDecorator() != null)
            view = getItemDecorator().getItemView(parent);

        // The fallback layout is also used when the adapter returns null.
        if(view == null)
            return  LayoutInflater.from(getContext()).inflate(R.layout.pos_sheet_order_list_data_item, parent, false);
        else
            return view;
    }

    @Override
    public void decorateSectionView(View contentView, int seciontIndex, SectionListView.Section section) {
    }

    @Override
    public String getTitleGroupItem(ODObject data) {
        if(data instanceof Person)
            return ((Person)data).getFullNameInList().substring(0, 1);
        return "";
    }

    /**
     * Also acts as a cell decorator, so the inherited decorator map can store it;
     * getHeaderResourceId returns 0 unless overridden.
     */
    public static abstract class DataViewListAdapter implements CellDecorator {
        public int getHeaderResourceId(){
            return 0;
        }
        public abstract View getItemView(ViewGroup parent);
        public abstract void decorateCell(View view, Object data, int postion, int row, boolean isEnableColumn);
    }
}
