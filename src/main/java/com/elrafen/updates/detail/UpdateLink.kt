/*
 * Pairs a numeric id with an optional label and link target.
 */
package com.elrafen.updates.detail

data class UpdateLink(
        val id: Int,
        val label: String?,
        val href: String?)
