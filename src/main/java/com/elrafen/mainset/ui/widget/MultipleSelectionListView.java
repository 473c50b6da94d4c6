/*
 * Shows every item of its filter source in a single grid row with checkbox selection, and redraws
 * the list each time a selection changes. render() sizes the grid from the source's item count at
 * the moment it is called, before the base render runs.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IFilterSource;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ItemOffsetDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public abstract class MultipleSelectionListView<T> extends BaseSelectionView<T> {

	@Override
	public AbstractSelectionView.SelectionViewType getSelectionViewType() {
		return AbstractSelectionView.SelectionViewType.CHECKBOX;
	}
	
	public MultipleSelectionListView(Context context) {
		super(context);
       
	}
	
	@Override
	protected void onSelectionItemChanged(boolean b) {
		super.onSelectionItemChanged(b);
		// Redraws the rows so their checkboxes follow the new selection state.
		this.getListView().refreshView();
	}

	@Override
	public void render() {
		ModernListView<T> listView = getListView();
		IFilterSource<T> source = getSource();
		List<T> items = source == null ? null: source.allItems();
		// One column per item keeps all items in one row, e.g. 4 items give 4 columns; a null or
		// empty list falls back to 1, since a grid needs a span count of at least 1.
		int max = items == null || items.isEmpty() ? 1: items.size(); //dont need scroll.
		listView.setMaxExpectedColumn(max);
        listView.setMinExpectedColumn(max);
		listView.showMode(ListView.DisplayMode.Grid);
		listView.addItemDecoration(new ItemOffsetDecoration((int) UIHelper.dpToPixel(2)));
        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        if( layoutManager instanceof GridLayoutManager) {
        	((GridLayoutManager)layoutManager).setSpanCount(max);
        }
		super.render();
	}



	@Override
	protected boolean isVerticalList() {
		return false;
	}


	@Override
	protected boolean showDivider() {
		return false;
	}

	@Override
	protected boolean showSelectionIndicator() {
		return false;
	}
	

}
