/*
 * Pairs an account id with its roles, permissions and optional permission keys.
 */
package com.elrafen.core.models

data class AccountDetailRole(val accountId: Long, val roles: List<Role>, val permission: List<Permission>, val permissionKeys: List<String>? = emptyList())
