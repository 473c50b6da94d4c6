/*
 * Defines compile-time string constants that name member sort fields; the values mix camelCase and
 * snake_case, so use them exactly as written.
 */
package com.elrafen.core.services.param

object MemberOrderName {
    const val LOCATION = "locationName"
    const val ROSTER_GROUP = "rosterGroupName"
    const val COMPETITIVE_CATEGORY = "competitiveCategory"
    const val FIRST_NAME = "first_name"
    const val LAST_NAME = "last_name"
    const val DATE_OF_BIRTH = "dt_dob"
    const val SEX = "sex"
}
