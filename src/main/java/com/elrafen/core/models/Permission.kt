/*
 * Describes one permission node: its key, parent key (default empty, not null), implied keys and
 * nested child permissions.
 */
package com.elrafen.core.models

data class Permission(val id: Long,
                      val displayName: String,
                      val key: String,
                      val parentKey: String? = "",
                      val impliedKeys: List<String> = emptyList(),
                      val childPermissions: List<Permission> = emptyList())
