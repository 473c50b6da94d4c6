/*
 * Extends the reversal record with refund-only settings: whether the processing fee is refunded, a
 * tri-state flag to skip electronic processing and a credit charge category id. It also checks the
 * inherited action-availability map to decide whether the refund item may be deleted.
 */
package com.elrafen.finance.model;

public class RefundInfo extends ReversalInfo{
    private boolean processingFeeIncluded;
    private Boolean skipElectronicProcess;
    private Long creditChargeCategoryId;

    public boolean isProcessingFeeIncluded() {
        return processingFeeIncluded;
    }

    public void setProcessingFeeIncluded(boolean processingFeeIncluded) {
        this.processingFeeIncluded = processingFeeIncluded;
    }

    public Boolean getSkipElectronicProcess() {
        return skipElectronicProcess;
    }

    public void setSkipElectronicProcess(Boolean skipElectronicProcess) {
        this.skipElectronicProcess = skipElectronicProcess;
    }

    public Long getCreditChargeCategoryId() {
        return creditChargeCategoryId;
    }

    public void setCreditChargeCategoryId(Long creditChargeCategoryId) {
        this.creditChargeCategoryId = creditChargeCategoryId;
    }

    /**
     * False when the map is null, when DELETE_REFUND is absent, or when its stored value is null
     * or false.
     */
    public boolean canRemoveRefundItem() {
        return availabilityByFinancialActionMap != null && Boolean.TRUE.equals(availabilityByFinancialActionMap.getOrDefault(FinancialAction.DELETE_REFUND, false));
    }
}
