/*
 * Identifies each home dashboard card by a numeric id and resolves its localized title from string
 * resources chosen by that id. getTitle returns the admin title for accounts with the
 * ama_Logged_Account_Has_Permissions permission, and the parent title for everyone else. Admin
 * titles exist only for EVENT and JOBS; every other card falls back to its parent title. The
 * private INTERNAL constants repeat the literal ids of the entries and are re-exported as public
 * constants through the companion.
 */
package com.elrafen.dashboard.model

import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * These values must match the literals in the entries below, because the title lookups compare the
 * entry id against them. If an id changes in only one place, that card's title becomes null.
 */
private const val INTERNAL_FINANCE_ID = 1;
private const val INTERNAL_WALLET_ID = 2;
private const val INTERNAL_ORG_FINANCE_ID = 9;
private const val INTERNAL_SOCIAL_ID = 8;
private const val INTERNAL_FEEDBACK_ID = 10;
private const val INTERNAL_BUSINESS_PUBLISHER_ID = 12;
private const val INTERNAL_CLASS_ATTENDANCE_MANAGEMENT_ID = 13;
private const val INTERNAL_BOOKING_MNG_ID = 19;
private const val INTERNAL_MEMBERSHIP_ID = 11;
private const val INTERNAL_VIDEOS_ID = 7;
private const val INTERNAL_POS_ID = 14;
private const val INTERNAL_MY_DRESS_CODE_ID = 15;
private const val INTERNAL_CLASSES_ID = 3;
private const val INTERNAL_MY_MEMBER_SIZES_ID = 17;
private const val INTERNAL_ATTENDANCE_ID = 4;
private const val INTERNAL_EVENTS_ID = 5;
private const val INTERNAL_JOBS_ID = 6;
private const val INTERNAL_USA_SWIMMING_ID = 16;
private const val INTERNAL_COOL_TOOLS_ID = 18;
private const val INTERNAL_ALERT_PROMPT_ID = 10000;

/**
 * title and adminTitle are plain constructor parameters, not properties, so they are dropped after
 * construction; only id is kept.
 */
enum class HomeDashboardType(val id: Int, title: String, adminTitle: String = "") {
    FINANCE(1, "My Finances"),
    WALLET(2, "My Wallet"),
    ORG_FINANCE(9, "Org Finances"),
    SOCIAL(8, "Social Feed"),
    FEEDBACK(10, "Provide Feedback"),
    BUSINESS_PUBLISHER(12, "Business Publisher" ),
    CLASS_ATTENDANCE_MANAGEMENT(13, "Class Management/Attendance"),
    BOOKING_MNG(19, "Bookings Management"),
    MEMBERSHIP(11, "Membership"),
    VIDEOS(7, "Videos"),
    POS(14, "Point Of Sale"),
    MY_DRESS_CODE(15, "My Dress Codes"),
    CLASSES(3, "My Upcoming Sessions" ),
    MY_MEMBER_SIZES(17, "My Member Sizes"),
    ATTENDANCE(4, "My Attendance"),
    EVENT(5, "Upcoming Events", "Events"),
    JOBS(6, "My Jobs", "Jobs"),
    USASWIMMING(16, "USA Swimming"),
    COOL_TOOLS(18, "Cool Tools"),

    ALERT_PROMPT(10000, "Verify SMS Number"),
    // note : free to add any subType here
    ;

    /**
     * These let callers match on card ids as compile-time constants, for example in when branches,
     * without holding an entry.
     */
    companion object {
        const val FINANCE_ID = INTERNAL_FINANCE_ID
        const val WALLET_ID = INTERNAL_WALLET_ID
        const val ORG_FINANCE_ID = INTERNAL_ORG_FINANCE_ID
        const val SOCIAL_ID = INTERNAL_SOCIAL_ID
        const val ATTENDANCE_ID = INTERNAL_ATTENDANCE_ID
        const val CLASSES_ID = INTERNAL_CLASSES_ID
        const val VIDEOS_ID = INTERNAL_VIDEOS_ID
        const val FEEDBACK_ID = INTERNAL_FEEDBACK_ID
        const val BUSINESS_PUBLISHER_ID = INTERNAL_BUSINESS_PUBLISHER_ID
        const val CLASS_ATTENDANCE_MANAGEMENT_ID = INTERNAL_CLASS_ATTENDANCE_MANAGEMENT_ID
        const val BOOKING_MNG_ID = INTERNAL_BOOKING_MNG_ID
        const val MEMBERSHIP_ID = INTERNAL_MEMBERSHIP_ID
        const val EVENTS_ID = INTERNAL_EVENTS_ID
        const val JOBS_ID = INTERNAL_JOBS_ID
        const val POS_ID = INTERNAL_POS_ID
        const val MY_DRESS_CODE_ID = INTERNAL_MY_DRESS_CODE_ID
        const val USA_SWIMMING_ID = INTERNAL_USA_SWIMMING_ID
        const val ALERT_PROMPT_ID = INTERNAL_ALERT_PROMPT_ID
        const val MY_MEMBER_SIZES_ID = INTERNAL_MY_MEMBER_SIZES_ID
        const val COOL_TOOLS_ID = INTERNAL_COOL_TOOLS_ID
    }

