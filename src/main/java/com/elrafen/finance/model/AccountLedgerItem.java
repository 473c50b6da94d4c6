/*
 * Ledger entry extending FinancialItem with a due date, overdue, refund and reversal flags, and a
 * payment status. The balance setter stores magnitudes only, and isSimulated reports false for
 * this class.
 */
package com.elrafen.finance.model;

import java.util.Date;

public class AccountLedgerItem extends FinancialItem {
    private Date dueDate;
    private boolean overdueCharge;
    private boolean refundable;
    private boolean hasRefunded;
    private boolean hasReversed;
    private PaymentStatus paymentStatus;

    /**
     * Strips the sign before handing off to FinancialItem, so -25.0 and 25.0 both store 25.0. The
     * direction of an entry cannot be read from its balance sign.
     */
    @Override
    public void setBalance(double balance){
        super.setBalance(Math.abs(balance));
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public boolean isOverdueCharge() {
        return overdueCharge;
    }

    public void setOverdueCharge(boolean overdueCharge) {
        this.overdueCharge = overdueCharge;
    }

    public boolean isRefundable() {
        return refundable;
    }

    public void setRefundable(boolean refundable) {
        this.refundable = refundable;
    }

    public boolean isHasRefunded() {
        return hasRefunded;
    }

    public void setHasRefunded(boolean hasRefunded) {
        this.hasRefunded = hasRefunded;
    }

    public boolean isHasReversed() {
        return hasReversed;
    }

    public void setHasReversed(boolean hasReversed) {
        this.hasReversed = hasReversed;
    }

    public PaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(PaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Returns a boxed false for every instance of this class.
     */
    public Boolean isSimulated() {
        return false;
    }
}
