/*
 * Serializable boolean setting identified by a string key, with an order index.
 */
package com.elrafen.core.entities

import java.io.Serializable

data class AccountMobileAppSetting(
    val key: String,
    val orderIndex: Long,
    val value: Boolean,
): Serializable
