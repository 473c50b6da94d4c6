/*
 * Carries an account's balance and its payment method as a numeric card or ACH type code, and maps
 * that code to a display name and a drawable icon. createEmptyBalance builds a zero-balance
 * placeholder for one account. setValueFromJson lets a caller feed the ccType value from raw JSON.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.elrafen.core.R;
import com.elrafen.ondeck.utilities.Utils;

public class AccountBalance extends FilterOption {
    private static final long serialVersionUID = -1383978604192203952L;
    private int accountID;
    /**
     * Under Gson's default naming this field binds to a JSON key named mccType; setValueFromJson
     * routes a ccType key here instead.
     */
    private int mccType;
    private float balance;
    private boolean isCCOnDemand;
    private boolean isManualPay;
    private String last4;

    public AccountBalance(int id, String name) {
        super(id, name);
    }

    public int getAccountID() {
        return accountID;
    }

    public void setAccountID(int accountID) {
        this.accountID = accountID;
    }

    public int getCcType() {
        return mccType;
    }

    public void setCcType(int ccType) {
        this.mccType = ccType;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public boolean isCCOnDemand() {
        return isCCOnDemand;
    }

    public void setCCOnDemand(boolean CCOnDemand) {
        isCCOnDemand = CCOnDemand;
    }

    public boolean isManualPay() {
        return isManualPay;
    }

    public void setManualPay(boolean manualPay) {
        isManualPay = manualPay;
    }

    public static AccountBalance createEmptyBalance(int accountID) {
        // The FilterOption id is random and the name is the account id as text, so two empty
        // balances for the same account get different ids.
        AccountBalance balance = new AccountBalance(Utils.getRandomInt(), String.valueOf(accountID));
        balance.setAccountID(accountID);
        balance.setBalance(0);

        return balance;
    }

    public void setValueFromJson(String fieldName, JsonElement value) {
        // Only a field named ccType, in any letter case, is handled. Other names, null and JSON
        // null are ignored, and getAsInt throws for a value that cannot be read as an int.
        if (fieldName.equalsIgnoreCase("ccType") && value != null && !(value instanceof JsonNull)) {
            setCcType(value.getAsInt());
        }
    }

    public String getCcTypeName() {
        String ccTypeName = "";
        // Any code outside the six card constants yields "".
        switch (mccType) {
            case Constants.VISA_ID:
                ccTypeName = "VISA";
                break;

            case Constants.MASTER_ID:
                ccTypeName = "Master";
                break;

            case Constants.DISCOVER_ID:
                ccTypeName = "Discover";
                break;

            case Constants.AMEX_ID:
                ccTypeName = "Amex";
                break;

            case Constants.DINNERCLUB_ID:
                ccTypeName = "Dinner Club";
                break;

            case Constants.JCB_ID:
                ccTypeName = "JCB";
                break;

        }

        return ccTypeName;
    }

    public boolean isCreditCardPayment() {
		int ccType = getCcType();
		// Requires on-demand card billing and one of the literal codes 10 to 60 in steps of 10.
		// When isCCOnDemand is false, the result is always false.
		return (isCCOnDemand() && (ccType == 10 || ccType == 20
				|| ccType == 30 || ccType == 40
				|| ccType == 50 || ccType == 60));
	}

    public boolean isACHCredit() {
        // ACH is recognized by its code alone, whatever isCCOnDemand holds.
        return mccType == Constants.ACH_ID;
    }

    /**
     * Maps the code passed in, not the stored one, to an icon. Unmatched codes return 0.
     */
    public int getResourceWithCCType(int ccType) {
        int resID = 0;
        switch (ccType) {
            case Constants.VISA_ID:
                resID = R.drawable.icn_visa;
                break;

            case Constants.MASTER_ID:
                resID = R.drawable.icn_mastercard;
                break;

            case Constants.DISCOVER_ID:
                resID = R.drawable.icn_discover;
                break;

            case Constants.AMEX_ID:
                resID = R.drawable.icn_amex;
                break;

            case Constants.DINNERCLUB_ID:
                resID = R.drawable.icn_dinnerclub;
                break;

            case Constants.JCB_ID:
                resID = R.drawable.icn_jcb;
                break;
        }

        return resID;
    }

    public String getLast4() {
        return last4;
    }
}
