/*
 * Maps shared core resource ids to this app's variants before CoreResourceUtils handles them.
 * Layout, drawable and string ids are matched against fixed tables, and any unlisted id is handed
 * to the parent class. Drawable ids first pass through the organization drawable filter held by
 * OrgComponentManager. String filtering and date formatters are also supplied here.
 */
package com.elrafen.gomotion.util

import com.elrafen.core.CoreResourceUtils
import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.utilities.datetime.DateFormater
import com.elrafen.core.utilities.datetime.LocaleDateFormater
import com.elrafen.gomotion.R
import com.elrafen.gomotion.manager.OrgComponentManager
import java.util.Locale

open class GoMotionResourceUtils : CoreResourceUtils() {
    /**
     * Only exact matches are swapped. For example, R.layout.feed_item resolves to
     * R.layout.gm_feed_item, while app_icon and mainset_app_icon both resolve to gm_app_icon.
     */
    override fun getMergedResourceId(resourceId: Int): Int {
        return when (resourceId) {
            R.layout.video_library_fragment -> R.layout.gm_video_library_fragment
            R.layout.swimmer_detail_view -> R.layout.gm_swimmer_detail_view
            R.layout.swimmer_detail_fm -> R.layout.gm_swimmer_detail_fm
            R.layout.swimmer_detail_practice_item -> R.layout.gm_swimmer_detail_practice_item
            R.layout.swimmer_attendance_history_fm -> R.layout.gm_swimmer_attendance_history_fm
            R.layout.calendar_practice -> R.layout.gm_calendar_practice
            R.layout.feed_item -> R.layout.gm_feed_item
            R.drawable.app_icon -> R.drawable.gm_app_icon
            R.drawable.icon_parent -> R.drawable.gm_icon_parent
            R.drawable.ondeck_logo_long -> R.drawable.gm_ondeck_logo_long
            R.drawable.icon_video_athlete -> R.drawable.gm_icon_video_athlete
            R.drawable.icon_video_practice -> R.drawable.gm_icon_video_practice
            R.drawable.mainset_app_icon -> R.drawable.gm_app_icon
            else -> super.getMergedResourceId(resourceId)
        }
    }

    /**
     * Strings follow the same pattern. A listed id returns its replacement at once, with no
     * further lookup in the parent, and anything else goes to CoreResourceUtils.
     */
    override fun getStringId(stringId: Int): Int {
        return when (stringId) {
            R.string.label_mainset_coach -> R.string.mainset_label
            R.string.label_swimsuit_size -> R.string.gm_label_swimsuit_size
            R.string.label_tumoney_admin -> R.string.gm_label_tumoney_admin
            R.string.label_classes -> R.string.label_class
            R.string.video_producer_tab_practices -> R.string.practice
            R.string.remote_help -> R.string.remote_help_gm
            R.string.title_menu_job_manager -> R.string.label_job_signup
            R.string.select_swimsuit_size -> R.string.gm_select_swimsuit_size
            R.string.label_button_attendance_history -> R.string.gm_label_button_attendance_history
            R.string.title_header_meet_info -> R.string.gm_title_header_meet_info
            R.string.label_menu_switch_team -> R.string.gm_label_menu_switch_team
            R.string.my_roster_groups_and_locations -> R.string.gm_my_roster_groups_and_locations
            R.string.role_admin_naa -> R.string.gm_role_admin_naa
            R.string.title_menu_attendance -> R.string.title_menu_attendance_and_calendar
            R.string.ymca_registration_link_coach -> R.string.gm_ymca_registration_link_coach
            R.string.ymca_registration_link_profile -> R.string.gm_ymca_registration_link_profile
            else -> super.getStringId(stringId)
        }
    }

    override fun getDrawableId(resourceId: Int):  Int {
        // With no filter set, or with a filter that returns the id it was given, filteredId equals
        // resourceId and the parent lookup runs. A changed id, such as ic_billing_summary becoming
        // ic_billing_summary_uk under UKGomoDrawableFilter, is returned without consulting the
        // parent.
        val filteredId = OrgComponentManager.drawableFilter?.filterOrgDrawable(resourceId) ?: resourceId
        if (filteredId != resourceId) {
            return filteredId
        }
        return super.getDrawableId(resourceId)
    }

    var stringResourceFilter: IStringResourceFilter? = null
    /**
     * Reads the filter from OrgComponentManager on each call, so it follows whatever filter that
     * holds at the time.
     */
    override fun getStringFilter(): IStringResourceFilter? {
        return OrgComponentManager.stringFilter
    }

    /**
     * Builds a new LocaleDateFormater on each call, passing the pattern and a possibly null locale
     * straight through.
     */
    override fun getDateFormater(pattern: String, locale: Locale?): DateFormater {
        return LocaleDateFormater(pattern, locale)
    }
}
