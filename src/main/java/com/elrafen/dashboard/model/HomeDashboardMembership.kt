/*
 * Holds the counts for the membership dashboard card: total, last-month and last-30-day new
 * accounts and members, plus upcoming birthdays. The setters are private, so outside code can only
 * read these values.
 */
package com.elrafen.dashboard.model

import com.elrafen.ondeck.entities.DataViewMemberInfo

class HomeDashboardMembership() : HomeDashboardObject() {

    var totalAccounts = 0
        private set
    var newAccountsOnLastMonth = 0
        private set
    var newAccountsOnLast30Days = 0
        private set
    var totalMembers = 0
        private set
    var newMembersOnLastMonth = 0
        private set
    var newMembersOnLast30Days = 0
        private set
    var totalUpcomingBirthdays = 0
        private set
    var upcomingBirthdays: List<DataViewMemberInfo>? = null
        private set

    /**
     * This depends only on the count being positive, not on whether upcomingBirthdays is
     * populated.
     */
    fun getHaveUpcomingBirthdays(): Boolean{
        return totalUpcomingBirthdays > 0
    }
    override fun getType(): HomeDashboardType {
        return HomeDashboardType.MEMBERSHIP
    }

    /**
     * hasData mirrors isSuccess, so a successful response whose counts are all zero still counts
     * as data.
     */
    override fun hasData(): Boolean {
        return isSuccess
    }
}
