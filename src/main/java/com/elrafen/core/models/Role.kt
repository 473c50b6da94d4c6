/*
 * Role data: identity, creator, team, assignment count and flags, plus nullable permission and
 * eligibility lists; the six trailing var booleans default to false and are its only mutable
 * properties.
 */
package com.elrafen.core.models

import java.util.Date

/**
 * Since the var flags sit in the data-class constructor, changing one alters equals and hashCode,
 * so avoid this while the Role is a map key or set member.
 */
data class Role(val id: Long,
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
                val validPermissionDetails: List<Permission>?,
                val permissionKeys: List<String>?,
                val accountEligibilities: List<String>?,
                val validPermissionKeys: List<String>?,
                var isCoachRole: Boolean = false,
                var isPosAllLocationAccess: Boolean = false,
                var isPosLocationAccess: Boolean = false,
                var isInstructors: Boolean = false,
                var isClassAllLocationAccess: Boolean = false,
                var isClassLocationAccess: Boolean = false,
)
