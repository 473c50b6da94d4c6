/*
 * Holds three read-only on/off flags, one each for annual kits, family annual fees and student
 * annual fees.
 */
package com.elrafen.core.models

data class AnnualFeeKitSetting(
    val annualKitsEnabled: Boolean,
    val familyAnnualFeeEnabled: Boolean,
    val studentAnnualFeeEnabled: Boolean
)
