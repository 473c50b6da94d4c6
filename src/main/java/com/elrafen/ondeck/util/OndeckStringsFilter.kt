/*
 * Rewrites display text into regional wording when the cached server info marks an AU or UK
 * region, and otherwise returns it untouched. doFilterString is the only entry point. It delegates
 * to doReplaceString, which applies an ordered chain of literal regex replacements: shared roster
 * and zip terms first, then AU-only or UK-only terms.
 */
package com.elrafen.ondeck.util

import com.elrafen.core.IStringResourceFilter
import com.elrafen.ondeck.businesses.CacheDataManager

class OndeckStringsFilter : IStringResourceFilter {

    private fun isUKRegion(): Boolean {
        val serverInfo = CacheDataManager.getServerInfo()
        return serverInfo != null && serverInfo.isUKRegion
    }

    private fun isAURegion(): Boolean {
        val serverInfo = CacheDataManager.getServerInfo()
        return serverInfo != null && serverInfo.isAURegion
    }

    override fun doFilterString(value: String): String {
        return doReplaceString(value)
    }

    // Swaps US wording for the regional terms used on AU and UK servers
    private fun doReplaceString(originalString: String): String {
        // Empty text and res/ paths are passed back unchanged, and the region is never checked for
        // them.
        if (originalString == "" || originalString.startsWith("res/"))
            return originalString

        val isAuRegion = isAURegion()
        val isUkRegion = isUKRegion()

        // With no server info cached, both checks are false, so the text comes back unchanged.
        if (!isAuRegion && !isUkRegion)
            return originalString

        var str = originalString
        // "Roster Group" must be replaced before "Roster". Otherwise "Select Roster Group" would
        // become "Select Squad Group" rather than "Select Squad".
        str = Regex("Roster Group").replace(str, "Squad")
        str = Regex("Roster group").replace(str, "Squad")
        str = Regex("roster group").replace(str, "squad")

        str = Regex("Roster Groups").replace(str, "Squads")
        str = Regex("ROSTER GROUP").replace(str, "SQUAD")
        str = Regex("[^-_]roster group").replace(str, "squad")

        str = Regex("Roster").replace(str, "Squad")
        str = Regex("ROSTER").replace(str, "SQUAD")
        // The captured character is put back, and lowercase roster at the very start of the text,
        // or after - or _, is left alone. "selectedroster" becomes "selectedsquad", which the next
        // line splits.
        str = Regex("([^-_])roster").replace(str, "$1squad")
        str = Regex("selectedsquad").replace(str, "selected squad")

        str = Regex("Zip Code").replace(str, "Postcode")
        str = Regex("ZIP CODE").replace(str, "POSTCODE")
        str = Regex("Zip").replace(str, "Postcode")
        str = Regex("\\bZIP\\b").replace(str, "POSTCODE")

        // AU is checked first, so if both flags were set, only the AU terms would apply.
        if(isAuRegion) {
            str = Regex("City").replace(str, "Suburb")
            str = Regex("CITY").replace(str, "SUBURB")
            str = Regex("\\bcity\\b").replace(str, "suburb")
        }
        else if(isUkRegion) {
            str = Regex("State").replace(str, "County")
            str = Regex("STATE").replace(str, "COUNTY")
            str = Regex("state").replace(str, "county")

            str = Regex("SMS").replace(str, "Mobile")
            str = Regex("sms").replace(str, "mobile")

            str = Regex("Best Time").replace(str, "Personal Best")
            str = Regex("BEST TIME").replace(str, "PERSONAL BEST")

            str = Regex("Check").replace(str, "Cheque")
        }

        if(str != originalString)
            Unit

        return str
    }
}
