package com.elrafen.sestudio.entities;

import java.io.Serializable;

/**
 * The kiosk PIN of an account, as getAccountKioskPIN returns it.
 */
public class AccountKioskPIN implements Serializable {

    private String accountPIN;

    public String getAccountPIN() {
        return accountPIN;
    }

    public void setAccountPIN(String accountPIN) {
        this.accountPIN = accountPIN;
    }
}
