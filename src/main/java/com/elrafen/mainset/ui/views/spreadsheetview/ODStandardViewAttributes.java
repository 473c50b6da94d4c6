/*
 * Supplies per-column layout choices for a spreadsheet-style order list: which layout a column
 * uses, its width, its title, the fields it stands for, the row heights and the decorators that
 * style each cell after it is filled. The base class answers every query with null or 0, so a
 * subclass overrides only what it needs. OrderViewAttributes merges several order fields into one
 * rich order-number cell and formats price columns. OrderListAttribute reuses those decorators
 * around a caller-supplied decorator for the whole item. The decorators are lambdas that the table
 * calls with the cell view, its data item, row, column and a freeze flag.
 */
package com.elrafen.mainset.ui.views.spreadsheetview;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.ondeck.ui.widgets.dataviewdecorations.DataViewDecoration;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.model.dataview.SalesOrderDataView;
import com.elrafen.pos.widget.PosUIUtils;

import java.util.List;
import java.util.Map;

/**
 * Defaults: a null map or a height of 0 from any query means the subclass gives no value for it.
 */
public abstract class ODStandardViewAttributes {
    private Context context;

    public Context getContext() {
        return context;
    }

    public ODStandardViewAttributes(Context context) {
        this.context = context;
    }

    public Map<String, Integer> viewForFields() {
        return null;
    }

    public Map<String, Integer> getCellWidths() {
        return null;
    }

    public Map<String, String> titleForFields() {
        return null;
    }

    public Map<String, String[]> replaceKeys() {
        return null;
    }

    public Map<String, DataViewDecoration.CellDecorator> getCellDecorators() {
        return null;
    }

    public int getRowHeight(int row) {
        return 0;
    }

    /**
     * Describes the order table, in which the order-number column is a composite cell showing
     * order number, account, payment method and a purchase subline.
     */
    public static class OrderViewAttributes extends ODStandardViewAttributes {
        public static final String COLUMN_ORDERNUMBER = "orderNumber";
        public static final String COLUMN_ACCOUNT = "accountName";
        public static final String FIELDS_ORDER_COLUM_PURCHASEDDATE = "purchasedDate";
        public static final String FIELDS_ORDER_COLUM_CREATEBYNAME = "createdByAccountName";
        public static final String FIELDS_ORDER_COLUM_PAYMENTMETHOD = "paymentMethodDescription";
        public static final String FIELDS_ORDER_COLUM_LOCATION = "locationName";
        public static final String COLUMN_ORDERTOTAL = "totalOrder";
        public static final String COLUMN_SALESTAX="salesTax";
        /**
         * Must be assigned before the order-number decorator runs on a SalesOrderDataView item,
         * because that decorator calls contains on it to decide which sublines to show.
         */
        public List<String> enableColumns;

        public OrderViewAttributes(Context context) {
            super(context);
        }

        @Override
        public Map<String, Integer> viewForFields() {
            // Only the order-number column gets a custom layout, pos_sheet_order_data_item, which
            // holds the order, account, payment and subdescription views the order decorator looks
            // up.
            ArrayMap<String, Integer> result = new ArrayMap<>();
            result.put(COLUMN_ORDERNUMBER, R.layout.pos_sheet_order_data_item);
            return result;
        }

        @Override
        public Map<String, Integer> getCellWidths() {
            Map<String, Integer> result = new ArrayMap<>();
            // The order-number cell is fixed at 180dp; the order total uses WRAP_CONTENT, and any
            // column not listed here is sized by the caller.
            result.put(COLUMN_ORDERNUMBER, (int) UIHelper.dpToPixel(180));
            result.put(COLUMN_ORDERTOTAL, ViewGroup.LayoutParams.WRAP_CONTENT);
            return result;
        }

