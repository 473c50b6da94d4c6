/*
 * Turns a list of projected payment plan items into a table of payment slots. setListItem pools
 * every item's charges by slot into sortedMap before handing the list to the base class. The
 * builders then read that map and the shared row lists: slots become columns in map order, and
 * each non-empty item becomes a row. A trailing row holds per-slot totals, and a right-hand column
 * holds each item's total amount plus a grand total. The cell builder writes each cell's charge
 * count into the row header models. The bind methods size views from those models and from
 * setCellSize, and the row header holder shows rate plan, discount and recurring icons with
 * popovers.
 */
package com.elrafen.gomotion.ama.paymentplan.classes;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.databinding.PaymentPlanCellLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanColHeaderLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanCornerLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanRowHeaderLayoutBinding;
import com.elrafen.gomotion.databinding.PaymentPlanTotalByItemBinding;
import com.elrafen.gomotion.databinding.PopupRatePlanBinding;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.tableview.AbstractTableAdapter;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.PaymentPlanCellModel;
import com.elrafen.sestudio.entities.PaymentPlanColumnModel;
import com.elrafen.sestudio.entities.PaymentPlanRowModel;
import com.elrafen.sestudio.entities.ProjectedCharge;
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem;
import com.elrafen.sestudio.entities.ProjectionSlot;
import com.elrafen.sestudio.entities.classmembership.RatePlan;
import com.elrafen.sestudio.ui.views.dialogs.RateChartDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.collections4.CollectionUtils;

