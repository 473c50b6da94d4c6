package com.elrafen.core

/**
 * Rewrites resolved resource text for the team's region or org (GomoStringsFilter,
 * OndeckStringsFilter); CoreResourceUtils hands the current one out.
 */
interface IStringResourceFilter {
    fun doFilterString(originalString: String): String
}
