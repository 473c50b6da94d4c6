/*
 * Four icon placements keyed by lowercase strings; iconPosition returns LEFT for null or unmatched
 * keys.
 */
package com.elrafen.gomocomponents.utils

enum class IconPosition(val value: String) {
    LEFT("left"),
    RIGHT("right"),
    TOP("top"),
    BOTTOM("bottom");

    companion object {
        fun iconPosition(value: String?): IconPosition {
            return values().firstOrNull { it.value == value } ?: LEFT
        }
    }
}
