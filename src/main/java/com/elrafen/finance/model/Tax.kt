/*
 * Carries one tax line: its amount, rate percentage, names, identifiers and an optional charge
 * category, and is Serializable.
 */
package com.elrafen.finance.model

import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable

data class Tax(
    val amount: Double,
    val chargeCategoryId: Int?,
    val description: String,
    val key: String,
    val tax: Boolean,
    val taxId: Int,
    val taxName: String,
    val taxRatePercentage: Float,
    val title: String,
    val type: String
) : ODObject(), Serializable
