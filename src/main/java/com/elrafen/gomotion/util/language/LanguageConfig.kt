package com.elrafen.gomotion.util.language

import com.elrafen.gomotion.util.GomoStringsFilter

abstract class LanguageConfig : GomoStringsFilter.IStringFilterConfig  {
    override fun replaceString(string: String): String {
        return replaceRegionString(string)
    }

    open fun replaceRegionString(originalString: String) : String {
        var result = originalString
        // "Zip Code" must go before "Zip", otherwise the result is "Postcode Code".
        result = Regex("Zip Code").replace(result, "Postcode")
        result = Regex("ZIP CODE").replace(result, "POSTCODE")
        result = Regex("Zip").replace(result, "Postcode")
        // Any remaining upper-case ZIP is replaced on its own, keeping the characters around it.
        result = Regex("ZIP").replace(result, "POSTCODE")
        return result
    }
}
