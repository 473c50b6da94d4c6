package com.elrafen.finance.model;

/**
 * Requisite data of a new credit: the account's open charges a credit is applied to, and the
 * charge categories a credit can be filed under or restricted to.
 */
public class CreditRequisiteData extends PaymentRequisiteData {
    private static final long serialVersionUID = 1L;
}
