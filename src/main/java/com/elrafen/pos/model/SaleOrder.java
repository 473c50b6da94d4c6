/*
 * Holds a finished sale as loaded: the buyer (account or guest), payment, item counts, sale and
 * refund amounts, and its items. Most members store values untouched, and no amount is recomputed
 * or checked against another here. The derived parts are the two payment checks and
 * getFieldDataBy. The checks turn the method name into a code through ExtendedPaymentMethod's map.
 * getFieldDataBy reads any field of this class or its superclasses by name, so a list of orders
 * can be sorted by a column given as text.
 */
package com.elrafen.pos.model;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * A completed sale: its buyer, payment and amounts.
 */
public class SaleOrder extends BasePosOrder {
    private static final long serialVersionUID = 1L;

    private String orderNumber;
    private long accountId;
    private String accountName;
    private String createdByAccountName;
    private boolean guest;
    /**
     * Kept apart from guest. An order can be a guest order whether or not this flag is set.
     */
    private boolean anonymousGuest;
    private String guestEmail;
    private Date purchasedDate;
    private long itemCount;
    private long returnedItemCount;
    /**
     * A double, unlike the long item counts beside it.
     */
    private double taxItemCount;
    /** The payment method's name as the backend sends it: "Invoice", "Cash", "Check", "CreditCard". */
    private String paymentMethod;
    /** For card payments, the card shown to the user (brand and last digits). */
    private String paymentMethodIdentification;
    private double subTotalAmount;
    private double discountAmount;
    private double taxAmount;
    private double totalAmount;
    private double grandTotalAmount;
    private double subtotalRefundAmount;
    private double totalRefundAmount;
    private double totalRefundDiscountAmount;
    private double totalRefundTaxAmount;
    private double totalOrder;
    /**
     * Stored as sent and not derived from returnedItemCount.
     */
    private boolean hasReturned;
    private String accountEmailAddress;
    private String guestPhone;
    private String note;
    private List<SaleOrderItem> items;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getCreatedByAccountName() {
        return createdByAccountName;
    }

    public void setCreatedByAccountName(String createdByAccountName) {
        this.createdByAccountName = createdByAccountName;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    /**
     * A guest who left no name or email.
     */
    public boolean isAnonymousGuest() {
        return anonymousGuest;
    }

    public void setAnonymousGuest(boolean anonymousGuest) {
        this.anonymousGuest = anonymousGuest;
    }

    public String getGuestEmail() {
        return guestEmail;
    }

    public void setGuestEmail(String guestEmail) {
        this.guestEmail = guestEmail;
    }

    public Date getPurchasedDate() {
        return purchasedDate;
    }

    public void setPurchasedDate(Date purchasedDate) {
        this.purchasedDate = purchasedDate;
    }

    public long getItemCount() {
        return itemCount;
    }

    public void setItemCount(long itemCount) {
        this.itemCount = itemCount;
    }

    public long getReturnedItemCount() {
        return returnedItemCount;
    }

    public void setReturnedItemCount(long returnedItemCount) {
        this.returnedItemCount = returnedItemCount;
    }

    public double getTaxItemCount() {
        return taxItemCount;
    }

    public void setTaxItemCount(double taxItemCount) {
        this.taxItemCount = taxItemCount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentMethodIdentification() {
        return paymentMethodIdentification;
    }

    public void setPaymentMethodIdentification(String paymentMethodIdentification) {
        this.paymentMethodIdentification = paymentMethodIdentification;
    }

    /**
     * Turns the payment method name into its ExtendedPaymentMethod code. A null name skips the
     * lookup, and a null name or one missing from the map gives 0, so both checks below are false
     * for it.
     */
    private int getPaymentMethodCode() {
        Integer code = paymentMethod == null ? null : ExtendedPaymentMethod.getExtendedPaymentMethodMap().get(paymentMethod);
        // The Integer is unboxed only when it is not null, which avoids a NullPointerException for
        // unknown names.
        return code == null ? 0 : code;
    }

    public boolean isCreditCardPaymentMethod() {
        // True only when the mapped code equals CREDIT_CARD. An unmapped name gives 0 and so is
        // false.
        return getPaymentMethodCode() == ExtendedPaymentMethod.CREDIT_CARD;
    }

    public boolean isInvoicePaymentMethod() {
        return getPaymentMethodCode() == ExtendedPaymentMethod.INVOICE;
    }

    public double getSubTotalAmount() {
        return subTotalAmount;
    }

    public void setSubTotalAmount(double subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getGrandTotalAmount() {
        return grandTotalAmount;
    }

    public void setGrandTotalAmount(double grandTotalAmount) {
        this.grandTotalAmount = grandTotalAmount;
    }

    public double getSubtotalRefundAmount() {
        return subtotalRefundAmount;
    }

    public void setSubtotalRefundAmount(double subtotalRefundAmount) {
        this.subtotalRefundAmount = subtotalRefundAmount;
    }

    public double getTotalRefundAmount() {
        return totalRefundAmount;
    }

    public void setTotalRefundAmount(double totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public double getTotalRefundDiscountAmount() {
        return totalRefundDiscountAmount;
    }

    public void setTotalRefundDiscountAmount(double totalRefundDiscountAmount) {
        this.totalRefundDiscountAmount = totalRefundDiscountAmount;
    }

    public double getTotalRefundTaxAmount() {
        return totalRefundTaxAmount;
    }

    public void setTotalRefundTaxAmount(double totalRefundTaxAmount) {
        this.totalRefundTaxAmount = totalRefundTaxAmount;
    }

    /**
     * The order total as the order lists show it.
     */
    public double getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(double totalOrder) {
        this.totalOrder = totalOrder;
    }

    /**
     * True when some item of the order was returned.
     */
    public boolean isHasReturned() {
        return hasReturned;
    }

    public void setHasReturned(boolean hasReturned) {
        this.hasReturned = hasReturned;
    }

    public String getAccountEmailAddress() {
        return accountEmailAddress;
    }

    public void setAccountEmailAddress(String accountEmailAddress) {
        this.accountEmailAddress = accountEmailAddress;
    }

    public String getGuestPhone() {
        return guestPhone;
    }

    public void setGuestPhone(String guestPhone) {
        this.guestPhone = guestPhone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<SaleOrderItem> getItems() {
        return items;
    }

    public void setItems(List<SaleOrderItem> items) {
        this.items = items;
    }

    /**
     * The value of the named field for sorting a list of orders, looked up on this class and its
     * superclasses; null when there is no such field or its value is not comparable.
     */
    public Comparable getFieldDataBy(String fieldName) {
        Class<?> type = getClass();
        // Walks up the class chain. A field declared in BasePosOrder, such as discount, is found
        // on the second step.
        while (type != null && type != Object.class) {
            try {
                Field field = type.getDeclaredField(fieldName);
                // The fields are private, so reflection must make each one accessible before
                // reading it.
                field.setAccessible(true);
                Object value = field.get(this);
                // Primitive fields come back boxed, such as Double for totalAmount and Boolean for
                // guest, and are Comparable. Date is Comparable too. A List field like items gives
                // null.
                return value instanceof Comparable ? (Comparable) value : null;
            } catch (NoSuchFieldException e) {
                // The lookup stops at the first class that declares the name, so a field in a
                // subclass hides a superclass field of the same name.
                type = type.getSuperclass();
            } catch (IllegalAccessException e) {
                // A failed read also returns null rather than throwing.
                return null;
            }
        }
        // Reached when no class up to Object declares the name, for example a misspelled column.
        return null;
    }
}
