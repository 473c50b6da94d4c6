/*
 * Converts country codes between three-letter and two-letter forms and sorts countries into US, EU
 * or Global regions. Alpha-3 and alpha-2 lookups both go through getCountryMap, which is rebuilt
 * on every call and takes each entry's alpha-2 value from getAlpha2Code. When a code is not in the
 * map, the lookups build a fresh Global-region Country instead of failing, so they always return a
 * non-null result. Two further helpers map a few fixed codes to integers and return 0 for any
 * other input.
 */
package com.elrafen.core.utilities

import com.elrafen.core.entities.Country

class CountryRegionUtils {

    companion object {
        enum class CountryRegion {
            US,
            EU,
            Global
        }

        /**
         * A null country yields false, and only a regionCode of EU counts, so both Global and US
         * return false.
         */
        fun isEuCountry(country : Country?) : Boolean {
            return country?.regionCode == CountryRegion.EU
        }

        /**
         * This is a public entry point that only delegates to the private getAlpha2Code, so any
         * input whose length is not three comes back unchanged.
         */
        fun getIOS3166Alpha2CountryCode(countryCode : String) : String {
            return getAlpha2Code(countryCode)
        }

        // Three-letter codes whose alpha-2 form isn't simply the first two letters
        private fun getAlpha2Code(countryCode: String): String {
            // Only three-character input is converted; two-letter codes, empty strings and longer
            // text are returned exactly as given.
            if (countryCode.length == 3) {
                // Matching uses the upper-cased code, so "abw" and "ABW" both give "AW". A
                // matching case returns immediately and skips the fallback below.
                when (countryCode.uppercase()) {
                    "ABW" -> return "AW"
                    "ALA" -> return "AX"
                    "AND" -> return "AD"
                    "ATG" -> return "AG"
                    "AUT" -> return "AT"
                    "BES" -> return "BQ"
                    "BHS" -> return "BS"
                    "BIH" -> return "BA"
                    "BLR" -> return "BY"
                    "BLZ" -> return "BZ"
                    "BRB" -> return "BB"
                    "CUW" -> return "CW"
                    "CYM" -> return "KY"
                    "DNK" -> return "DK"
                    "EST" -> return "EE"
                    "FRO" -> return "FO"
                    "GLP" -> return "GP"
                    "GRD" -> return "GD"
                    "GRL" -> return "GL"
                    "IRL" -> return "IE"
                    "JAM" -> return "JM"
                    "MAF" -> return "MF"
                    "MLT" -> return "MT"
                    "MNE" -> return "ME"
                    "MTQ" -> return "MQ"
                    "POL" -> return "PL"
                    "PRT" -> return "PT"
                    "SPM" -> return "PM"
                    "SRB" -> return "RS"
                    "SVK" -> return "SK"
                    "SVN" -> return "SI"
                    "SWE" -> return "SE"
                    "TUR" -> return "TR"
                    "UKR" -> return "UA"
                }
                // For codes that are not in the table, the first two characters are returned in
                // their original case; for example, "DEU" gives "DE" and "deu" gives "de".
                return countryCode.substring(0, 2)
            }
            return countryCode
        }

        /**
         * Returns a fixed number for three state codes (CA gives 1000, CO gives 1001 and CT gives
         * 1002) and 0 for any other or null state. The country check is exact and case-sensitive
         * and accepts only "US" or "USA", so "us" with "CA" still yields 0.
         */
        fun getFaceBookUSStateCode(countryCode : String, stateCode : String?  ) : Int {
            if (countryCode == "US" || countryCode == "USA")
                return when (stateCode) {
                    ("CA") -> 1000
                    ("CO") -> 1001
                    ("CT") -> 1002
                    else -> 0
                }
               return 0
        }

        /**
         * Matching is exact and case-sensitive on three two-letter codes; any other input,
         * including "us" or an alpha-3 code such as "USA", returns 0.
         */
        fun getCountryCodeId(code : String ) : Int {
          return when (code) {
              "US" -> 1
              "IE" -> 353
              "GB" -> 44
              else -> 0
          }

        }

        /**
         * Looks up the region by exact map key: "FRA" gives EU and "USA" gives US. A code that is
         * absent from the map, such as "fra" or "CAN", gives Global through the fallback Country.
         */
        fun getRegionCountryByAlpha3Code(code: String): CountryRegion {
            return getCountryByAlpha3Code(code).regionCode
        }

        /**
         * Scans every map entry and compares alpha2 case-insensitively, so "fr" finds the FRA
         * entry, whose alpha2 is "FR". Because alpha2 comes from getAlpha2Code, a two-letter code
         * matches only when it equals that derived value. When nothing matches, a Global-region
         * Country is built from the input; a two-letter input passes through getAlpha2Code
         * unchanged, so all three code arguments are the input as given.
         */
        fun getCountryByAlpha2Code(code : String) : Country {
            val countries = getCountryMap()
            for ((_, country) in countries) {
                if (country.alpha2.equals(code, true)) {
                    return country
                }
            }
            return Country(code,code, getAlpha2Code(code),CountryRegion.Global)
        }

        /**
         * This is a direct key lookup, so only an upper-case alpha-3 code can hit. A miss builds a
         * Global-region Country whose alpha-2 argument is derived from the code, for example "CAN"
         * gives "CA".
         */
        private fun getCountryByAlpha3Code(code : String) : Country {
            val countries = getCountryMap()
            val country = countries[code]
            if (country != null) {
                return country
            }
            return Country(code,code, getAlpha2Code(code),CountryRegion.Global)
        }

        /**
         * A new map is built on every call with no caching, so every lookup pays for rebuilding
         * all entries. Keys are upper-case alpha-3 codes, and every entry is tagged EU except USA,
         * which is tagged US.
         */
        private fun getCountryMap() :  Map<String, Country> {
            val childValueMap = mutableMapOf<String, Country>()
            // Each entry passes its own key to getAlpha2Code; for example, "IRL" gets alpha2 "IE"
            // from the table and "GBR" gets "GB" from the two-letter fallback.
            childValueMap.put("GBR", Country("GBR","GBR", getAlpha2Code("GBR"),CountryRegion.EU))
            childValueMap.put("IRL", Country("IRL","IRL", getAlpha2Code("IRL"),CountryRegion.EU))

            childValueMap.put("ALA", Country("ALA","ALA", getAlpha2Code("ALA"),CountryRegion.EU))
            childValueMap.put("ALB", Country("ALB","ALB", getAlpha2Code("ALB"),CountryRegion.EU))
            childValueMap.put("AND", Country("AND","AND", getAlpha2Code("AND"),CountryRegion.EU))
            childValueMap.put("AUT", Country("AUT","AUT", getAlpha2Code("AUT"),CountryRegion.EU))
            childValueMap.put("BLR", Country("BLR","BLR", getAlpha2Code("BLR"),CountryRegion.EU))
            childValueMap.put("BEL", Country("BEL","BEL", getAlpha2Code("BEL"),CountryRegion.EU))
            childValueMap.put("BGR", Country("BGR","BGR", getAlpha2Code("BGR"),CountryRegion.EU))
            childValueMap.put("HRV", Country("HRV","HRV", getAlpha2Code("HRV"),CountryRegion.EU))
            childValueMap.put("DNK", Country("DNK","DNK", getAlpha2Code("DNK"),CountryRegion.EU))
            childValueMap.put("EST", Country("EST","EST", getAlpha2Code("EST"),CountryRegion.EU))
            childValueMap.put("FRO", Country("FRO","FRO", getAlpha2Code("FRO"),CountryRegion.EU))
            childValueMap.put("FIN", Country("FIN","FIN", getAlpha2Code("FIN"),CountryRegion.EU))
            childValueMap.put("FRA", Country("FRA","FRA", getAlpha2Code("FRA"),CountryRegion.EU))
            childValueMap.put("DEU", Country("DEU","DEU", getAlpha2Code("DEU"),CountryRegion.EU))
            childValueMap.put("GIB", Country("GIB","GIB", getAlpha2Code("GIB"),CountryRegion.EU))
            childValueMap.put("GRC", Country("GRC","GRC", getAlpha2Code("GRC"),CountryRegion.EU))
            childValueMap.put("GGY", Country("GGY","GGY", getAlpha2Code("GGY"),CountryRegion.EU))
            childValueMap.put("FIN", Country("FIN","FIN", getAlpha2Code("FIN"),CountryRegion.EU))
            childValueMap.put("VAT", Country("VAT","VAT", getAlpha2Code("VAT"),CountryRegion.EU))
            childValueMap.put("HUN", Country("HUN","HUN", getAlpha2Code("HUN"),CountryRegion.EU))
            childValueMap.put("ISL", Country("ISL","ISL", getAlpha2Code("ISL"),CountryRegion.EU))
            childValueMap.put("IMN", Country("IMN","IMN", getAlpha2Code("IMN"),CountryRegion.EU))
            childValueMap.put("ITA", Country("ITA","ITA", getAlpha2Code("ITA"),CountryRegion.EU))
            childValueMap.put("JEY", Country("JEY","JEY", getAlpha2Code("JEY"),CountryRegion.EU))
            childValueMap.put("LVA", Country("LVA","LVA", getAlpha2Code("LVA"),CountryRegion.EU))
            childValueMap.put("LIE", Country("LIE","LIE", getAlpha2Code("LIE"),CountryRegion.EU))
            childValueMap.put("LTU", Country("LTU","LTU", getAlpha2Code("LTU"),CountryRegion.EU))
            childValueMap.put("LUX", Country("LUX","LUX", getAlpha2Code("LUX"),CountryRegion.EU))
            childValueMap.put("MKD", Country("MKD","MKD", getAlpha2Code("MKD"),CountryRegion.EU))
            childValueMap.put("MLT", Country("MLT","MLT", getAlpha2Code("MLT"),CountryRegion.EU))
            childValueMap.put("MDA", Country("MDA","MDA", getAlpha2Code("MDA"),CountryRegion.EU))
            childValueMap.put("MCO", Country("MCO","MCO", getAlpha2Code("MCO"),CountryRegion.EU))
            childValueMap.put("MNE", Country("MNE","MNE", getAlpha2Code("MNE"),CountryRegion.EU))
            childValueMap.put("NLD", Country("NLD","NLD", getAlpha2Code("NLD"),CountryRegion.EU))
            childValueMap.put("NOR", Country("NOR","NOR", getAlpha2Code("NOR"),CountryRegion.EU))
            childValueMap.put("POL", Country("POL","POL", getAlpha2Code("POL"),CountryRegion.EU))
            childValueMap.put("PRT", Country("PRT","PRT", getAlpha2Code("PRT"),CountryRegion.EU))
            childValueMap.put("ROU", Country("ROU","ROU", getAlpha2Code("ROU"),CountryRegion.EU))
            childValueMap.put("RUS", Country("RUS","RUS", getAlpha2Code("RUS"),CountryRegion.EU))
            childValueMap.put("SMR", Country("SMR","SMR", getAlpha2Code("SMR"),CountryRegion.EU))
            childValueMap.put("SRB", Country("SRB","SRB", getAlpha2Code("SRB"),CountryRegion.EU))
            childValueMap.put("SVK", Country("SVK","SVK", getAlpha2Code("SVK"),CountryRegion.EU))
            childValueMap.put("SVN", Country("SVN","SVN", getAlpha2Code("SVN"),CountryRegion.EU))
            childValueMap.put("ESP", Country("ESP","ESP", getAlpha2Code("ESP"),CountryRegion.EU))
            childValueMap.put("SJM", Country("SJM","SJM", getAlpha2Code("SJM"),CountryRegion.EU))
            childValueMap.put("SWE", Country("SWE","SWE", getAlpha2Code("SWE"),CountryRegion.EU))
            childValueMap.put("CHE", Country("CHE","CHE", getAlpha2Code("CHE"),CountryRegion.EU))
            childValueMap.put("TUR", Country("TUR","TUR", getAlpha2Code("TUR"),CountryRegion.EU))
            childValueMap.put("UKR", Country("UKR","UKR", getAlpha2Code("UKR"),CountryRegion.EU))
            childValueMap.put("BIH", Country("BIH","BIH", getAlpha2Code("BIH"),CountryRegion.EU))
            childValueMap.put("BLR", Country("BLR","BLR", getAlpha2Code("BLR"),CountryRegion.EU))
            childValueMap.put("CZE", Country("CZE","CZE", getAlpha2Code("CZE"),CountryRegion.EU))
            // and USA
            childValueMap.put("USA", Country("USA","USA", getAlpha2Code("USA"),CountryRegion.US))
           return childValueMap
        }

    }
}
