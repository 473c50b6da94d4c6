/*
 * Holds one role's details; within RestrictedRolesDto, Gson matches JSON keys to these property
 * names exactly as written, since none has @SerializedName.
 */
package com.elrafen.core.entities

import java.io.Serializable
import java.util.Date

/**
 * createdAt and the four lists are the declared nullable properties, yet Gson can still leave
 * other reference fields null.
 */
data class RoleDetailDto(
    val id: Long,
    val createdById: Long,
    val teamId: Long,
    val accountAssignmentCount: Long,
    val createdByAccount: String,
    val name: String,
    val creationMethod: String,
    val deleted: Int,
    val shared: Boolean,
    val system: Boolean,
    val description: String,
    val createdAt: Date?,
    val sourceType: String,
    val displayOrder: Int,
    val validPermissionDetails: List<PermissionDetailDto>?,
    val permissionKeys: List<String>?,
    val accountEligibilities: List<String>?,
    val validPermissionKeys: List<String>?
) : Serializable
