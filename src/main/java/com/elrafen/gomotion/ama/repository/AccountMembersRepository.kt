/*
 * Reads the logged-in account's member list from CacheDataManager or, when asked, fetches it
 * through IAMAService. Each MemberDetail is then converted to a Member, and the list is stored
 * back on the cached account detail so that later cached reads return it.
 */
package com.elrafen.gomotion.ama.repository

import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.MemberDetail
import com.elrafen.ondeck.services.IAMAService

class AccountMembersRepository {
    val accountId = CacheDataManager.getCurrentLoggedInAccountId()

    fun getAndCacheMember(forceGet: Boolean = false): List<Member>? {
        val members = getLoggedMemberDetails()
        if(!forceGet)
            return members

        val memberDtos = fetchMemberDetails(CacheDataManager.getCurrentLoggedInAccountId())
        if(memberDtos != null) {
            val list = memberDtos.map { Member.create(it) }
            // If there is no current account detail, the store is skipped, but the fetched list is
            // still returned.
            cacheMembersInLoggedAccount(list)
            return list
        }
        return null
    }
    private fun fetchMemberDetails(accountId: Int): List<MemberDetail>? =
        ServiceFactory.get(IAMAService::class.java).getMembersByAccountId(accountId)
    fun getLoggedMemberDetails() : List<Member>? = CacheDataManager.getCurrentUserAccountDetail()?.memberList

    private fun cacheMembersInLoggedAccount(members: List<Member>){
        CacheDataManager.getCurrentUserAccountDetail()?.memberList = members
    }
}
