/*
 * Data class pairing an integer id (default zero) with an optional name.
 */
package com.elrafen.core.models

data class LeadOff(val id: Int = 0, val name: String? = null) {}
