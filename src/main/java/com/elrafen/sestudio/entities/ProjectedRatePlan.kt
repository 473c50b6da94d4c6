/*
 * Immutable record of a rate plan name, hour totals, applied amount and type.
 */
package com.elrafen.sestudio.entities

data class ProjectedRatePlan(
    val ratePlanName: String,
    val totalHoursAllClasses: Int,
    val totalHoursProjectedClass: Int,
    val appliedRatePlanItemAmount: Float,
    val appliedRatePlanType: String
)
