/*
 * Names the category strings that prefix permission keys. Most PermissionConstants values begin
 * with one of these plus an underscore, for example "finance" in "finance_can_view_my_financial".
 */
package com.elrafen.core.accesspermissions

object CategoryPermissions {
    const val DASHBOARD = "dashboard"
    const val ATTENDANCE = "attendance"
    const val BOOKING = "booking"
    const val CLASS = "class"
    /**
     * Same value as the calevent_ prefix shared by both event and job keys.
     */
    const val EVENT_JOB = "calevent"
    const val FINANCE = "finance"
    const val NEWS = "news"
    const val PRACTICE = "practice"
    const val REPORT = "report"
    const val SWIMMEET = "swimmeet"
    const val VIDEO = "video"
    const val WORKOUT = "workout"
    const val POS = "pos"
    const val SOCIALFEED = "socialfeed"
    const val AFFILIATION = "affiliation"
    const val USAS = "usaswimming"
    const val COSTUMES = "costumes"
    const val WALLET = "acctwallet"
    const val AMA = "ama"
}
