/*
 * Immutable record of one registration's codes, status, dates and fees; equality and copy() come
 * from these constructor values.
 */
package com.elrafen.ondeck.entities

import java.util.Date

data class USASRegistration(
	val attached: Boolean,
	val attachedDate: Date,
	val clubCode: String,
	val expirationDate: Date,
	val lscCode: String,
	val lscFee: Double = 0.0,
	val memberDetailId: Int,
	val memberGoodStandingExpirationDate: Date,
	val regId: Int,
	val regStatus: USASRegStatus,
	val registrationDate: Date,
	val registrationType: String,
	val registrationTypeId: Int,
	val renewal: Boolean,
	val teamId: Int,
	val transactionType: String,
	val usasFee: Double = 0.0
): ODObject()
