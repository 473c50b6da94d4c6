/*
 * Immutable value types for a rate plan: RatePlan carries its settings and a list of Item entries,
 * each holding an amount, limits and a LimitTime of hour and minute. As data classes they compare
 * by field values and support copy.
 */
package com.elrafen.sestudio.entities.classmembership

import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable

data class RatePlan(
    val chargeCategoryId: Int,
    val dayOfMonth: Int,
    val discountPlanId: Int,
    val discountable: Boolean,
    val firstChargeOption: String,
    val items: List<Item>,
    val lastModifiedAt: String,
    val lastModifiedBy: Int,
    val name: String,
    val prorateCharge: Boolean,
    val prorateOnNoClassDays: Boolean,
    val recurrentDueTimeType: String,
    val recurringMode: String,
    val teamId: Int,
    val type: String
) : ODObject(), Serializable {

    // ---- Nested data classes ----

    data class Item(
        val amount: Float,
        val id: Int,
        val lastModifiedAt: String,
        val lastModifiedBy: Int,
        val limitTime: LimitTime,
        val name: String,
        val ratePlanId: Int,
        val unlimited: Boolean,
        val upperLimit: Int
    ) : Serializable

    /**
     * Must stay Serializable, since Java serialization of a RatePlan reaches each Item and its
     * limitTime.
     */
    data class LimitTime(
        val hour: Int,
        val minute: Int
    ) : Serializable
}
