/*
 * Builds and filters the list of team roles shown for selection. getAllTeamRoles fetches the roles
 * and turns them into one group header plus one row per role, stored in loadedBaseItemRoles. It
 * then publishes the filtered rows through onGetRoles. The searchTerm and isOnlyCoach setters only
 * switch their filters on or off, so filterNSearchRoles must be called afterwards to republish.
 */
package com.elrafen.ama.permisisonmanagement.teamrole

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.ama.permisisonmanagement.teamrole.TeamRolesAdapter.SelectableRoleGroup
import com.elrafen.ama.permisisonmanagement.teamrole.TeamRolesAdapter.SelectableRoleItem
import com.elrafen.core.models.Role
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.services.SuccessResult
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager

class TeamRolesViewModel : BaseViewModel() {
    /**
     * Setting this turns the coach-only filter on or off but does not refresh onGetRoles.
     */
    var isOnlyCoach: Boolean = false
        set(value) {
            field = value
            filters.find { it.tag == "isOnlyCoach" }?.isEnabled = value
        }
    private lateinit var teamRoles: MutableList<Role>
    val onGetRoles: MutableLiveData<List<BaseItem>> by lazy { MutableLiveData<List<BaseItem>>() }
    /**
     * mapUiRoles marks a row selected when its role id is in this list, so choices survive a
     * reload.
     */
    val selectedIds = mutableListOf<Long>()
    private val loadedBaseItemRoles = mutableListOf<BaseItem>()
    /**
     * A role row is shown only when every enabled filter passes. Both filters start disabled.
     */
    private val filters = listOf(
        RoleFilter(tag = "searchTerm", condition = { role ->
            role.name.contains(searchTerm, true).safe(false)
        }),
        RoleFilter(tag = "isOnlyCoach", condition = { role ->
            role.isCoach
        })
    )

    var searchTerm: String = ""
        set(value) {
            field = value
            // A blank term disables the search filter, so every role passes it.
            filters.find { it.tag == "searchTerm" }?.isEnabled = field.isNullOrBlank().not()
        }

    fun getAllTeamRoles(refresh: Boolean) {
        showWaitingProgress.value = true
        // The callback rebuilds all rows and reapplies the current filters only on success. Any
        // other result just clears the progress flag.
        AmaPermissionManager.getAndCacheTeamRoles(viewModelScope, refresh) {
            if (it is SuccessResult<*>) {
                val roleList = (it.data as? List<Role>) ?: return@getAndCacheTeamRoles
                teamRoles = roleList.toMutableList()
                loadedBaseItemRoles.clear()
                loadedBaseItemRoles.addAll(mapUiRoles(roleList))
                onGetRoles.value = filterRoles()
            }
            showWaitingProgress.value = false
        }
    }

    fun filterNSearchRoles() {
        onGetRoles.value = filterRoles()
    }

    /**
     * Resets both the id list and the isSelected flag on every loaded row, then republishes so the
     * view drops its checks.
     */
    fun clearAllSelection() {
        selectedIds.clear()
        loadedBaseItemRoles.forEach {
            (it.data as? SelectableRoleGroup)?.isSelected = false
            it.selectableRoleItem()?.isSelected = false
        }
        filterNSearchRoles()
    }

    /**
     * Reads flags from all loaded rows, so selected roles hidden by a filter are still returned.
     */
    fun getPickedItemIds(): List<Long> {
        return loadedBaseItemRoles.filter { it.selectableRoleItem()?.isSelected.safe(false) }.map { it.selectableRoleItem()?.id.safe().toLong() }
    }

    class RoleFilter(
        val tag: String,
        var isEnabled: Boolean = false,
        val condition: ((role: SelectableRoleItem) -> Boolean)
    ) {
        /**
         * Disabled filters always pass, and so do rows without a role item, such as the group
         * header.
         */
        fun match(role: SelectableRoleItem?): Boolean {
            if (isEnabled.not()) {
                return true
            }

            return role?.let(condition) ?: true
        }
    }

    // Group headers are always kept; a lone header means no role matched.
    private fun filterRoles(): List<BaseItem> {
        val tempRoles = loadedBaseItemRoles.filter { it.data is SelectableRoleGroup || filters.all { filter -> filter.match(it.selectableRoleItem()) } }
        // Example: one header and three roles, with a search term matching none, leaves only the
        // header, so an empty list is published.
        if (tempRoles.size == 1 && tempRoles.firstOrNull()?.data is SelectableRoleGroup)
            return listOf()
        else return tempRoles
    }

    private fun mapUiRoles(newRoles: List<Role>): List<BaseItem> {
        val roleItems = mutableListOf<BaseItem>()
        val sectionName = KEY_SECTION_HEADER1
        val rolesDescriptionFormat = "Roles that are managed by ${CacheDataManager.getTeamName()}."

        // The header count is the total number of roles, not the number left after filtering.
        roleItems.add(BaseItem(type = 0, data = SelectableRoleGroup(
                sectionName,
                "Roles",
                rolesDescriptionFormat,
                false,
                newRoles.size.safe(),
                false
        )))
        roleItems.addAll(newRoles.map {
            SelectableRoleItem(
                    it.id.toString(),
                    sectionName,
                    it.name.safe(),
                    isCoach = it.isCoachRole,
                    description = it.description,
                    isSelected = selectedIds.contains(it.id),
                    count = it.accountAssignmentCount.toInt()
            )
        }.map { BaseItem(type = 2, data = it) })

        return roleItems
    }

    private fun BaseItem.selectableRoleItem(): SelectableRoleItem? {
        return data as? SelectableRoleItem
    }

    companion object {
        private const val KEY_SECTION_HEADER1 = "header1"
    }
}
