/*
 * Holds a payment category option with a code alongside the inherited id and name, plus name-based
 * checks for the two credit-card kinds.
 */
package com.elrafen.ondeck.entities;

public class PaymentCategory extends FilterOption {
    private static final long serialVersionUID = -4155154266687688256L;
    private String code;

    public PaymentCategory() {
    }


    public PaymentCategory(int id, String code, String name) {
        this.setId(id);
        this.setCode(code);
        this.setName(name);
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Matches the whole name case-insensitively, so "Offline Credit Card" does not count as a
     * credit-card method here.
     */
    public boolean isCreditCardMethod() {
        return this.getName().equalsIgnoreCase("Credit Card");
    }

    public boolean isOfflineCreditCardMethod() {
        return this.getName().equalsIgnoreCase("Offline Credit Card");
    }
}
