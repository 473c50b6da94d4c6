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
        // The character before ZIP is replaced along with it, so "(ZIP" becomes "POSTCODE". A ZIP
        // at the start or after a space is left as is.
        result = Regex("[^ ]ZIP").replace(result, "POSTCODE")
        return result
    }
}