    /**
     * Recomputed from resources on every read, so it follows the current locale.
     */
    val parentTitle: String?
        get() = getLocalizableParentTitle()

    /**
     * An admin title that is null or empty falls back to the parent title. For example, EVENT
     * gives the events admin string, while FINANCE has no admin title and gives the finance parent
     * string.
     */
    fun getAdminTitle(): String? {
        return getLocalizableAdminTitle().let {
            if (it?.isNotEmpty() == true) {
                it
            } else parentTitle
        }
    }

    fun getTitle(): String? {
        return if (PermissionHelper.isAllow("ama_Logged_Account_Has_Permissions")) {
            getAdminTitle()
        } else {
            parentTitle
        }
    }

    /**
     * Each of the twenty current entries has a branch here; an entry added without one would get a
     * null title.
     */
    private fun getLocalizableParentTitle(): String? {
        return when(id) {
            INTERNAL_FINANCE_ID ->
                UIHelper.getResourceString(R.string.home_card_title_finance_wallet)
            INTERNAL_WALLET_ID ->
                UIHelper.getResourceString(R.string.home_card_title_wallet)
            INTERNAL_CLASSES_ID ->
                UIHelper.getResourceString(R.string.home_card_title_upcoming_session)
            INTERNAL_ATTENDANCE_ID ->
                UIHelper.getResourceString(R.string.home_card_title_attendance_parent)
            INTERNAL_EVENTS_ID ->
                UIHelper.getResourceString(R.string.home_card_title_events_parent)
            INTERNAL_JOBS_ID ->
                UIHelper.getResourceString(R.string.home_card_title_jobs_parent)
            INTERNAL_VIDEOS_ID ->
                UIHelper.getResourceString(R.string.home_card_title_videos)
            INTERNAL_SOCIAL_ID ->
                UIHelper.getResourceString(R.string.home_card_title_social_feed)
            INTERNAL_ORG_FINANCE_ID ->
                UIHelper.getResourceString(R.string.home_card_title_org_finances)
            INTERNAL_FEEDBACK_ID ->
                UIHelper.getResourceString(R.string.home_card_title_provide_feedback)
            INTERNAL_MEMBERSHIP_ID ->
                UIHelper.getResourceString(R.string.home_card_title_membership)
            INTERNAL_BUSINESS_PUBLISHER_ID ->
                UIHelper.getResourceString(R.string.home_card_title_business_publisher)
            INTERNAL_CLASS_ATTENDANCE_MANAGEMENT_ID ->
                UIHelper.getResourceString(R.string.home_card_title_class_attendance_management)
            INTERNAL_BOOKING_MNG_ID ->
                UIHelper.getResourceString(R.string.home_card_title_bookings_management)
            INTERNAL_POS_ID ->
                UIHelper.getResourceString(R.string.home_card_title_pos)
            INTERNAL_MY_DRESS_CODE_ID ->
                UIHelper.getResourceString(R.string.home_card_title_dress_codes)
            INTERNAL_MY_MEMBER_SIZES_ID ->
                UIHelper.getResourceString(R.string.home_card_title_member_sizes)
            INTERNAL_USA_SWIMMING_ID ->
                UIHelper.getResourceString(R.string.home_card_title_usa_swimming)
            INTERNAL_COOL_TOOLS_ID ->
                UIHelper.getResourceString(R.string.home_card_title_cool_tools)
            INTERNAL_ALERT_PROMPT_ID ->
                UIHelper.getResourceString(R.string.home_card_title_verify_sms_number)
            else -> null
        }
    }

    /**
     * Only the event and job ids have admin titles; every other id returns null, which
     * getAdminTitle replaces with the parent title.
     */
    private fun getLocalizableAdminTitle(): String? {
        return when(id) {
            INTERNAL_EVENTS_ID ->
                UIHelper.getResourceString(R.string.home_card_title_events_admin)
            INTERNAL_JOBS_ID ->
                UIHelper.getResourceString(R.string.home_card_title_jobs_admin)
            else -> {
                null
            }
        }
    }
}
