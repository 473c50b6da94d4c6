package com.elrafen.sestudio.dashboard.model

import java.util.Date

/**
 * A member's next class on the upcoming-sessions tile. An instance built with isEmpty = true is a
 * placeholder for a member without classes.
 */
class DashboardMyNextClass(override var isEmpty: Boolean = false) : DashboardMemberMyNext {
    private var id: Long = 0
    override var title: String = ""
    override var startDate: Date? = null
    override var endDate: Date? = null
    override var createdDate: Date? = null
    var isRegistrable: Boolean = false

    override val date: Date?
        get() = startDate

    override fun getId(): Long = id
}
