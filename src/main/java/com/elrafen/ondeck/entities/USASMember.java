/*
 * A Member subtype that adds registration fields: attached date, last confirmed registration date,
 * status and season. Its full name is rebuilt from the preferred-or-first name and the last name
 * on every read. update copies only the non-null values from a MemberMultiEditInfo.
 */
package com.elrafen.ondeck.entities;

public class USASMember extends Member {
	private static final long serialVersionUID = -8834390538340864743L;
	private String attachedDate;
	private String lastConfirmedRegDate;
	private int regStatus;	
	private int season;
	
	/**
	 * Delegates to getFullName, so the person name is rebuilt on each call as well.
	 */
	@Override
	public String getPersonName() {
		return getFullName();
	}
	/**
	 * @return the fullName
	 */
	@MethodFieldName(name = "full_name")
	@Override
	public String getFullName() {
		// Overwrites any previously set full name before returning it. A null name part would
		// appear as "null".
		setFullName(getPreferredNameOrFirstName() + " " + getLastName());
		return this.fullName;
	}
	public String getAttachedDate() {
		return attachedDate;
	}
	public void setAttachedDate(String attachedDate) {
		this.attachedDate = attachedDate;
	}
	public String getLastConfirmedRegDate() {
		return lastConfirmedRegDate;
	}
	public void setLastConfirmedRegDate(String lastConfirmedRegDate) {
		this.lastConfirmedRegDate = lastConfirmedRegDate;
	}
	public int getRegStatus() {
		return regStatus;
	}
	public void setRegStatus(int regStatus) {
		this.regStatus = regStatus;
	}
	public int getSeason() {
		return season;
	}
	public void setSeason(int season) {
		this.season = season;
	}

	/**
	 * Each null value leaves the current field unchanged, so a partial edit only touches the
	 * fields it carries.
	 */
	public void update(MemberMultiEditInfo memberMultiEditInfo) {
		if(memberMultiEditInfo.getRegStatusId() != null) {
			this.regStatus = memberMultiEditInfo.getRegStatusId();
		}
		if(memberMultiEditInfo.getSeason() != null) {
			this.season = memberMultiEditInfo.getSeason();
		}
		if (memberMultiEditInfo.getRegFeeDate() != null){
			this.lastConfirmedRegDate = memberMultiEditInfo.getRegFeeDate();
		}
	}
}
