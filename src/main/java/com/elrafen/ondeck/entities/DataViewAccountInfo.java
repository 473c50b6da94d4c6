/*
 * Extends an account with data-view fields such as balance, guardians, PIN, visible fields and
 * per-platform and SMS flags. Name, city, email and home phone are kept in local fields filled
 * from JSON or from the detail info. Getters prefer these local values, then fall back to the
 * detail info or the parent, and give "" when neither has one. It also overrides hidden-field,
 * active-status, push and app-user checks with its own flags.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.dataviews.models.ClientModuleData;

import java.util.Date;
import java.util.List;

public class DataViewAccountInfo extends Account {
	private static final long serialVersionUID = -882950149930373407L;
	private double balance;
	private String guard1;
	private String guard2;

	private String accountPin;
	/**
	 * Names of fields this view may show; null or empty means every field is shown.
	 */
	public List<String> visibleFields;

	public List<Integer> visibleGroupFields;

	private boolean od_ios;
	private boolean od_android;

	private boolean sms1_valid;
	private boolean sms2_valid;
	
	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getGuard1() {
		return guard1;
	}

	public void setGuard1(String guard1) {
		this.guard1 = guard1;
	}

	public String getGuard2() {
		return guard2;
	}

	public void setGuard2(String guard2) {
		this.guard2 = guard2;
	}

	/**
	 * Reads and writes the email and SMS validity flags inherited from the parent class.
	 */
	public boolean isHasValidEmail() {
		return hasValidEmail;
	}

	public void setHasValidEmail(boolean hasValidEmail) {
		this.hasValidEmail = hasValidEmail;
	}

	public boolean isHasValidSms() {
		return hasValidSMS;
	}

	public void setHasValidSms(boolean hasValidSMS) {
		this.hasValidSMS = hasValidSMS;
	}

	public String getAccountPin() {
		return accountPin;
	}

	public void setAccountPin(String accountPin) {
		this.accountPin = accountPin;
	}

	public List<String> getVisibleFields() {
		return visibleFields;
	}
	public void setVisibleFields(List<String> visibleFields) {
		this.visibleFields = visibleFields;
	}

	public List<Integer> getVisibleGroupFields() {
		return visibleGroupFields;
	}

	public void setVisibleGroupFields(List<Integer> visibleGroupFields) {
		this.visibleGroupFields = visibleGroupFields;
	}

	@SerializedName("city")
	private String accountInfoCity;
	@SerializedName("first_name")
	private String accountInfoFirstName;
	@SerializedName("last_name")
	private String accountInfoLastName;
	@SerializedName("email")
	private String accountInfoEmail;
	@SerializedName("phone_h")
	private String accountInfoPhoneHome;


	/**
	 * After the parent stores the detail info, its name, city, email, phone and status id are
	 * copied into the local fields, replacing any values read from JSON.
	 */
	@Override
	public void setDetailInfo(AccountDetail detailInfo) {
		super.setDetailInfo(detailInfo);

		accountInfoFirstName = detailInfo.getFirstName();
		accountInfoLastName = detailInfo.getLastName();
		accountInfoCity = detailInfo.getCity();
		accountInfoEmail = detailInfo.getEmail();
		accountInfoPhoneHome = detailInfo.getPhoneHome();
		statusId = detailInfo.getAccountStatusId();
		// status id 20 means an active account
		setStatus(detailInfo.getAccountStatusId() == 20 ? "active" : "");
	}

	/**
	 * Empty local values count as missing, so an empty string from JSON falls through to the
	 * detail info's city, and "" is returned only when both are empty.
	 */
	public String getCity() {
		if (!TextUtils.isEmpty(accountInfoCity)) {
			return accountInfoCity;
		}
		if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getCity())) {
			return getDetailInfo().getCity();
		}
		return "";
	}

	@Override
	public String getFirstName() {
		if (!TextUtils.isEmpty(accountInfoFirstName)) {
			return accountInfoFirstName;
		}
		return super.getFirstName();
	}

	/**
	 * Only the local copy changes, and the parent's first name is left as it was; setting an empty
	 * value makes getFirstName fall back to the parent again.
	 */
	@Override
	public void setFirstName(String firstName) {
		accountInfoFirstName = firstName;
	}

	@Override
	public String getLastName() {
		if (!TextUtils.isEmpty(accountInfoLastName)) {
			return accountInfoLastName;
		}
		return super.getLastName();
	}

	@Override
	public void setLastName(String lastName) {
		accountInfoLastName = lastName;
	}

	public String getEmail() {
		if (!TextUtils.isEmpty(accountInfoEmail)) {
			return accountInfoEmail;
		}
		if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getEmail())) {
			return getDetailInfo().getEmail();
		}
		return "";
	}

	public void setEmail(String email) {
		accountInfoEmail = email;
	}

	public String getPhoneHome() {
		if (!TextUtils.isEmpty(accountInfoPhoneHome)) {
			return accountInfoPhoneHome;
		}
		if (getDetailInfo() != null && !TextUtils.isEmpty(getDetailInfo().getPhoneHome())) {
			return getDetailInfo().getPhoneHome();
		}
		return "";
	}

	public void setPhoneHome(String phoneHome) {
		accountInfoPhoneHome = phoneHome;
	}

	/**
	 * Built from the overridden getters, so local names take priority over the parent's.
	 */
	@Override
	public String getFullName() {
		return getFirstName() + " " + getLastName();
	}

	@Override
	@MethodFieldName(name = "list_name")
	public String getFullNameInList() {
		// Gives "Last, First", for example "Smith, Ann".
		return getLastName() + ", " + getFirstName();
	}

	/**
	 * Prefers the local last-signed-on text when it is not empty, and otherwise uses the parent's
	 * value.
	 */
	@Override
	@MethodFieldName(name = "lastin")
	public String getMBLastSignedOn() {
		if (!TextUtils.isEmpty(dt_lastsignedon)) {
			return dt_lastsignedon;
		}
		return super.getMBLastSignedOn();
	}

	/**
	 * Whether the app is installed on this account; it is returned by isUsesOndeck.
	 */
	private boolean ondeckInstalled;
	private String dt_lastsignedon;
	private Date ondeckLastIn;
	@SerializedName("account_status_id")
	private int statusId;

	private boolean pushNotificationEnabled;

	@Override
	@MethodFieldName(name = "hasOnDeck")
	public boolean isUsesOndeck() {
		return ondeckInstalled;
	}

	public boolean hasLastIn() {
		return ondeckLastIn != null;
	}

	/**
	 * True when either the Android or the iOS flag is set.
	 */
	@Override
	public boolean isAccountOnDeckUser() {
		return od_android || od_ios;
	}

	/**
	 * True when either SMS number is marked valid.
	 */
	@Override
	public boolean isSMSDeliverable() {
		return sms1_valid || sms2_valid;
	}

	/**
	 * Unlike the field list in DataViewAMAInfo, no field bypasses the column mapping here; a field
	 * is hidden only when the list is non-empty and lacks the mapped name.
	 */
	@Override
	public boolean isHiddenField(String fieldName) {
		String myField = ClientModuleData.getMissMatchColumn(fieldName);
		if (myField == null) {
			myField = fieldName;
		}

		return visibleFields != null && !visibleFields.isEmpty() && !visibleFields.contains(myField);
	}

	public int getStatusId() {
		return statusId;
	}

	public void setStatusId(int statusId) {
		this.statusId = statusId;
	}

	/**
	 * Status id 20 counts as active here; any other id falls back to the parent's check.
	 */
	@Override
	public boolean isActiveStatus() {
		if (statusId == 20) {
			return true;
		}
		return super.isActiveStatus();
	}

	/**
	 * The local push flag can turn push on, but when it is false the parent's answer is used.
	 */
	@Override
	public boolean isPushEnabled() {
		if (pushNotificationEnabled) {
			return true;
		}
		return super.isPushEnabled();
	}
}
