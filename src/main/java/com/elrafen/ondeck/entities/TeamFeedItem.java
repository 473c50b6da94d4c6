/*
 * A team feed entry with sharing settings added to the mixed-content base: an audience code taken
 * from the three SHARE constants, class ids, social-share flags, a notification flag and an
 * editable flag read from JSON. dolly returns a deep copy made with one Cloner shared by all
 * instances. The audience checks count only for entries that are not public.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.SerializedName;
import com.rits.cloning.Cloner;

public class TeamFeedItem extends BaseMixedContentItem {
	public static final int SHARE_CLASS = 1;
	public static final int SHARE_EVERYONE = 0;
	public static final int SHARE_ROSTER_LOCATION = 2;
	private static Cloner cloner = Cloner.standard();
	private Integer[] classIds;

	private String facebookPageId;
	private boolean sendNotification;
	private int shareTo;
	private Boolean shareGoogle;
	private Boolean shareFacebook;
	private Boolean shareToMyFacebook;
	
	/**
	 * The "editable" key may be missing from the JSON; a null value reads as not editable in
	 * isEditable.
	 */
	@SerializedName("editable")
	private Boolean _isEditableFeed;

	@Override
	public String toString() {
		return getId()+" value: "+super.toString();
	}
	
	/**
	 * Deep copy, so changes to the copy, including its class-id array, leave the original
	 * unchanged.
	 */
	public TeamFeedItem dolly() {
		return cloner.deepClone(this);
	}
	
	
	public Integer[] getClassIds() {
		return classIds;
	}

	public void setClassIds(Integer[] classIds) {
		this.classIds = classIds;
	}

	public void setSendNotification(boolean sendNotification) {
		this.sendNotification = sendNotification;
	}
	
	/**
	 * True only for an entry that is not public and whose audience is SHARE_CLASS (1).
	 */
	public boolean isClassShared() {
		return !isPublic() && shareTo == TeamFeedItem.SHARE_CLASS;
	}
	
	/**
	 * True only for an entry that is not public and whose audience is SHARE_ROSTER_LOCATION (2).
	 */
	public boolean isLocationAndRosterGroup() {
		return !isPublic() && shareTo == SHARE_ROSTER_LOCATION;
	}
	
	public void setShareTo(int shareTo ) {
		this.shareTo = shareTo;
	}
	
	public int getShareTo() {
		return this.shareTo;
	}
	
	public void setShareGoogle(Boolean shareGoogle) {
		this.shareGoogle = shareGoogle;
	}

	public void setShareFacebook(Boolean shareFacebook) {
		this.shareFacebook = shareFacebook;
	}

	public void setShareToMyFacebook(Boolean shareToMyFacebook) {
		this.shareToMyFacebook = shareToMyFacebook;
	}

	@Override
	public boolean isEditable() {
		return _isEditableFeed != null && _isEditableFeed;
	}
}
