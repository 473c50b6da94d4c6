/*
 * Gives cur as a percent of total, and 0.0 for a zero total; for example, 3 of 12 gives 25.0.
 */
@file:JvmName("HomeDashboardBookingManagementKt")

package com.elrafen.sestudio.dashboard.model

internal fun percentOf(cur: Int, total: Int) : Double{
    return if(total == 0){
        0.0
    } else {
        (cur / total.toDouble()) * 100
    }

}
