/*
 * A mutable holder for a team's currency; nothing here checks or normalizes the codes, so the
 * getters return whatever strings were set.
 */
package com.elrafen.ondeck.entities;

import java.io.Serializable;

/**
 * The currency of a team: its country, ISO code, sign and name (e.g. "US", "USD", "$", "US Dollar").
 */
public class Currency implements Serializable {
    private String countryCode;
    private String currencyCode;
    private String currencySign;
    private String name;

    /**
     * Leaves all four fields null until the setters fill them.
     */
    public Currency() {
    }

    /**
     * The arguments follow the field order; all four are strings, so swapping the currency code
     * and sign still compiles and only shows up in the displayed values.
     */
    public Currency(String countryCode, String currencyCode, String currencySign, String name) {
        this.countryCode = countryCode;
        this.currencyCode = currencyCode;
        this.currencySign = currencySign;
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
