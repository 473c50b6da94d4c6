/*
 * Rewrites display strings in two passes: first a region-specific language config, then a fixed
 * set of {{placeholder}} keys filled with English words. refreshConfig picks the config from the
 * organization region and, when no region matches, from the cached team country. Until
 * refreshConfig is called, the global config is used. doFilterString is the entry point that
 * callers of IStringResourceFilter reach.
 */
package com.elrafen.gomotion.util

import com.elrafen.core.IStringResourceFilter
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.utilities.CountryRegionUtils
import com.elrafen.gomotion.util.language.AULanguage
import com.elrafen.gomotion.util.language.CANLanguage
import com.elrafen.gomotion.util.language.EULanguageConfig
import com.elrafen.gomotion.util.language.GlobalLanguage
import com.elrafen.gomotion.util.language.LanguageConfig
import com.elrafen.gomotion.util.language.UKLanguage
import com.elrafen.ondeck.businesses.CacheDataManager

open class GomoStringsFilter : IStringResourceFilter {
    interface IStringFilterConfig {
        fun replaceString(orgString: String) : String
    }

    /**
     * Replaced by refreshConfig. The interface only asks for a single string-to-string
     * replacement.
     */
    var config: IStringFilterConfig = GlobalLanguage()

    override fun doFilterString(originalString: String): String {
        return doReplaceString(originalString)
    }

    private fun doReplaceString(originalString: String): String {
        // Empty strings and strings starting with res/ are returned untouched, skipping both the
        // config and the common keys.
        if (originalString == "" || originalString.startsWith("res/")) {
            return originalString
        }
        // The config runs first, so a region can fill a key with its own word before the common
        // table sees it. For example, {{shirt}} left unchanged by the config becomes Shirt.
        var newString = replaceCommonKeys(config.replaceString(originalString))
        if (newString == originalString) {
        }
        return newString
    }

    /**
     * Matching is exact and case-sensitive, braces included, so {{Charge}} and {{charge}} are
     * separate keys. Any key not listed stays in the text as written.
     */
    open fun replaceCommonKeys(originalString: String) : String {
        return originalString
            .replace("{{member_group_l}}", "member group", false)
            .replace("{{member_group}}", "Member Group", false)
            .replace("{{shirt}}", "Shirt", false)
            .replace("{{shirt_l}}", "shirt", false)
            .replace("{{warm_up}}", "Warm-up ", false)
            .replace("{{paint_warm_up}}", "Pant Size", false)
            .replace("{{physician}}", "Physician", false)
            .replace("{{board_of_directors}}", "Board of Directors", false)
            // wallet credit
            .replace("{{wallet_credit}}", "Credit Card", false)
            .replace("{{wallet_credit_l}}", "credit card", false)
            // charge
            .replace("{{charge_l}}", "charge", false)
            .replace("{{charge}}", "charge", false)
            .replace("{{Charge}}", "Charge", false)
            .replace("{{CHARGE}}", "CHARGE", false)
            // charge(s)
            .replace("{{CHARGES}}", "CHARGES", false)
            .replace("{{charges_l}}", "charges", false)
            .replace("{{charges}}", "charges", false)
            .replace("{{Charges}}", "Charges", false)
            .replace("{{home_phone}}", "Home Phone", false)
            // Organization
            .replace("{{organization}}", "Organization", false)
            .replace("{{organization_l}}", "organization", false)
            // Customize
            .replace("{{customize}}", "Customize", false)
            .replace("{{customize_l}}", "customize", false)
            .replace("{{customize_u}}", "CUSTOMIZE", false)
            // Tax
            .replace("{{Tax}}", "Tax", false)
            // Competitive
            .replace("{{competitive}}", "Competitive", false)
            .replace("{{comp._abbr}}", "COMP.", false)
            .replace("{{competitive_male}}", "Male", false)
    }

    open fun refreshConfig(region: OrgContextManager.OrgContext) {
        // A team with no cached country gives a null region code, which never equals EU, so
        // isEUCountry is false.
        val countryRegion = CacheDataManager.getTeamCountry()?.regionCode
        var isEUCountry = countryRegion == CountryRegionUtils.Companion.CountryRegion.EU

        // Checks run in order, so a UK or EU region wins over the team country. The EU
        // team-country config applies only when the region is none of UK/EU, CA or AU.
        val configToUse:LanguageConfig = if(region.isUKOrEURegion()) {
              UKLanguage()
        } else if(region == OrgContextManager.OrgRegion.CA) {
            CANLanguage()
        } else if(region == OrgContextManager.OrgRegion.AU) {
            AULanguage()
        } else if(isEUCountry) {
            EULanguageConfig()
        } else {
            GlobalLanguage()
        }
        if(this.config != configToUse) {
            this.config = configToUse
        }
    }
}