        @Override
        public Map<String, String[]> replaceKeys() {
            Map<String, String[]> result = new ArrayMap<>();
            // Maps the order-number column to the list of field names whose data that single
            // composite cell stands for.
            result.put(COLUMN_ORDERNUMBER, new String[]{COLUMN_ORDERNUMBER, COLUMN_ACCOUNT, FIELDS_ORDER_COLUM_PURCHASEDDATE, FIELDS_ORDER_COLUM_PAYMENTMETHOD, FIELDS_ORDER_COLUM_PURCHASEDDATE, FIELDS_ORDER_COLUM_CREATEBYNAME});
            return result;
        }
        @Override
        public int getRowHeight(int row) {
            // Row 0 is the header row and is 40dp tall; every other row is 80dp to fit the
            // two-line order cell.
            return (int) UIHelper.dpToPixel((row == 0 ? 40 : 80));
        }

        @Override
        public Map<String, DataViewDecoration.CellDecorator> getCellDecorators() {
            Map<String, DataViewDecoration.CellDecorator> result = new ArrayMap<>();
            // Order total and sales tax share the same price formatting; the order-number column
            // gets its composite-cell styling.
            result.put(COLUMN_ORDERNUMBER, getOrderCellDecorator());
            result.put(COLUMN_ORDERTOTAL,getPriceDecorator());
            result.put(COLUMN_SALESTAX,getPriceDecorator());
            return result;
        }

        protected static DataViewDecoration.CellDecorator getPriceDecorator() {
            return (view, item, row, column, isFreezeItem) -> {
                // Freeze items are skipped, so header or frozen cells keep their text unformatted.
                if(!isFreezeItem){
                    if(view instanceof android.widget.TextView) {
                        android.widget.TextView tvValue = (android.widget.TextView)view;
                        // The decorator reads back the text already bound to the cell and rewrites
                        // it in place, so it must run after the value is set.
                        String strValue = (String)tvValue.getText();
                        // Example: "12,5" becomes "12.5", parses to 12.5f and is passed to
                        // formatPOSPrice; text that does not parse, such as an empty string,
                        // throws NumberFormatException and is set back unchanged.
                        try {
                            // accept a comma as decimal separator
                            strValue = Utils.formatPOSPrice(Float.parseFloat(strValue.replace(',','.')));
                        }catch (NumberFormatException ex) {}
                        tvValue.setText(strValue);
                    }
                }
            };
        }
        /**
         * Hides a subtext cell when its item is an empty string or is not a String at all, so
         * blank sublines take no space.
         */
        protected static DataViewDecoration.CellDecorator getSubtextDecorator() {
            return (view, item, row, column, isFreezeItem) -> {
                if(item instanceof String) {
                    view.setVisibility(android.text.TextUtils.isEmpty((String)item)? View.GONE : View.VISIBLE);
                }
                else {
                    view.setVisibility(View.GONE);
                }
            };
        }
        private DataViewDecoration.CellDecorator getOrderCellDecorator() {
            return (view, item, row, column, isFreezeItem) -> {
                // Marks the view as the order-number title and as rendered by this decorator,
                // using the plain tag and the tag_dv_view_render key.
                view.setTag("orderNumberTitle");
                view.setTag(R.id.tag_dv_view_render, "dv_renderer");
                View vOrder = view.findViewById(R.id.viewOrder);
                ODTextView tvOrder = vOrder.findViewById(R.id.tvLeft);
                tvOrder.setTextColor(UIHelper.getResourceColor(R.color.blue_ocean));
                tvOrder.setBold();
                // The right-hand text of the order row is styled as the refunded marker; the
                // account row's right-hand text is styled as the guest marker below.
                PosUIUtils.formatRefundedMakerView(vOrder.findViewById(R.id.tvRight));

                View vAccount  = view.findViewById(R.id.viewAccount);
                ODTextView tvAccount = vAccount.findViewById(R.id.tvLeft);
                tvAccount.setTextColor(UIHelper.getResourceColor(R.color.black));
                PosUIUtils.formatGuestMakerView(vAccount.findViewById(R.id.tvRight));

                // Each label is tagged with the field name it displays, under tag_field_name.
                tvOrder.setTag(R.id.tag_field_name, COLUMN_ORDERNUMBER);
                tvAccount.setTag(R.id.tag_field_name, COLUMN_ACCOUNT);
                view.findViewById(R.id.tvPaymentMethod).setTag(R.id.tag_field_name, FIELDS_ORDER_COLUM_PAYMENTMETHOD);

                if(item instanceof SalesOrderDataView) {
                    SalesOrderDataView orderData = (SalesOrderDataView) item;
                    // The guest marker shows only for guest orders and the refunded marker only
                    // when the order has returns; for items that are not SalesOrderDataView, both
                    // keep their earlier visibility.
                    vAccount.findViewById(R.id.tvRight).setVisibility(orderData.isGuest() ? View.VISIBLE : View.GONE);
                    vOrder.findViewById(R.id.tvRight).setVisibility(orderData.isHasReturned() ? View.VISIBLE : View.GONE);

                    // A field contributes to the subline only when it is listed in enableColumns;
                    // otherwise it counts as an empty string.
                    String purchaseDate = enableColumns.contains(FIELDS_ORDER_COLUM_PURCHASEDDATE) ? (String) orderData.getFieldDataBy(FIELDS_ORDER_COLUM_PURCHASEDDATE) : "";
                    String purchaseBy = enableColumns.contains(FIELDS_ORDER_COLUM_CREATEBYNAME) ? (String) orderData.getFieldDataBy(FIELDS_ORDER_COLUM_CREATEBYNAME) : "";
                    // Example: date "D" and creator "N" give "D by N"; an empty creator gives just
                    // "D"; an empty date with creator "N" gives " by N".
                    String subText = purchaseDate + (TextUtils.isEmpty(purchaseBy) ? "" : " by ") + purchaseBy;
                    ODTextView tvSubText = view.findViewById(R.id.tvSubdescription);
                    tvSubText.setText(subText);
                    // When both parts are empty the subline is hidden rather than left as a blank
                    // line.
                    tvSubText.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
                }
            };
        }
    }

