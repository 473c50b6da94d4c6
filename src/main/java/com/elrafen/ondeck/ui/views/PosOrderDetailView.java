/*
 * Shows one sale order as a scrolling list with a header row, one row per ordered item and a
 * footer of totals, and records which items the user marks for return and with which reason. init
 * attaches a linear layout manager, an inline adapter and row dividers. The adapter asks
 * getItemTypeAtPosition for each row's kind and binds the matching holder either to the whole
 * order or to one of its items. Product rows write their checkbox and reason state into
 * mapReturnReason, and the public refund queries read that map back to build RefundSaleOrderItem
 * entries. The view has no rows until refreshOrder supplies an order, and every refresh clears all
 * selections.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.dataviews.supports.model.BaseTeamDataModel;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCheckBox;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSDataManager;
import com.elrafen.pos.dialog.PosRefundReasonDialog;
import com.elrafen.pos.model.BasePosDataModel;
import com.elrafen.pos.model.RefundReason;
import com.elrafen.pos.model.RefundSaleOrderItem;
import com.elrafen.pos.model.SaleOrderDetail;
import com.elrafen.pos.model.SaleOrderItem;
import com.elrafen.pos.widget.ODTwoPartTextView;
import com.elrafen.pos.widget.PosUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PosOrderDetailView extends RecyclerView {

    /**
     * Null until refreshOrder is called. While it is null, getCount reports zero rows, so no
     * holder is ever bound. The header and the footer both bind to this same object.
     */
    private SaleOrderDetail order;
    /**
     * Holds return selections keyed by item id. A positive key means the item was checked at some
     * point, and its value is the chosen reason, or null if none was picked yet. A negative key
     * (-id) marks the item as unchecked again. Example: checking item 7 gives {7:null}, picking
     * reason R gives {7:R}, unchecking gives {7:R, -7:null}, and checking again removes -7. The
     * reason R therefore survives an uncheck and is shown again on re-check.
     */
    private Map<Long, RefundReason> mapReturnReason;
    /**
     * May be null. Every call site in this class checks it before calling.
     */
    private IPosOrderDetailViewListener listener;

    public void setListener(IPosOrderDetailViewListener listener) {
        this.listener = listener;
    }

    /**
     * Row kinds with the int codes the adapter uses as view types. getItemTypeByValue turns only
     * 0, 1 and 2 back into a kind, and any other code becomes UNDEFINE.
     */
    private enum ItemType {
        HEADER(0),
        ITEM(1),
        FOOTER(2),
        SINGLELINE_FOOTER(4),
        UNDEFINE(-1);

        private int value;

        public int getValue() {
            return value;
        }

        ItemType(int value) {
            this.value = value;
        }
    }

    /**
     * Callbacks raised from product-row checkbox and reason-button events, and from the reason
     * dialog once a reason is picked.
     */
    public interface IPosOrderDetailViewListener {
        void onBtnReasonClicked(ODCompoundButton btn, SaleOrderItem item);
        void onDidChangeReasonItem(long itemId, RefundReason reason);
        void onReturnCheckBoxChanged(SaleOrderItem item, boolean isChecked);
    }

    /**
     * Single-method callback type that hands over a list of refund reasons.
     */
    public interface CallBackDidLoadRefundReason {
        void didGetRefundReasons(List<RefundReason> items);
    }

    private List<BasePosDataModel> items;

    public PosOrderDetailView(Context context) {
        super(context);
        init();
    }

    public PosOrderDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The map is created before the adapter is set, because binding a product row reads it. One
     * adapter instance is made here and kept for the view's lifetime.
     */
    private void init() {
        this.mapReturnReason = new HashMap<>();
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(getSelfAdapter());
        addItemDecoration(new SimpleDividerItemDecoration(getContext()));
    }

    /**
     * Replacing the map drops every checked item, chosen reason and unchecked marker. The full
     * rebind that follows then shows every checkbox cleared and every reason button hidden.
     */
    public void refresh(){
        this.mapReturnReason = new HashMap<>();
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The order is stored before refresh, so the rebind already sees the new item list and row
     * count.
     */
    public void refreshOrder(SaleOrderDetail order){
        this.order = order;
        this.refresh();
    }

    //region Adapters & Holders
    private class BaseHolder extends RecyclerView.ViewHolder {

        /**
         * The model last passed to setData. Subclasses narrow its type in getCurrentOrderItem. The
         * product row's listeners read it at click time, so they act on whatever item the recycled
         * row is showing now.
         */
        private BaseTeamDataModel currentOrderItem;

        /**
         * Inflates without attaching to the parent, as RecyclerView requires, then runs
         * findViewComponents. Because that call happens inside the base constructor, subclass
         * overrides run before any subclass field initializers, so those fields must not be given
         * initial values.
         */
        public BaseHolder(int layoutId, ViewGroup parentView) {
            super(LayoutInflater.from(PosOrderDetailView.this.getContext()).inflate(layoutId, parentView, false));
            findViewComponents();
        }

        public BaseHolder(View view){
            super(view);
        }

        protected void findViewComponents() {

        }

        /**
         * Hook the adapter calls right before every setData, used to reset per-row state on
         * recycled holders.
         */
        protected void prepareForResuse() {

        }

        /**
         * The model is stored before subclasses check its type, so even a null or mismatched model
         * replaces the previous one.
         */
        protected void setData(BaseTeamDataModel itemData) {
            this.currentOrderItem = itemData;
        }

        public BaseTeamDataModel getCurrentOrderItem() {
            return currentOrderItem;
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

    private class HeaderHolder extends BaseHolder {
        private ODTextView tvAccountName;
        private ODTextView tvIsGuest;
        private ODTextView tvAddress;
        private ODTextView tvAdditionInfo;
        private ODTextView tvItemCount;

        public HeaderHolder(int layoutId, ViewGroup parentView) {
            super(layoutId, parentView);
        }


        @Override
        protected void findViewComponents() {
            this.tvAccountName = (ODTextView) itemView.findViewById(R.id.tvAccountName);
            this.tvIsGuest = (ODTextView) itemView.findViewById(R.id.tvIsGuest);
            this.tvAddress = (ODTextView) itemView.findViewById(R.id.tvAddress);
            this.tvAdditionInfo = (ODTextView) itemView.findViewById(R.id.tvAdditionInfo);
            this.tvItemCount = (ODTextView) itemView.findViewById(R.id.tvItemCount);


            // The badge is tinted only when its background is a GradientDrawable. Any other
            // drawable keeps its own colour.
            Drawable backgroundDrawable = tvItemCount.getBackground();
            if(backgroundDrawable instanceof GradientDrawable)
                ((GradientDrawable)backgroundDrawable).setColor(UIHelper.getResourceColor(R.color.tab_background_color));

            PosUIUtils.formatGuestMakerView(tvIsGuest);
        }

        @Override
        public SaleOrderDetail getCurrentOrderItem() {
            return (SaleOrderDetail) super.getCurrentOrderItem();
        }

        @Override
        protected void setData(BaseTeamDataModel itemData) {
            super.setData(itemData);
            // A null or non-SaleOrderDetail model leaves the previously bound text in place.
            if(itemData == null) return;
            if (!(itemData instanceof SaleOrderDetail)) return;

            SaleOrderDetail saleOrderDetail = (SaleOrderDetail) itemData;



            this.tvAccountName.setText(saleOrderDetail.getAccountName());
            this.tvIsGuest.setVisibility(saleOrderDetail.isGuest() ? View.VISIBLE : View.GONE);
            setAddressInfo(saleOrderDetail.getAccountEmailAddress(), saleOrderDetail.getGuestPhone());
            // Date as MM/dd/yyyy, then payment method, then creator name, in that order, separated
            // by a spaced bar.
            setCombineStrings(this.tvAdditionInfo, "  |  ", Utils.dateToString(saleOrderDetail.getPurchasedDate(), "MM/dd/yyyy"),
                    saleOrderDetail.getPaymentMethod(), saleOrderDetail.getCreatedByAccountName());
            setItemCount((int) saleOrderDetail.getItemCount());
        }

        private void setAddressInfo(String email, String phoneNumber){
            String divider = TextUtils.isEmpty(email) || TextUtils.isEmpty(phoneNumber) ? "" : "  |  ";
            this.tvAddress.setText(email + divider + phoneNumber);
            this.tvAddress.setVisibility(TextUtils.isEmpty(this.tvAddress.getText()) ? GONE : VISIBLE);
        }

        /**
         * StringUtils.join puts the divider between each pair of elements and treats null elements
         * as empty text. The view is hidden only when the joined result is empty.
         */
        private void setCombineStrings(TextView view, String divider, String ... params){
            final String value = StringUtils.join(params, divider);
            if (!TextUtils.isEmpty(value)) {
                view.setVisibility(View.VISIBLE);
                view.setText(value);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        /**
         * The count arrives narrowed to int. PosUIUtils supplies the item wording that goes inside
         * the brackets.
         */
        private void setItemCount(int itemCount) {
            String unit = PosUIUtils.getItemPluralString(itemCount);
            this.tvItemCount.setText(String.format("ORDER DETAIL [%s]", unit));
        }
    }

    private class FooterHolder extends BaseHolder {
        /**
         * Left labels and right values of the five summary rows: subtotal, discount, tax, charged
         * total and processing fee.
         */
        private ODTextView lblSubTotal, lblDiscount, lblTax, lblChargedAmount, lblProcessingFee;
        private ODTextView tvSubtotal, tvDiscount, tvTax, tvTotalChargedAmount, tvProcessingFee;

        private ODTextView tvPaymentMethod;
        private View vProcessingManagementFee;

        /**
         * Refund block. Except for tvRefundPaymentMethod, these are row containers, each holding a
         * tvLeft and a tvRight child that getLeftTv and getRightTv look up.
         */
        private View containerRefundAmount;
        private View tvRefundSubtotal;
        private View tvDiscountAddBack;
        private View tvTaxRefund;
        private View tvTotalRefund;
        private View tvGrandTotal;
        private View tvProcessingFeeRefunded;
        private ODTextView tvRefundPaymentMethod;


        public FooterHolder(int layoutId, ViewGroup parentView) {
            super(layoutId, parentView);
        }


        @Override
        protected void findViewComponents() {
            super.findViewComponents();
            this.containerRefundAmount = itemView.findViewById(R.id.containerRefundAmount);
            this.tvPaymentMethod = (ODTextView) itemView.findViewById(R.id.tvPaymentMethod);
            this.tvRefundPaymentMethod = (ODTextView) itemView.findViewById(R.id.tvRefundPaymentMethod);


            // Every summary row reuses the same child ids tvLeft and tvRight. The lookup must
            // therefore be scoped to the row container, because findViewById on itemView would
            // return the first match for every row.
            View subTotalView = itemView.findViewById(R.id.firstTitle);
            lblSubTotal = (ODTextView) subTotalView.findViewById(R.id.tvLeft);
            tvSubtotal = (ODTextView) subTotalView.findViewById(R.id.tvRight);


            View discountView = itemView.findViewById(R.id.secondTitle);
            lblDiscount = (ODTextView) discountView.findViewById(R.id.tvLeft);
            tvDiscount = (ODTextView) discountView.findViewById(R.id.tvRight);


            View taxView = itemView.findViewById(R.id.thirdTitle);
            lblTax = (ODTextView) taxView.findViewById(R.id.tvLeft);
            tvTax = (ODTextView) taxView.findViewById(R.id.tvRight);


            View chargedAmountView = itemView.findViewById(R.id.fourthTitle);
            lblChargedAmount = (ODTextView) chargedAmountView.findViewById(R.id.tvLeft);
            tvTotalChargedAmount = (ODTextView) chargedAmountView.findViewById(R.id.tvRight);

            vProcessingManagementFee = itemView.findViewById(R.id.fifthTitle);
            lblProcessingFee = vProcessingManagementFee.findViewById(R.id.tvLeft);
            tvProcessingFee = vProcessingManagementFee.findViewById(R.id.tvRight);

            tvRefundSubtotal = itemView.findViewById(R.id.tvRefundSubtotal);
            tvDiscountAddBack = itemView.findViewById(R.id.tvDiscountAddBack);
            tvTaxRefund = itemView.findViewById(R.id.tvTaxRefund);
            tvTotalRefund = itemView.findViewById(R.id.tvTotalRefund);
            tvGrandTotal = itemView.findViewById(R.id.tvGrandTotal);
            tvProcessingFeeRefunded = itemView.findViewById(R.id.tvProcessingFeeRefunded);

            // Styling runs once, when the holder is created, not on every bind. Per-order text is
            // set later in setData.
            formatLeftTextView();
            formatRigthTextView();
        }

        private void formatLeftTextView()
        {
            // Set color for left part
            {
                lblSubTotal.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                lblDiscount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                lblTax.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                lblChargedAmount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                lblProcessingFee.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

                getLeftTv(tvRefundSubtotal).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getLeftTv(tvGrandTotal).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getLeftTv(tvDiscountAddBack).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getLeftTv(tvTaxRefund).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getLeftTv(tvTotalRefund).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getLeftTv(tvProcessingFeeRefunded).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                lblChargedAmount.setBold();
            }

            // Set font size for left part
            {
                lblSubTotal.setTextSize(16f);
                lblSubTotal.setBold();
                lblDiscount.setTextSize(14f);
                lblTax.setTextSize(14f);
                lblProcessingFee.setTextSize(14f);
                lblChargedAmount.setTextSize(18f);

                getLeftTv(tvRefundSubtotal).setTextSize(16f);
                getLeftTv(tvDiscountAddBack).setTextSize(14f);
                getLeftTv(tvTaxRefund).setTextSize(14f);
                getLeftTv(tvTotalRefund).setTextSize(18f);
                getLeftTv(tvGrandTotal).setTextSize(18f);
                getLeftTv(tvProcessingFeeRefunded).setTextSize(14f);
            }
            // Setting label
            {
                // Fixed captions. The refund subtotal caption is overwritten in setData with the
                // returned item count.
                getLeftTv(tvRefundSubtotal).setText("Refund Subtotal");
                getLeftTv(tvDiscountAddBack).setText("Discount Added Back");
                getLeftTv(tvTaxRefund).setText("Tax Refunded");
                getLeftTv(tvTotalRefund).setText("TOTAL REFUNDED AMOUNT:");
                getLeftTv(tvGrandTotal).setText("GRAND TOTAL CHARGED:");

                // The resource string is used as a format pattern, filled with the electronic
                // processing fee label from POSDataManager.
                String feeRefundedText = String.format(UIHelper.getResourceString(R.string.processing_management_fee_refunded), POSDataManager.getElectronicProcessingFeeLabel());

                getLeftTv(tvProcessingFeeRefunded).setText(feeRefundedText);

                // Set font style
                getLeftTv(tvRefundSubtotal).setBold();
                getLeftTv(tvTotalRefund).setBold();
                getLeftTv(tvGrandTotal).setBold();
            }

        }

        private void formatRigthTextView() {
            // Set color for right part
            {
                tvSubtotal.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                tvDiscount.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                tvTax.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                tvProcessingFee.setTextColor(UIHelper.getResourceColor(R.color.primary_black));

                tvTotalChargedAmount.setTextColor(UIHelper.getResourceColor(R.color.red_brown));

                getRightTv(tvRefundSubtotal).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getRightTv(tvGrandTotal).setTextColor(UIHelper.getResourceColor(R.color.red_brown));

                getRightTv(tvDiscountAddBack).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getRightTv(tvTaxRefund).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
                getRightTv(tvTotalRefund).setTextColor(UIHelper.getResourceColor(R.color.red_brown));
                getRightTv(tvProcessingFeeRefunded).setTextColor(UIHelper.getResourceColor(R.color.primary_black));
            }

            // Set font size for right part
            {
                tvSubtotal.setTextSize(18f);
                tvDiscount.setTextSize(18f);
                tvTax.setTextSize(18f);
                tvProcessingFee.setTextSize(18f);

                tvTotalChargedAmount.setTextSize(20f);
                tvTotalChargedAmount.setBold();

                getRightTv(tvRefundSubtotal).setTextSize(18f);
                getRightTv(tvDiscountAddBack).setTextSize(18f);
                getRightTv(tvTaxRefund).setTextSize(18f);
                getRightTv(tvTotalRefund).setTextSize(20f);
                getRightTv(tvGrandTotal).setTextSize(24f);
                getRightTv(tvProcessingFeeRefunded).setTextSize(18f);
            }

            //Set layout params
            {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. Editing the params in place needs no
                // relayout request, because this runs in the constructor before the row is first
                // laid out.
                tvSubtotal.getLayoutParams().width = -2;
                tvSubtotal.getLayoutParams().height = -2;
                tvDiscount.getLayoutParams().width = -2;
                tvDiscount.getLayoutParams().height = -2;

                tvTax.getLayoutParams().width = -2;
                tvTax.getLayoutParams().height = -2;
                tvProcessingFee.getLayoutParams().width = -2;
                tvProcessingFee.getLayoutParams().height = -2;
                tvTotalChargedAmount.getLayoutParams().width = -2;
                tvTotalChargedAmount.getLayoutParams().height = -2;

                getRightTv(tvRefundSubtotal).getLayoutParams().width = -2;
                getRightTv(tvRefundSubtotal).getLayoutParams().height = -2;
                getRightTv(tvGrandTotal).getLayoutParams().width = -2;
                getRightTv(tvGrandTotal).getLayoutParams().height = -2;

                getRightTv(tvDiscountAddBack).getLayoutParams().width = -2;
                getRightTv(tvDiscountAddBack).getLayoutParams().height = -2;
                getRightTv(tvTaxRefund).getLayoutParams().width = -2;
                getRightTv(tvTaxRefund).getLayoutParams().height = -2;
                getRightTv(tvTotalRefund).getLayoutParams().width = -2;
                getRightTv(tvTotalRefund).getLayoutParams().height = -2;
                getRightTv(tvProcessingFeeRefunded).getLayoutParams().width = -2;
                getRightTv(tvProcessingFeeRefunded).getLayoutParams().height = -2;
            }

            // Set background
            tvSubtotal.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            // Value cells get a transparent background so each row's own background shows through.
            tvDiscount.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            tvTax.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            tvProcessingFee.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            tvTotalChargedAmount.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));

            getRightTv(tvRefundSubtotal).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvGrandTotal).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvDiscountAddBack).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvTaxRefund).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvTotalRefund).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
            getRightTv(tvProcessingFeeRefunded).setBackgroundColor(UIHelper.getResourceColor(R.color.transparent));
        }

        @Override
        protected void setData(BaseTeamDataModel itemData) {
            super.setData(itemData);
            if(itemData == null) return;
            if (!(itemData instanceof SaleOrderDetail)) return;

            SaleOrderDetail saleOrderDetail = (SaleOrderDetail) itemData;

            // The refund block is visible only when the order has returns.
            this.containerRefundAmount.setVisibility(saleOrderDetail.isHasReturned() ? View.VISIBLE : View.GONE);

            // The fee label and amount are written only when an extra fee is included. Otherwise
            // the row is hidden on the next line and may still hold text from an earlier bind.
            if(saleOrderDetail.isExtraFeeIncluded()){
                String feeLabel = String.format(UIHelper.getResourceString(R.string.processing_management_fee), POSDataManager.getElectronicProcessingFeeLabel());

                lblProcessingFee.setText(feeLabel);
                tvProcessingFee.setText(Utils.formatPOSPrice(saleOrderDetail.getExtraFee()));
            }

            UIHelper.setGoneView(vProcessingManagementFee, !saleOrderDetail.isExtraFeeIncluded());

            this.lblSubTotal.setText(String.format("Subtotal (%s)", PosUIUtils.getItemPluralString(saleOrderDetail.getTotalItemQuantity())));
            // The discount is stored as a fraction. Example: 0.075 × 100 = 7.5, shown as "Discount
            // (7.5%)". The %s receives a literal "%".
            this.lblDiscount.setText(String.format("Discount (%.1f%s)", saleOrderDetail.getDiscount() * 100, "%"));
            // Here %% prints a literal percent sign. Example: tax 0.08 gives "Tax (8.0 % on …)"
            // followed by the taxable-item wording from PosUIUtils.
            this.lblTax.setText(String.format("Tax (%.1f %% on %s)",
                    saleOrderDetail.getTax() * 100,
                    PosUIUtils.getItemPluralString(saleOrderDetail.getTotalTaxableItemQuantity())));

            lblChargedAmount.setText("Total Charged amount");
            lblChargedAmount.setAllCaps(true);

            tvSubtotal.setText(Utils.formatPOSPrice(saleOrderDetail.getSubTotalAmount()));
            // The discount amount is shown with a leading minus because it is taken off the
            // subtotal.
            tvDiscount.setText("-" + Utils.formatPOSPrice(saleOrderDetail.getDiscountAmount()));
            tvTax.setText(Utils.formatPOSPrice(saleOrderDetail.getTaxAmount()));
            tvTotalChargedAmount.setText(Utils.formatPOSPrice(saleOrderDetail.getTotalAmount()));


            // Card payments show the payment identification, while other methods show the payment
            // method name. The refund line below repeats the same choice.
            if(saleOrderDetail.isCreditCardPaymentMethod())
            {
                tvPaymentMethod.setText(String.format("(by %s)", saleOrderDetail.getPaymentMethodIdentification()));

            }
            else
            {
                tvPaymentMethod.setText(String.format("(by %s)", saleOrderDetail.getPaymentMethod()));
            }
            // Refund values are written only when returns exist. Otherwise the block stays hidden
            // with whatever text it had before.
            if(saleOrderDetail.isHasReturned())
            {
                getLeftTv(tvRefundSubtotal).setText(String.format("Refund Subtotal (%s)", PosUIUtils.getItemPluralString(saleOrderDetail.getOrderReturnedItemCount())));
                getRightTv(tvRefundSubtotal).setText(Utils.formatPOSPrice(saleOrderDetail.getSubtotalRefundAmount()));

                getRightTv(tvGrandTotal).setText(Utils.formatPOSPrice(saleOrderDetail.getGrandTotalAmount()));

                // The discount added back and the total refunded carry a leading minus. Tax
                // refunded and the fee refunded are shown unsigned.
                getRightTv(tvDiscountAddBack).setText("-" + Utils.formatPOSPrice(saleOrderDetail.getTotalRefundDiscountAmount()));
                getRightTv(tvTaxRefund).setText(Utils.formatPOSPrice(saleOrderDetail.getTotalRefundTaxAmount()));
                getRightTv(tvTotalRefund).setText("-" + Utils.formatPOSPrice(saleOrderDetail.getTotalRefundAmount()));
                getRightTv(tvProcessingFeeRefunded).setText(Utils.formatPOSPrice(saleOrderDetail.getTotalRefundExtraFee()));

                if(saleOrderDetail.isCreditCardPaymentMethod())
                {
                    tvRefundPaymentMethod.setText(String.format("(by %s)", saleOrderDetail.getPaymentMethodIdentification()));

                }
                else
                {
                    tvRefundPaymentMethod.setText(String.format("(by %s)", saleOrderDetail.getPaymentMethod()));
                }
            }
        }

        /**
         * Looks up the value child inside the given row container on every call. Results are not
         * cached.
         */
        private ODTextView getRightTv(View view){
            return (ODTextView) view.findViewById(R.id.tvRight);
        }

        private ODTextView getLeftTv(View view){
            return (ODTextView) view.findViewById(R.id.tvLeft);
        }
    }

    /**
     * Binds one ordered item: name, price, quantity, image and attributes, plus a return checkbox
     * and a reason button whose state is read from and written to mapReturnReason.
     */
    private class ProductItemHolder extends BaseHolder {
        private ImageView imgProduct;
        private ODTextView tvItemName;
        private View dividerExamp;
        private ODTextView tvPrice;

        private ODTwoPartTextView tvSku;
        private ODTwoPartTextView tvSize;
        private ODTwoPartTextView tvColor;

        private ODTextView tvQty;
        private ODTextView tvExamp;

        private ODCompoundButton btnReason;
        private ODTextView tvReturnsReason, lblReturn;
        private ODCheckBox checkBoxReturn;

        private View vHasReturned;
        public ProductItemHolder(int layoutId, ViewGroup parentView) {
            super(layoutId, parentView);
        }

        @Override
        protected void findViewComponents() {
            this.imgProduct = itemView.findViewById(R.id.imgProduct);
            this.tvItemName = itemView.findViewById(R.id.tvItemName);
            this.dividerExamp = itemView.findViewById(R.id.dividerExamp);
            this.tvPrice = itemView.findViewById(R.id.tvPrice);
            this.tvSku = itemView.findViewById(R.id.tvSku);
            this.tvSize = itemView.findViewById(R.id.tvSize);
            this.tvColor = itemView.findViewById(R.id.tvColor);
            this.tvQty = itemView.findViewById(R.id.tvQty);
            this.tvExamp = itemView.findViewById(R.id.tvExamp);
            this.btnReason = itemView.findViewById(R.id.btnReason);
            this.lblReturn = itemView.findViewById(R.id.lblReturn);
            this.vHasReturned = itemView.findViewById(R.id.vHasReturned);
            {
                this.checkBoxReturn = itemView.findViewById(R.id.checkBoxReturn);
                // Updates the selection map, shows the reason button only while checked, restores
                // a stored reason's caption, and then notifies the listener with the row's current
                // item.
                this.checkBoxReturn.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                    long itemId = getCurrentOrderItem().getId();

                    // A negative key marks an item as unchecked
                    if(isChecked)
                    {
                        // Removing the negative marker re-selects the item. An existing positive
                        // entry is kept, so a reason picked before unchecking comes back.
                        mapReturnReason.remove(-1L * itemId);
                        if(!mapReturnReason.containsKey(itemId))
                        {
                            mapReturnReason.put(itemId, null);
                        }

                    }
                    else {
                        // The positive entry is left in place so its reason survives. Only the
                        // marker is added.
                        mapReturnReason.put(-1L * itemId, null);
                    }

                    btnReason.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                    // On re-check with a stored reason, the button shows that reason's name and
                    // the selected status instead of the default caption.
                    if(isChecked && mapReturnReason.get(itemId) != null)
                    {

                        RefundReason item = mapReturnReason.get(itemId);
                        btnReason.setButtonCaption(item.getName());
                        btnReason.setStatus(true);
                    }

                    if(listener != null) {
                        listener.onReturnCheckBoxChanged(getCurrentOrderItem(), isChecked);
                    }
                });
            }

            this.tvReturnsReason = itemView.findViewById(R.id.tvReturnsReason);
            this.btnReason.setVisibility(View.GONE);
            // The reason button only forwards the click and the row's current item to the outer
            // listener. This holder does not open any dialog itself.
            this.btnReason.setListener(() -> {
                if(listener != null) {
                    listener.onBtnReasonClicked(btnReason, getCurrentOrderItem());
                }
            });
        }

        @Override
        protected void prepareForResuse() {
            // Clears the reason button's selected status so a recycled row does not keep the
            // previous item's look. setData sets it again if a reason is stored.
            btnReason.setStatus(false);
        }

        @Override
        protected void setData(BaseTeamDataModel itemData) {
            super.setData(itemData);

            // No separate null check is needed, because instanceof is false for null. The previous
            // text then stays in place.
            if (!(itemData instanceof SaleOrderItem)) return;

            SaleOrderItem orderItem = (SaleOrderItem) itemData;

            this.tvItemName.setText(orderItem.getItemName());
            this.tvPrice.setText(Utils.formatPOSPrice(orderItem.getPrice()));
            this.tvQty.setText(orderItem.getQuantity()+"");
            this.tvExamp.setVisibility(orderItem.isTaxExempt() ? View.VISIBLE : View.GONE);
            this.dividerExamp.setVisibility(orderItem.isTaxExempt() ? View.VISIBLE : View.GONE);
            // Items already returned show the returned marker and their reason, and hide the
            // checkbox so they cannot be selected again.
            this.vHasReturned.setVisibility(orderItem.isHasReturned() ? View.VISIBLE : View.GONE);
            this.checkBoxReturn.setVisibility(orderItem.isHasReturned() ? View.GONE : View.VISIBLE);
            this.lblReturn.setText(orderItem.isHasReturned() ? "Returned" : "Return");
            this.tvReturnsReason.setText(orderItem.isHasReturned() ? orderItem.getReturnedReason() : "");
            this.tvReturnsReason.setVisibility(orderItem.isHasReturned() ? View.VISIBLE : View.GONE);

            //set image
            setImageFromUrl(orderItem.getItemImageUrl());


            tvSku.setLabelText("SKU#: ", orderItem.getSKU());
            // Color is shown only when the item defines one. Size is always shown with its
            // divider.
            if(orderItem.isColorDefined()) {
                tvColor.setVisibility(View.VISIBLE);
                tvColor.setLabelText("Color: ", orderItem.getColorName());
                tvColor.setDividerLabel("|", 2);
            }
            else
            {
                tvColor.setVisibility(View.GONE);
            }
            tvSize.setLabelText("Size: ", orderItem.getSizeName());
            tvSize.setDividerLabel("|", 2);

            // Rebuilds the row's selection from the map: selected means the positive id is present
            // without its negative marker. Example: {7:R, -7:null} leaves item 7 unchecked, while
            // {7:R} checks it and shows R on the button.
            boolean isAddedToReturn = mapReturnReason.containsKey(orderItem.getId()) &&
                    !mapReturnReason.containsKey(orderItem.getId() * -1);
            checkBoxReturn.setChecked(isAddedToReturn);
            btnReason.setVisibility(isAddedToReturn ? View.VISIBLE : View.GONE);
            RefundReason storedReason = mapReturnReason.get(orderItem.getId());
            if (isAddedToReturn && storedReason != null) {
                btnReason.setButtonCaption(storedReason.getName());
                btnReason.setStatus(true);
            } else {
                // Without a stored reason the button shows the default select-reason caption. Its
                // status was already reset in prepareForResuse.
                btnReason.setButtonCaption(UIHelper.getResourceString(R.string.pos_label_select_reason));
            }
        }

        @Override
        public SaleOrderItem getCurrentOrderItem() {
            return (SaleOrderItem) super.getCurrentOrderItem();
        }

        /**
         * Prefixes the item's relative image path with the server's image base URL, then requests
         * the thumbnail size. The placeholder drawable is passed to the loader.
         */
        private void setImageFromUrl(String imgUrl) {
            String absoluteUrl = ApplicationDataManager.getServerOnRef().getImgUrl() + imgUrl;
            absoluteUrl = Utils.getStorageUrlForSpec(absoluteUrl, Utils.SizeSpec.THUMB);
            UIHelper.getODImageLoader(getContext()).load(imgProduct, absoluteUrl, R.drawable.image_placeholder, null);
        }

    }
    //endregion

    private int getCount() {
        // Zero rows without an order. Otherwise the item count plus one header and one footer.
        if (order == null) return 0;
        return order.getItems().size() + getHeaderCount() + getFooterCount();
    }

    /**
     * Example: an order with 3 items has 5 rows, so position 0 is the header, 1 to 3 are items and
     * 4 is the footer.
     */
    private ItemType getItemTypeAtPosition(int position) {
        if (position == 0)
            return ItemType.HEADER;
        else if (position == getCount() - 1)
            return ItemType.FOOTER;

        return ItemType.ITEM;
    }

    private int getHeaderCount() {
        return 1;
    }

    private int getFooterCount() {
        return 1;
    }

    /**
     * Anonymous adapter whose view types are the ItemType codes. Every holder it creates is a
     * BaseHolder, which lets onBindViewHolder cast without checking.
     */
    private RecyclerView.Adapter getSelfAdapter() {
        return new RecyclerView.Adapter() {

            @Override
            public int getItemViewType(int position) {
                return getItemTypeAtPosition(position).getValue();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return getViewHolderByType(getItemTypeByValue(viewType), parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BaseHolder commonHolder = (BaseHolder) holder;
                // The reset runs before every bind so recycled holders start from a known state.
                commonHolder.prepareForResuse();
                commonHolder.setData(getDataByType(getItemTypeAtPosition(position), position));
            }

            @Override
            public int getItemCount() {
                return getCount();
            }

            // Maps each row kind to its holder and layout. Any other kind falls through to a bare
            // BaseHolder.
            private BaseHolder getViewHolderByType(ItemType itemType, ViewGroup parentView) {
                BaseHolder viewHolder = null;
                switch (itemType) {
                    case ITEM:
                        viewHolder = new ProductItemHolder(R.layout.pos_order_detail_product_item, parentView);
                        break;
                    case HEADER:
                        viewHolder = new HeaderHolder(R.layout.pos_order_detail_header_item, parentView);
                        break;
                    case FOOTER:
                        viewHolder = new FooterHolder(R.layout.pos_order_detail_footer_item, parentView);
                        break;
                    default:
                        viewHolder = new BaseHolder(0, parentView);
                }
                return viewHolder;
            }

            private ItemType getItemTypeByValue(int value) {
                switch (value) {
                    case 0:
                        return ItemType.HEADER;
                    case 1:
                        return ItemType.ITEM;
                    case 2:
                        return ItemType.FOOTER;
                    default:
                        return ItemType.UNDEFINE;
                }
            }

            // The header and the footer both receive the whole order. Item rows are offset by the
            // header count, for example position 2 → order.getItems().get(1).
            private BaseTeamDataModel getDataByType(ItemType itemType, int index) {
                switch (itemType){
                    case HEADER:
                    case FOOTER:
                        return order;
                }
                int fieldIndex = index - getHeaderCount();
                return (BaseTeamDataModel) order.getItems().get(fieldIndex);
            }
        };
    }

    /**
     * Refundable means a positive id, no unchecked marker and a non-null stored reason. An item
     * that is checked but has no reason yet fails this test.
     */
    private boolean isItemCanRefund(long itemId)
    {
        if(itemId <=0 ) return false;

        return !mapReturnReason.keySet().contains(-1l * itemId) &&
                mapReturnReason.get(itemId) != null;


    }

    /**
     * A positive id without an unchecked marker. The id-at-most-zero guard also drops the negative
     * marker keys when getSelectedRefundItems walks the key set.
     */
    private boolean isItemSelected(long itemId)
    {
        if(itemId <=0 ) return false;

        return !mapReturnReason.keySet().contains(-1l * itemId);
    }

    /**
     * Filters a fresh list built by getSelectedRefundItems, so removing through the iterator
     * leaves the map itself untouched.
     */
    public List<Long> getValidRefundItems()
    {
        List<Long> selectedItems = getSelectedRefundItems();
        Iterator<Long> iterator = selectedItems.iterator();
        while (iterator.hasNext())
        {
            if(!isItemCanRefund(iterator.next()))
            {
                iterator.remove();
            }
        }
        return selectedItems;
    }

    /**
     * Collects positive, not-unchecked keys. The order follows HashMap iteration, not the order of
     * items in the list.
     */
    public List<Long> getSelectedRefundItems()
    {
        List<Long> validItems = new ArrayList<>();

        for (long itemId : mapReturnReason.keySet())
        {
            if(isItemSelected(itemId))
            {
                validItems.add(itemId);
            }
        }

        return validItems;
    }

    /**
     * False when nothing is selected, and also false as soon as any selected item lacks a reason.
     * True therefore means every selected item has a reason.
     */
    public boolean canRefundSelectedItems()
    {
        List<Long> selectedItems = getSelectedRefundItems();
        if(selectedItems.size() == 0) return false;

        for (long itemId : selectedItems)
        {
            if(!isItemCanRefund(itemId))
            {
               return false;
            }
        }
        return true;
    }

    /**
     * Overwrites any earlier reason for the id. It stores the key even if the item is not checked,
     * so selection still depends on the absence of the negative marker.
     */
    public void addReasonReturn(long itemId, RefundReason reason)
    {
        if(mapReturnReason == null)
        {
            mapReturnReason = new ArrayMap<>();
        }
        mapReturnReason.put(itemId, reason);
    }

    /**
     * The dialog starts with the item's stored reason, which is null if none was picked. The third
     * parameter is the reason button whose caption and status the handler updates.
     */
    public void showShooseReasonPopup(final long itemId, final List<RefundReason> items, final ODCompoundButton listener)
    {
        PosRefundReasonDialog dialog = new PosRefundReasonDialog();
        dialog.setItems(items);
        dialog.setSelectReason(this.mapReturnReason.get(itemId));
        // Handles the reason picked in the dialog for this item.
        dialog.setListener(reason -> {
            // Display on the Reason Button

            if (reason.getId() != -1)
                addReasonReturn(itemId, reason);
            else
                addReasonReturn(itemId, null);
            // A reason with id -1 clears the stored one, yet the caption and status still change
            // and the listener is still told. The item therefore stays non-refundable until a real
            // reason is picked.
            listener.setButtonCaption(reason.getName());
            listener.setStatus(true);

            // The outer listener receives the reason exactly as picked, including one whose id is
            // -1.
            if(PosOrderDetailView.this.listener!=null)
            {
                PosOrderDetailView.this.listener.onDidChangeReasonItem(itemId, reason);
            }
        });
        // The dialog is shown over the activity that CoreAppService reports as current.
        DialogHelper.displayDialog(CoreAppService.getInstance().getCurrentActivity(), dialog);
    }

    /**
     * Builds one refund entry per valid item, in the order returned by getValidRefundItems.
     */
    public RefundSaleOrderItem[] getRefundItems()
    {
        List<Long> validItemIds = getValidRefundItems();
        RefundSaleOrderItem [] result = new RefundSaleOrderItem[validItemIds.size()];

        int index = 0;
        for (long id : validItemIds)
        {
            SaleOrderItem item = order.getOrderItemById(id);
            if(item== null)
            {
                continue;
            }
            // Uses the order item's full quantity and the stored reason's id. The reason is
            // non-null here because getValidRefundItems keeps only items that have one.
            result[index] = new RefundSaleOrderItem(id, item.getQuantity(), mapReturnReason.get(id).getId());

            // The tax-exempt flag is copied from the order item onto the refund entry.
            result[index].setTaxExempt(item.isTaxExempt());

            index++;
        }

        return result;
    }
}
