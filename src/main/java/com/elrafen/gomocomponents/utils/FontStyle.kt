/*
 * Font style names, each paired with a lowercase string value.
 */
package com.elrafen.gomocomponents.utils

enum class FontStyle(val value: String) {
    Bold("bold"),
    SemiBold("semibold"),
    Medium("medium"),
    Regular("regular"),
    Italic("italic")
}