    /**
     * Order-list layout in which one caller-supplied decorator styles the whole item, while the
     * shared price and subtext decorators handle the individual fields.
     */
    public static class OrderListAttribute extends ODStandardViewAttributes {
        private Map decoratorMap;
        /**
         * The map is built once here and the same instance is returned by every getCellDecorators
         * call.
         */
        public OrderListAttribute(Context context, DataViewDecoration.CellDecorator decorator) {
            super(context);
            Map cellDecorators = new ArrayMap<>();
            // The caller's decorator is registered under the pseudo-key "this.item.decorate",
            // which replaceKeys ties to the order-number field.
            cellDecorators.put("this.item.decorate", decorator);
            cellDecorators.put(OrderViewAttributes.COLUMN_ORDERTOTAL, OrderViewAttributes.getPriceDecorator());
            // Payment method, purchase date, creator and location all collapse when their value is
            // empty or not a String.
            cellDecorators.put(OrderViewAttributes.FIELDS_ORDER_COLUM_PAYMENTMETHOD, OrderViewAttributes.getSubtextDecorator());
            cellDecorators.put(OrderViewAttributes.FIELDS_ORDER_COLUM_PURCHASEDDATE, OrderViewAttributes.getSubtextDecorator());
            cellDecorators.put(OrderViewAttributes.FIELDS_ORDER_COLUM_CREATEBYNAME, OrderViewAttributes.getSubtextDecorator());
            cellDecorators.put(OrderViewAttributes.FIELDS_ORDER_COLUM_LOCATION, OrderViewAttributes.getSubtextDecorator());
            decoratorMap = cellDecorators;
        }

        @Override
        public Map<String, DataViewDecoration.CellDecorator> getCellDecorators() {
            return decoratorMap;
        }

        @Override
        public Map<String, String[]> replaceKeys() {
            Map<String, String[]> result = new ArrayMap<>();
            // Makes the pseudo-key "this.item.decorate" stand for the order-number field.
            result.put("this.item.decorate", new String[]{OrderViewAttributes.COLUMN_ORDERNUMBER});
            return result;
        }
    }
}
