/*
 * Carries what a charge form needs: a paged list of charge categories, a due date, a paged list of
 * taxes and a default tax. Two lookups turn category ids and tax ids into names.
 */
package com.elrafen.finance.model;

import com.elrafen.dataviews.supports.dataaccess.PaginatedList;

import java.util.Date;

public class ChargeRequisiteData extends RequisiteData {
    private PaginatedList<ChargeCategory> chargeCategoryList;
    private Date dueDate;
    private PaginatedList<ChargeTax> taxList;
    private ChargeTax defaultTax;

    public PaginatedList<ChargeCategory> getChargeCategoryList() {
        return chargeCategoryList;
    }

    public void setChargeCategoryList(PaginatedList<ChargeCategory> chargeCategoryList) {
        this.chargeCategoryList = chargeCategoryList;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Finds the first category on the loaded result page whose id matches. It returns an empty
     * string when nothing matches or when the list or its result is null.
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

    public PaginatedList<ChargeTax> getTaxList() {
        return taxList;
    }

    public void setTaxList(PaginatedList<ChargeTax> taxList) {
        this.taxList = taxList;
    }

    public ChargeTax getDefaultTax() {
        return defaultTax;
    }

    public void setDefaultTax(ChargeTax defaultTax) {
        this.defaultTax = defaultTax;
    }

    /**
     * Walks indices up to taxList.getCount() and reads each tax from the result list. Unlike the
     * category lookup it checks nothing for null, so taxList must be set before calling. An id
     * with no match returns an empty string.
     */
    public String getTaxName(int taxId) {
        ChargeTax chargeTax;
        for (int i = 0; i < taxList.getCount(); i++) {
            chargeTax = taxList.getResult().get(i);
            if (taxId == chargeTax.getId())
                return chargeTax.getName();
        }
        return "";
    }
}
