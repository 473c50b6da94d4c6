/*
 * Named group of roles; roles defaults to empty but may still be passed null.
 */
package com.elrafen.core.models

data class RoleGroup(val id: Long, val name: String, val roles: List<Role>?=emptyList())
