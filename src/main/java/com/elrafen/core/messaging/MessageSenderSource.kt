/*
 * Lists the screens and features that send messages, and maps each one to the analytics category
 * string that tracks it.
 */
package com.elrafen.core.messaging

enum class MessageSenderSource {
    AMAAccount,
    AMAMember,
    AMAUSASReg,
    BillingManager,
    Attendance_Instructor,
    Attendance_Attendee,
    MeetEntries,
    Job,
    Home,
    BirthTracker,
    NA;

    /**
     * The three AMA sources share the "ama_message" category; NA maps to "unknown_category".
     * Because the when covers every constant, adding a new one will not compile until it gets a
     * category.
     */
    fun trackingCategory(): String {
        return when (this) {
            AMAAccount, AMAMember, AMAUSASReg -> return "ama_message"
            Attendance_Instructor -> return "attendance_coach"
            Attendance_Attendee -> return "attendance_member"
            BillingManager -> return "billing_manager_message"
            MeetEntries -> return "meet_entries_message"
            Job -> return "job_message"
            Home -> return "home_screen_membership"
            BirthTracker -> return "birthday_tracker_message"
            NA -> return "unknown_category"
        }
    }

    private val isAMASource: Boolean
        get() = this == AMAAccount || this == AMAMember || this == AMAUSASReg
}
