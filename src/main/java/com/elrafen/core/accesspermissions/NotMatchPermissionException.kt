/*
 * Exception carrying a permission key and the value it held, with a banner-style localized
 * message.
 */
package com.elrafen.core.accesspermissions

import java.util.Locale

/**
 * Thrown by PermissionHelper when a permission key does not hold the expected value.
 */
class NotMatchPermissionException(val key: String, val value: Boolean): Exception() {
    override fun getLocalizedMessage(): String {
            // The leading space and newline start the banner on its own line.
            var result = " \n"
            result += "            ================== NotMatchPermissionException ================="
            result += "\n            Key: -| " + key + " |-  " + value.toString().uppercase(Locale.ROOT) + ". "
            // Prints the negation of value as the expected one. For example, value true gives
            // "TRUE" and then "SHOULD_BE FALSE"; both are uppercased with Locale.ROOT.
            result += "\n            SHOULD_BE " + (!value).toString().uppercase(Locale.ROOT)
            result += "\n            ================================================================"
            result += "\n            "
            return result
        }
}
