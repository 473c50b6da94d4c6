/*
 * A serializable permission entry that can hold child entries of its own type, so entries can nest
 * into a tree.
 */
package com.elrafen.core.entities

import java.io.Serializable

data class PermissionDetailDto(
    val id: Long,
    val key: String,
    val displayName: String,
    val localizedDisplayName: String,
    val note: String,
    val parentKey: String,
    val featureID: String,
    val requiredSportTypeKeys: List<String>,
    val displayOrder: Int,
    val impliedPermissionKeys: List<String>?,
    val childItems: List<PermissionDetailDto>?
) : Serializable
