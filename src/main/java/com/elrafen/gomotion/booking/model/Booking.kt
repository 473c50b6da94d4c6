/*
 * Holds one booking's event, program, location, instructor, member and appointment details for
 * Gson to read from JSON, with the keys name, programBgColor and locationName mapped onto
 * eventName, programColor and location.
 */
package com.elrafen.gomotion.booking.model

import com.google.gson.annotations.SerializedName
import com.elrafen.ondeck.entities.ODObject
import java.util.Date

/**
 * Every field but isEnabledSendMail is nullable, and programColor starts as an empty string
 * instead of null; memberId, appointments and isEnabledSendMail are var, so they can be changed
 * after the object is built.
 */
data class Booking(
    @SerializedName("name")
    val eventName: String? = null,
    val progId: Long? = null,
    val programName: String? = null,
    @SerializedName("programBgColor")
    val programColor: String? = "",
    val subProgId: Long? = null,
    val subProgramName: String? = null,
    @SerializedName("locationName")
    val location: String? = null,
    val locationId: Long? = null,
    val duration: Long? = null,
    val endDate: Date? = null,
    val startDate: Date? = null,
    val instructorName: String? = null,
    val instructorId: Long? = null,
    val memberFirstName: String? = null,
    val memberLastName: String? = null,
    var memberId: Long? = null,
    var appointments: List<Appointment>? = null,
    val teamId: Long? = null,
    var isEnabledSendMail: Boolean = false
) : ODObject()
