/*
 * Maps class states, each with an integer value, to status labels and color resources.
 */
package com.elrafen.core.entities

import com.elrafen.gomotion.R
import com.elrafen.ondeck.ui.helpers.UIHelper

enum class ClassState(val value: Int) {
    INACTIVE(-1),
    ACTIVE(0),
    WAITING(1),
    FUTURE(2);

    /**
     * Each call resolves the label from string resources through UIHelper rather than storing it.
     */
    fun getName(): String =
        when (this) {
            INACTIVE -> UIHelper.getResourceString(R.string.pp_status_inactive)
            ACTIVE -> UIHelper.getResourceString(R.string.pp_status_active)
            WAITING -> UIHelper.getResourceString(R.string.pp_status_waiting)
            FUTURE -> UIHelper.getResourceString(R.string.pp_status_future)
        }
    /**
     * Returns a color resource id, not a resolved color value.
     */
    val colorId: Int
        get() = when (this) {
            INACTIVE -> R.color.primary_red
            ACTIVE -> R.color.primary_green
            WAITING -> R.color.classship_state_waiting
            FUTURE -> R.color.payment_plan_status_future
        }
}
