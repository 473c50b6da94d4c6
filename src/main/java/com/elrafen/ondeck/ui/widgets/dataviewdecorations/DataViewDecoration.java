/*
 * Turns a table data specification into a spreadsheet-style sheet. It splits the visible columns
 * into frozen and main lists, supplies row heights, widths, header titles and cell views, and
 * fills each cell through pluggable CellDecorator callbacks. Settings arrive through
 * rebuildSettingBy, which resets and refills the decorator, replaced-key, layout, header and width
 * maps. Within this class the column lists are rebuilt only by setTableViewSpecification or
 * setEnableColumns, so replaced keys set later take effect only when one of those runs again.
 * During rendering, decorateCellView tags TextView cells with their field name, and getTitleRow
 * and the default decorator read that tag back to find values.
 */
package com.elrafen.ondeck.ui.widgets.dataviewdecorations;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardDataViewDataRenderer;
import com.elrafen.mainset.ui.views.spreadsheetview.ODStandardViewAttributes;
import com.elrafen.mainset.ui.views.spreadsheetview.PosBaseSheetViewDecorator;
import com.elrafen.mainset.ui.views.spreadsheetview.RowView;
import com.elrafen.mainset.ui.views.spreadsheetview.TableSheetView;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DataViewDecoration extends PosBaseSheetViewDecorator {

    /**
     * Key under which the default recursive decorator is registered; a cell whose
     * tag_dv_view_render tag holds this key gets that decorator applied.
     */
    public static final String KEY_DEFAULT_CELL_DECORATE = "dv_renderer";

    /**
     * Heights come from the attributes; zero means unset, and getHeightForRow then defers to the
     * superclass.
     */
    private int rowHeight;
    private int headerHeight;
    /**
     * Full available width, read by getWidthForItem when a single frozen column must fill the
     * sheet.
     */
    public int maxWidth;
    private Map<String, CellDecorator> cellDecoratorMap;
    private Map<String, String> replacedHeader;
    /**
     * Maps a replacement field name to the source field names it stands for; only the first source
     * field in each array produces a column.
     */
    private Map<String, String[]> replacedKey;
    /**
     * Field name to the layout resource that getContentView inflates.
     */
    private Map<String, Integer> keyResources;

    private List<TableColumn> lFreezeColumns, lMainColumns;
    private Map<String, Integer> mustMapWidths = new ArrayMap<>();

    public DataViewDecoration(Context context) {
        super(context);

        initVariables();
    }

    /**
     * Also called by rebuildSettingBy, so every rebuild starts from empty maps plus the default
     * decorator. Decorators copied from the attributes afterwards can replace the default under
     * the same key.
     */
    private void initVariables() {
        replacedKey = new ArrayMap<>();
        keyResources = new ArrayMap<>();
        cellDecoratorMap = new ArrayMap<>();
        replacedHeader = new ArrayMap<>();
        rowHeight = headerHeight = 0;
        loadInitialCellRender();
    }

    public void rebuildSettingBy(ODStandardViewAttributes cellAttribute) {
        if(cellAttribute == null)
            return;

        initVariables();
        // Row index 1 gives the content row height and index 0 gives the header row height.
        rowHeight = cellAttribute.getRowHeight(1);
        headerHeight = cellAttribute.getRowHeight(0);

        Map<String, CellDecorator> mapStore = cellAttribute.getCellDecorators();
        if (mapStore != null)
            cellDecoratorMap.putAll(mapStore);

        Map<String, String[]> mapKeyList = cellAttribute.replaceKeys();
        if (mapKeyList != null)
            replacedKey.putAll(mapKeyList);

        Map<String, Integer> mapValues = cellAttribute.viewForFields();
        if (mapValues != null)
            keyResources.putAll(mapValues);

        Map<String, String> mapHeader = cellAttribute.titleForFields();
        if (mapHeader != null)
            replacedHeader.putAll(mapHeader);

        // Widths are stored one by one through putCellWidth rather than kept in a local map.
        Map<String, Integer> mapWidths = cellAttribute.getCellWidths();
        if (mapWidths != null)
            for (Map.Entry<String, Integer> entry : mapWidths.entrySet())
                putCellWidth(entry.getKey(), entry.getValue());
    }

    protected void loadInitialCellRender(){
        cellDecoratorMap.put(KEY_DEFAULT_CELL_DECORATE, getDefaultCellDecorator());
    }

    @Override
    public int getNumberOfMainColumns() {
        if(lMainColumns != null)
            return lMainColumns.size();
        else
            return 0;
    }

    /**
     * With no column lists bound yet, one frozen column is still reported.
     */
    @Override
    protected int getNumberOfFreezeColumns() {
        if(lFreezeColumns != null)
            return lFreezeColumns.size();
        else
            return 1;
    }

    @Override
    public void setTableViewSpecification(DataTableViewSpecification tableViewSpecification) {
        super.setTableViewSpecification(tableViewSpecification);
        bindTableColumns();
    }

    /**
     * Both lists are replaced before the null check, so without a specification they end up empty
     * rather than holding old columns.
     */
    protected void bindTableColumns(){
        lMainColumns = new ArrayList<>();
        lFreezeColumns = new ArrayList<>();
        if (getTableViewSpecification() == null)
            return;

        List<TableColumn> columnList = getTableViewSpecification().getVisibleUnremovedColumns();
        if (columnList != null) {
            for (TableColumn tableColumn : columnList) {
                // A field not named in any replaced-key array goes in unchanged if enabled. A
                // field named in one is kept only when it is the first entry of that array, as a
                // deep clone renamed to the replacement key. For "name" -> ["first", "last"],
                // "first" yields a column called "name" and "last" is dropped. Replaced columns
                // skip the enable check.
                String values = hasReplaceKey(tableColumn.getFieldName());
                if (TextUtils.isEmpty(values) && checkColumnsEnable(tableColumn.getFieldName()))
                    lFreezeColumns.add(tableColumn);
                else if(!TextUtils.isEmpty(values) && tableColumn.getFieldName().equalsIgnoreCase(replacedKey.get(values)[0])){
                    TableColumn cloneColumn = tableColumn.deepClone();
                    cloneColumn.setFieldName(values);
                    lFreezeColumns.add(cloneColumn);
                }
            }
        }
        // Columns the specification reports as visible but removed form the scrolling main area,
        // under the same replacement rules.
        columnList = getTableViewSpecification().getVisibleRemovedColumns();
        if (columnList != null) {
            for (TableColumn tableColumn : columnList) {
                String values = hasReplaceKey(tableColumn.getFieldName());
                if (TextUtils.isEmpty(values) && checkColumnsEnable(tableColumn.getFieldName()))
                    lMainColumns.add(tableColumn);
                else if(!TextUtils.isEmpty(values) && tableColumn.getFieldName().equalsIgnoreCase(replacedKey.get(values)[0])){
                    TableColumn cloneColumn = tableColumn.deepClone();
                    cloneColumn.setFieldName(values);
                    lMainColumns.add(cloneColumn);
                }
            }
        }
        int numberMainColumn = lMainColumns.size();
    }

    @Override
    public void setEnableColumns(List<String> supportColumns) {
        super.setEnableColumns(supportColumns);
        bindTableColumns();
    }

    @Override
    public int getHeightForRow(TableSheetView parent, RowView row) {
        int height = 0;
        // Freeze (header) rows use headerHeight and content rows use rowHeight.
        if(row.isFreezeRow())
            height = headerHeight;
        else
            height = rowHeight;
        if(height != 0)
            return height;
        return super.getHeightForRow(parent, row);
    }

    public int getHeaderCount(){
        return 1;
    }

    @Override
    public int getObjectId(Object data) {
        if (data instanceof ODObject)
            return ((ODObject)data).getId();
        return super.getObjectId(data);
    }

    /**
     * Header rows return the replaced title configured for the field, else the column title.
     * Content rows prefer the field name tagged on the cell view, then the column's field, and
     * render its value. "Nul" comes back when the row has no data or no field name is found.
     */
    @Override
    public String getTitleRow(TableSheetView parent, RowView row, int position) {
        TableColumn column = getColumnAt(parent.isFreezeColumns(), position);
        if(row.isFreezeRow() && column != null){
            if(replacedHeader.containsKey(column.getFieldName()))
                return replacedHeader.get(column.getFieldName());
            return column.getTitle();
        }
        Object data = row.getData();
        if(data == null)
            return "Nul";

        String fieldName = "";
        Object tag = row.getRowItemViewAt(position).getTag(R.id.tag_field_name);
        if(tag instanceof String)
            fieldName = (String)tag;

        if(fieldName.equals("") && column != null){
            fieldName = column.getFieldName();
        }
        if(!fieldName.equals("")){
            return getValue(fieldName, data, row.getRowItemViewAt(position), getTableViewSpecification());
        }
        return "Nul";
    }

    @Override
    public void decorateCellView(TableSheetView parent, RowView row, int position){
        super.decorateCellView(parent, row, position);
        // super runs first, so the base view setup is in place before centering and tagging.
        boolean isFreezeColumns = parent.isFreezeColumns();
        TableColumn column = getColumnAt(isFreezeColumns, position);
        View item = row.getRowItemViewAt(position);

        TextView textView = null;
        if (item instanceof TextView) {
            textView = (TextView)row.getRowItemViewAt(position);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            // getTitleRow and decorateViewGroup read this field-name tag to find the value for the
            // cell.
            if(column != null)
                textView.setTag(R.id.tag_field_name, column.getFieldName());
        }
        // content rows get their data decorated, header rows get sort buttons
        if(!row.isFreezeRow()) {
            decorateContentCell(parent, row, position);
            return;
        }
        decorateHeaderBtn(item, column, position, isFreezeColumns);
    }

    private void decorateHeaderBtn(View view, TableColumn column, int position, boolean isFreezeColumns){
        // decorate header with asc > des > none
        Object data = view.getTag();
        // Only views whose plain tag string contains "HEADERBTN" are sort headers. A sortable
        // column shows NONE when a different column is sorted, otherwise ASC or DES from the
        // current sort. With no current sort, or a column that is not sortable, the button is
        // GONE.
        if(data instanceof String && ((String) data).contains("HEADERBTN")  ) {
            if (getCurrentSorted() != null && column.isSortable()) {
                String headerKey = column.getColumnFieldName();
                SortState sortState;
                if ((!getCurrentSorted().getName().equalsIgnoreCase(headerKey)))
                    sortState = SortState.NONE;
                else if (getCurrentSorted().isAsc())
                    sortState = SortState.ASC;
                else
                    sortState = SortState.DES;
                setSortButtonState(view, sortState);
            } else
                setSortButtonState(view, SortState.GONE);
        }
    }

    /**
     * Returns null for an empty key, an empty map, or a key without a decorator.
     */
    protected CellDecorator getCellDecorator(String key){
        if(!TextUtils.isEmpty(key)){
            if(cellDecoratorMap != null && cellDecoratorMap.size() !=0){
                return cellDecoratorMap.get(key);
            }
        }
        return null;
    }

    private void decorateContentCell(TableSheetView parent, RowView row, int position){
        TableColumn column = getColumnAt(parent.isFreezeColumns(), position);
        View item = row.getRowItemViewAt(position);
        // set checkbox to cell
        CheckBox checkBox = getCheckBoxView(item);
        if(checkBox != null) {
            int id = getObjectId(row.getData());
            boolean isSelected = isSelectId(id);
            checkBox.setChecked(isSelected);
            if (isSelected)
                addSelectedId(id);
            else
                removeId(id, id != -1);
        }
        String fieldName = column != null ? column.getFieldName() : "";
        // The field's own decorator runs first. A decorator named by the view's tag_dv_view_render
        // tag runs after it, so both can apply to the same cell.
        CellDecorator cellDecorator = getCellDecorator(fieldName);
        if(cellDecorator != null)
            cellDecorator.decorateCell(item, row.getData(), 0, row.getRow(), checkColumnsEnable(fieldName));
        // custom view render will be set by tag with TAG_DV_VIEW_RENDER
        String dvViewRenderKey = (String) item.getTag(R.id.tag_dv_view_render);
        if(dvViewRenderKey != null){
            cellDecorator = getCellDecorator(dvViewRenderKey);
            if(cellDecorator != null)
                cellDecorator.decorateCell(row.getRowItemViewAt(position), row.getData(), 0, row.getRow(), checkColumnsEnable(fieldName));
        }

        // Hook for subclasses, called last, after all decorators.
        additionDecorateContentCell(row, position, parent.isFreezeColumns(), row.getRow(), column != null ? column.getFieldName() : "");
    }


    protected void additionDecorateContentCell(RowView row, int postion, boolean isFreezeColumns, int dataPosition, String fieldName){
    }


    /**
     * On the frozen side with checkboxes, position 0 is the checkbox cell, so positions shift down
     * by one. Position 1 maps to the first frozen column and position 0 gives null. An empty list
     * on the requested side also gives null.
     */
    @Override
    public TableColumn getColumnAt(boolean isFreezeColumns, int position) {
        if(!isFreezeColumns && (lMainColumns == null || lMainColumns.size() == 0) )
            return null;
        if(isFreezeColumns && (lFreezeColumns == null || lFreezeColumns.size() == 0))
            return null;
        if(isFreezeColumns && isSupportCheckbox())
            position--;
        if(position < 0)
            return null;
        List<TableColumn> lColumns = !isFreezeColumns ? lMainColumns : lFreezeColumns;
        return lColumns.get(position);
    }

    /**
     * Column 0 on the frozen side takes the checkbox width when checkboxes are enabled. With one
     * frozen column and no main columns, that column takes maxWidth minus the checkbox width. For
     * maxWidth 1080 and a 30dp checkbox at density 3 (90px), it gets 990.
     */
    @Override
    public int getWidthForItem(TableSheetView parent, RowView row, int columnIndex) {
        int checkBoxWidth = getCheckBoxWidth(parent.isFreezeColumns(), columnIndex);
        int width = super.getWidthForItem(parent, row, columnIndex);
        if(columnIndex == 0 && checkBoxWidth > 0)
            return checkBoxWidth;

        // a single freeze column without main columns fills the whole width
        if(getNumberOfMainColumns() == 0 && getNumberOfFreezeColumns() == 1){
            if(isSupportCheckbox())
                width = maxWidth - getCheckBoxWidth(true, 0);
            else
                width = maxWidth;
        }
        return width;
    }

    protected int getCheckBoxWidth(boolean isFreezeColumns, int columnIndex){
        // 30dp only for column 0 on the frozen side when checkboxes are enabled, otherwise 0.
        return (int) UIHelper.dpToPixel(isSupportCheckbox() && isFreezeColumns && columnIndex == 0 ? 30 : 0);
    }

    @Override
    protected View getContentView(ViewGroup parent, String fieldName, boolean isFreezeColumns) {
        // Returns null when no layout is configured for the field.
        int resourceId = resourceId(fieldName);
        if(resourceId != 0)
            return  LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        return null;
    }

    /**
     * Returns the first replacement key whose source array contains the exact field name, or null
     * if none does.
     */
    private String hasReplaceKey(String fieldName){
        for (String key : replacedKey.keySet()) {
            if(Arrays.asList(replacedKey.get(key)).contains(fieldName))
                return key;
        }
        return null;
    }

    protected CellDecorator getDefaultCellDecorator(){
        // The default decorator ignores position and row and walks the cell's view tree.
        return (view, data, postion, row, isEnableColumn) -> decorateViewGroup(view, data);
    }

    /**
     * Recurses through the view tree. A ViewGroup tagged with a field gets that field's decorator
     * with the raw row data, and then each child is visited. A leaf tagged with a field shows the
     * rendered value as text, and its decorator receives that string instead of the row data.
     * Untagged leaves are left alone.
     */
    private void decorateViewGroup(View view, Object data) {
        String fieldName = "";
        if(view.getTag(R.id.tag_field_name) instanceof String)
             fieldName = (String) view.getTag(R.id.tag_field_name);

        if(view instanceof ViewGroup){
            ViewGroup item = (ViewGroup)view;
            if(!fieldName.equalsIgnoreCase("")){
                CellDecorator cellDecorator = getCellDecorator(fieldName);
                if(cellDecorator != null)
                    cellDecorator.decorateCell(view, data, 0, 0, checkColumnsEnable(fieldName));
            }
            int childCount = item.getChildCount();
            for(int index = 0; index < childCount; index++){
                decorateViewGroup(item.getChildAt(index), data);
            }
        }
        else if(!fieldName.equalsIgnoreCase("")){
            String value = getValue(fieldName, data, view,getTableViewSpecification());
            // typecast view to proper textview for show value
            if(view instanceof TextView)
                ((TextView)view).setText(value);

            CellDecorator cellDecorator = getCellDecorator(fieldName);
            if(cellDecorator != null)
                cellDecorator.decorateCell(view, value, 0, 0, checkColumnsEnable(fieldName));
        }
    }

    private String getValue(String fieldName, Object data, View view, DataTableViewSpecification dataTableViewSpecification) {
        return ODStandardDataViewDataRenderer.getValueFieldName(fieldName, data, view, dataTableViewSpecification, checkColumnsEnable(fieldName));
    }

    protected int resourceId(String fieldName){
        if(keyResources.containsKey(fieldName))
            return keyResources.get(fieldName);
        return 0;
    }

    /**
     * Checkbox cells are recognised by a plain tag equal to "CHECKBOX"; getCheckBoxView then looks
     * up the child with id checkBox.
     */
    public boolean isCheckBoxCell(View view){
        Object tag = view.getTag();
        if(tag instanceof String && tag.equals("CHECKBOX"))
            return true;
        return false;
    }

    protected CheckBox getCheckBoxView(View view){
        if(isCheckBoxCell(view))
            return (CheckBox)view.findViewById(R.id.checkBox);
        return null;
    }

    @Override
    public void recanculateFreezeWidths(int maxWidth) {
        // The available width minus the frozen checkbox width is shared equally. For example,
        // 600px with a 90px checkbox over 3 columns gives 170 each.
        int columnWidth = maxWidth - getCheckBoxWidth(true, 0);
        columnWidth = Math.round(columnWidth / lFreezeColumns.size());
        for(TableColumn column : lFreezeColumns)
            putCellWidth(column.getFieldName(), columnWidth);
    }

    @Override
    public void recanculateMainWidths(int maxWidth) {
        // Main columns subtract the same frozen-side checkbox width before sharing.
        int columnWidth = maxWidth - getCheckBoxWidth(true, 0);
        columnWidth = Math.round(columnWidth / lMainColumns.size());
        for(TableColumn column : lMainColumns)
            putCellWidth(column.getFieldName(), columnWidth);
    }

    /**
     * Fixed title here; subclasses supply a group title for each object.
     */
    public String getTitleGroupItem(ODObject data) {
        return "#title";
    }

    /**
     * Callback that fills one cell view. Callers in this class pass 0 as postion; row is the data
     * row index, or 0 for nested views.
     */
    public interface CellDecorator {
        void decorateCell(View view, Object data, int postion, int row, boolean isEnableColumn);
    }
}
