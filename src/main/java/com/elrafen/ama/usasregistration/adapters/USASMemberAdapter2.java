/*
 * Feeds a table view of member registration records: each row header shows a member's name with a
 * selection checkbox, each cell shows one of the saved view's chosen columns, and the column
 * headers and the corner view raise sort requests. setMemberList installs a saved view, its table
 * specification (looked up by spec id) and the total result count, then hands the rows to the base
 * adapter; the model builders below read savedView and dataTableViewSpecification to derive
 * headers and cells. Sort clicks are not applied here; they are posted as a message event on the
 * default EventBus, and the sort indicator always reflects savedView.getSortedBy(). Selection
 * lives in the RowHeaderModel list, and the checkboxes report through USASMemberAdapterListener
 * whether the action layout should be visible.
 */
package com.elrafen.ama.usasregistration.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.reflect.TypeToken;
import com.elrafen.core.R;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.dataviews.configs.DataTableViewSpecification;
import com.elrafen.dataviews.configs.TableColumn;
import com.elrafen.dataviews.helpers.DataViewSpecificationUIRenderer;
import com.elrafen.dataviews.models.SavedView;
import com.elrafen.dataviews.models.SortValue;
import com.elrafen.dataviews.services.DataViewManager;
import com.elrafen.dataviews.supports.dataaccess.Order;
import com.elrafen.dataviews.widgets.CustomDataRenderers;
import com.elrafen.dataviews.widgets.IDataRenderer;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.DataViewMemberRegistration;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.entities.CellModel;
import com.elrafen.ondeck.ui.entities.ColumnHeaderModel;
import com.elrafen.ondeck.ui.entities.RowHeaderModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.iinterface.Loader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter is its own listener for the corner select-all checkbox; each row header holder
 * listens to its own checkbox.
 */
public class USASMemberAdapter2 extends AbstractTableAdapter<DataViewMemberRegistration, ColumnHeaderModel, RowHeaderModel, CellModel> implements CompoundButton.OnCheckedChangeListener {
    private USASMemberAdapterListener listener;
    private CheckBox selectedAll;
    private ImageButton buttonSort;
    private View llBackground;
    private DataTableViewSpecification dataTableViewSpecification;
    private SavedView savedView;
    private int totalResult;
    /**
     * Fields whose cell text comes from formatData instead of the spec-driven renderer; the test
     * uses the raw field name, before switchHeaderKey.
     */
    private final List<String> exceptedColumn = Arrays.asList("hs_graduation", "bnewsletter", "bfina_other", "bdonation", "ethnic", "disability");
    /**
     * Width used for a cell whose model width is still 0, i.e. whose switched field has no entry
     * in customizedColumnWidth.
     */
    private final int DEFAULT_COLUMN_WIDTH = 700;
    /**
     * Cell widths keyed by the field after switchHeaderKey, so an enabled "sex" column is sized
     * through the "genderType" entry (340), not under "sex".
     */
    private final Map<String, Integer> customizedColumnWidth = new HashMap<String, Integer>() {{
        put("ethnic", 1000);
        put("disability", 1000);
        put("account_last_name", 1000);
        put("account_email", 1000);
        put("citizen", 300);
        put("genderType", 340);
        put("bnewsletter", 300);
        put("hs_graduation", 300);
        put("season", 300);
        put("reg_status", 300);
        put("age", 150);
    }};

    public USASMemberAdapter2(Context context) {
        super(context);
    }

