/*
 * Closed set of source kinds; declaration order fixes each constant's ordinal, with UNKNOWN at
 * zero.
 */
package com.elrafen.ondeck.entities

enum class USASSourceType {
	UNKNOWN,
	BACK_OFFICE,
	FRONT_END,
	LEGACY,
	EMAIL_INVITATION,
	EMAIL_SHARE_LINK_REGISTRATION,
	SMS_SHARE_LINK_REGISTRATION,
	MOBILE,
	MOBILE_IOS,
	MOBILE_ANDROID
}
