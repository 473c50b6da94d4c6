/*
 * Swaps the home dashboard background and logo for their _ss drawables and passes every other id
 * to GoMotionResourceUtils, so its layout, icon and drawable mappings still apply.
 */
package com.elrafen.gomotion.util

import com.elrafen.gomotion.R

class AffiliationSSResourceUtils : GoMotionResourceUtils() {
    override fun getMergedResourceId(resourceId: Int): Int {
        when(resourceId) {
            R.drawable.home_dashboard_gm_background -> {
                return R.drawable.hamburger_nav_bg_aff_ss
            }
            R.drawable.icn_home_dashboard_logo -> {
                return R.drawable.icn_home_dashboard_logo_ss
            }
            else -> {
                return super.getMergedResourceId(resourceId)
            }
        }
    }
}
