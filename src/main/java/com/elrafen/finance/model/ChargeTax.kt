/*
 * Tax on a charge: fixed name, rate and team, with a mutable category, price and edited-amount
 * flag.
 */
package com.elrafen.finance.model

import com.elrafen.ondeck.entities.ODObject
import java.io.Serializable

data class ChargeTax(
    var chargeCategoryId: Int?,
    val default: Boolean,
    val editable: Boolean,
    val name: String,
    val ratePercentage: Float,
    val teamId: Int,
    var price: Double,
    var isEditedAmount: Boolean = false,
) : ODObject(), Serializable {

    /**
     * Decided by the inherited id alone, separate from the default property.
     */
    fun isDefault(): Boolean = id == DEFAULT_VALUE;

    companion object {
        const val DEFAULT_VALUE = -1
    }

}
