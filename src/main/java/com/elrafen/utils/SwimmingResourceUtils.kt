/*
 * Maps shared resource ids to swimming-specific ones by overriding the base utilities' lookups for
 * merged resources, colors, strings and drawables. Each override compares the incoming id against
 * a fixed set and returns the substitute on the first match. Anything unmatched falls through to
 * the parent's mapping, so this class takes precedence only for the ids it lists.
 */
package com.elrafen.utils

import com.elrafen.gomotion.util.GoMotionResourceUtils
import com.elrafen.swimmotion.R

class SwimmingResourceUtils : GoMotionResourceUtils() {
    override fun getMergedResourceId(resId: Int): Int {
        // A menu title, a dashboard background and a video library layout are swapped for their
        // swimming versions.
        if (resId == R.string.title_menu_accounts) return R.string.sw_title_menu_accounts
        if (resId == R.drawable.home_dashboard_gm_background)
            return R.drawable.home_dashboard_swimming_background
        if (resId == R.layout.video_library_fragment)
            return R.layout.sw_video_library_fragment
        // Unmatched ids go to the parent, which may apply its own substitution.
        return super.getMergedResourceId(resId)
    }

    override fun getColorResourceId(colorId: Int): Int {
        if (colorId == R.color.bd_tracker_today_desc_color)
            return R.color.bd_tracker_today_desc_color_sw
        if (colorId == R.color.bd_tracker_tomorrow_section_color)
            return R.color.bd_tracker_tomorrow_section_color_sw
        if (colorId == R.color.bd_tracker_tomorrow_desc_color)
            return R.color.bd_tracker_tomorrow_desc_color_sw
        // Billing member names use plain primary black rather than a swimming-specific color.
        if (colorId == R.color.billing_manager_member_name)
            return R.color.primary_black
        return super.getColorResourceId(colorId)
    }

    override fun getStringId(stringId: Int): Int {
        // Several ids map to themselves. Returning early keeps the parent's mapping from replacing
        // them, so the base string stays in use.
        if (stringId == R.string.label_members) return R.string.label_members
        if (stringId == R.string.label_classes) return R.string.label_classes
        if (stringId == R.string.video_producer_tab_practices) return R.string.video_producer_tab_practices
        if (stringId == R.string.video_producer_tab_swim_meets) return R.string.video_producer_tab_swim_meets
        if (stringId == R.string.remote_help) return R.string.remote_help_sw
        if (stringId == R.string.label_member_id) return R.string.sw_label_member_id
        if (stringId == R.string.title_menu_job_manager) return R.string.title_menu_job_manager

        if (stringId == R.string.label_tumoney_admin) return R.string.sw_label_tumoney_admin

        if (stringId == R.string.contact_us_default_email) return R.string.sw_contact_us_default_email
        if (stringId == R.string.url_se_connected) return R.string.sw_url_se_connected
        if (stringId == R.string.select_swimsuit_size) return R.string.select_swimsuit_size
        if (stringId == R.string.label_swimsuit_size) return R.string.sw_label_swimsuit_size
        if (stringId == R.string.label_member) return R.string.label_member
        if (stringId == R.string.label_button_attendance_history)
            return R.string.sw_label_button_attendance_history
        // label_member_2 is sent to a roster label, not to a prefixed variant of itself.
        if (stringId == R.string.label_member_2) return R.string.label_roster_2
        if (stringId == R.string.teaser_app_name) return R.string.sw_teaser_app_name
        if (stringId == R.string.title_header_meet_info) return R.string.sw_title_header_meet_info
        return super.getStringId(stringId)
    }

    /**
     * Adds no drawable mapping of its own, so every id goes straight to the parent.
     */
    override fun getDrawableId(drawableId: Int): Int {
        return super.getDrawableId(drawableId)
    }
}
