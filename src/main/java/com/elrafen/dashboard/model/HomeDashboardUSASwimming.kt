/*
 * Dashboard card model for the swimming section, built from a list of typed items such as
 * Membership or SafeSport, each with optional members. A null item list reads as empty, so hasData
 * and usaItems agree, and hasMemberUnregistered flags members who need to register or renew.
 */
package com.elrafen.dashboard.model

import java.util.Date

class HomeDashboardUSASwimming : HomeDashboardObject() {

    private  var items: List<DashboardUSASwimmingItem>? = null

    val usaItems: List<DashboardUSASwimmingItem>
        get() = if(items.isNullOrEmpty()) emptyList() else items!!

    override fun getType(): HomeDashboardType
        = HomeDashboardType.USASWIMMING

    override fun hasData(): Boolean = !items.isNullOrEmpty()
    var registrationURL: String? = null

    /**
     * Only the first Membership item is checked. This returns true when any of its members is
     * NotRegistered or Expired, and false when there is no such item or it has no members.
     */
    fun hasMemberUnregistered():Boolean{
        return usaItems.firstOrNull { it.isUSAMemberShip }?.usaMembers?.firstOrNull { !it.isUSASRegistered || it.isExpired } != null
    }

    data class  DashboardUSASwimmingItem(val type: String, val title: String, val logo: String?, val url: String?,
    val notificationVisible: Boolean,
    val contentNavigationVisible: Boolean, private val members: List<DashboardUSAMember>?){

        val usaMembers: List<DashboardUSAMember>
            get() = members ?: emptyList()

        val isUSAMemberShip: Boolean
            get() = "Membership".equals(type, ignoreCase = true)

        val isSafeSport:Boolean
            get() = "SafeSport".equals(type, ignoreCase = true)
    }

    data class DashboardUSAMember(val id: Int, val name: String, val regStatus: String?,
                           val registrationDate: Date?, val expirationDate: Date?){
        val isExpired:Boolean
        get() = "Expired".equals(regStatus, ignoreCase = true)

        val isUSASRegistered: Boolean
        get() = !"NotRegistered".equals(regStatus, ignoreCase = true)
    }
}
