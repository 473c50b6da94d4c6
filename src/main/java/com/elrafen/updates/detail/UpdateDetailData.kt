/*
 * Holds the fields of one update: an always-present creation date and nullable text, image, link
 * and video members that composeHtml renders or skips.
 */
package com.elrafen.updates.detail

import java.util.Date

data class UpdateDetailData (
    val id: Int,
    val title: String?,
    val summary: String?,
    val forTeamUpdate: Boolean,
    val dtCreated: Date,
    val dtModified: Date?,
    val published: Boolean,
    val subsystem: String?,
    val subsystemValue: Int?,
    val copy: String?,
    val images: List<UpdateImage>?,
    val links: List<UpdateLink>?,
    val video: String?
)
