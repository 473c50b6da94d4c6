/*
 * Converts the account role DTOs into core models. Each role is mapped field by field, and each
 * permission tree is mapped recursively. Null DTO lists are replaced with empty ones along the
 * way.
 */
package com.elrafen.ama.account.detail

import com.elrafen.core.entities.AccountDetailRoleDto
import com.elrafen.core.entities.PermissionDetailDto
import com.elrafen.core.entities.RoleDetailDto
import com.elrafen.core.models.AccountDetailRole
import com.elrafen.core.models.Permission
import com.elrafen.core.models.Role

class AccountRolesMapper {
    /**
     * Account-level permission details become teamPermissionDetails, while permissionKeys passes
     * through unchanged as orgPermissionKeys.
     */
    fun toAccountRoleDetail(accountId: Long, dto: AccountDetailRoleDto): AccountDetailRole {
        val permissionDetails = dto.permissionDetails.orEmpty()
        val roles = toAccountRoles(dto, dto.roles)
        val orgPermissionKeys = dto.permissionKeys
        val teamPermissionDetails: List<Permission> = permissionDetails.map { toPermission(it) }
        return AccountDetailRole(accountId, roles, teamPermissionDetails, orgPermissionKeys)
    }

    /**
     * Role fields are copied one to one, and only validPermissionDetails is converted, with null
     * meaning no permissions.
     */
    private fun toAccountRoles(orgDto: AccountDetailRoleDto, roles: List<RoleDetailDto>) = roles.map { role ->
        val permissionDetails = role.validPermissionDetails.orEmpty()
        Role(
            id = role.id,
            createdById = role.createdById,
            teamId = role.teamId,
            accountAssignmentCount = role.accountAssignmentCount,
            createdByAccount = role.createdByAccount,
            name = role.name,
            creationMethod = role.creationMethod,
            deleted = role.deleted,
            shared = role.shared,
            system = role.system,
            description = role.description,
            createdAt = role.createdAt,
            validPermissionDetails = permissionDetails.map { toPermission(it) },
            permissionKeys = role.permissionKeys,
            accountEligibilities = role.accountEligibilities,
            validPermissionKeys = role.validPermissionKeys
        )
    }

    /**
     * Recurses once per level of childItems. For example, a detail with two children, each holding
     * one child, maps to a Permission with two children of one child each. Null
     * impliedPermissionKeys and childItems become empty lists.
     */
    private fun toPermission(permissionDetailDto: PermissionDetailDto): Permission {
        val childItems = permissionDetailDto.childItems.orEmpty()
        return Permission(
            permissionDetailDto.id,
            permissionDetailDto.localizedDisplayName,
            permissionDetailDto.key,
            permissionDetailDto.parentKey,
            permissionDetailDto.impliedPermissionKeys.orEmpty(),
            childItems.map { toPermission(it) }
        )
    }
}
