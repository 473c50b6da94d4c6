/*
 * Holds a billing record for one account: month and year, several amounts, dates, card type and
 * last four digits, plus lists of invoices and payments. Gson can fill it from JSON, with the
 * invoice list read from the key "items". createEmptyBilling builds a placeholder for an account
 * and copies card details from the cached account balances. getRefundList finds a payment by id
 * and collects the payments that refund it.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Billing extends ODObject {
	private static final long serialVersionUID = -3682873177201758766L;
	private int accountID;
    private int month;
    private int year;
    private float currentAmount;
    private float currentAmount2;
    private float lateFee;
    private float paidAmount;
    private float paidAmount2;
    private float prevInvoiced2;
    private float prevPaid;
    private float prevPaid2;
    private String dateClosed;
    private String dateGenerated;
    private float balance;
    private float previousInvoiced;
    private String last4DigitsCCNumber;
    private int ccType;
    private boolean isCCOnDemand;
    private boolean isManualPay;

	/**
	 * Gson reads this field from the JSON key "items", not "invoices".
	 */
	@SerializedName("items")
    private List<Invoice> invoices;

    private List<Payment> payments;

    /**
     * Both lists start empty, so a Billing built in code, such as by createEmptyBilling, can be
     * looped over without a null check.
     */
    public Billing() {
        setInvoices(new ArrayList<>());
        setPayments(new ArrayList<>());
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public float getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(float currentAmount) {
        this.currentAmount = currentAmount;
    }

    public float getCurrentAmount2() {
        return currentAmount2;
    }

    public void setCurrentAmount2(float currentAmount2) {
        this.currentAmount2 = currentAmount2;
    }

    public float getLateFee() {
        return lateFee;
    }

    public void setLateFee(float lateFee) {
        this.lateFee = lateFee;
    }

    public float getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(float paidAmount) {
        this.paidAmount = paidAmount;
    }

    public float getPaidAmount2() {
        return paidAmount2;
    }

    public void setPaidAmount2(float paidAmount2) {
        this.paidAmount2 = paidAmount2;
    }

    public float getPrevInvoiced2() {
        return prevInvoiced2;
    }

    public void setPrevInvoiced2(float prevInvoiced2) {
        this.prevInvoiced2 = prevInvoiced2;
    }

    public float getPrevPaid() {
        return prevPaid;
    }

    public void setPrevPaid(float prevPaid) {
        this.prevPaid = prevPaid;
    }

    public float getPrevPaid2() {
        return prevPaid2;
    }

    public void setPrevPaid2(float prevPaid2) {
        this.prevPaid2 = prevPaid2;
    }

    public float getPreviousInvoiced() {
        return previousInvoiced;
    }

    public void setPreviousInvoiced(float previousInvoiced) {
        this.previousInvoiced = previousInvoiced;
    }

    public String getDateClosed() {
        return dateClosed;
    }

    public void setDateClosed(String dateClosed) {
        this.dateClosed = dateClosed;
    }

    public String getDateGenerated() {
        return dateGenerated;
    }

    public void setDateGenerated(String dateGenerated) {
        this.dateGenerated = dateGenerated;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<Invoice> invoiceList) {
        this.invoices = invoiceList;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    /**
     * balance has no setter and is never assigned in this class, so it stays 0 unless something
     * like Gson sets it by reflection.
     */
    public float getBalance() {
        return balance;
    }

    public String getLast4DigitsCCNumber() {
        return last4DigitsCCNumber;
    }

    public void setLast4DigitsCCNumber(String last4DigitsCCNumber) {
        this.last4DigitsCCNumber = last4DigitsCCNumber;
    }

    public int getCcType() {
        return ccType;
    }

    public void setCcType(int ccType) {
        this.ccType = ccType;
    }

    /**
     * Any positive ccType counts as a card on file; 0 or a negative value means none.
     */
    public boolean hasCreditCard(){
        return ccType > 0;
    }

    /**
     * The id comes from Utils.getRandomInt, so two placeholders for the same account get different
     * ids unless the random values collide. If no cached balance matches accountId, ccType stays
     * 0, so hasCreditCard returns false, and the last four digits stay null.
     */
    public static Billing createEmptyBilling(int accountId){
        Billing billing = new Billing();
        billing.setId(Utils.getRandomInt());
        billing.setAccountID(accountId);

        for (AccountBalance accBalance : CacheDataManager.getAccountBalances()){
            if(accBalance.getAccountID() == accountId){
                billing.setCcType(accBalance.getCcType());
                billing.setLast4DigitsCCNumber(accBalance.getLast4());
                // Only the first matching balance is used; later entries for the same account are
                // ignored.
                break;
            }
        }

        return billing;
    }

    /**
     * Returns an empty list when no payment has paymentID. For example, if payment 7 has
     * transaction id "ab" and two other payments have refund transaction id "AB", calling it with
     * 7 returns those two, because the match ignores case. If the linked payment's transaction id
     * is null, equalsIgnoreCase gets null and returns false, so the result is empty.
     */
    public List<Payment> getRefundList(int paymentID){
        List<Payment> refundedPayments = new ArrayList<>();
        Payment paymentLinked = null;
        Iterator<Payment> iterator = payments.iterator();
        while (iterator.hasNext()){
            Payment payment = iterator.next();
            if(payment.getId() == paymentID){
                paymentLinked = payment;
                // When several payments share the id, the first one in list order is the linked
                // payment.
                break;
            }
        }

        if(paymentLinked != null){
            for (Payment payment: payments){
                // TextUtils.isEmpty filters out null and empty refund ids before the comparison is
                // made.
                if(!TextUtils.isEmpty(payment.getRefundTransactionId()) && payment.getRefundTransactionId().equalsIgnoreCase(paymentLinked.getTransactionId())){
                    refundedPayments.add(payment);
                }
            }
        }

        return refundedPayments;
    }

    /**
     * isCCOnDemand and isManualPay are separate flags; nothing in this class stops both from being
     * true.
     */
    public boolean isCCOnDemand() {
        return isCCOnDemand;
    }

    public void setCCOnDemand(boolean CCOnDemand) {
        isCCOnDemand = CCOnDemand;
    }

    public boolean isManualPay() {
        return isManualPay;
    }

    public void setManualPay(boolean manualPay) {
        isManualPay = manualPay;
    }
}
