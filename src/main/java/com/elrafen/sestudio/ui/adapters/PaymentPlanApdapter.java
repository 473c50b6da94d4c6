/*
 * Lays out projected payment-plan charges as a scrolling table with one column per projection slot
 * and one row per non-empty plan item, plus a final totals row. Each row has a left header for the
 * item and a right header for its total amount. setListItem empties the model lists and builds
 * sortedMap, which merges the charges of equal slots across all items, before handing the items to
 * the base adapter. The header and cell getters all read sortedMap. getCellModelList writes charge
 * counts into the two header lists by index, so both header lists must be built before it runs.
 * Bind methods size every view from the values given to setCellSize.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter;
import com.elrafen.sestudio.entities.PaymentPlanCellModel;
import com.elrafen.sestudio.entities.PaymentPlanColumnModel;
import com.elrafen.sestudio.entities.PaymentPlanRowModel;
import com.elrafen.sestudio.entities.ProjectedCharge;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.entities.ProjectionSlot;
import com.elrafen.sestudio.ui.fragments.PaymentPlanDetailFragment;
import com.elrafen.sestudio.ui.views.PaymentPlanChargeListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PaymentPlanApdapter extends AbstractTableAdapter<ProjectedPaymentPlanItem
        , PaymentPlanColumnModel, PaymentPlanRowModel, PaymentPlanCellModel> {
    /**
     * Static, so every new instance overwrites it for all instances; used as the row header text
     * margin.
     */
    private static int                                          smallGap;
    private int                                                 cellWidth, cellHeight;
    /**
     * A TreeMap with no comparator needs Comparable keys, so ProjectionSlot's natural order sets
     * the column order.
     */
    private TreeMap<ProjectionSlot, List<ProjectedCharge>>      sortedMap   = new TreeMap<>();
    private List<PaymentPlanRowModel>                           listRow     = new ArrayList<>();
    private List<PaymentPlanRowModel>                           listRightRow= new ArrayList<>();
    private List<PaymentPlanColumnModel>                        listColumn  = new ArrayList<>();
    private List<List<PaymentPlanCellModel>>                    listCell    = new ArrayList<>();

    public PaymentPlanApdapter(Context context) {
        super(context);
        smallGap    = context.getResources().getDimensionPixelOffset(R.dimen.smallGap);
    }

    public void setCellSize(int cellWidth, int cellHeight) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    /**
     * Merges slots by equals/hashCode before sorting. Example: item A with slots S1 and S2 and
     * item B with a slot equal to S1 give S1 -> A's S1 charges followed by B's, and S2 -> A's S2
     * charges. The key kept is the first equal slot met.
     */
    @Override
    public void setListItem(List<ProjectedPaymentPlanItem> itemList) {
        if(sortedMap == null)   sortedMap = new TreeMap<>();
        sortedMap.clear();
        listRow = new ArrayList<>();
        listRightRow = new ArrayList<>();
        listColumn = new ArrayList<>();
        listCell = new ArrayList<>();
        Map<ProjectionSlot, List<ProjectedCharge>>  map = new HashMap<>();
        for (ProjectedPaymentPlanItem item : itemList) {
            for (ProjectionSlot slot : item.getProjectionSlots()) {
                if (!map.containsKey(slot)) {
                    map.put(slot, new ArrayList<>());
                }
                map.get(slot).addAll(slot.getCharges());
            }
        }
        sortedMap.putAll(map);
        super.setListItem(itemList);
    }

    @Override
    protected List<PaymentPlanColumnModel> getColumnHeaderModeList() {
        // Appends one column per sortedMap key in key order onto the list that setListItem
        // emptied, so each call adds one full set of columns.
        if(listColumn == null)  listColumn = new ArrayList<>();
        PaymentPlanColumnModel  col;
        for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry: sortedMap.entrySet()) {
            col = new PaymentPlanColumnModel(entry.getKey());
            listColumn.add(col);
        }
        return listColumn;
    }

    @Override
    protected List<PaymentPlanRowModel> getRowHeaderModelList(List<ProjectedPaymentPlanItem> itemList) {
        if(listRow == null)  listRow = new ArrayList<>();
        PaymentPlanRowModel     row;
        for (int i = 0; i < itemList.size(); i++) {
            ProjectedPaymentPlanItem    rowData = itemList.get(i);
            // Items that the fragment judges empty get no row. The right header and the cell
            // builder use the same filter, so row indices line up across all three lists.
            if(!PaymentPlanDetailFragment.isEmptyPaymentPlanItem(rowData.getPaymentPlanItem())) {
                row = new PaymentPlanRowModel(rowData.getPaymentPlanItem());
                listRow.add(row);
            }
        }
        // The row built from a null item is the bottom totals row, matching the totals row added
        // to the cells.
        row = new PaymentPlanRowModel(null);
        listRow.add(row);
        return listRow;
    }

    @Override
    protected List<PaymentPlanRowModel> getRightRowHeaderModelList(List<ProjectedPaymentPlanItem> itemList) {
        if(listRightRow == null)  listRightRow = new ArrayList<>();
        PaymentPlanRowModel     row;
        for (int i = 0; i < itemList.size(); i++) {
            ProjectedPaymentPlanItem    rowData = itemList.get(i);
            if(!PaymentPlanDetailFragment.isEmptyPaymentPlanItem(rowData.getPaymentPlanItem())) {
                // Right header rows show each item's total amount; false marks them as item rows,
                // and the true below marks the grand total.
                row = new PaymentPlanRowModel(rowData.getPaymentPlanItem().getTotalAmount(), false);
                listRightRow.add(row);
            }
        }
        // Grand total over every charge in every slot, e.g. slot charges 10 + 5 and 20 give 35.
        double  totalDue    = 0;
        for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry : sortedMap.entrySet()) {
            for (ProjectedCharge charge : entry.getValue()) {
                totalDue += charge.getAmount();
            }
        }

        row = new PaymentPlanRowModel(totalDue, true);
        listRightRow.add(row);
        return listRightRow;
    }

    @Override
    protected List<List<PaymentPlanCellModel>> getCellModelList(List<ProjectedPaymentPlanItem> itemList) {
        if(listCell == null)    listCell = new ArrayList<>();
        List<PaymentPlanCellModel>  rowList;
        PaymentPlanCellModel        cell;
        for (int i = 0; i < itemList.size(); i++) {
            ProjectedPaymentPlanItem    rowData = itemList.get(i);
            if(!PaymentPlanDetailFragment.isEmptyPaymentPlanItem(rowData.getPaymentPlanItem())) {
                rowList = new ArrayList<>();
                for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry : sortedMap.entrySet()) {
                    // Finds this item's own slot equal to the column key (indexOf uses equals).
                    // When the item has no such slot, the cell gets a null charge list, which
                    // CellViewHolder hides.
                    int itemPosition    = rowData.getProjectionSlots().indexOf(entry.getKey());
                    ProjectionSlot  slot    = itemPosition < 0 ? null : rowData.getProjectionSlots().get(itemPosition);
                    cell = new PaymentPlanCellModel(slot != null ? slot.getCharges() : null);
                    rowList.add(cell);
                    // listCell.size() is the index of the row being built, because its row list is
                    // added only after all its cells. Each cell's charge count goes to the left
                    // and right header rows at that same index, which must already exist.
                    listRow.get(listCell.size()).setMaxCountCharge(cell.getChargeList() == null ? 0 : cell.getChargeList().size());
                    listRightRow.get(listCell.size()).setMaxCountCharge(cell.getChargeList() == null ? 0 : cell.getChargeList().size());
                }
                listCell.add(rowList);
            }
        }
        // Totals row: one cell per column holding the sum of that slot's merged charges, e.g.
        // charges 12.5 and 7.5 give a cell of 20.0. The header rows for totals get no charge count
        // here.
        rowList = new ArrayList<>();
        double  totalDue;
        for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry : sortedMap.entrySet()) {
            totalDue    = 0;
            for (ProjectedCharge charge : entry.getValue()) {
                totalDue += charge.getAmount();
            }
            cell = new PaymentPlanCellModel(totalDue);
            rowList.add(cell);
        }
        listCell.add(rowList);
        return listCell;
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the bind step has to set layout params explicitly.
        View                layout  = LayoutInflater.from(mContext).inflate(R.layout.payment_plan_cell_layout, null, false);
        CellViewHolder cellViewHolder    = new CellViewHolder(layout);
        return cellViewHolder;
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        PaymentPlanCellModel    cell    = (PaymentPlanCellModel)cellItemModel;
        CellViewHolder cellViewHolder = (CellViewHolder)holder;
        cellViewHolder.bindData(cell);
        PaymentPlanRowModel rowData = (PaymentPlanRowModel)getRowHeaderRecyclerViewAdapter().getItem(rowPosition);
        // Height comes from the row header model at the same row position, so every cell in a row
        // matches its header's height; the width is always cellWidth.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, rowData.getMaxRowHeight(cellHeight)));
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        View                    layout  = LayoutInflater.from(mContext).inflate(R.layout.payment_plan_col_header_layout, null, false);
        ColumnViewHolder columnViewHolder   = new ColumnViewHolder(layout);
        return columnViewHolder;
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        PaymentPlanColumnModel  col = (PaymentPlanColumnModel)columnHeaderItemModel;
        ColumnViewHolder    columnViewHolder    = (ColumnViewHolder)holder;
        columnViewHolder.bindData(col);
        // Column headers use cellWidth so they line up with the cells below, and the base
        // adapter's column header height.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, mColumnHeaderHeight));
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        View                layout  = LayoutInflater.from(mContext).inflate(R.layout.payment_plan_row_header_layout, null, false);
        RowViewHolder rowViewHolder   = new RowViewHolder(layout);
        return rowViewHolder;
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        PaymentPlanRowModel     row = (PaymentPlanRowModel)rowHeaderItemModel;
        RowViewHolder   rowViewHolder   = (RowViewHolder)holder;
        rowViewHolder.bindData(row);
        // Left headers take the base adapter's row header width. Right headers take cellWidth so
        // the totals column is as wide as a cell.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(row.isLeftRow() ? mRowHeaderWidth : cellWidth, row.getMaxRowHeight(cellHeight)));
    }

    private class CellViewHolder extends AbstractViewHolder {
        private PaymentPlanChargeListView   listView;

        public CellViewHolder(View itemView) {
            super(itemView);
            listView = itemView.findViewById(R.id.listView);
            // Reads cellHeight when the holder is created, so setCellSize must be called before
            // any cell holder is created for charges to get a non-zero height.
            listView.setChargeHeight(cellHeight);
        }

        public void bindData(PaymentPlanCellModel cell) {
            // A null charge list, which an item gets for a slot it lacks, hides the list entirely.
            if (cell.getChargeList() != null) {
                listView.setVisibility(View.VISIBLE);
                listView.setItems(cell.getChargeList());
            } else {
                listView.setVisibility(View.GONE);
            }
        }
    }

    private class ColumnViewHolder extends AbstractViewHolder {
        private TextView    header, subHeader;
        private View bgSpecial;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            header  = itemView.findViewById(R.id.header);
            subHeader   = itemView.findViewById(R.id.subHeader);
            bgSpecial   = itemView.findViewById(R.id.bgSpecial);
        }

        public void bindData(PaymentPlanColumnModel col) {
            header.setText(col.getStringColHeader());
            // TextUtils.isEmpty treats null as empty, so a missing sub-header is hidden instead of
            // shown blank.
            subHeader.setVisibility(TextUtils.isEmpty(col.getStringRowSubHeader()) ? View.GONE : View.VISIBLE);
            subHeader.setText(col.getStringRowSubHeader());
            bgSpecial.setBackgroundResource(col.getBgSpecialCol());
        }
    }

    private class RowViewHolder extends AbstractViewHolder {
        private TextView    header,discount,recurring;

        public RowViewHolder(View itemView) {
            super(itemView);
            header  = itemView.findViewById(R.id.header);
            discount    = itemView.findViewById(R.id.discount);
            recurring   = itemView.findViewById(R.id.recurring);
        }

        public void bindData(PaymentPlanRowModel row) {
            // Edits the header's existing RelativeLayout params in place; -1 is
            // RelativeLayout.TRUE, which anchors the header to the left or right edge with a
            // smallGap margin and matching text gravity.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)header.getLayoutParams();
            layoutParams.addRule(row.isLeftRow() ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            if(row.isLeftRow()) {
                layoutParams.leftMargin    = smallGap;
                header.setGravity(Gravity.LEFT);
            } else {
                layoutParams.rightMargin   = smallGap;
                header.setGravity(Gravity.RIGHT);
            }
            header.setLayoutParams(layoutParams);
            header.setText(row.getStringRowHeader());
            discount.setVisibility(row.isDiscount() ? View.VISIBLE : View.GONE);
            recurring.setVisibility(row.isRecurring() ? View.VISIBLE : View.GONE);

            // Listeners are set again on every bind; each one shows a fixed label in a popover
            // anchored to the tapped icon.
            discount.setOnClickListener(v -> showPopup(v, "Discount"));
            recurring.setOnClickListener(v -> showPopup(v, "Recurring Charge"));
        }

        private void showPopup(View target, String content) {
            MsPopoverView   msPopoverView   =
                    MsPopoverView.showInfoMessage(content, target, 1f, R.color.primary_white, R.color.black_transparent_balloon);
            msPopoverView.setAlignLeftContainerWrapper();
        }
    }

    @Override
    public View onCreateCornerView() {
        // Inflated with no parent; the base adapter places the corner views.
        View                layout  = LayoutInflater.from(mContext).inflate(R.layout.payment_plan_corner_layout, null, false);
        return layout;
    }

    @Override
    public View onCreateRightCornerView() {
        View                layout  = LayoutInflater.from(mContext).inflate(R.layout.payment_plan_total_by_item, null, false);
        return layout;
    }

    @Override
    protected void refreshCornerView() {

    }

    /**
     * Each of the three view-type methods returns 0, so each kind of view uses one layout.
     */
    @Override
    public int getCellItemViewType(int i) {
        return 0;
    }

    @Override
    public int getColumnHeaderItemViewType(int i) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int i) {
        return 0;
    }
}
