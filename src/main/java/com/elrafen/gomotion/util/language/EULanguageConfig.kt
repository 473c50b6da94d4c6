/*
 * Replaces space-separated {{key}} tokens with findKey's text, then applies the shared Postcode
 * rules.
 */
package com.elrafen.gomotion.util.language

open class EULanguageConfig : LanguageConfig() {
    override fun replaceRegionString(originalString: String): String {
        val keys = getKeys(originalString)
        // Unknown keys map to null and stay in the string as written.
        val replacingMap = keys.associateWith { findKey(it) }
        var modifiedString = originalString
        for (key in replacingMap.keys) {
            replacingMap[key]?.let {
                modifiedString = modifiedString.replace(key, it)
            }
        }
        return super.replaceRegionString(modifiedString)
    }

    protected open fun findKey(keyString: String): String? {
        return when (keyString) {
            "{{competitive}}" -> "Eligibility"
            "{{competitive_male}}" -> "Open/Male"
            "{{comp._abbr}}" -> "ELG."
            else -> null
        }
    }

    private fun getKeys(string: String): List<String> {
        // Only space-bounded tokens are found: with a trailing comma, as in {{competitive}},, the
        // piece fails endsWith and stays unreplaced.
        return string.split(" ").filter {
            it.startsWith("{{", true) && it.endsWith("}}", true)
        }
    }
}
