/*
 * Adjusts user-facing text for swimming. Member-group placeholders become roster wording. In UK or
 * EU regions a language config is swapped in that also rewrites roster terms as squad terms and
 * best time as personal best.
 */
package com.elrafen.utils

import com.elrafen.core.managers.OrgContextManager
import com.elrafen.gomotion.util.GomoStringsFilter
import com.elrafen.gomotion.util.language.UKLanguage

class SwimmingStringsFilter : GomoStringsFilter() {
    override fun refreshConfig(region: OrgContextManager.OrgContext) {
        val ukConfig = SwimmingUKLanguageConfig()
        // Outside UK and EU regions, or when the current config already equals a new UK config,
        // the parent chooses the config instead.
        if (region.isUKOrEURegion() && config != ukConfig)
            config = ukConfig
        else super.refreshConfig(region)
    }

    override fun replaceCommonKeys(string: String): String {
        // The placeholders are resolved before the parent sees the string, so any handling of the
        // same keys in the parent finds nothing left to replace.
        val cmnReplacedResult = string.replace("{{member_group_l}}", "roster group")
            .replace("{{member_group}}", "Roster Group")
        return super.replaceCommonKeys(cmnReplacedResult)
    }

    class SwimmingUKLanguageConfig : UKLanguage() {
        override fun replaceString(string: String): String {
            // The parent's UK replacements run first. After that "Roster" becomes "Squad", so
            // "Roster list" turns into "Squad list".
            val contentReplaced = super.replaceString(string)
            val result: String =
                contentReplaced.replace("Roster", "Squad")
                    .replace("{{member_group_l}}", "squad")
                    .replace("{{member_group}}", "Squad")
            // Only the exact-case forms "Best Time" and "BEST TIME" are rewritten. A lower-case
            // "best time" is left alone.
            return result.replace(Regex("Best Time"), "Personal Best")
                .replace(Regex("BEST TIME"), "PERSONAL BEST")
        }
    }
}
