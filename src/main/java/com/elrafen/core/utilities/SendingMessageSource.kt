/*
 * Declares six fixed enum constants, built by an empty constructor, with no extra data.
 */
package com.elrafen.core.utilities

enum class SendingMessageSource constructor() {
    AMAAccount,
    AMAMember,
    AMAUSASReg,
    BillingManager,
    Attendance,
    MeetEntries
}
