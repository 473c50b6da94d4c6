/*
 * Holds an optional field value with visibility and editability flags, both defaulting to false.
 */
package com.elrafen.core.models

data class MeetRegionField(val value: String? = null, val isVisible: Boolean = false, val isEditable: Boolean = false)
