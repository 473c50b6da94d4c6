/*
 * A plain data holder for the result of a point-of-sale fee calculation. It carries a total
 * amount, a flag for whether the amount spans several buckets, and a map of amounts keyed by
 * string.
 */
package com.elrafen.pos.model;

import com.elrafen.ondeck.entities.ODObject;

import java.util.Map;

public class PosProcessFeeResult extends ODObject {
    private Double totalAmount;
    private boolean onMultiBuckets;
    /**
     * Values are typed as Object, so readers must cast each entry. Nothing here ties the map's
     * contents to totalAmount or to onMultiBuckets.
     */
    private Map<String, Object> amountByBucketMap;

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public boolean isOnMultiBuckets() {
        return onMultiBuckets;
    }

    public void setOnMultiBuckets(boolean onMultiBuckets) {
        this.onMultiBuckets = onMultiBuckets;
    }

    public Map<String, Object> getAmountByBucketMap() {
        return amountByBucketMap;
    }

    public void setAmountByBucketMap(Map<String, Object> amountByBucketMap) {
        this.amountByBucketMap = amountByBucketMap;
    }
}
