/*
 * Returns every string unchanged, skipping all region replacements.
 */
package com.elrafen.gomotion.util.language

class GlobalLanguage : LanguageConfig() {
    override fun replaceString(string: String): String {
        return string
    }
}
