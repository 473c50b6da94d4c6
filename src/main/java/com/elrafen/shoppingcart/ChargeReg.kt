/*
 * A charge tied to a module id, with an optional date.
 */
package com.elrafen.shoppingcart

import java.util.Date

data class ChargeReg(
    val moduleId: String,
    val chargeDate: Date?,
)
