/*
 * Holds an optional name and ID card string, both defaulting null.
 */
package com.elrafen.core.models

data class Organ(
    val name: String? = null,
    val idCard: String? = null
)
