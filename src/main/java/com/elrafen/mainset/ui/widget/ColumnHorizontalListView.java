/*
 * Lays out a horizontal row of filter columns, where each item T describes one column: its
 * visibility, select-all caption, quick-select support, value decoration, adapter and default
 * selections. For each position, getGridItemHolder builds a selection view (a checkbox list by
 * default), registers it in allSelectedView under that position and wraps it in a
 * ConfigViewHolder. Binding goes through setupGridItem, which stores the position in the holder,
 * lets init set the adapter, render and apply defaults, and then hides or sizes the cell. List
 * mode delegates to the grid methods, so both modes build and bind the same way.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.ItemDecoration;
import com.vn.daltenor.widget.AbstractSelectionView;
import com.vn.daltenor.widget.ModernListView;

import java.util.List;

public class ColumnHorizontalListView<T extends ColumnHorizontalListView.IColumnViewData> extends ModernListView<T> {

	/**
	 * Filled only by getGridItemHolder and keyed by adapter position, so a later holder for the
	 * same position replaces the earlier entry.
	 */
	SimpleArrayMap<Integer, AbstractSelectionView> allSelectedView = new SimpleArrayMap<>();

	public ColumnHorizontalListView(Context context) {
		super(context);
	}

	public ColumnHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleArrayMap<Integer, AbstractSelectionView> getAllSelectionView() {
		return allSelectedView;
	}

	/**
	 * Counts all items, visible or not, so two items with one of them hidden still count as
	 * multi-column.
	 */
	private boolean isMultiColumn() {
		return this.getItemCount() > 1;
	}

	@Override
	protected RecyclerView.ViewHolder getListItemHolder(int index) {
		return getGridItemHolder(index);
	}

	@Override
	protected void setupListItem(RecyclerView.ViewHolder holder, int index, T item) {
		setupGridItem(holder, index, item);
	}

	@Override
	protected RecyclerView.ViewHolder getGridItemHolder(int index) {
		// An empty list yields no holder at all.
		if(this.getItemCount() == 0) {
			return null;
		}
		// The caption, the quick-select flag and the decoration below are read from the item at
		// this position as it stood when the holder was created.
		T viewData = this.getItemAt(index);
		FilterBaseSelectionView<Object> baseSelectionView = this.new FilterBaseSelectionView<Object>(getContext()){
			@Override
			public AbstractSelectionView.SelectionViewType getSelectionViewType() {
				return ColumnHorizontalListView.this.getSelectedType();
			}

			@Override
			protected String getSelectAllText() {
				return viewData.getSelectedAllCaption();
			}

			@Override
			protected boolean supportQuickSelectAll() {
				return viewData.isQuickSelected();
			}

			// Null-safe equality: two nulls match, a null and a non-null never match, and
			// otherwise equals decides.
			private boolean simpleCompare(Object o1, Object o2){
				if(o1 == null && o2 == null){
					return true;
				}
				if(o1 == null && o2 != null){
					return false;
				}
				if(o1 != null && o2 == null){
					return false;
				}

				return o1.equals(o2);

			}

			@Override
			protected boolean equals(int position, Object o1, Object o2) {
				return simpleCompare(o1, o2);
			}

			private final TextView initSimpleTextView(ViewGroup lnValueViewGroup, String value){
				TextView tvValueView = null;
				// The first call for a group inflates and configures the text view; later calls
				// reuse its first child and only update the text and typeface.
				if (lnValueViewGroup.getChildCount() == 0) {
					tvValueView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);

					if(ColumnHorizontalListView.this.isMultiColumn()){
						// Caps each value at 90dp so several columns can share the row, while a
						// single column keeps its natural width.
						tvValueView.setMaxWidth((int)UIHelper.dpToPixel(90));
					}

					tvValueView.setMaxLines(2);
					tvValueView.setMinLines(1);
					tvValueView.setEllipsize(TextUtils.TruncateAt.END);
					lnValueViewGroup.addView(tvValueView);
				} else {
					tvValueView = (TextView) lnValueViewGroup.getChildAt(0);
				}
				tvValueView.setText(value);
				OnDeckFactory.changeTextViewTypeFace(tvValueView);
				return tvValueView;
			}

			@Override
			protected void render(ViewGroup lnValueViewGroup, int position, Object o) {
				// The text starts empty, and the column's decoration fills it from the value o,
				// given the column index and a false flag.
				TextView tvValueView = initSimpleTextView(lnValueViewGroup, "");
				viewData.getItemDecoration().decorate(tvValueView, viewData.getColumnIndex(), o, false);
			}
		};

		allSelectedView.put(index, baseSelectionView);
		return this.new ConfigViewHolder(baseSelectionView, index);
	}

	/**
	 * Restyles the base select-all view: whichever of the checkbox or radio button it contains
	 * gets white, all-caps text and the app typeface, and the whole view gets a bordered
	 * background.
	 */
	private abstract class FilterBaseSelectionView<T> extends BaseSelectionView<T>{

		public FilterBaseSelectionView(Context context) {
			super(context);
		}

		@Override
		protected View createSelectAllView() {
			View view = super.createSelectAllView();
			if(view != null){
				CheckBox checkbox = view.findViewById(com.vn.daltenor.R.id.checkbox);
				if(checkbox != null){
					checkbox.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text));
					checkbox.setAllCaps(true);
					OnDeckFactory.changeTextViewTypeFace(checkbox);
				}
				RadioButton radioButton = view.findViewById(com.vn.daltenor.R.id.radio);
				if(radioButton != null){
					radioButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white_text));
					radioButton.setAllCaps(true);
					OnDeckFactory.changeTextViewTypeFace(radioButton);
				}

				view.setBackgroundResource(R.drawable.rectangle_gray_border_fill_blue_without_bottom);
			}
			return view;
		}
	}

	@Override
	protected int getItemViewType(int index){
		return super.getItemViewType(index);
	}

	@Override
	protected int getItemViewTypeByDataType(T data) {
		// Types each item by its column index instead of by its class.
		return data.getColumnIndex();
	}

	@Override
	protected int preferredColumns() {
		// Counts only visible items, so hidden columns take no column slot; maxExpectedColumns
		// below counts the same way.
		int totalVisible = 0;
		for(T data : this.getItems()){
			if(data.isVisible()){
				totalVisible ++;
			}
		}
		return totalVisible;
	}

	@Override
	protected int maxExpectedColumns() {
		int totalVisible = 0;
		for(T data : this.getItems()){
			if(data.isVisible()){
				totalVisible ++;
			}
		}
		return totalVisible;
	}

	/**
	 * The selection style for every column; a subclass can return another type.
	 */
	protected AbstractSelectionView.SelectionViewType getSelectedType(){
		return AbstractSelectionView.SelectionViewType.CHECKBOX;
	}

	@Override
	protected RecyclerView.LayoutParams getGridItemLayoutParams() {
		// A single column stretches to the full width, while several columns each wrap their
		// content.
		return new RecyclerView.LayoutParams(this.isMultiColumn() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected RecyclerView.LayoutParams getListItemLayoutParams() {
		return new RecyclerView.LayoutParams(this.isMultiColumn() ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean isVerticalList() {
		return false;
	}

	@Override
	protected void setupGridItem(RecyclerView.ViewHolder holder, int index, T viewData) {
		// Holders of any other class are left unbound.
		if (holder instanceof ColumnHorizontalListView<?>.ConfigViewHolder) {
			((ConfigViewHolder) holder).columnIndex = index;
			((ConfigViewHolder) holder).init();
            this.initItemSize(holder, viewData);
		}

	}

    /**
     * Hidden items become GONE and keep their old params with the width set to 0; visible items
     * get fresh grid params, which also undoes a zero width left by an earlier hidden bind.
     */
    private void initItemSize(RecyclerView.ViewHolder holder, T viewData){
        holder.itemView.setVisibility(viewData.isVisible() ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (viewData.isVisible()) {
            params = this.getGridItemLayoutParams();
        } else {
            params.width = 0;
        }
        holder.itemView.setLayoutParams(params);
    }

	/**
	 * Data for one column, where T is the element type of its adapter and of its default selection
	 * list.
	 */
	public interface IColumnViewData<T> {

		boolean isQuickSelected();
		int getColumnIndex();
		boolean isVisible();
        String getSelectedAllCaption();
		com.vn.daltenor.iinterface.ItemDecoration getItemDecoration();
		List<T> getDefaultSelectedItems();

        FilterSourceAdapter<T> getAdapter();
	}

	private class ConfigViewHolder extends RecyclerView.ViewHolder {
		AbstractSelectionView selectionView;

		/**
		 * Adapter index of the latest bind; init() uses it to look up the item it binds.
		 */
		int columnIndex = 0;

		public ConfigViewHolder(AbstractSelectionView view, int columnIndex) {
			super(view);
			this.selectionView = view;
			// The white bordered list background is chosen once, from the item count when the
			// holder is created.
			if(isMultiColumn()) {
				this.selectionView.getListView().setBackgroundResource(R.drawable.rectangle_gray_border_fill_white);
			}
			this.columnIndex = columnIndex;
		}

		public void init() {
			final IColumnViewData viewData = getItemAt(this.columnIndex);
			// Hidden columns skip setting a source and rendering entirely.
			if(!viewData.isVisible()) {
				return;
			}

			final FilterSourceAdapter viewDataSource = viewData.getAdapter();

			this.selectionView.setSource(viewDataSource);
			this.selectionView.render();
			// Apply the default selection once the rendered list is laid out
			this.selectionView.post(new Runnable() {
				@Override
				public void run() {
					// The defaults are read when the posted task runs rather than at bind time, so
					// whatever list the item returns at that moment is the one selected.
					if(viewData.getDefaultSelectedItems() != null) {
						selectionView.selectDefaults(viewData.getDefaultSelectedItems());
					}

				}
			});
		}
	}
}
