/*
 * Australian wording: applies the shared Postcode replacements, then City to Suburb, where only
 * the lower-case city must be a whole word.
 */
package com.elrafen.gomotion.util.language

class AULanguage : LanguageConfig() {
    override fun replaceRegionString(originalString: String): String {
        var result = super.replaceRegionString(originalString)
        result = Regex("City").replace(result, "Suburb")
        result = Regex("CITY").replace(result, "SUBURB")
        result = Regex("\\bcity\\b").replace(result, "suburb")
        return result
    }
}
