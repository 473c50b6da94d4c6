package com.elrafen.finance.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The account a payment is made for, as the payment processing service returns it.
 */
public class AccountDetailWithPayment implements Serializable {
    private static final long serialVersionUID = 1L;

    private int accountId;
    private String firstName;
    private String lastName;
    private String fullName;
    private long ondemandVaultTokenId;

    public int getAccountId() {
        return accountId;
    }

    /**
     * The account's card for on-demand payments (0 when none); the payment screen preselects it.
     */
    public long getOndemandVaultTokenId() {
        return ondemandVaultTokenId;
    }

    /**
     * The name the backend sent, else first and last name joined with a space.
     */
    public String getFullName() {
        if (!TextUtils.isEmpty(fullName)) {
            return fullName;
        }
        String first = firstName != null ? firstName : "";
        String last = lastName != null ? lastName : "";
        return (first + " " + last).trim();
    }
}
