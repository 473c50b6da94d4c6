package com.elrafen.gomotion.costume.services

import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.gomotion.costume.models.MemberSizingSetting
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi

/**
 * Member sizing for costumes: the team's sizing settings (measurements), each member's sizes and
 * their status.
 */
@ApiService(name = "costumeManagementService")
@AuthenticatedApi
interface ICostumeManagementService {
    fun getOrInitializeMemberSizingSettings(@Param("offset") offset: Int, @Param("limit") limit: Int): PaginatedList<MemberSizingSetting>

    fun getMemberSizing(@Param("memberId") memberId: Int): Map<String, Any>

    /**
     * The member's sizing, created empty on the server when the member has none yet.
     */
    fun getOrInitializeMemberSizing(@Param("memberId") memberId: Int): Map<String, Any>?

    fun getMemberSizingStatus(@Param("memberId") memberId: Int): Int

    fun updateMemberSizingStatus(@Param("memberId") memberId: Int, @Param("status") status: Int)

    /**
     * Saves one member's sizing: its memberId, status and the value of each measurement key.
     */
    fun updateMemberSizing(@Param("memberSizing") memberSizing: Map<String, Any>)

    fun deleteMemberSizes(@Param("memberSizes") memberSizes: List<Map<String, Any>>)

    fun clearMemberSizings(@Param("memberIds") memberIds: List<Int>)

    fun isParentsSizingToolEnabled(): Boolean
}
