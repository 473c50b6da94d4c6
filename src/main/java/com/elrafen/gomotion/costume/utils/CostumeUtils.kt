/*
 * Ranks member sizing statuses for ordering and turns raw sizing values into display strings,
 * rounding numbers to a chosen count of decimals.
 */
package com.elrafen.gomotion.costume.utils

import com.elrafen.gomotion.costume.models.MemberSizingStatus
import kotlin.math.pow
import kotlin.math.roundToInt

object CostumeUtils {
    fun getMemberSizingStatusOrder(status: MemberSizingStatus?): Int {
        // Ranks run from NOT_SIZED as 1 up to NOT_NEEDED as 4, while null maps to -1 and so sorts
        // ahead of every real status in ascending order.
        return when (status) {
            MemberSizingStatus.NOT_SIZED -> 1
            MemberSizingStatus.NOT_COMPLETED -> 2
            MemberSizingStatus.COMPLETED -> 3
            MemberSizingStatus.NOT_NEEDED -> 4
            else -> -1
        }
    }

    fun formatDisplayMemberSizingValue(sizingValue: Any?, floatDecimalLength: Int): String? {
        return when (sizingValue) {
            is Number -> {
                // A numeric zero is shown as an empty string rather than "0".
                if (sizingValue.toDouble() == 0.0) {
                    ""
                }
                else {
                    val factor = 10.0.pow(floatDecimalLength.toDouble())
                    // For example, 2.456 with two decimals gives a factor of 100, 245.6 rounds to
                    // 246, and the result is 2.46. roundToInt clamps to the Int range, so very
                    // large scaled values are capped.
                    val roundedValue = (sizingValue.toDouble() * factor).roundToInt() / factor
                    // Whole results drop the trailing ".0", so 3.0 becomes "3".
                    if (roundedValue % 1.0 == 0.0) roundedValue.toInt().toString()
                    else roundedValue.toString()
                }
            }
            else -> sizingValue?.toString()
        }
    }
}
