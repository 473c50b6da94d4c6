/*
 * Gathers several upcoming-event collections into one dashboard card of type CLASSES. Collections
 * are added through append, which ignores null. The emptiness and data checks then test every
 * collection, and sessions for a member are collected from all of them in the order they were
 * added. The typed accessors return the first collection of a given kind.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType
import com.elrafen.ondeck.entities.Member

class HomeDashboardMyUpcomingSessions: HomeDashboardObject() {
    //region member object
    var activeMemberList: List<Member>? = null
    var upcomingCollections: MutableList<NextEventCollection<*>> = ArrayList()
    override fun getType(): HomeDashboardType {
        return HomeDashboardType.CLASSES
    }
    //endregion

    //region base
    override fun isEmpty(): Boolean {
        // True only when every collection is empty. With no collections added the counts are 0 ==
        // 0, so this is also true.
        return upcomingCollections.count { it.isEmpty() } == upcomingCollections.size
    }

    override fun hasData(): Boolean {
        return isHasData()
    }

    fun isHasData(): Boolean {
        // Requires every collection to report hasData. As with isEmpty, an empty list gives 0 == 0
        // and returns true.
        return upcomingCollections.count { it.hasData } == upcomingCollections.size
    }
    //endregion

    //region func
    fun append(collection: NextEventCollection<*>?) {
        collection?.run {
            upcomingCollections.add(this)
        }
    }

    fun getSessionsByMemberId(memberId: Long): List<DashboardMemberMyNext>? {
        // Returns null only when isEmpty holds. Otherwise the results are joined in append order,
        // and a null result from a collection adds nothing, so the list can still be empty.
        return if (isEmpty()) null else {
            val list = ArrayList<DashboardMemberMyNext>()
            upcomingCollections.forEach { c ->
                list.addAll(c.getSessionById(memberId) ?: emptyList())
            }
            list
        }
    }
    //endregion

    fun classSessions(): HomeDashboardClasses? {
        return upcomingCollections.filterIsInstance<HomeDashboardClasses>().firstOrNull()
    }

    fun practiceSessions(): HomeDashboardPractices? {
        return upcomingCollections.filterIsInstance<HomeDashboardPractices>().firstOrNull()
    }

    fun bookingSessions(): HomeDashboardBookings? {
        return upcomingCollections.filterIsInstance<HomeDashboardBookings>().firstOrNull()
    }
}
