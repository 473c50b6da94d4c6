/*
 * Turns a restricted-roles payload into Role models for the team role screen. toTeamRoles walks
 * the role DTOs, builds each Role through toRole, and then marks it with six flags drawn from id
 * lists in the payload's restricted-roles property. toRole and toPermission replace missing
 * permission lists with empty ones. toPermission recurses, so nested permission trees keep their
 * shape.
 */
package com.elrafen.ama.permisisonmanagement.teamrole

import com.elrafen.core.entities.PermissionDetailDto
import com.elrafen.core.entities.RestrictedRolesDto
import com.elrafen.core.entities.RoleDetailDto
import com.elrafen.core.models.Permission
import com.elrafen.core.models.Role
import com.elrafen.kotlinext.safe

class TeamRoleMapper {
    fun toTeamRoles(restrictedRoles: RestrictedRolesDto): List<Role> {
        val restrictedRolesProperty = restrictedRoles.restrictedRolesProperty
        val rolesDto = restrictedRoles.rolesDto
        // The output keeps the order and count of rolesDto. Each flag is true when the role's id
        // appears in the matching list; for example, id "r1" listed only in coachs sets
        // isCoachRole and no other flag. A null list yields null, which safe() turns into a plain
        // Boolean.
        return rolesDto.map { roleDto ->
            toRole(roleDto).apply {
                isCoachRole = restrictedRolesProperty.coachs?.contains(roleDto.id).safe()
                isPosAllLocationAccess =
                    restrictedRolesProperty.posLocationsAllAccess?.contains(roleDto.id).safe()
                isPosLocationAccess =
                    restrictedRolesProperty.posLocationsAccess?.contains(roleDto.id).safe()

                isInstructors = restrictedRolesProperty.instructors?.contains(roleDto.id).safe()
                isClassAllLocationAccess =
                    restrictedRolesProperty.classLocationAllAccess?.contains(roleDto.id).safe()
                isClassLocationAccess =
                    restrictedRolesProperty.classLocationlAccess?.contains(roleDto.id).safe()

            }
        }
    }

    private fun toRole(dto: RoleDetailDto): Role {
        val validPermissionDetails = dto.validPermissionDetails ?: listOf()
        // The arguments are positional, so their order must match Role's constructor.
        return Role(
            dto.id,
            dto.createdById,
            dto.teamId,
            dto.accountAssignmentCount,
            dto.createdByAccount,
            dto.name,
            dto.creationMethod,
            dto.deleted,
            dto.shared,
            dto.system,
            dto.description,
            dto.createdAt,
            validPermissionDetails.map { toPermission(it) },
            dto.permissionKeys,
            dto.accountEligibilities,
            dto.validPermissionKeys,
        )
    }

    private fun toPermission(permissionDetailDto: PermissionDetailDto): Permission {
        val childItems = permissionDetailDto.childItems ?: listOf()
        return Permission(
            permissionDetailDto.id,
            permissionDetailDto.localizedDisplayName,
            permissionDetailDto.key,
            permissionDetailDto.parentKey,
            permissionDetailDto.impliedPermissionKeys ?: listOf(),
            childItems.map {
                // Makes one call per child, so the nesting depth of childItems sets the recursion
                // depth.
                toPermission(it)
            }
        )
    }
}
