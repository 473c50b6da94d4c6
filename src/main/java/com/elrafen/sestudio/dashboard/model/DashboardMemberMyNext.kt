/*
 * Serializable contract for a member's upcoming item: its dates, title, empty flag and an id
 * defaulting to 0.
 */
package com.elrafen.sestudio.dashboard.model

import java.io.Serializable
import java.util.Date

interface DashboardMemberMyNext : Serializable {
    val date: Date?
    val title: String
    val startDate: Date?
    val endDate: Date?
    fun getId() :Long = 0
    var isEmpty: Boolean
    val createdDate : Date?
}
