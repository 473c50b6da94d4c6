/*
 * Serializable value that pairs the class, member and payment plan ids with a slot.
 */
package com.elrafen.sestudio.entities

import java.io.Serializable

data class PaymentPlanProjectedInfo(
    val classId: Long,
    val memberId: Long,
    val paymentPlanId: Long,
    val slot: Int
) : Serializable
