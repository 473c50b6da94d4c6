/*
 * Charge with charge, due and late-fee dates; its shown date is the charge date, or the current
 * time when none is set.
 */
package com.elrafen.finance.model

import com.rits.cloning.Cloner
import java.util.Date

data class Charge(
        var chargeDate: Date? = null,
        var dueDate: Date? = null,
        var lateFeeGeneratedAt: Date? = null
) : FinancialItem() {
    var totalCharge: Boolean = false
    override fun getDateShow(): Date = chargeDate ?: Date()

    @Transient
    var inputRefundAmount: Double = 0.0

    companion object {
        private val cloner: Cloner = Cloner.standard()
        fun clone(source: Charge): Charge {
            val newCharge = cloner.deepClone(source)
            // Deep clone, then share the source's own chargeDate and dueDate objects.
            newCharge.chargeDate = source.chargeDate
            newCharge.dueDate = source.dueDate
            return newCharge
        }
    }
}
