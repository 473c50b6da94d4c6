/*
 * User identity handed to trackers with log-in and log-out events. Callers may pass null instead.
 */
package com.elrafen.core.analytics

data class TrackUser(
    val id: String,
    val name: String,
    val teamAlias: String
)
