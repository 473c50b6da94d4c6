/*
 * Payment record built on FinancialItem, holding amounts, method, status, card, batch, refund and
 * related-item details, mostly exposed through plain getters. A few methods derive values:
 * electronic refundability is built from two deprecated flags when it is absent, and batch details
 * are unwrapped from their paginated list.
 */
package com.elrafen.finance.model;

import android.text.TextUtils;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;
import com.elrafen.payment.model.CardInfo;

import java.util.List;
import java.util.Map;

public class PaymentInfo extends FinancialItem {
    private double effectiveAmount;

    private double refundedAmount;

    private PaymentMethod paymentMethod;

    private Long vaultTokenId;

    private Double totalProcessingFee;
    private String referenceCode;
    private boolean skipProcessingFee;
    private String failureCode;

    private PaginatedList<PaymentBatchDetail> batchList;

    private PaymentStatus status;
    private boolean electronicallyRefundable;
    private double maxRefundableAgeDays;
    private ElectronicRefundability electronicRefundability;

    private PaymentFailureDescription paymentFailureInfo;

    private CardInfo cardInfo;

    private PaginatedList<FinancialItem> relatedItems;

    private Map<FinancialAction, Boolean> availabilityByFinancialActionMap;

    private BillingBucket defaultBillingBucket;

    private Map<Long, Double> refundedTotalByChargeIdMap;

    public double getEffectiveAmount() {
        return effectiveAmount;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public PaginatedList<FinancialItem> getRelatedItems() {
        return relatedItems;
    }

    /**
     * Copies the count and the items into a new PaginatedList<FinancialItem>, so a list of any
     * FinancialItem subtype fits the field; the argument must not be null.
     */
    public void setRelatedItems(PaginatedList<? extends FinancialItem> relatedItems) {
        this.relatedItems = new PaginatedList<>();
        this.relatedItems.setCount(relatedItems.getCount());
        this.relatedItems.getResult().addAll(relatedItems.getResult());
    }

    public Double getTotalProcessingFee() {
        return totalProcessingFee;
    }

    public Map<FinancialAction, Boolean> getAvailabilityByFinancialActionMap() {
        return availabilityByFinancialActionMap;
    }

    public Map<Long, Double> getRefundedTotalByChargeIdMap() {
        return refundedTotalByChargeIdMap;
    }

    public PaymentStatus getStatus() {
        return status;
    }

    @Deprecated
    public boolean isElectronicallyRefundable() {
        return electronicallyRefundable;
    }

    @Deprecated
    public void setElectronicallyRefundable(boolean electronicallyRefundable) {
        this.electronicallyRefundable = electronicallyRefundable;
    }

    @Deprecated
    public double getMaxRefundableAgeDays() {
        return maxRefundableAgeDays;
    }

    @Deprecated
    public void setMaxRefundableAgeDays(double maxRefundableAgeDays) {
        this.maxRefundableAgeDays = maxRefundableAgeDays;
    }

    /**
     * Built lazily from electronicallyRefundable and maxRefundableAgeDays when unset, then cached,
     * so later calls to the deprecated setters no longer change the result.
     */
    public ElectronicRefundability getElectronicRefundability() {
        if(electronicRefundability == null) {
            electronicRefundability = new ElectronicRefundability(electronicallyRefundable, maxRefundableAgeDays);
        }

        //Todo: should we handle paymentFailureInfo here?
        if (paymentFailureInfo == null) {
            // As a side effect, getPaymentFailureInfo is guaranteed non-null only after this
            // method has run once.
            paymentFailureInfo = new PaymentFailureDescription();
        }
        return electronicRefundability;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public PaymentFailureDescription getPaymentFailureInfo() {
        return paymentFailureInfo;
    }

    public boolean isSkipProcessingFee() {
        return skipProcessingFee;
    }

    public void setSkipProcessingFee(boolean skipProcessingFee) {
        this.skipProcessingFee = skipProcessingFee;
    }

    /**
     * True only when failureCode equals "authentication_required_action" ignoring case; a null or
     * empty code gives false.
     */
    public boolean isAuthenticationRequired()  {
        return !TextUtils.isEmpty(failureCode)
                && "authentication_required_action".equalsIgnoreCase(failureCode);
    }

    /**
     * Null when no batch list is set; otherwise the list's result items.
     */
    public List<PaymentBatchDetail> getPaymentBatchDetails() {
        if (batchList == null) {
            return null;
        }
        return batchList.getResult();
    }
}
