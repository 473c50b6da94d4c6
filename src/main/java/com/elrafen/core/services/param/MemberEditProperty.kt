/*
 * Holds the optional fields of a member edit as one immutable value; every property defaults to
 * null, so a caller can set only the values it has.
 */
package com.elrafen.core.services.param

import java.io.Serializable

/**
 * Dates are carried as strings and ids as nullable ints; java.io.Serializable lets instances pass
 * through Java serialization.
 */
data class MemberEditProperty(
    val attachDate: String? = null,
    val backStart: String? = null,
    val backStartNoLedge: String? = null,
    val inactiveDate: String? = null,
    val overridePaidDate: String? = null,
    val paidDate: String? = null,
    val startRacingCertifiedDate: String? = null,
    val location: Int? = null,
    val roster: Int? = null,
    val billingGroup: Int? = null,
    val memberStatusId: Int? = null,
    val memberSizeStatusId: Int? = null,
    val billingGroupStatus: Int? = null,
    val billingSubgroup: Int? = null,
    val notUSARegistered: Boolean? = null,
    val deleteAllSizes: Boolean? = null
) : Serializable
