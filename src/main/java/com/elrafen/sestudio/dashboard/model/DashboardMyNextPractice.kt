package com.elrafen.sestudio.dashboard.model

import java.util.Date

/**
 * A member's next practice on the upcoming-sessions tile. An instance built with isEmpty = true is
 * a placeholder for a member without practices.
 */
class DashboardMyNextPractice(override var isEmpty: Boolean = false) : DashboardMemberMyNext {
    private var id: Long = 0
    override var title: String = ""
    override var startDate: Date? = null
    override var endDate: Date? = null
    override var createdDate: Date? = null

    override val date: Date?
        get() = startDate

    override fun getId(): Long = id
}
