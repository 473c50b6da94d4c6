/*
 * Carries the data a refund screen needs: the payment being refunded, pages of existing refunds,
 * target charges and charge categories, balances and processing-fee settings. Both charge helpers
 * keep only target charges with a positive balance, so countRefundAppliedCharge always equals the
 * size of the list getChargeListForRefund returns. The second helper also pre-fills each charge's
 * refund input.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RefundRequisiteData extends RequisiteData {
	private Integer defaultRefundCreditChargeCategoryId;
	private PaymentInfo payment;
	private PaginatedList<RefundInfo> refundList;
	private PaginatedList<Charge> targetChargeList;
	private PaginatedList<ChargeCategory> chargeCategoryList;
	private double balanceDue;
	private double accountBalance;
	private boolean processingFeeRefundable;
	private boolean isCCProcessing;
	private double processingFeeAmount;

	/**
	 * Returns the category page's results only when they are non-empty, and otherwise a new empty
	 * list, so adding to the returned list in that case changes nothing held here.
	 */
	public List<ChargeCategory> getChargeCategoryList() {
		if (chargeCategoryList != null && CollectionUtils.isNotEmpty(chargeCategoryList.getResult())) {
			return chargeCategoryList.getResult();
		}
		return new ArrayList<>();
	}

	public double getBalanceDue() {
		return balanceDue;
	}

	public void setBalanceDue(double balanceDue) {
		this.balanceDue = balanceDue;
	}

	public double getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(double accountBalance) {
		this.accountBalance = accountBalance;
	}

	public boolean isCCProcessing() {
		return isCCProcessing;
	}

	public void setCCProcessing(boolean isCCProcessing) {
		this.isCCProcessing = isCCProcessing;
	}

	public PaginatedList<Charge> getTargetChargeList() {
		return targetChargeList;
	}

	public void setTargetChargeList(PaginatedList<Charge> targetChargeList) {
		this.targetChargeList = targetChargeList;
	}

	public PaymentInfo getPayment() {
		return payment;
	}

	public void setPayment(PaymentInfo payment) {
		this.payment = payment;
	}

	public PaginatedList<RefundInfo> getRefundList() {
		return refundList;
	}

	public void setRefundList(PaginatedList<RefundInfo> refundList) {
		this.refundList = refundList;
	}

	public boolean isProcessingFeeRefundable() {
		return processingFeeRefundable;
	}

	public void setProcessingFeeRefundable(boolean processingFeeRefundable) {
		this.processingFeeRefundable = processingFeeRefundable;
	}

	public double getProcessingFeeAmount() {
		return processingFeeAmount;
	}

	public void setProcessingFeeAmount(double processingFeeAmount) {
		this.processingFeeAmount = processingFeeAmount;
	}

	/**
	 * Counts charges whose balance is above zero, and a null page or null result list gives 0.
	 * Zero and negative balances are not counted.
	 */
	public int countRefundAppliedCharge() {
		int refundedCount = 0;
		if (targetChargeList != null && targetChargeList.getResult() != null) {
			for (Charge charge : targetChargeList.getResult()) {
				if (charge.getBalance() > 0) {
					refundedCount += 1;
				}
			}
		}
		return refundedCount;
	}

	/**
	 * Sets each selected charge's input refund amount to its full balance on the same Charge
	 * objects held in targetChargeList, so the page sees the change too. For example, a charge
	 * with balance 25.0 comes back with input refund amount 25.0.
	 */
	public List<Charge> getChargeListForRefund() {
		List<Charge> chargeListForRefund = new ArrayList<>();
		if (targetChargeList != null && targetChargeList.getResult() != null) {
			for (Charge charge : targetChargeList.getResult()) {
				if (charge.getBalance() > 0) {
					charge.setInputRefundAmount(charge.getBalance());
					chargeListForRefund.add(charge);
				}
			}
		}
		return chargeListForRefund;
	}

	public Integer getDefaultRefundCreditChargeCategoryId() {
		return defaultRefundCreditChargeCategoryId;
	}

	public void setDefaultRefundCreditChargeCategoryId(Integer defaultRefundCreditChargeCategoryId) {
		this.defaultRefundCreditChargeCategoryId = defaultRefundCreditChargeCategoryId;
	}

}
