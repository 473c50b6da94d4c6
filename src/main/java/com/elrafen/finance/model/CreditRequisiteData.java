package com.elrafen.finance.model;

import java.util.List;

/**
 * Requisite data of a new credit: the charge categories a credit can be filed under or restricted
 * to.
 */
public class CreditRequisiteData extends RequisiteData {
    private static final long serialVersionUID = 1L;

    private List<ChargeCategory> chargeCategoryList;

    public List<ChargeCategory> getChargeCategoryList() {
        return chargeCategoryList;
    }

    public void setChargeCategoryList(List<ChargeCategory> chargeCategoryList) {
        this.chargeCategoryList = chargeCategoryList;
    }
}
