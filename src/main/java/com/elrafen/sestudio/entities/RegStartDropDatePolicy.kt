/*
 * Serializable start and drop policy dates for one class; either date may be null.
 */
package com.elrafen.sestudio.entities

import java.io.Serializable
import java.util.Date

data class RegStartDropDatePolicy(
    val lessonClassInId: Int,
    val sddPolicyDropDate: Date?,
    val sddPolicyStartDate: Date?
) : Serializable
