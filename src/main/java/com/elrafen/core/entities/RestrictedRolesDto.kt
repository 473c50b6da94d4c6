/*
 * Pairs the restriction lists with role details, read by Gson from the keys restrictedRolesMap and
 * rolesData.
 */
package com.elrafen.core.entities

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RestrictedRolesDto(
    @SerializedName("restrictedRolesMap")
    val restrictedRolesProperty: RestrictedRoleProperty,
    @SerializedName("rolesData")
    val rolesDto: List<RoleDetailDto>
) : Serializable
