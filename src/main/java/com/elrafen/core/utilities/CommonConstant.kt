/*
 * Shared constants: a -1 invalid marker, the slot limit at or above which ClassUtils treats a
 * class as unlimited, and string keys for passing values.
 */
package com.elrafen.core.utilities

class CommonConstant {
    companion object {
        const val INVALID_VALUE = -1
        const val DISPLAY_MODE_KEY = "display.mode.key"
        const val CLASS_UNLIMITED_VALUE = 99999
        const val KEY_OBJECT_LIST = "KEY_OBJECT_LIST"
        const val KEY_NEWS_ITEM = "KEY_NEWS_ITEM"
        const val KEY_REGISTRATION_PACKAGE = "KEY_REGISTRATION_PACKAGE"
        const val KEY_INSTRUCTORS_SELECTED = "KEY_INSTRUCTORS_SELECTED"
        const val KEY_INTERVAL_SWIMMER = "IntervalSwimmer"
        const val POSITION_KEY = "position"
        const val KEY_DATE_RANGE = "KEY_DATE_RANGE"
    }
}
