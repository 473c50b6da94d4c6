/*
 * Charge item kinds, each mapped to a display color.
 */
package com.elrafen.finance.model

import com.elrafen.core.R

enum class ChargeItemInfoType {
    CHARGE, DISCOUNT, COUPON;

    companion object {
        fun getTypeColor(type: ChargeItemInfoType?): Int {
            // A null type gets black; discounts and coupons share red.
            return when (type) {
                CHARGE -> R.color.primary_yellow
                DISCOUNT, COUPON -> R.color.primary_red
                else -> R.color.primary_black
            }
        }
    }
}
