/*
 * Carries the inputs for a billing simulation: a list of named simulation dates and a paged list
 * of charge categories, with a lookup that turns a category id into its name.
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BillingSimulationRequisiteData extends RequisiteData {
    private List<BillingSimulationDuration> billingSimulationInput;
    private PaginatedList<ChargeCategory> chargeCategoryList;

    public List<BillingSimulationDuration> getBillingSimulationInput() {
        return billingSimulationInput;
    }

    public PaginatedList<ChargeCategory> getChargeCategoryList() {
        return chargeCategoryList;
    }

    /**
     * Scans only the loaded result page and returns the first category whose id matches. An id
     * that is absent or on another page yields an empty string, as does a null list or a null
     * result.
     */
    public String getCategoryName(long categoryId) {
        if (chargeCategoryList != null && chargeCategoryList.getResult() != null) {
            for (ChargeCategory chargeCategory : chargeCategoryList.getResult()) {
                if (chargeCategory.getId() == categoryId) {
                    return chargeCategory.getName();
                }
            }
        }
        return "";
    }

    /** Serializable, as the billing simulation's date choice keeps a list of them in its arguments. */
    public static class BillingSimulationDuration implements Serializable {
        private String name;
        /**
         * The JSON key is "value", so the date field reads that key rather than "date".
         */
        @SerializedName("value")
        private Date date;

        public String getName() {
            return name;
        }

        public Date getDate() {
            return date;
        }
    }
}
