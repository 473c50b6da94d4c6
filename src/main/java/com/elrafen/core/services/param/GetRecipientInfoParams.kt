/*
 * Bundles recipient ids, transportation strings, integer start and count, and an onlyValid flag
 * for kotlinx serialization.
 */
package com.elrafen.core.services.param

import kotlinx.serialization.Serializable

@Serializable
data class GetRecipientInfoParams(
    val transportations: List<String>,
    val start: Int,
    val count: Int,
    val recipientIds: List<Long>,
    val onlyValid: Boolean
)
