/*
 * Builds either the left-hand header cell or the right-hand total cell for one row of the payment
 * plan table. The item constructor makes a left row labeled with the item's name, or with a
 * subtotal label when the item is null. The amount constructor makes a right row showing the
 * formatted amount, with a TOTAL line when isTotalAll is set. setMaxCountCharge keeps the largest
 * charge count seen, so getMaxRowHeight can size the row to its tallest cell. The kind checks read
 * the item and are false when it is null.
 */
package com.elrafen.sestudio.entities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.onegravity.rteditor.spans.BoldSpan;
import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

public class PaymentPlanRowModel {
    private PaymentPlanItem paymentPlanItem;
    private int maxCountCharge;
    private double totalAmount;
    private boolean isTotalAll;
    private boolean isLeftRow;
    private ProjectedRatePlan projectedRatePlan;

    public PaymentPlanRowModel(PaymentPlanItem paymentPlanItem) {
        this.paymentPlanItem = paymentPlanItem;
        isLeftRow = true;
    }

    public PaymentPlanRowModel(double totalAmount, boolean isTotalAll) {
        this.totalAmount = totalAmount;
        this.isTotalAll = isTotalAll;
        isLeftRow = false;
    }

    public void setMaxCountCharge(int maxCountCharge){
        // Keeps a running maximum: calls with 2, 5 and then 3 leave 5, and smaller values are
        // ignored, so the count never shrinks.
        if(maxCountCharge > this.maxCountCharge){
            this.maxCountCharge = maxCountCharge;
        }
    }
    public int getMaxRowHeight(int heightCol){
        // Zero charges still get one column height; otherwise, for example, 3 charges at 40 px
        // give 120.
        if(this.maxCountCharge == 0) return heightCol;
        else return this.maxCountCharge *heightCol;
    }

    public SpannableString getStringRowHeader(){
        if(isLeftRow) {
            SpannableString spannableStringHeader = new SpannableString(paymentPlanItem==null?"SUBTOTAL\nBY MONTH":paymentPlanItem.getName());
            // With a null item only the first 8 characters, the word SUBTOTAL, are bold; a named
            // item is bold throughout.
            spannableStringHeader.setSpan(new BoldSpan(),0,paymentPlanItem==null? 8: spannableStringHeader.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Item ids of 0 or less use the discount color, while ids above 0 and the subtotal row
            // use the primary text color.
            spannableStringHeader.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(paymentPlanItem==null || paymentPlanItem.getId() > 0? R.color.primary_text_color: R.color.payment_plan_discount)), 0, spannableStringHeader.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return  spannableStringHeader;
        }else{
            String strTotalPrice = Utils.formatPOSPrice(totalAmount);
            SpannableString stringColoredPrice = new SpannableString(strTotalPrice+ (isTotalAll?"\nTOTAL":""));
            // Color and bold cover only the price, so the added TOTAL line keeps the default
            // style.
            stringColoredPrice.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(isTotalAll? R.color.primary_red_text: R.color.primary_text_color)), 0, strTotalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringColoredPrice.setSpan(new BoldSpan(),0,strTotalPrice.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringColoredPrice;
        }
    }

    public boolean isDiscount() {
        return paymentPlanItem != null && paymentPlanItem.isDiscountable();
    }

    public boolean isRecurring(){
        return paymentPlanItem!=null && paymentPlanItem.isRecurring();
    }

    public boolean isRatePlan(){
        return paymentPlanItem!=null && paymentPlanItem.isRatePlan();
    }

    public boolean isLeftRow() {
        return isLeftRow;
    }

    /**
     * Turning a total row into a left row makes getStringRowHeader show the subtotal label,
     * because that row's item is null.
     */
    public void setLeftRow(boolean leftRow) {
        isLeftRow = leftRow;
    }

    public ProjectedRatePlan getProjectedRatePlan() {
        return projectedRatePlan;
    }

    public void setProjectedRatePlan(ProjectedRatePlan projectedRatePlan) {
        this.projectedRatePlan = projectedRatePlan;
    }


    public PaymentPlanItem getPaymentPlanItem() {
        return paymentPlanItem;
    }

    public void setPaymentPlanItem(PaymentPlanItem paymentPlanItem) {
        this.paymentPlanItem = paymentPlanItem;
    }
}
