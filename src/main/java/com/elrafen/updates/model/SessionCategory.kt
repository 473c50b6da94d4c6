/*
 * Category record with optional team, title and order, plus a required enabled flag.
 */
package com.elrafen.updates.model

data class SessionCategory(
        val id: Int, val teamId: Int?, val title: String?, val displayOrder: Int?, val enabled: Boolean)
