/*
 * Base decorator that a TableSheetView asks for each cell's view, width and row height, and for
 * the checkbox selection and sort-button state of each row. getViewForItem builds one of three
 * things: a header button for frozen (header) rows, a checkbox cell in the first frozen column
 * when checkboxes are on, or a content view from the subclass's getContentView. Column widths are
 * shared in mapWidths: header buttons record their first measured width there, putCellWidth sets
 * widths explicitly and getWidthForItem reads them back, so headers should be laid out before
 * widths are read. Selection is a list of object ids in which K_SELECT_ALL marks every row.
 * Subclasses supply columns through getColumnAt and content through getContentView.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.supports.dataaccess.BaseDataModel;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class PosBaseSheetViewDecorator implements TableSheetView.IGGSpreadSheetDecorate {
    /**
     * Sentinel id placed in the selection list to mean every row is selected.
     */
    public static final int K_SELECT_ALL = -1;
    /**
     * Id returned by getObjectId for a null item; real ids are expected to be greater than this.
     */
    public static final int K_NULL_OBJECT_ID = -2;
    public static final String TAG_CHECKBOXVIEW = "CHECKBOX";
    public static final String TAG_HEADER_BTN = "HEADERBTN";
    /**
     * Lazily created by addSelectedId; null and empty both mean nothing is selected.
     */
    private List<Integer> selectedIds;
    private Context context;
    private boolean supportCheckbox;
    private Order currentSorted;
    private DataTableViewSpecification tableViewSpecification;
    /**
     * Field names allowed by checkColumnsEnable; null or empty means no filtering.
     */
    private List<String> enableColumns;

    public void setCurrentSorted(Order currentSorted) {
        this.currentSorted = currentSorted;
    }

    public Order getCurrentSorted() {
        return currentSorted;
    }

    public PosBaseSheetViewDecorator(Context context) {
        this.context = context;
    }

    public void setTableViewSpecification(DataTableViewSpecification tableViewSpecification) {
        this.tableViewSpecification = tableViewSpecification;
    }

    public DataTableViewSpecification getTableViewSpecification() {
        return tableViewSpecification;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public boolean isSupportCheckbox() {
        return supportCheckbox;
    }

    public void setSupportCheckbox(boolean supportCheckbox) {
        this.supportCheckbox = supportCheckbox;
    }
    public void setEnableColumns(List<String> enableColumns) {
        this.enableColumns = enableColumns;
    }

    /**
     * Column widths in pixels, keyed by field name or, when no column is found, by the position as
     * a string.
     */
    private Map<String, Integer> mapWidths = new ArrayMap<>();

    @Override
    public String getTitleRow(TableSheetView view, RowView rowView, int position) {
        return "";
    }

    @Override
    public int getWidthForItem(TableSheetView tableView, RowView view, int position) {
        // Defaults to 100dp when no width has been recorded for the column's key.
        int result = (int) UIHelper.dpToPixel(100);
        TableColumn tableColumn = getColumnAt(tableView.isFreezeColumns(), position);
        // Example: with no TableColumn at position 3, the lookup key is "3", matching the key used
        // when the header view recorded its width.
        String key = (tableColumn!= null ? tableColumn.getFieldName() : position+"");
        if(result >=0 && mapWidths!=null && mapWidths.containsKey(key)) {
            result = mapWidths.get(key);
        }
        return result;
    }
    /**
     * Runs on a cell that is already in the row; getRowItemViewAt must return a view for this
     * position.
     */
    public void decorateCellView(TableSheetView view, RowView rowView, int position){
        View cellView = rowView.getRowItemViewAt(position);
        if(cellView instanceof TextView) {
            // Header text is white and body text is primary black.
            int textColorId = rowView.isFreezeRow() ? R.color.white : R.color.primary_black;
            ((TextView) cellView).setTextColor(UIHelper.getResourceColor(textColorId));
        }
        // Only checkbox cells, identified by their TAG_CHECKBOXVIEW tag, go on to the selection
        // logic.
        if((cellView.getTag() instanceof String) && cellView.getTag().equals(TAG_CHECKBOXVIEW)) {
            // The checkbox sits in column 0, and child 1 is the divider that RowView places after
            // it; that divider is hidden.
            rowView.getChildAt(position + 1).setVisibility(View.GONE);
            // With no selection, the checkbox is left as it is, without being cleared.
            if(selectedIds == null || selectedIds.size() == 0) {
                return;
            }
            Object item = rowView.getData();
            LinearLayout view1 = (LinearLayout) cellView;
            // The GMCheckBox is the only child added by getCheckButtonView.
            CheckBox checkBox = (CheckBox) view1.getChildAt(0);
            //set check box item
            int itemId = getObjectId(item);
            if(itemId> K_NULL_OBJECT_ID) {
                // A row counts as checked when the select-all sentinel is present or its own id is
                // in the list.
                boolean isSelected = selectedIds.contains(K_SELECT_ALL) || selectedIds.contains(itemId);
                checkBox.setChecked(isSelected);
            }
            else
                checkBox.setSelected(false);
        }
    }

    public void decorateSectionView(View view, int position, SectionListView.Section section) {
    }

    public View getViewForItem(TableSheetView view, RowView rowView, int position) {
        TableColumn tableColumn = getColumnAt(view.isFreezeColumns(), position);
        // Header rows get a sort button for every column except the checkbox column, which is
        // position 0 of the frozen view when checkboxes are on.
        if (rowView.isFreezeRow() && (!isSupportCheckbox() || !view.isFreezeColumns() || position > 0)) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.pos_sheet_data_view_sorted_button_item, null);
            // The tag HEADERBTN plus the position lets the header button be found later by
            // position.
            headerView.setTag(TAG_HEADER_BTN + position);
            final String key = (tableColumn!=null ? tableColumn.getFieldName() : position + "");
            headerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                    // Only the first measured width is stored, so the header fixes the column
                    // width unless putCellWidth overrides it later.
                    if (!mapWidths.containsKey(key)) {
                        mapWidths.put(key, headerView.getMeasuredWidth());
                    }
                }
            });
            String textRow = getTitleRow(view, rowView, position);
            // An empty title leaves the layout's own label text in place.
            if (!TextUtils.isEmpty(textRow)) {
                ((TextView) headerView.findViewById(R.id.tvLabel)).setText(textRow);
            }
            return headerView;
        } else if (view.isFreezeColumns() && isSupportCheckbox() && position == 0) {
            // Header and body rows both get a checkbox in frozen column 0; only the background
            // differs.
            return getCheckButtonView(rowView.isFreezeRow());
        } else if (!rowView.isFreezeRow()) {
            // Body cells need a non-null TableColumn here, because the field name is read from it.
            return getContentView(rowView, tableColumn.getFieldName(), view.isFreezeColumns());
        }

        return null;
    }

    protected View getContentView(ViewGroup rowView, String fieldName, boolean isFreezeViewItem) {
        return null;
    }

    /**
     * Hook with an empty body here; the position argument is not used in this class.
     */
    public void recanculateFreezeWidths(int position) {

    }

    protected int getNumberOfFreezeColumns() {
        // By default one data column is frozen; getTotalFreezeColumns adds the checkbox column on
        // top of this.
        return 1;
    }

    /**
     * Subclasses map a position in the frozen or main view to its column; the default null makes
     * widths and header keys fall back to the position string.
     */
    public TableColumn getColumnAt(boolean isFreezedColumnView,int position) {
        return null;
    }

    public void recanculateMainWidths(int position) {
    }

    public int getHeightForRow(TableSheetView view, RowView rowView) {
        return (int) UIHelper.dpToPixel(50);
    }

    private LinearLayout getCheckButtonView(boolean isRowFreeze) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setTag(TAG_CHECKBOXVIEW);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        int id = R.color.transparent;
        // The header-row checkbox gets the tab background color; body rows stay transparent.
        if(isRowFreeze) {
            id = R.color.tab_background_color;
        }
        linearLayout.setBackgroundColor(UIHelper.getResourceColor(id));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        GMCheckBox check = new GMCheckBox(getContext());
        check.setId(R.id.checkBox);
        linearLayout.addView(check,layoutParams);
        // A click on the checkbox is forwarded to the container's click listener when one is set,
        // so a single listener on the container handles both.
        check.setOnClickListener(v -> {
            if(linearLayout.hasOnClickListeners()) {
                linearLayout.callOnClick();
            }
        });
        return linearLayout;
    }

    /**
     * Duplicate ids are ignored, so each id appears at most once.
     */
    public void addSelectedId(int id) {
        if(selectedIds==null)  selectedIds = new ArrayList<>();
        Integer integer = new Integer(id);
        if (!selectedIds.contains(integer))
            selectedIds.add(integer);
    }

    public void removeId(int id, boolean isSelected) {
        if(selectedIds!=null) {
            Integer integer = new Integer(id);
            // Removes the boxed id by value, not by index.
            selectedIds.remove(integer);
            // Clearing select-all while it is selected empties the whole selection. Example:
            // selection [-1, 7] with removeId(-1, true) becomes empty, while removeId(-1, false)
            // leaves [7].
            if(id == K_SELECT_ALL && isSelected)
                selectedIds = new ArrayList<>();
        }
    }

    protected boolean isSelectId(int id) {
        if (isSelectAll()) {
            return true;
        }
        if (selectedIds == null) return false;
        Integer integer = new Integer(id);
        return selectedIds.contains(integer);
    }

    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectAll() {
        // True only when the K_SELECT_ALL sentinel is in the list.
        return (selectedIds != null && selectedIds.size() > 0 && selectedIds.contains(K_SELECT_ALL));
    }
    public int getTotalFreezeColumns() {
        // Example: with the default single frozen column and checkboxes on, the total is 2.
        int totalFreeze = getNumberOfFreezeColumns();
        if (isSupportCheckbox()) {
            totalFreeze++;
        }
        return totalFreeze;
    }
    public int getNumberOfMainColumns() {
        if (tableViewSpecification == null) {
            return 0;
        }
        // Without a specification there are no main columns; otherwise the count comes from its
        // visible, unremoved columns.
        return tableViewSpecification.getVisibleUnremovedCount();
    }
    public int getObjectId(Object item) {
        int itemId = K_NULL_OBJECT_ID;
        if (item!= null) {
            // Any non-null item must be a BaseDataModel; its id is narrowed to int.
            itemId = (int)((BaseDataModel)item).getId();
        }

        return itemId;
    }

    /**
     * Each state carries the int used by getStateByValue; NONE shows a gray icon and GONE hides
     * the button.
     */
    public enum SortState {
        ASC(1),
        DES(-1),
        NONE(2), //gray
        GONE(0); // gone

        private int associatedValue;

        SortState(int associatedValue) {
            this.associatedValue = associatedValue;
        }

        /**
         * GONE has no icon and returns 0.
         */
        public int getSortIcon() {
            switch (this) {
                case ASC:
                    return R.drawable.updown_icon_up;
                case DES:
                    return R.drawable.updown_icon_down;
                case NONE:
                    return R.drawable.updown_icon_gray;
                default:
                    break;
            }
            return 0;
        }
        public static SortState getStateByValue(int value) {
            for(SortState state : SortState.values()) {
                if(state.associatedValue == value) {
                    return state;
                }
            }
            // Unknown values map to GONE. Example: 5 matches no state, so the sort button is
            // hidden.
            return GONE;
        }
    }

    public void setSortButtonState(View view, int value) {
        setSortButtonState(view,SortState.getStateByValue(value));
    }
    public void setSortButtonState(View view, SortState state) {
        View btn = view.findViewById(R.id.toggleBtn);
        if(btn!=null) {
            // The state is stored as the button's tag so it can be read back from the view.
            btn.setTag(state);
            btn.setVisibility(state == SortState.GONE ? View.GONE : View.VISIBLE);
            int iconId = state.getSortIcon();
            // With icon 0 (GONE) the background is left unchanged, and only the visibility
            // changes.
            if (iconId != 0)
                btn.setBackground(UIHelper.getDrawable(iconId));
        }
    }
    /**
     * Needs a table specification whenever fieldName is non-empty.
     */
    protected boolean checkColumnsEnable(String fieldName) {
        if(fieldName!=null && !TextUtils.isEmpty(fieldName)) {
            TableColumn tableColumn = tableViewSpecification.getColumnsByFieldName(fieldName);
            // A column that exists but is not visible is reported as enabled, before the
            // enableColumns filter is checked.
            if (tableColumn != null && !tableColumn.isVisible()) return true;
            if (enableColumns != null && enableColumns.size() > 0) {
                return enableColumns.contains(fieldName);
            }
            // With no enableColumns filter, every non-empty field name is enabled.
            return true;
        }
        // Null or empty field names are never enabled.
        return false;
    }
    public PosBaseSheetViewDecorator putCellWidth(String key, int width) {
        if (mapWidths == null) {
            mapWidths = new ArrayMap();
        }
        // Overwrites any width recorded by a header layout; returns this so calls can be chained.
        mapWidths.put(key, width);
        return this;
    }
}
