/*
 * Holds the restriction lists, one nullable list of Long ids per upper-case JSON key;
 * @SerializedName maps each key onto its property for Gson.
 */
package com.elrafen.core.entities

import com.google.gson.annotations.SerializedName

/**
 * A key that is absent or null leaves its list null rather than empty.
 */
data class RestrictedRoleProperty(
    @SerializedName("ACTIVE_ACCOUNT")
    val activeAccounts: List<Long>?,
    @SerializedName("POS_LOCATION_ALL_ACCESS")
    val posLocationsAllAccess: List<Long>?,
    @SerializedName("POS_LOCATION_ACCESS")
    val posLocationsAccess: List<Long>?,
    @SerializedName("COACH")
    val coachs: List<Long>?,
    @SerializedName("INSTRUCTOR")
    val instructors: List<Long>?,
    @SerializedName("CLASS_LOCATION_ALL_ACCESS")
    val classLocationAllAccess: List<Long>?,
    @SerializedName("CLASS_LOCATION_ACCESS")
    val classLocationlAccess: List<Long>?
)
