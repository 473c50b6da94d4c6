/*
 * Canadian wording: skips the shared Postcode rules and uses Postal Code and Province instead.
 */
package com.elrafen.gomotion.util.language

class CANLanguage : LanguageConfig() {
    override fun replaceRegionString(originalString: String): String {
        var result = originalString
        // Must run before the bare Zip rule, which would otherwise turn Zip Code into Postal Code
        // Code.
        result = Regex("Zip Code").replace(result, "Postal Code")
        result = Regex("Zip").replace(result, "Postal Code")
        result = Regex("ZIP CODE").replace(result, "POSTAL CODE")

        result = Regex("State").replace(result, "Province")
        result = Regex("STATE").replace(result, "Province".uppercase())
        result = Regex("state").replace(result, "province")
        return result
    }
}