public class PaymentPlanAdapter extends
        AbstractTableAdapter<ProjectedPaymentPlanItem, PaymentPlanColumnModel, PaymentPlanRowModel, PaymentPlanCellModel> {

    /**
     * Keys are every distinct slot across all items, kept in the natural ordering of
     * ProjectionSlot, which fixes column order. Values are the charges pooled from all items for
     * that slot, which feed the totals row and the grand total.
     */
    private TreeMap<ProjectionSlot, List<ProjectedCharge>> sortedMap = new TreeMap<>();
    public PaymentPlanAdapter(Context p_context) {
        super(p_context);
        smallGap = p_context.getResources().getDimensionPixelOffset(R.dimen.smallGap);
    }


    private List<PaymentPlanRowModel> listRow = new ArrayList<>();
    private List<PaymentPlanRowModel> listRightRow = new ArrayList<>();
    private List<PaymentPlanColumnModel> listColumn = new ArrayList<>();
    private List<List<PaymentPlanCellModel>> listCell = new ArrayList<>();

    private int cellWidth;
    private int cellHeight;
    /**
     * Static, so every adapter instance overwrites the same value when it is constructed.
     */
    private static int smallGap;

    @Override
    public void setListItem(List<ProjectedPaymentPlanItem> listRowData){
        if(sortedMap == null){
            sortedMap = new TreeMap<>();
        }
        sortedMap.clear();
        listRow = new ArrayList<>();
        listRightRow = new ArrayList<>();
        listColumn = new ArrayList<>();
        listCell = new ArrayList<>();

        // Worked example: item A has slot s1 with charges 10 and 20 and slot s2 with null charges,
        // and item B has s1 with charge 5. The map ends as s1 to [10, 20, 5] and s2 to an empty
        // list.
        Map<ProjectionSlot,List<ProjectedCharge>> map=new HashMap<>();
        for (ProjectedPaymentPlanItem item: listRowData
             ) {
            for (ProjectionSlot projectionSlot : item.getProjectionSlots()){
                // A slot gets an entry even when its charges are null, so it still becomes a
                // column and totals to 0.
                if(!map.containsKey(projectionSlot)){
                    map.put(projectionSlot,new ArrayList<>());
                }
                if(projectionSlot.getCharges() != null){
                    map.get(projectionSlot).addAll(projectionSlot.getCharges());
                }
            }
        }
        // Equal slots are first merged by equals/hashCode in the HashMap, and their charges are
        // pooled. sortedMap and the lists are emptied above, so they hold only this list. The
        // map is filled before the base class receives the list, so the builders below, which read
        // sortedMap, see these slots.
        sortedMap.putAll(map);
        super.setListItem(listRowData);
    }

    @Override
    protected List<PaymentPlanColumnModel> getColumnHeaderModeList() {
        // The lists are replaced with empty ones in setListItem before they are built.
        if (listColumn == null) {
            listColumn = new ArrayList<>();
        }
        // Appends to listColumn rather than replacing it, so a second call without a new
        // setListItem would add duplicate columns.
        for (Map.Entry<ProjectionSlot,List<ProjectedCharge>> entry :
                sortedMap.entrySet()) {
            listColumn.add(new PaymentPlanColumnModel(entry.getKey()));
        }
        return listColumn;
    }

    @Override
    protected List<PaymentPlanRowModel> getRowHeaderModelList(List<ProjectedPaymentPlanItem> listRowData) {
        if (listRow == null) {
            listRow = new ArrayList<>();
        }
        // Items for which isEmptyPaymentPlanItem is true are skipped here, in the right row
        // builder and in the cell builder alike. That keeps the row at index i the same in all
        // three lists.
        for (int i = 0; i < listRowData.size(); i++) {
            ProjectedPaymentPlanItem item = listRowData.get(i);
            if(!PaymentPlanDetailFragment.Companion.isEmptyPaymentPlanItem(item.getPaymentPlanItem())) {
                PaymentPlanRowModel paymentPlanRowModel = new PaymentPlanRowModel(item.getPaymentPlanItem());
                // The projected rate plan is kept on the row model so the rate plan popover in
                // RowViewHolder can read it later.
                paymentPlanRowModel.setProjectedRatePlan(item.getProjectedRatePlan());
                listRow.add(paymentPlanRowModel);
            }
        }
        // The row with a null item is the totals row. It lines up with the grand total added to
        // listRightRow and the last row added in getCellModelList, so each list has non-empty
        // items plus one rows.
        listRow.add(new PaymentPlanRowModel(null));
        return listRow;
    }

    @Override
    protected List<PaymentPlanRowModel> getRightRowHeaderModelList(List<ProjectedPaymentPlanItem> listRowData) {
        if (listRightRow == null) {
            listRightRow = new ArrayList<>();
        }
        for (int i = 0; i < listRowData.size(); i++) {
            ProjectedPaymentPlanItem item = listRowData.get(i);
            if(!PaymentPlanDetailFragment.Companion.isEmptyPaymentPlanItem(item.getPaymentPlanItem())){
                // The item's total comes from the payment plan item itself, not from summing its
                // projected charges.
                listRightRow.add(new PaymentPlanRowModel(item.getPaymentPlanItem().getTotalAmount(),false));
            }
        }
        // Sums every pooled charge in every slot; in the example above this is 10 + 20 + 5 = 35.
        double totalAmount = 0;
        for (Map.Entry<ProjectionSlot,List<ProjectedCharge>> entry :
                sortedMap.entrySet()) {
            for (ProjectedCharge projectedCharge : entry.getValue()){
                totalAmount += projectedCharge.getAmount();
            }
        }
        listRightRow.add(new PaymentPlanRowModel(totalAmount,true));

        return listRightRow;
    }

    @Override
    protected List<List<PaymentPlanCellModel>> getCellModelList(List<ProjectedPaymentPlanItem> listRowData) {
        if (listCell == null) {
            listCell = new ArrayList<>();
        }
        for (int i = 0; i < listRowData.size(); i++) {
            ProjectedPaymentPlanItem item = listRowData.get(i);
            if(!PaymentPlanDetailFragment.Companion.isEmptyPaymentPlanItem(item.getPaymentPlanItem())) {
                List<PaymentPlanCellModel> itemList = new ArrayList<>();
                for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry :
                        sortedMap.entrySet()) {
                    // indexOf uses the same equality that merged slots in setListItem. It returns
                    // the item's own slot instance, so the cell shows only this item's charges
                    // rather than the pooled list.
                    int index = item.getProjectionSlots().indexOf(entry.getKey());
                    // When the item has no matching slot, the cell gets a null charge list, and
                    // CellViewHolder hides its list view.
                    ProjectionSlot projectionSlot = index < 0 ? null : item.getProjectionSlots().get(index);
                    PaymentPlanCellModel paymentPlanCellModel = new PaymentPlanCellModel(projectionSlot != null ? projectionSlot.getCharges() : null);
                    itemList.add(paymentPlanCellModel);
                    // listCell.size() counts only the non-empty items already added, so it is the row index.
                    // listRow and listRightRow must already be built before cells, because each
                    // cell's charge count is passed to both header models of its row.
                    listRow.get(listCell.size()).setMaxCountCharge(paymentPlanCellModel.getChargeList() == null ? 0 : paymentPlanCellModel.getChargeList().size());
                    // The right-hand rows are updated only when listRightRow has entries; the left
                    // rows are indexed unconditionally.
                    if (CollectionUtils.isNotEmpty(listRightRow)) {
                        listRightRow.get(listCell.size()).setMaxCountCharge(paymentPlanCellModel.getChargeList() == null ? 0 : paymentPlanCellModel.getChargeList().size());
                    }
                }
                listCell.add(itemList);
            }
        }
        // last row holds the total amount of each slot
        List<PaymentPlanCellModel> itemList = new ArrayList<>();
            // Worked example: with the slots above, this row holds 35 for s1 and 0 for s2.
            for (Map.Entry<ProjectionSlot, List<ProjectedCharge>> entry :
                    sortedMap.entrySet()) {
                double totalAmount = 0;
                for (ProjectedCharge projectedCharge : entry.getValue()) {
                    totalAmount += projectedCharge.getAmount();
                }
                itemList.add(new PaymentPlanCellModel(totalAmount));
            }
        listCell.add(itemList);

        return listCell;
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the holder has no layout params from XML; the bind method
        // sets them explicitly.
        PaymentPlanCellLayoutBinding layout = PaymentPlanCellLayoutBinding.inflate(LayoutInflater.from(mContext), null, false);
        return new CellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        PaymentPlanCellModel cellModel = (PaymentPlanCellModel) cellItemModel;
        ((CellViewHolder)holder).bindData(cellModel);
        // The row header model at the same position supplies the height, so every cell in a row
        // matches its header's height. The height is derived from the charge count stored during
        // getCellModelList.
        PaymentPlanRowModel rowModel = (PaymentPlanRowModel)getRowHeaderRecyclerViewAdapter().getItem(rowPosition);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, rowModel.getMaxRowHeight(cellHeight)));
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        PaymentPlanColHeaderLayoutBinding layout = PaymentPlanColHeaderLayoutBinding.inflate(LayoutInflater.from(mContext), null, false);
        return new ColumnViewHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        PaymentPlanColumnModel columnModel = (PaymentPlanColumnModel) columnHeaderItemModel;
        ((ColumnViewHolder)holder).bindData(columnModel);
        // Every column header has the same width as the cells, so header and cell columns line up.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, mColumnHeaderHeight));
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        PaymentPlanRowHeaderLayoutBinding layout = PaymentPlanRowHeaderLayoutBinding.inflate(LayoutInflater.from(mContext), null, false);
        return new RowViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        PaymentPlanRowModel rowModel = (PaymentPlanRowModel) rowHeaderItemModel;
        ((RowViewHolder)holder).bindData(rowModel);
        // Left row headers use the row header width, while right-hand total headers use cellWidth,
        // as if they were another cell column.
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(rowModel.isLeftRow() ? mRowHeaderWidth : cellWidth, rowModel.getMaxRowHeight(cellHeight)));
    }

    @Override
    public View onCreateCornerView() {
        PaymentPlanCornerLayoutBinding binding = PaymentPlanCornerLayoutBinding.inflate(LayoutInflater.from(mContext), null, false);
        return binding.getRoot();
    }

    @Override
    public View onCreateRightCornerView() {
        PaymentPlanTotalByItemBinding binding = PaymentPlanTotalByItemBinding.inflate(LayoutInflater.from(mContext), null, false);
        return binding.getRoot();
    }

    @Override
    protected void refreshCornerView() {

    }

    @Override
    public int getCellItemViewType(int i) {
        // Cells, column headers and row headers each use a single view type 0, so every holder of
        // a kind is interchangeable.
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

    /**
     * Must be called before holders are created and bound. Bind methods read both values, and
     * CellViewHolder reads cellHeight once in its constructor, so later changes do not reach
     * existing cell holders.
     */
    public void setCellSize(int p_cellWidth, int p_cellHeight) {
        cellWidth = p_cellWidth ;
        cellHeight = p_cellHeight;
    }

    /**
     * Inner (non-static) class, because its popovers use the adapter's mContext.
     */
    private class RowViewHolder extends AbstractViewHolder {
        private PaymentPlanRowHeaderLayoutBinding viewBinding;
        public RowViewHolder(PaymentPlanRowHeaderLayoutBinding p_viewBinding) {
            super(p_viewBinding.getRoot());
            this.viewBinding = p_viewBinding;
        }
        /**
         * Listeners are reassigned on every bind, so a recycled holder always acts on the model it
         * is currently showing.
         */
        public void bindData(PaymentPlanRowModel model) {
            viewBinding.tvHeader.setText(model.getStringRowHeader());
            // Discount and recurring icons appear only on left-hand rows whose model flags them;
            // right-hand total rows never show them.
            viewBinding.ivDiscount.setVisibility(model.isLeftRow() && model.isDiscount() ? View.VISIBLE : View.GONE);
            viewBinding.ivRecurring.setVisibility(model.isLeftRow() && model.isRecurring() ? View.VISIBLE : View.GONE);
            // The rate plan icon is shown only when the row is a left row and its model has a rate
            // plan.
            viewBinding.ivRatePlan.setVisibility(!model.isLeftRow() || !model.isRatePlan() ? View.GONE:View.VISIBLE);
            viewBinding.ivDiscount.setOnClickListener((view) -> showPopup(view, UIHelper.getResourceString(R.string.discount)));
            viewBinding.ivRecurring.setOnClickListener((view) -> showPopup(view, UIHelper.getResourceString(R.string.recurring_charge)));
            viewBinding.ivRatePlan.setOnClickListener((view) -> showPopupRatePlan(view, model));
            // Applied last, so that right-hand rows hide the whole icon container and align their
            // text to the end.
            buildRightColumn(model);
        }

        private void showPopupRatePlan(View anchorView, PaymentPlanRowModel model){
            // The icon switches to its active drawable while the popover is open.
            setRatePlanIcon(true);
            RelativeLayout ml = new RelativeLayout(mContext);
            ml.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background));
            // The container is given the full screen width as its minimum width, so the popover
            // spans the screen.
            ml.setMinimumWidth(UIHelper.getScreenWidth(mContext));
            ml.addView(initPopupDatePlanView(model), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            MsPopoverView popover = MsPopoverView.showPopup(anchorView, ml, null, R.color.primary_white_background, 0, 1f, true);
            if (popover != null) {
                // restore the inactive icon once the popover is dismissed
                popover.setDismissListener(() -> setRatePlanIcon(false));
            }
        }

        private View initPopupDatePlanView(PaymentPlanRowModel model) {
            PopupRatePlanBinding binding = PopupRatePlanBinding.inflate(LayoutInflater.from(mContext), null, false);
            // The tip message and the price label below both format the same applied rate plan
            // item amount.
            binding.ivInfo.setOnClickListener((view) -> showPopup(view, String.format(UIHelper.getResourceString(R.string.rate_plan_tips_message), Utils.formatPOSPrice(model.getProjectedRatePlan().getAppliedRatePlanItemAmount()))));
            binding.tvViewRateChart.setOnClickListener((view)->{
                // The chart dialog uses the rate plan of the underlying payment plan item, not the
                // projected rate plan.
                openRateChartDialog(model.getPaymentPlanItem().getRatePlan());
            });
            binding.tvRatePlanALabel.setText(String.format(UIHelper.getResourceString(R.string.rate_plan_with_name), model.getProjectedRatePlan().getRatePlanName()));
            binding.tvThisClass.setText(getTimePerWeek(model.getProjectedRatePlan().getTotalHoursProjectedClass()));
            binding.tvTotalHours.setText(getTimePerWeek(model.getProjectedRatePlan().getTotalHoursAllClasses()));
            binding.tvRatePlanA.setText(String.format(UIHelper.getResourceString(R.string.price_over_month), Utils.formatPOSPrice(model.getProjectedRatePlan().getAppliedRatePlanItemAmount())));
            return binding.getRoot();
        }

        private void openRateChartDialog(RatePlan ratePlan){
            RateChartDialog rateChartDialog = new RateChartDialog(ratePlan);
            // Shown on the current activity from CoreAppService rather than on mContext.
            DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), rateChartDialog);
        }

        /**
         * Worked example: 135 gives hours 2 and minutes 15, joined as "2 <hour plural> 15 <minute
         * plural>". 60 gives only the hour part. 0 leaves times empty, so an empty string goes
         * into the per-week format.
         */
        private String getTimePerWeek(int totalMinutes){
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            List<String> times = new ArrayList<>();
            if (hours > 0) {
                // The plural form is chosen by the same count that is printed.
                times.add(formattedTime(hours, UIHelper.getQuantityResourceString(mContext, R.plurals.label_hour, hours)));
            }
            if (minutes > 0) {
                times.add(formattedTime(minutes, UIHelper.getQuantityResourceString(mContext, R.plurals.minute, minutes)));
            }

            String formattedTimes = CollectionUtils.isEmpty(times) ? "" : TextUtils.join(" ", times);
            return String.format(UIHelper.getResourceString(R.string.time_per_week), formattedTimes);
        }

        private String formattedTime(int time, String title){
            return String.format("%s %s", time, title);
        }

        private void setRatePlanIcon(boolean isActived){
            viewBinding.ivRatePlan.setImageDrawable(UIHelper.getDrawable(isActived ? R.drawable.ic_rate_plan_active : R.drawable.ic_rate_plan));
        }

        private void buildRightColumn(PaymentPlanRowModel paymentItem){
            // Icons are visible only for left-hand rows.
            UIHelper.setVisible(viewBinding.llIcons, paymentItem.isLeftRow());
            viewBinding.tvHeader.setGravity(paymentItem.isLeftRow() ? Gravity.START : Gravity.END);
        }

        private void showPopup(View v, String message){
            // Each info popover is aligned to the left of its container.
            MsPopoverView.showInfoMessage(message,
                    v, 1f, R.color.primary_white_text,
                    R.color.black_transparent_balloon).setAlignLeftContainerWrapper();
        }
    }

    /**
     * Static, because it needs nothing from the adapter.
     */
    private static class ColumnViewHolder extends AbstractViewHolder {
        private PaymentPlanColHeaderLayoutBinding viewBinding;
        public ColumnViewHolder(PaymentPlanColHeaderLayoutBinding p_viewBinding) {
            super(p_viewBinding.getRoot());
            this.viewBinding = p_viewBinding;
        }
        public void bindData(PaymentPlanColumnModel model) {
            viewBinding.header.setText(model.getStringColHeader());
            // The sub-header is hidden when its text is null or empty, so a column without one
            // shows only the header.
            viewBinding.subHeader.setVisibility(TextUtils.isEmpty(model.getStringRowSubHeader()) ? View.GONE : View.VISIBLE);
            viewBinding.subHeader.setText(model.getStringRowSubHeader());
            // The background is set on every bind, so a recycled holder never keeps the previous
            // column's special background.
            viewBinding.bgSpecial.setBackgroundResource(model.getBgSpecialCol());
        }
    }

    private class CellViewHolder extends AbstractViewHolder {
        private PaymentPlanCellLayoutBinding viewBinding;
        public CellViewHolder(PaymentPlanCellLayoutBinding p_viewBinding) {
            super(p_viewBinding.getRoot());
            this.viewBinding = p_viewBinding;
            // Charge rows take their height from cellHeight as it was when this holder was
            // created.
            viewBinding.listView.setChargeHeight(cellHeight);
        }
        public void bindData(PaymentPlanCellModel cellModel) {
            // Only a null charge list hides the list; an empty, non-null list stays visible with
            // no items.
            if(cellModel.getChargeList() != null){
                viewBinding.listView.setVisibility(View.VISIBLE);
                viewBinding.listView.setItems(cellModel.getChargeList());
            } else {
                viewBinding.listView.setVisibility(View.GONE);
            }
        }
    }
}
