package com.elrafen.sestudio.dashboard.model

/**
 * One kind of upcoming session (classes, practices, bookings) on the upcoming-sessions tile,
 * keyed by member id.
 */
interface NextEventCollection<T : DashboardMemberMyNext> {
    /** Whether any active member has a session of this kind. */
    val hasData: Boolean

    fun isEmpty(): Boolean

    /** The member's sessions of this kind, or null when the member has no entry. */
    fun getSessionById(memberId: Long): List<T>?

    /** The registration link, or null when registration is not open. */
    fun registrableLink(): String?
}
