/*
 * Ties each class state to a numeric code, a localized label and a color resource, so a state's
 * display text and color are picked in one place.
 */
package com.elrafen.sestudio.entities

import com.elrafen.gomotion.R
import com.elrafen.ondeck.ui.helpers.UIHelper

enum class ClassState(val value: Int){
    INACTIVE(-1),
    ACTIVE(0),
    WAITING(1),
    FUTURE(2);

    /**
     * Both when blocks are exhaustive, so a new constant needs a label and a color.
     */
    fun getName(): String = when(this){
        INACTIVE -> UIHelper.getResourceString(R.string.pp_status_inactive)
        ACTIVE -> UIHelper.getResourceString(R.string.pp_status_active)
        WAITING -> UIHelper.getResourceString(R.string.pp_status_waiting)
        FUTURE -> UIHelper.getResourceString(R.string.pp_status_future)
    }
    fun getColorId():Int  = when(this){
        INACTIVE -> R.color.primary_red
        ACTIVE -> R.color.primary_green
        WAITING -> R.color.classship_state_waiting
        FUTURE -> R.color.payment_plan_status_future
    }
}
