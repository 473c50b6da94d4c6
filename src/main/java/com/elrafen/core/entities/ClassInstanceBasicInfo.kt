/*
 * Serializable summary of a class instance's taken date, weekday, start minute and location.
 */
package com.elrafen.core.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * Gson accepts either weekDay or weekday as the JSON name for weekDay.
 */
data class ClassInstanceBasicInfo(
    val takenDate: Date?,
    @SerializedName(value = "weekDay", alternate= ["weekday"])
    val weekDay: Int,
    val startMin: Int,
    val locId: Int,
    val locName: String?
) : Serializable
