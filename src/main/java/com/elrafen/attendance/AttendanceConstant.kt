/*
 * Shared bundle keys and sentinel values for the attendance screens, including two distinct
 * property-id markers, 0 and -1, so "no value" and "no change" never collide.
 */
package com.elrafen.attendance

interface AttendanceConstant {
    companion object {
        const val ATT_PROPERTY_ID_NO_VALUE: Long = 0
        const val ATT_PROPERTY_ID_NO_CHANGE: Long = -1
        const val LABEL_NO_CHANGE = "--No Change--"

        const val MembersKey = "MembersKey"
        const val DateRangeKey = "MembersDateRangeKey"

        const val KEY_LOCATION_ID = "KEY_LOCATION_ID"
        const val KEY_ZONE_ID = "KEY_ZONE_ID"

        const val KEY_NAV_CANCELLING_ONLY = "key_nav_cancelling_only"

        const val KEY_NAV_CLASSES= "key_classes_navigation"
    }
}
