/*
 * Serializable holder of an account's roles plus optional permission keys and details.
 */
package com.elrafen.core.entities

import java.io.Serializable

data class AccountDetailRoleDto(
    val roles: List<RoleDetailDto>,
    val permissionKeys: List<String>?,
    val permissionDetails: List<PermissionDetailDto>?,
) : Serializable
