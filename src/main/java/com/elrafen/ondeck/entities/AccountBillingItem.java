/*
 * Holds one billing ledger entry for an account. The post date is kept as the server's string and
 * turned into Date values on demand.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Calendar;
import java.util.Date;

public class AccountBillingItem extends ODObject {
	private static final long serialVersionUID = -5314025210309432059L;

	private Date postISODate;
	private int accountID;
	private String description;
	private float amount;
	@SerializedName("billingDataType")
	private int billingType;
	private String postDate;
	private String transMessage;
	
	public int getAccountID() {
		return accountID;
	}

	public void setAccountID(int accountID) {
		this.accountID = accountID;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Parses postDate and shifts it from server time with DateTimeUtil. Without a post date the
	 * current time is returned, so repeated calls give different values.
	 */
	public Date getPostDateValue() {
		if (postDate != null) {
			return DateTimeUtil.serverTimeToAbsoluteTime(Utils.stringToDate(postDate));
		}
		return Calendar.getInstance().getTime();
	}

	/**
	 * Prefers the stored ISO date and otherwise falls back to the shifted post date.
	 */
	public Date getPostISODate() {
		if (postISODate != null) {
			return postISODate;
		}
		return getPostDateValue();
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public String getTransMessage() {
		return transMessage;
	}

	public void setTransMessage(String transMessage) {
		this.transMessage = transMessage;
	}

	public BillingType getBillingType() {
		// 1 = comp, 2 = class, anything else is undefined
		if(billingType <= 0 || billingType > 2){
			return BillingType.UNDEFINE;
		}else
			return (billingType == 1)?BillingType.COMP:BillingType.CLASS;
	}

	@Override
	public int getId() {
		// An id of 0 is replaced by a random one on the first read. Reading the id therefore
		// changes the object, and later reads return that same value.
		if (super.getId() == 0) {
			setId(Utils.getRandomInt());
		}
		return super.getId();
	}

	public Date getDisplayedPostDateValue() {
		// Unlike getPostDateValue, this parses postDate without the server-time shift, and it also
		// falls back to the current time.
		if (postDate != null) {
			return Utils.stringToDate(postDate);
		}
		return Calendar.getInstance().getTime();
	}
}
