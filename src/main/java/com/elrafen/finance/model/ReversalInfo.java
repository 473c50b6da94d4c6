/*
 * Holds the data common to reversals of a payment: the payment id, its billing bucket, the
 * creator's account name, a page of refunded charges, option flags, an unapplied amount, a linked
 * credit and a per-action availability map. The Boolean and Double fields stay null when never
 * set, which lets callers tell unset apart from false or zero.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Map;

public class ReversalInfo extends FinancialItem{
	/**
	 * Primitive, so it reads 0 rather than null when no payment id was set.
	 */
	private long paymentId;
	private BillingBucket billingBucket;
	private String createdByAccountName;
	private PaginatedList<Charge> refundedCharges;
	private Boolean issueRefundCreditOption;
	private Boolean fullRefundOption;
	private String transactionCode;
	private Double unappliedPaymentAmount;
	private Boolean electronicRefund;
	private boolean ccProcessing;
	private Credit credit;
	/**
	 * Protected so subclasses such as RefundInfo read it directly. With no setter in this class,
	 * it is filled by field-level deserialization or by a subclass, and it may be null.
	 */
	protected Map<FinancialAction, Boolean> availabilityByFinancialActionMap;
	private double processingFeeAmount;
	
	
	public BillingBucket getBillingBucket() {
		return billingBucket;
	}
	public void setBillingBucket(BillingBucket billingBucket) {
		this.billingBucket = billingBucket;
	}
	public boolean isCcProcessing() {
		return ccProcessing;
	}
	public void setCcProcessing(boolean ccProcessing) {
		this.ccProcessing = ccProcessing;
	}
	public String getCreatedByAccountName() {
		return createdByAccountName;
	}
	public void setCreatedByAccountName(String createdByAccountName) {
		this.createdByAccountName = createdByAccountName;
	}
	public long getPaymentId() {
		return paymentId;
	}
	public void setPaymentId(long paymentId) {
		this.paymentId = paymentId;
	}
	public String getTransactionCode() {
		return transactionCode;
	}
	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}
	public Double getUnappliedPaymentAmount() {
		return unappliedPaymentAmount;
	}
	public void setUnappliedPaymentAmount(Double unappliedPaymentAmount) {
		this.unappliedPaymentAmount = unappliedPaymentAmount;
	}
	public PaginatedList<Charge> getRefundedCharges() {
		return refundedCharges;
	}
	public void setRefundedCharges(PaginatedList<Charge> refundedCharges) {
		this.refundedCharges = refundedCharges;
	}
	public Boolean getIssueRefundCreditOption() {
		return issueRefundCreditOption;
	}
	public void setIssueRefundCreditOption(Boolean issueRefundCreditOption) {
		this.issueRefundCreditOption = issueRefundCreditOption;
	}
	public Boolean getFullRefundOption() {
		return fullRefundOption;
	}

	public void setFullRefundOption(Boolean fullRefundOption) {
		this.fullRefundOption = fullRefundOption;
	}

	public Credit getCredit() {
		return credit;
	}

	public void setCredit(Credit credit) {
		this.credit = credit;
	}

	public double getProcessingFeeAmount() {
		return processingFeeAmount;
	}

	public void setProcessingFeeAmount(double processingFeeAmount) {
		this.processingFeeAmount = processingFeeAmount;
	}

	/**
	 * Returns the boxed field as is, so the result is null, not false, when electronicRefund was
	 * never filled.
	 */
	public Boolean isElectronicRefundDone() {
		return electronicRefund;
	}
}
