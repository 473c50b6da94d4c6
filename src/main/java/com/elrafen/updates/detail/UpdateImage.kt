package com.elrafen.updates.detail

/**
 * A single update image; composeHtml uses only its uri.
 */
data class UpdateImage (
    val id: Int,
    val caption: String?,
    val uri: String?
)
