/*
 * Legal gender filter option whose id is its code and whose altCode serves as a sex code.
 * isMatched accepts an Int id, a numeric string or a gender letter, and equality compares names.
 */
package com.elrafen.ondeck.entities

import android.text.TextUtils
import org.apache.commons.lang3.StringUtils

data class LegalGenderType(
    override val code: Int,
    override val altCode: Int,
    override val shortName: String?,
    override val type: String,
    val teamSupport: Boolean = false) : FilterOption(), IGender
{
    override fun getId(): Int = code

    override val obId: Int
        get() = id
    override val genderName: String
        get() = name
    val sexCode: Int
        get() = altCode

    /// <summary>
    /// compare gendertype to a number / string
    /// </summary>
    override fun isMatched(i: Any?): Boolean {
        if (i is Int) {
            // An ignored option matches any value.
            return this.isIgnored || (this.id == i)
        } else if (i is String) {
            // Numeric strings are parsed and rechecked as Int ids; other strings map by sexCode,
            // case ignored, e.g. sexCode 1 accepts "m" or "B".
            return if (this.isIgnored) true else if (StringUtils.isNumeric(i)) this.isMatched(Integer.parseInt(i)) else
                when (this.sexCode) {
                    0 -> "F".equals(i, true) || "W".equals(i, true) || "G".equals(i, true)
                    1 -> "M".equals(i, true) || "B".equals(i, true)
                    2 -> "X".equals(i, true)
                    else -> false
                }
        } else return super.isMatched(i)
    }

    override fun equals(a: Any?): Boolean {
        if (a is LegalGenderType) {
            // Equal when names match and are non-empty, whatever the codes.
            return !TextUtils.isEmpty(this.name) && this.name == a.name
        }
        return super.equals(a)
    }
    companion object {
        /**
         * Code 1 and sexCode 0, so it matches "F", "W" or "G".
         */
        public val DEFAULT_FEMALE = LegalGenderType(1, 0, "F", "Female")
    }
}