    public void setListener(USASMemberAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * reset zeroes totalResult and unchecks select-all, so the new values are assigned after it.
     * savedView and the spec must be set before setListItem, because the model builders
     * dereference both; the spec map is expected to hold an entry for this spec id.
     */
    public void setMemberList(List<DataViewMemberRegistration> data, SavedView savedView, int totalResult) {
        reset();
        this.savedView = savedView;
        this.totalResult = totalResult;
        dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap().get(savedView.getSpecId());
        setListItem(data);
    }

    /**
     * Keeps the loaded rows and totalResult and swaps only the saved view, so columns and sort
     * indicators are rebuilt from the new view. The spec is not looked up again, so the new view
     * is expected to share the current spec id.
     */
    public void changeDisplayColumn(SavedView savedView) {
        this.savedView = savedView;
        setListItem(this.getListData());
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent and attachToRoot false so layout params from the parent exist;
        // bindData later writes a width into them.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.usas_cell_layout, parent, false);
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object item, int rowPosition, int columnPosition) {
        CellModel member = (CellModel) item;
        CellViewHolder cellViewHolder = (CellViewHolder) holder;
        cellViewHolder.bindData(member, rowPosition, columnPosition);
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.usas_col_header_layout, parent, false);
        return new ColumnHeaderViewHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object item, int columnPosition) {
        ColumnHeaderModel member = (ColumnHeaderModel) item;
        ColumnHeaderViewHolder columnHeaderViewHolder = (ColumnHeaderViewHolder) holder;
        columnHeaderViewHolder.bindData(member, columnPosition);
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.usas_row_header_layout, parent, false);
        return new RowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object item, int rowPosition) {
        RowHeaderModel member = (RowHeaderModel) item;
        RowHeaderViewHolder rowHeaderViewHolder = (RowHeaderViewHolder) holder;
        rowHeaderViewHolder.bindData(member, rowPosition);
    }

    @Override
    public View onCreateCornerView() {
        View corner = LayoutInflater.from(mContext).inflate(R.layout.usas_corner_layout, null, false);
        llBackground = corner.findViewById(R.id.llBackground);
        selectedAll = corner.findViewById(R.id.selectAll);
        buttonSort = corner.findViewById(R.id.buttonSort);
        displayButtonSort(llBackground, buttonSort, "last_name");
        selectedAll.setOnCheckedChangeListener(this::onCheckedChanged);
        View llSort = corner.findViewById(R.id.llSort);
        // The whole llSort area, not only the arrow button, sends the sort request.
        llSort.setOnClickListener(v -> {
            sendEventSortClick("last_name");
        });
        return corner;
    }

    @Override
    protected void refreshCornerView() {
        // Re-reads the saved view's sort order so the corner indicator stays in step after a sort
        // change.
        displayButtonSort(llBackground, buttonSort, "last_name");
    }

    public class ColumnHeaderViewHolder extends AbstractViewHolder {
        private RelativeLayout columnHeaderContainer;
        private TextView columnHeader;
        private ImageButton buttonSort;
        private ColumnHeaderModel pColumnHeaderModel;

        public ColumnHeaderViewHolder(View itemView) {
            super(itemView);
            columnHeaderContainer = itemView.findViewById(R.id.column_header_container);
            columnHeader = itemView.findViewById(R.id.columnHeader);
            buttonSort = itemView.findViewById(R.id.buttonSort);
        }

        /**
         * The model is stored so that sortClick, created once per holder, acts on whatever model
         * is currently bound. The sort button is hidden for non-sortable columns, but
         * displayButtonSort still runs, so the background is highlighted whenever this field is
         * the sorted one.
         */
        public void bindData(ColumnHeaderModel item, int position) {
            pColumnHeaderModel = item;
            columnHeader.setGravity(Gravity.CENTER_VERTICAL);
            columnHeader.setText(item.getDisplayName());
            buttonSort.setVisibility(item.isSortable() ? View.VISIBLE : View.GONE);
            displayButtonSort(columnHeaderContainer, buttonSort, item.getFieldSort());
            columnHeaderContainer.setOnClickListener(sortClick);
            columnHeaderContainer.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            columnHeader.requestLayout();
        }

        private View.OnClickListener sortClick = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks on non-sortable headers are ignored here even though the listener is
                // attached to every header.
                if (pColumnHeaderModel.isSortable()) sendEventSortClick(pColumnHeaderModel.getFieldSort());
            }
        };
    }

    public class CellViewHolder extends AbstractViewHolder {
        private TextView cellTextview;
        private LinearLayout cellContainer;

        public CellViewHolder(View itemView) {
            super(itemView);
            cellTextview = itemView.findViewById(R.id.cell_data);
            cellContainer = itemView.findViewById(R.id.cell_container);
        }

        public void bindData(CellModel item, int rowPosition, int columnPosition) {
            cellTextview.setGravity(Gravity.CENTER_VERTICAL);
            // The literal text "null" is shown as blank just like a real null, so a value produced
            // by String.valueOf(null) upstream never appears on screen.
            cellTextview.setText(item.getData() != null && !item.getData().equals("null") ? String.valueOf(item.getData()) : "");
            // Only cells built with isShowWithColor, which getCellModelList sets for the
            // member_status_id field alone, take a status-dependent color.
            cellTextview.setTextColor(item.isShowWithColor() ? UIHelper.getTextColorIDByStatus(String.valueOf(item.getData())) : UIHelper.getResourceColor(R.color.primary_text_color));
            // Use the default width when the cell has none of its own
            cellContainer.getLayoutParams().width = item.getWidth() != 0 ? item.getWidth() : DEFAULT_COLUMN_WIDTH;
            // Cell stripes alternate by column: column 0 is even, column 1 odd, and so on. Row
            // headers alternate by row instead.
            int colorId = columnPosition % 2 == 0 ? R.color.common_background_cell_even : R.color.common_background_cell_odd;
            cellContainer.setBackgroundColor(UIHelper.getResourceColor(colorId));
            cellTextview.requestLayout();
        }
    }

    public class RowHeaderViewHolder extends AbstractViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
        private CheckBox checkBox;
        private TextView header;
        private RowHeaderModel rowHeaderModel;
        private int rowPosition;
        private RelativeLayout rowContainer;

        public RowHeaderViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            header = itemView.findViewById(R.id.header);
            rowContainer = itemView.findViewById(R.id.rowContainer);
        }

        /**
         * Binds a recycled holder to a new row; rowPosition is kept for the click callback.
         */
        public void bindData(RowHeaderModel item, int rowPosition) {
            this.rowHeaderModel = item;
            this.rowPosition = rowPosition;
            String memberName = PersonDisplayUtils.Companion.getMemberNameInList(item.getData());
            header.setText(memberName);
            //Set click listener
            header.setOnClickListener(this::onClick);
            //Set checkbox value
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(item.isSelected());
            checkBox.setOnCheckedChangeListener(this);
            //Set color for row
            int colorId = rowPosition % 2 == 0 ? R.color.common_background_cell_even : R.color.common_background_cell_odd;
            rowContainer.setBackgroundColor(UIHelper.getResourceColor(colorId));
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The model, not the checkbox, holds the selection, so it survives recycling; then
            // visibility of the action layout is re-evaluated.
            this.rowHeaderModel.setSelected(isChecked);
            setCheckSelectedAll();
        }

        @Override
        public void onClick(View v) {
            // Forwards with the position captured at bind time.
            getTableView().getTableViewListener().onRowHeaderClicked(this, rowPosition);
        }
    }

    @Override
    protected List<ColumnHeaderModel> getColumnHeaderModeList() {
        List<ColumnHeaderModel> columnHeaderModeList = new ArrayList<>();

        List<String> pagedDisplayColumns = savedView.getColumns();
        for (String field : pagedDisplayColumns) {
            if (field.equals("last_name") || field.equals("first_name")) continue;
            TableColumn column = dataTableViewSpecification.getColumnsByFieldName(field);
            if (column == null || dataTableViewSpecification.isColumnDisabled(field)) continue;
            String displayName = column.getTitle();
            ColumnHeaderModel columnModel = new ColumnHeaderModel(displayName, column.getColumnFieldName(), column.isSortable());
            columnHeaderModeList.add(columnModel);
        }
        return columnHeaderModeList;
    }

    @Override
    protected List<RowHeaderModel> getRowHeaderModelList(List<DataViewMemberRegistration> rawData) {
        List<RowHeaderModel> headerModeList = new ArrayList<>();
        boolean isSelectedAll = selectedAll == null ? false : selectedAll.isChecked();
        for (DataViewMemberRegistration member : rawData) {
            RowHeaderModel rowModel = new RowHeaderModel(member, isSelectedAll);
            headerModeList.add(rowModel);
        }
        return headerModeList;
    }

    @Override
    protected List<List<CellModel>> getCellModelList(List<DataViewMemberRegistration> rawData) {
        List<List<CellModel>> cellModelList = new ArrayList<>();
        //prepare cell content
        for (DataViewMemberRegistration member : rawData) {
            List<CellModel> cellList = new ArrayList<>();
            List<String> pagedDisplayColumns = savedView.getColumns();
            for (String field : pagedDisplayColumns) {
                LogUtils.dLog(String.format("⏭️ COLUMN_DATA %s", field));
                String switchedField = switchHeaderKey(field);
                if (switchedField.equals("last_name") || switchedField.equals("first_name")) continue;
                TableColumn column = dataTableViewSpecification.getColumnsByFieldName(field);
                if (column == null || dataTableViewSpecification.isColumnDisabled(field)) continue;
                // The column's extra is stored on the member before the value is computed, so
                // anything reading it during rendering sees this column's extra rather than the
                // previous column's.
                member.setCurrentExtra(column.getExtra());
                // Listed fields use the raw field name with formatData; all others go to the
                // renderer under the switched name.
                String value = exceptedColumn.contains(field) ?
                        formatData(field, member) :
                        getDisplayedValue(switchedField, member);

                boolean isShowWithColor = "member_status_id".equals(field);
                // The member id, as a string, is the cell's first argument, so every cell in a row
                // carries the same id.
                CellModel cellModel = new CellModel(String.valueOf(member.getId()), value, isShowWithColor);
                if (customizedColumnWidth.containsKey(switchedField)) {
                    cellModel.setWidth(customizedColumnWidth.get(switchedField));
                }
                cellList.add(cellModel);
            }
            cellModelList.add(cellList);
        }
        return cellModelList;
    }

    private String formatData(String field, DataViewMemberRegistration member) {
        // Maps each field in exceptedColumn to a text getter on the member; any other field
        // returns an empty string.
        switch (field) {
            case "ethnic":
                return member.getEthnicString();
            case "disability":
                return member.getDisabilityString();
            case "hs_graduation":
                return member.getHsGraduationText();
            case "bfina_other":
                return member.getBfinaOtherText();
            case "bnewsletter":
                return member.getBnewsletterText();
            case "bdonation":
                return member.getBdonationText();
            default:
                return "";
        }
    }

    /**
     * "sex" becomes "genderType" only while the sex column is enabled. For example, an enabled
     * "sex" is rendered by the select-options renderer registered for genderType and sized 340;
     * any other field passes through unchanged.
     */
    private String switchHeaderKey(String field) {
        return "sex".equals(field) && !dataTableViewSpecification.isColumnDisabled(field) ? "genderType" : field;
    }

    /**
     * A new renderer list is built on every call, that is once per cell. Only "genderType" is
     * registered for select-option rendering; other fields get whatever
     * DataViewSpecificationUIRenderer.getDisplayValue does without a matching renderer.
     */
    private String getDisplayedValue(String field, Member member) {
        List<String> columnsToRender = Arrays.asList("genderType");
        CustomDataRenderers.SelectOptionsDataRenderer selectOptionsDataRenderer = new CustomDataRenderers.SelectOptionsDataRenderer();
        selectOptionsDataRenderer.registerColumns(columnsToRender);
        List<IDataRenderer> renderers = Arrays.asList(selectOptionsDataRenderer);
        return DataViewSpecificationUIRenderer.getDisplayValue(field, member, dataTableViewSpecification, renderers);
    }

    @Override
    protected Loader<DataViewMemberRegistration> getLoader() {
        int totalMembers = this.totalResult;
        int currentSize = getCurrentSize();
        if (currentSize < totalMembers)
            return ((start, limits) -> UserDataManager.getDataViewMemberRegistrations(savedView, currentSize, limits).getItems(ApplicationDataManager.createGson(), new TypeToken<List<DataViewMemberRegistration>>() {
            }.getType()));
        else
            return null;
    }

    @Override
    protected IProgressWatcher getProgressWatcher() {
        // Any earlier snackbar is dismissed before a new one is shown, so overlapping task starts
        // leave only one on screen. LENGTH_INDEFINITE keeps it up until onTaskEnds; onInfo
        // progress is ignored.
        return new IProgressWatcher() {
            private Snackbar snackbar;

            @Override
            public void onTaskBegins() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
                snackbar = Snackbar.make(USASMemberAdapter2.this.getView(), "Loading more members...", Snackbar.LENGTH_INDEFINITE);
                snackbar.show();
            }

            @Override
            public void onTaskEnds() {
                if (snackbar != null) {
                    snackbar.dismiss();
                    snackbar = null;
                }
            }

            @Override
            public void onInfo(float v, String s) {

            }
        };
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        List<RowHeaderModel> rowHeaderModelList = getmRowHeaderItems();
        if (rowHeaderModelList != null) {
            for (RowHeaderModel rowHeaderModel : rowHeaderModelList) {
                rowHeaderModel.setSelected(isChecked);
            }

            getRowHeaderRecyclerViewAdapter().notifyDataSetChanged();
            if (listener != null) {
                listener.setVisibilityLayoutAction(isChecked);
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.totalResult = 0;
        if (selectedAll != null) {
            selectedAll.setOnCheckedChangeListener(null);
            selectedAll.setChecked(false);
            selectedAll.setOnCheckedChangeListener(this::onCheckedChanged);
        }
        if (listener != null) listener.setVisibilityLayoutAction(false);
    }

    private void setCheckSelectedAll() {
        // A single selected row is enough to make the action layout visible; the scan stops at the
        // first one. For example, with three rows and only the second checked, the result is true.
        // The select-all checkbox itself is left unchanged.
        boolean isSelectedAll = false;
        List<RowHeaderModel> rowHeaderModelList = getmRowHeaderItems();
        if (rowHeaderModelList != null) {
            for (RowHeaderModel rowHeaderModel : rowHeaderModelList) {
                if (rowHeaderModel.isSelected()) {
                    isSelectedAll = true;
                    break;
                }
            }
            if (listener != null) {
                listener.setVisibilityLayoutAction(isSelectedAll);
            }
        }
    }

    /**
     * Filters the loaded row models with condition and maps each match, preserving row order;
     * without rows the result is an empty list.
     */
    public <T> List<T> getList(Function<RowHeaderModel, T> map
            , Predicate<RowHeaderModel> condition) {
        List<T> result = new ArrayList<>();
        List<RowHeaderModel> rowHeaderModelList = getmRowHeaderItems();
        if (rowHeaderModelList != null) {
            for (RowHeaderModel rowHeaderModel : rowHeaderModelList) {
                if (condition.test(rowHeaderModel)) {
                    result.add(map.apply(rowHeaderModel));
                }
            }
        }
        return result;
    }

    public boolean isSelectedAll() {
        if (selectedAll == null) return false;
        return selectedAll.isChecked();
    }

    /**
     * The position indexes getListData directly; null is returned only when there is no list data.
     */
    public DataViewMemberRegistration getSelectedData(int rowPositionInterface) {
        if (getListData() != null) {
            return getListData().get(rowPositionInterface);
        }
        return null;
    }

    public interface USASMemberAdapterListener {
        void setVisibilityLayoutAction(boolean isVisibility);
    }

    private void displayButtonSort(View view, ImageButton imageButton, String key) {
        // The button for the field the saved view is sorted by shows an up arrow for ascending and
        // a down arrow otherwise, with a dark tint and a highlight background. Every other field
        // shows a greyed up arrow on the default background. savedView.getSortedBy() must not be
        // null.
        Order sortedBy = savedView.getSortedBy();
        if (sortedBy.getName().equals(key)) {
            imageButton.setImageResource(sortedBy.isAsc() ? R.drawable.ic_up : R.drawable.ic_down);
            ImageViewCompat.setImageTintList(imageButton, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.icon_mono_black)));
            view.setBackgroundColor(UIHelper.getResourceColor(R.color.usas_column_selection_background));
        } else {
            imageButton.setImageResource(R.drawable.ic_up);
            ImageViewCompat.setImageTintList(imageButton, ColorStateList.valueOf(UIHelper.getResourceColor(R.color.disabledTextColor)));
            view.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor));
        }
    }

    private void sendEventSortClick(String fieldSort) {
        // The request carries the field's current direction when it is already the sorted field
        // and false for any other field. For example, while sorted ascending by last_name,
        // clicking last_name sends (last_name, true) and clicking age sends (age, false); the
        // subscriber to DATA_VIEW_SORT_BY_CHANGED decides the resulting order.
        boolean isASC = fieldSort.equals(savedView.getSortedBy().getName()) ? savedView.getSortedBy().isAsc() : false;
        SortValue sortValue = new SortValue(fieldSort, isASC);
        MessageEvent messageEvent = new MessageEvent("DATA_VIEW_CHANGED", "DATA_VIEW_SORT_BY_CHANGED");
        messageEvent.setExtraData(sortValue);
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    public int getCellItemViewType(int column) {
        return 0;
    }

    @Override
    public int getColumnHeaderItemViewType(int column) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

}
