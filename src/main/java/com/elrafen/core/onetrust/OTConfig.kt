/*
 * Holds the settings for setting up the OneTrust SDK; countryCode can only be set through the
 * secondary constructor and otherwise stays empty.
 */
package com.elrafen.core.onetrust

class OTConfig(
    val key: String,
    val domainId: String = "cdn.cookielaw.org",
    val language: String = "en",
    val region: String,
    val state: String? = null
) {
    var countryCode: String = ""
        private set

    /**
     * Fixes domainId and language to the primary defaults, then assigns countryCode once the
     * primary constructor has run.
     */
    constructor(
        key: String,
        countryCode: String = "",
        region: String,
        state: String? = null
    ) : this(key, "cdn.cookielaw.org", "en", region, state) {
        this.countryCode = countryCode
    }

    override fun toString(): String =
        "OTConfig(key='$key', domainId='$domainId', language='$language', region='$region', countryCode='$countryCode', state=$state)"
}
