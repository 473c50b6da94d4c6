/*
 * Billing balance row of an account, filled partly from JSON. It reports its card type either by
 * name or by id, and can build an Account from its own fields.
 */
package com.elrafen.sestudio.entities;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.AccountBalance;
import com.elrafen.ondeck.entities.Constants;

public class SEAccountBalance extends AccountBalance {
	private String lastName;
	private String firstName;
	private String fullName;
	private String ccTypeName;
	private boolean hasValidEmail;
    private boolean hasValidSMS;
	private int cardTypeId;
    private String dateLastSignedOn;
    private boolean usesOndeck;

	public SEAccountBalance(int balance, String checkNumber) {
		super(balance, checkNumber);
	}

    @Override
	public int getAccountID(){
		return getId();
	}
	@Override
	public String getCcTypeName(){
		// A null or empty name is stored as "" and returned, so callers such as isACHCredit can
		// compare it without a null check.
		if(TextUtils.isEmpty(ccTypeName)){
			ccTypeName = "";
		}
		return ccTypeName;
	}
	@Override
	public int getCcType() {
		return cardTypeId;
	}
	public void setCcTypeName(String ccTypeName){
		this.ccTypeName = ccTypeName;
	}

	@Override
	public void setValueFromJson(String field, JsonElement element) {
		// Only the ccType field is handled here; any other field name is ignored and the base
		// class is not called.
		if(field.equalsIgnoreCase("ccType")){
			setCcTypeName(element.getAsString());
		}
	}

	public Account getAssociateAccount() {
		Account account = new Account();
		account.setId(getId());
        account.setFirstName(firstName);
        account.setLastName(lastName);
		// The full name comes from getName(), not from the fullName field.
		account.setFullName(getName());
		account.setValidSMS(hasValidSMS);
		account.setValidEmail(hasValidEmail);
		account.setUsesOndeck(usesOndeck);
		account.isAccountOnDeckUser(usesOndeck);
        account.setDateLastSignedOn(dateLastSignedOn);
		return account;
	}

    @Override
    public boolean isACHCredit(){
        // Either test suffices: a name of "ach" in any case, or a card type id equal to the ACH
        // constant even when the name is empty.
        return getCcTypeName().equalsIgnoreCase("ACH") || cardTypeId == Constants.ACH_ID;
    }
    public String getDateLastSignedOn() {
        return dateLastSignedOn;
    }
    public void setDateLastSignedOn(String dateLastSignedOn) {
        this.dateLastSignedOn = dateLastSignedOn;
    }

    public boolean isUsesOndeck() {
		return usesOndeck;
	}

	public void setUsesOndeck(boolean usesOndeck) {
		this.usesOndeck = usesOndeck;
	}

	@Override
    public boolean isCCOnDemand() {
        return true;
    }
}
