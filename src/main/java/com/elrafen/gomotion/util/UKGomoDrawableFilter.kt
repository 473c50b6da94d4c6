/*
 * Substitutes _uk icons for the billing summary, finance alert and billing manager drawables, and
 * defers every other id to GomoDrawableFilter.
 */
package com.elrafen.gomotion.util

import com.elrafen.gomotion.R

class UKGomoDrawableFilter : GomoDrawableFilter() {
    override fun filterOrgDrawable(resourceId: Int): Int {
        return when (resourceId) {
            R.drawable.ic_billing_summary -> R.drawable.ic_billing_summary_uk
            R.drawable.ic_finance_alert -> R.drawable.ic_finance_alert_uk
            R.drawable.ic_billing_manager -> R.drawable.ic_billing_manager_uk
            else -> super.filterOrgDrawable(resourceId)
        }
    }
}
