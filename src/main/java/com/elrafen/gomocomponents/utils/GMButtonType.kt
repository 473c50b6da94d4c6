/*
 * Maps button type keys to entries; buttonType matches the key exactly, case included, and returns
 * UNKNOWN for null or any unmatched string.
 */
package com.elrafen.gomocomponents.utils

enum class GMButtonType(val value: String) {
    UNKNOWN("unknown"),
    POSITIVE("positive"),
    POSITIVE_SECONDARY("positiveSecondary"),
    NEGATIVE("negative"),
    NEUTRAL("neutral"),
    LINK("link"),
    IMPORTANT("important"),
    BORDER_WHITE_BG("borderWhiteBg");

    companion object {
        fun buttonType(value: String?) : GMButtonType {
            return values().firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
